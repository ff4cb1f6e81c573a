/*
 * Turns scanner reply XML into scanner ids, attribute lists and the text of an arg-string element,
 * using Android's XmlPullParser. Each method walks the parser events once and keeps the latest
 * text node, then reads values at end tags, so a field's value is whatever text came last before
 * its closing tag. Exceptions raised inside a parse loop are caught and printed, and the method
 * keeps what it had gathered, with -1 or an empty string meaning nothing was found.
 */
package com.zebra.scannercontrol;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Class to parse the XML for RSM
 *
 */
class ParamHelper {

	/**
	 * Method to parse the param_rsm_get xml
	 * @param strXML
	 * @param nAttributes
	 * @return
	 */
	public static int getParamRsmGet(String strXML, ArrayList<Integer> nAttributes) {
		// Stays -1 unless a scannerID element is parsed; the separate 0 returns below mark a
		// missing attrib_list or a duplicate id.
		int nScannerID = -1;
		// trim runs before the try, so a null strXML throws NullPointerException to the caller
		// rather than being caught.
		strXML = strXML.trim();
		try {
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(new StringReader(strXML));

			String tagName = null;
			// text is reset only at an attrib_list start tag, so other end tags read the last text
			// seen anywhere before them.
			String text = null;
			List<String> list = null;
			int eventType = xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				tagName = xmlParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (tagName.equals("attrib_list"))
						text = null;
					break;
				case XmlPullParser.TEXT:
					text = xmlParser.getText();
					break;
				case XmlPullParser.END_TAG:
					if (tagName.equals("attrib_list")) {
						if(text != null)
							list = Arrays.asList(text.split(","));
						else
							list = Arrays.asList(new String[]{});
					}
					else if (tagName.equals("scannerID")) {
						// With no text seen, parseInt(null) throws NumberFormatException. The
						// catch then returns -1, or an id set by an earlier scannerID, and
						// nAttributes is unchanged because ids are added only after the loop.
						if(text != null)
							nScannerID = Integer.parseInt(text.trim());
						else
							nScannerID = Integer.parseInt(null);
					}
					break;
				default:
					break;
				}
				eventType = xmlParser.next();
			}
			// Without an attrib_list closing tag the result is 0, even when a scannerID was read.
			if (null == list) {
				return 0;
			} else if(list.size() > 0){
				// An empty list skips this loop and the scanner id is returned. Each id is
				// appended to the caller's nAttributes; an id already present returns 0 at once,
				// keeping ids added before it. Example: nAttributes [1] with text "2,1" adds 2,
				// then meets 1 and returns 0, leaving [1, 2].
				for (String str: list) {
					// A non-numeric token throws NumberFormatException; the catch then returns the
					// scanner id, with earlier tokens already added.
					int nAttribID = Integer.parseInt(str.trim());
					boolean bFound = false;
					for (Integer nID: nAttributes) {
						if (nAttribID == nID) {
							bFound = true;
							break;
						}
					}
					if (!bFound) {
						nAttributes.add(nAttribID);
					} else {
						return 0;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nScannerID;
	}

	/**
	 * Method to parse the param_rsm_set xml
	 * @param strXML
	 * @param arrRSMAttrib
	 */
	static void getParamRsmSet(String strXML, ArrayList<RSMAttribute> arrRSMAttrib) {
		//Init
		ArrayList<RSMAttribute> arrAttrib = new ArrayList<RSMAttribute>();
		int nAttrID = 0;
		char nAttrType = '\0';
		Object attribute = null;
		
		// Clearing first means the caller's list never keeps attributes from an earlier call. The
		// clear happens before trim and the try, so a null strXML throws NullPointerException
		// after the list is emptied.
		arrRSMAttrib.clear();
		strXML = strXML.trim();
		try {
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(new StringReader(strXML));

			String tagName = null;
			String text = null;
			int eventType = xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				tagName = xmlParser.getName();
				switch (eventType) {
				// Each field is reset only at its own start tag, and attribute only at <value>, so
				// an attribute element with no value element carries the previous value under its
				// new id.
				case XmlPullParser.START_TAG:
					//Init
					if (tagName.equals("id")) {
						nAttrID = 0;
					}
					else if (tagName.equals("datatype")) {
						nAttrType = '\0';
					}
					else if (tagName.equals("value")) {
						attribute = null;
					}
					break;
				case XmlPullParser.TEXT:
					text = xmlParser.getText();
					break;
				case XmlPullParser.END_TAG:
					if (tagName.equals("id")) {
						// The id text is not trimmed, so whitespace around the number throws
						// NumberFormatException and ends parsing, keeping attributes already
						// added.
						nAttrID = Integer.parseInt(text);
					}
					else if (tagName.equals("datatype")) {
						// Only the first non-blank character is kept. The value switch below reads
						// it, so within an attribute, id and datatype must close before value.
						nAttrType = text.trim().charAt(0);
					}
					else if (tagName.equals("value")) {
						// Example: <id>5</id><datatype>W</datatype><value>300</value> yields
						// Integer 300 for id 5. A letter with no case leaves attribute null, so
						// the attribute end tag adds nothing.
						switch(nAttrType) {
						//Array of bytes
						case 'A':
							attribute = new ArrayList<Byte>();
							// The text is split on whitespace without trimming, and each token
							// loses its first two characters before hex parsing: "0x1F" gives 31,
							// while "0xFF" gives 255, stored as byte -1.
							String[] arrayValuesHex = text.split("\\s+");

							for (int index = 0; index < arrayValuesHex.length; index++) {
								String strHexValue= arrayValuesHex[index];
								strHexValue = strHexValue.substring(2);
								int nValue = Integer.valueOf(strHexValue, 16).intValue();
								((ArrayList<Byte>)attribute).add((byte) nValue);
							}
							break;
							//Unsigned 8-bit value
						case 'B':
							// 'B', 'I' and 'X' store a Short; 'L' and 'W' store an Integer; 'D'
							// stores a Long.
							attribute = Short.valueOf(text.trim()).shortValue(); 
							break;
							//Signed char
						case 'C':
							attribute = text.trim().charAt(0);
							break;
							//Signed long value
						case 'D':
							attribute = Long.valueOf(text.trim()).longValue();
							break;
							//Boolean value
						case 'F':
							// Text other than 1 or 0 goes to Boolean.valueOf, which gives true
							// only for "true" in any letter case.
							if (text.trim().equals("1"))
								attribute = true;
							else if (text.trim().equals("0"))
								attribute = false;
							else
								attribute = Boolean.valueOf(text.trim()).booleanValue();
							break;
							//Signed 16-bit value or short.
						case 'I':
							attribute = Short.valueOf(text.trim()).shortValue();
							break;
							//Unsigned long value
						case 'L':
							attribute = Integer.valueOf(text.trim()).intValue();
							break;
							//String value
						case 'S':
							attribute = text;
							break;
							//Unsigned 16-bit value or short.
						case 'W':
							attribute = Integer.valueOf(text.trim()).intValue();
							break;
						case 'X':
							attribute = Short.valueOf(text.trim()).shortValue();
							break;
						default:
							break;
						}

					}
					//attribute
					else if (tagName.equals("attribute")) {
						if (attribute != null) {
							RSMAttribute attr = new RSMAttribute(nAttrID, nAttrType, attribute, (byte) 0);
							arrRSMAttrib.add(attr);
						}
					}
					break;
				default:
					break;
				}
				eventType = xmlParser.next();
			}
		} catch (Exception e) {
			// After an exception, arrRSMAttrib holds the attributes added before it.
			e.printStackTrace();
		}

	}

    /**************** getScannerIDFromXML     **************************   
    Parameter: receivedXML 
    Description: 1. parse the received XML string for Scanner ID 
    
    *******************************************************************/
    static int getScannerIDFromXML(String receivedXML) {
      //Init
      int nScannerID = -1;
      
      try
      {
            // A null input skips parsing and returns -1.
            if (receivedXML != null)
            {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(receivedXML));

                int eventType = parser.getEventType();
                String currentTag = null;
                String text = null;
                while (eventType != XmlPullParser.END_DOCUMENT)
                {
                    currentTag = parser.getName();
                    switch (eventType)
                    {
                        case XmlPullParser.TEXT:
                            text = parser.getText();
                            break;

                        case XmlPullParser.END_TAG:
                            // The non-short-circuit & evaluates both sides, but currentTag is set
                            // at every end tag, so this does not throw. The last scannerID closing
                            // tag wins, and non-numeric text ends parsing with the earlier value
                            // kept.
                            if (currentTag.equals("scannerID") & text != null)
                            {
                            	nScannerID = Integer.parseInt(text.trim());
                            }
                            break;
                        default:
                            break;
                    }
                    eventType = parser.next();
                }
            }
      }
      catch (Exception e)
      {
            e.printStackTrace();
      }
      return nScannerID;
    }

