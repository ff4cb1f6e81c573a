/*
 * Parses one tag report line into Response_TagData. Plain fields such as EPCId and RSSI are copied
 * as raw token text from the positions in METADATA_TagData. The metadata's parallel accessIndex
 * and accessOperation arrays then drive a second pass that builds one AcessOperation per requested
 * operation. Each access result occupies a status token, empty meaning success, that may be
 * followed by a data token, and the pass stops after the first failed operation.
 */
package com.zebra.ASCII_SDK;

import java.util.ArrayList;
import java.util.List;

public class Response_TagData extends ResponseMsg {
	public String EPCId;
	public String Firstseentime;
	public String Lastseentime;
	public String PC;
	public String RSSI;
	public String Phase;
	public String ChannelIndex;
	public String TagSeenCount;
	public String g2v2Accessoperation;
	public String response;

	/**
	 * Stays null when no access operation was parsed; it is never set to an empty array.
	 */
	public AcessOperation[] tagAcessOprations;

	public String result;
	public String BrandIdStatus;

	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.TAGDATA;
	}

	public static Response_TagData FromString(String resString, MetaData
	metaData) {
		METADATA_TagData metaDataObj = (METADATA_TagData) metaData;
		Response_TagData pResponse = new Response_TagData();
		String[] tokens = resString.split(",", -1);
		String token = "";
		int index = 0;
		if (-1 != metaDataObj.EPCId_index && metaDataObj.EPCId_index < tokens.length) {
			index = metaDataObj.EPCId_index;
			token = tokens[index];
			if (null != token) {
				pResponse.EPCId = token;
			}
		}
		if (-1 != metaDataObj.Firstseentime_index && metaDataObj.Firstseentime_index < tokens.length) {
			index = metaDataObj.Firstseentime_index;
			token = tokens[index];
			if (null != token) {
				pResponse.Firstseentime = token;
			}
		}
		if (-1 != metaDataObj.Lastseentime_index && metaDataObj.Lastseentime_index < tokens.length) {
			index = metaDataObj.Lastseentime_index;
			token = tokens[index];
			if (null != token) {
				pResponse.Lastseentime = token;
			}
		}
		if (-1 != metaDataObj.PC_index && metaDataObj.PC_index < tokens.length) {
			index = metaDataObj.PC_index;
			token = tokens[index];
			if (null != token) {
				pResponse.PC = token;
			}
		}
		if (-1 != metaDataObj.RSSI_index && metaDataObj.RSSI_index < tokens.length) {
			index = metaDataObj.RSSI_index;
			token = tokens[index];
			if (null != token) {
				pResponse.RSSI = token;
			}
		}
		if (-1 != metaDataObj.Phase_index && metaDataObj.Phase_index < tokens.length) {
			index = metaDataObj.Phase_index;
			token = tokens[index];
			if (null != token) {
				pResponse.Phase = token;
			}
		}
		if (-1 != metaDataObj.ChannelIndex_index && metaDataObj.ChannelIndex_index < tokens.length) {
			index = metaDataObj.ChannelIndex_index;
			token = tokens[index];
			if (null != token) {
				pResponse.ChannelIndex = token;
			}
		}
		if (-1 != metaDataObj.TagSeenCount_index && metaDataObj.TagSeenCount_index < tokens.length) {
			index = metaDataObj.TagSeenCount_index;
			token = tokens[index];
			if (null != token) {
				pResponse.TagSeenCount = token;
			}
		}
		if (-1 != metaDataObj.response_index && metaDataObj.response_index < tokens.length) {
			index = metaDataObj.response_index;
			token = tokens[index];
			if (null != token) {
				pResponse.response = token;
			}
		}
		if (-1 != metaDataObj.result_index && metaDataObj.result_index < tokens.length) {
			index = metaDataObj.result_index;
			token = tokens[index];
			if (null != token) {
				pResponse.result = token;
			}
		}
		if (-1 != metaDataObj.BrandIdStatus_index && metaDataObj.BrandIdStatus_index < tokens.length) {
			index = metaDataObj.BrandIdStatus_index;
			token = tokens[index];
			if (null != token) {
				pResponse.BrandIdStatus = token;
			}
		}

		// Only the value "untraceable" is carried over from the metadata; any other value leaves
		// this field null.
		if ("untraceable".equals(metaDataObj.g2v2Accessoperation)) {
			pResponse.g2v2Accessoperation = metaDataObj.g2v2Accessoperation;
		}

		List<AcessOperation> tagAccessOprationl = new ArrayList<AcessOperation>();
		// The loop also ends at the first accessIndex that points past the last token, so later
		// operations are dropped even if their own index would be in range. accessOperation needs
		// at least as many entries as accessIndex.
		for (int i = 0; i < metaDataObj.accessIndex.length && metaDataObj
				.accessIndex[i] < tokens.length; i++) {
			AcessOperation tagAccessOperation = new AcessOperation();

			// Each operation is "name" or "name:bank"; with no colon only opration is set and
			// memoryBank stays null.
			String[] AcessOperattion = metaDataObj.accessOperation[i].split
			(":");
			if (AcessOperattion.length > 1) {
				tagAccessOperation.opration = AcessOperattion[0];
				tagAccessOperation.memoryBank = AcessOperattion[1];
			} else {
				tagAccessOperation.opration = AcessOperattion[0];
			}
			int responseIndex = metaDataObj.accessIndex[i];
			String responseToken = tokens[responseIndex];
			// An empty status token means success; a following token, when present, carries the
			// operation's output.
			if (responseToken.length() == 0) {
				tagAccessOperation.operationStatus = "ok";
				//parsing for read operation
				if (tagAccessOperation.opration.equals("read")
						&& tokens.length > metaDataObj.accessIndex[i] + 1) {
					// E.g. tokens "E1", "", "ABCD" with accessIndex {1} and operation "read" give
					// status "ok" and memoryBankData "ABCD".
					token = tokens[metaDataObj.accessIndex[i] + 1];
					tagAccessOperation.memoryBankData = token;
				}
				//parsing for Block Erase and Write operation
				else if ((tagAccessOperation.opration.equals("blockErase") ||
						tagAccessOperation.opration.equals("write"))
						&& tokens.length > metaDataObj.accessIndex[i] + 1) {
					// For blockErase and write the next token is parsed with type "short" and
					// cast, so "12" becomes 12 words.
					tagAccessOperation.wordsOperationSucceeded = (short)
							ASCIIUtil.ParseValueTypeFromString(tokens[metaDataObj.accessIndex[i] + 1], "short");
				}
				//parsing for Block Permalock Operation
				else if (tagAccessOperation.opration.equals("blockPermaLock")
						&& tokens.length > metaDataObj.accessIndex[i] + 1) {
					String token1 = tokens[metaDataObj.accessIndex[i] + 1];
					// The block permalock result is kept as text via the "String" parse type.
					tagAccessOperation.BlockPermaLocakResult = (String) ASCIIUtil.ParseValueTypeFromString(token1, "String");
				}
				tagAccessOprationl.add(tagAccessOperation);
			} else {
				//parsing for Block Erase and Write operation
				if ((tagAccessOperation.opration.equals("blockErase") ||
						tagAccessOperation.opration.equals("write"))
						&& tokens.length > metaDataObj.accessIndex[i] + 1) {
					// A failed write or blockErase still reads the succeeded-word count from the
					// next token.
					token = tokens[metaDataObj.accessIndex[i] + 1];
					tagAccessOperation.wordsOperationSucceeded = (short)
							ASCIIUtil.ParseValueTypeFromString(token, "short");
				}

				String errStr = responseToken;
				// The non-empty status token itself becomes operationStatus, so the error text is
				// passed through unchanged.
				tagAccessOperation.operationStatus = errStr;
				tagAccessOprationl.add(tagAccessOperation);
				// Stopping here means operations after the first failure get no entry at all.
				break;
			}
		}
		if (tagAccessOprationl.size() > 0) {
			pResponse.tagAcessOprations = tagAccessOprationl.toArray(new
					AcessOperation[tagAccessOprationl.size()]);
		}
		return pResponse;
	}
}