	/**
	 * Method to parse the param_rsm_set_action xml
	 * @param strXML
	 * @param arrRSMAttrib
	 * @return
	 */
	public static int getParamSetActionRSM(String strXML, ArrayList<RSMAttribute> arrRSMAttrib) {
		int nScannerID = -1;
		// trim comes before clear and before the try, so a null strXML throws NullPointerException
		// and leaves arrRSMAttrib untouched.
		strXML = strXML.trim();
		arrRSMAttrib.clear();
		try {
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(new StringReader(strXML));

			String tagName = null;
			String text = null;

			int eventType = xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				tagName = xmlParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					break;
				case XmlPullParser.TEXT:
					text = xmlParser.getText();
					break;
				// A scannerID end with no text seen passes null to parseInt, which throws
				// NumberFormatException. The catch then returns -1 or an id read earlier, keeping
				// arg-int attributes already added.
				case XmlPullParser.END_TAG:
					if (tagName.equals("arg-int")) {
						// Each arg-int end adds an attribute with fixed id 6000 and type 'X'. Its
						// value is the trimmed text as a String, not the Short that getParamRsmSet
						// builds for 'X', or null when no text has been seen; the attribute is
						// added even then.
						RSMAttribute attr = new RSMAttribute(6000, 'X', text != null ? text.trim() : null, (byte) 0);
						arrRSMAttrib.add(attr);
					}
					else if (tagName.equals("scannerID")) 
						nScannerID = Integer.parseInt(text != null ? text.trim() : null);
					break;
				default:
					break;
				}
				eventType = xmlParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return nScannerID;
	}

	/**
     * Method to parse the xml and get the firmware file path.
     * @param strXML
     * @return
     */
	public static String getFimwarePath(String strXML) {
		// Stays "" when no arg-string element closes; a later arg-string overwrites an earlier
		// one.
		String strFirmwarePath = "";
		try {
			XmlPullParser xmlParser = Xml.newPullParser();
			// A null strXML makes the StringReader constructor throw NullPointerException inside
			// the try, so "" is returned.
			xmlParser.setInput(new StringReader(strXML));

			String tagName = null;
			String text = null;

			int eventType = xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				tagName = xmlParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					break;
				case XmlPullParser.TEXT:
					text = xmlParser.getText();
					break;
				case XmlPullParser.END_TAG:
					if (tagName.equals("arg-string")) {
						// With no text seen yet the result is null, not "".
						strFirmwarePath = text != null ? text.trim() : null;
					}
					break;
				default:
					break;
				}
				eventType = xmlParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return strFirmwarePath;
	}

}
