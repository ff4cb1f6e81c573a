/*
 * Defines a fixed set of 28 access-operation status values as a hand-built enumeration, where each
 * constant pairs a display name with an integer code from 0 to 27. When the class loads, a static
 * map keyed by that code is filled once. Both lookup methods read from that map: one takes a
 * numeric code and the other takes a case-insensitive text message. A lookup that finds no match
 * returns null, and callers compare instances by code through equals(int) or getValue().
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class GEN2V2_OPERATION_STATUS{

  /**
   * Each constant is built in declaration order during class loading, before the map and static
   * block below run. Every code from 0 to 27 is used exactly once, so a code identifies a single
   * constant.
   */
  public static final GEN2V2_OPERATION_STATUS ACCESS_SUCCESS = new GEN2V2_OPERATION_STATUS("ACCESS_SUCCESS", 0);
  public static final GEN2V2_OPERATION_STATUS ACCESS_TAG_CRC_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_TAG_CRC_ERROR", 1);
  public static final GEN2V2_OPERATION_STATUS ACCESS_TAG_UNSPECIFIED_ERROR= new GEN2V2_OPERATION_STATUS("ACCESS_TAG_UNSPECIFIED_ERROR", 2);
  public static final GEN2V2_OPERATION_STATUS ACCESS_NO_RESPONSE_FROM_TAG= new GEN2V2_OPERATION_STATUS("ACCESS_NO_RESPONSE_FROM_TAG", 3);
  public static final GEN2V2_OPERATION_STATUS ACCESS_INSUFFICIENT_POWER= new GEN2V2_OPERATION_STATUS("ACCESS_INSUFFICIENT_POWER", 4);
  public static final GEN2V2_OPERATION_STATUS ACCESS_TAG_MEMORY_LOCKED_ERROR= new GEN2V2_OPERATION_STATUS("ACCESS_TAG_MEMORY_LOCKED_ERROR", 5);
  public static final GEN2V2_OPERATION_STATUS ACCESS_TAG_MEMORY_OVERRUN_ERROR= new GEN2V2_OPERATION_STATUS("ACCESS_TAG_MEMORY_OVERRUN_ERROR", 6);
  public static final GEN2V2_OPERATION_STATUS ACCESS_READ_LENGTH_ERROR= new GEN2V2_OPERATION_STATUS("ACCESS_READ_LENGTH_ERROR", 7);
  public static final GEN2V2_OPERATION_STATUS ACCESS_CRITERIA_NOT_MATCHING_ERROR= new GEN2V2_OPERATION_STATUS("ACCESS_CRITERIA_NOT_MATCHING_ERROR", 8);
  public static final GEN2V2_OPERATION_STATUS ACCESS_TAG_PASSWORD_ERROR= new GEN2V2_OPERATION_STATUS("ACCESS_TAG_PASSWORD_ERROR", 9);
  public static final GEN2V2_OPERATION_STATUS ACCESS_BARKER_ERROR= new GEN2V2_OPERATION_STATUS("ACCESS_BARKER_ERROR", 10);
  public static final GEN2V2_OPERATION_STATUS ACCESS_LENGTH_BIT_PARITY_ERROR= new GEN2V2_OPERATION_STATUS("ACCESS_LENGTH_BIT_PARITY_ERROR", 11);
  public static final GEN2V2_OPERATION_STATUS ACCESS_REGULATORY_TIMEOUT_ERROR= new GEN2V2_OPERATION_STATUS("ACCESS_REGULATORY_TIMEOUT_ERROR", 12);
  public static final GEN2V2_OPERATION_STATUS ACCESS_OLIO_TIMEOUT_ERROR= new GEN2V2_OPERATION_STATUS("ACCESS_OLIO_TIMEOUT_ERROR", 13);
  public static final GEN2V2_OPERATION_STATUS ACCESS_RADIO_DWELL_TIMEOUT_ERROR= new GEN2V2_OPERATION_STATUS("ACCESS_RADIO_DWELL_TIMEOUT_ERROR", 14);
  public static final GEN2V2_OPERATION_STATUS ACCESS_IO_STOP_ERROR= new GEN2V2_OPERATION_STATUS("ACCESS_IO_STOP_ERROR", 15);
  public static final GEN2V2_OPERATION_STATUS ACCESS_STOP_REQUEST_ERROR= new GEN2V2_OPERATION_STATUS("ACCESS_STOP_REQUEST_ERROR", 16);
  public static final GEN2V2_OPERATION_STATUS ACCESS_CAUSE_UNKNOWN_ERROR= new GEN2V2_OPERATION_STATUS("ACCESS_CAUSE_UNKNOWN_ERROR", 17);
  public static final GEN2V2_OPERATION_STATUS ACCESS_RADIO_START_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_RADIO_START_ERROR", 18);
  public static final GEN2V2_OPERATION_STATUS ACCESS_ZERO_KILL_PASSWORD_ERROR = new GEN2V2_OPERATION_STATUS("ACCESS_ZERO_KILL_PASSWORD_ERROR", 19);
  /**
   * Codes 20 to 23 are the success variants and 24 to 27 the error variants. The error and success
   * groups are declared out of numeric order, but lookups depend only on the number, never on
   * declaration order.
   */
  public static final GEN2V2_OPERATION_STATUS ACCESS_SUCCESS_STORED_WITHOUT_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_SUCCESS_STORED_WITHOUT_LENGTH", 20);
  public static final GEN2V2_OPERATION_STATUS ACCESS_ERROR_STORED_WITH_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_ERROR_STORED_WITH_LENGTH", 25);
  public static final GEN2V2_OPERATION_STATUS ACCESS_ERROR_SEND_WITHOUT_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_ERROR_SEND_WITHOUT_LENGTH", 26);
  public static final GEN2V2_OPERATION_STATUS ACCESS_ERROR_SEND_WITH_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_ERROR_SEND_WITH_LENGTH", 27);
  public static final GEN2V2_OPERATION_STATUS ACCESS_ERROR_STORED_WITHOUT_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_ERROR_STORED_WITHOUT_LENGTH", 24);
  public static final GEN2V2_OPERATION_STATUS ACCESS_SUCCESS_STORED_WITH_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_SUCCESS_STORED_WITH_LENGTH", 21);
  public static final GEN2V2_OPERATION_STATUS ACCESS_SUCCESS_SEND_WITHOUT_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_SUCCESS_SEND_WITHOUT_LENGTH", 22);
  public static final GEN2V2_OPERATION_STATUS ACCESS_SUCCESS_SEND_WITH_LENGTH = new GEN2V2_OPERATION_STATUS("ACCESS_SUCCESS_SEND_WITH_LENGTH", 23);


  /**
   * Display text returned by toString. For every constant it matches the constant's own field
   * name.
   */
  private final String name;
  /**
   * Numeric status code. It is the key in the lookup map and the value compared by equals(int) and
   * returned by getValue().
   */
  public final int ordinal;
  /**
   * Raw TreeMap keyed by Integer code, so every read needs a cast back to this type. It must be
   * declared after the constants and before the static block: if the block ran first, the put
   * calls would hit a null map and fail class loading.
   */
  private static TreeMap gen2V2OperationStatusMap = new TreeMap();

  static {
    // Registers every constant under its code. If two constants shared a code, the later put would
    // silently replace the earlier one, and lookups would only find the second.
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_SUCCESS.ordinal),ACCESS_SUCCESS);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_TAG_CRC_ERROR.ordinal),ACCESS_TAG_CRC_ERROR);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_TAG_UNSPECIFIED_ERROR.ordinal),ACCESS_TAG_UNSPECIFIED_ERROR);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_NO_RESPONSE_FROM_TAG.ordinal),ACCESS_NO_RESPONSE_FROM_TAG);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_INSUFFICIENT_POWER.ordinal),ACCESS_INSUFFICIENT_POWER);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_TAG_MEMORY_LOCKED_ERROR.ordinal),ACCESS_TAG_MEMORY_LOCKED_ERROR);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_TAG_MEMORY_OVERRUN_ERROR.ordinal),ACCESS_TAG_MEMORY_OVERRUN_ERROR);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_READ_LENGTH_ERROR.ordinal),ACCESS_READ_LENGTH_ERROR);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_CRITERIA_NOT_MATCHING_ERROR.ordinal),ACCESS_CRITERIA_NOT_MATCHING_ERROR);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_TAG_PASSWORD_ERROR.ordinal),ACCESS_TAG_PASSWORD_ERROR);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_BARKER_ERROR.ordinal),ACCESS_BARKER_ERROR);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_LENGTH_BIT_PARITY_ERROR.ordinal),ACCESS_LENGTH_BIT_PARITY_ERROR);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_REGULATORY_TIMEOUT_ERROR.ordinal),ACCESS_REGULATORY_TIMEOUT_ERROR);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_OLIO_TIMEOUT_ERROR.ordinal),ACCESS_OLIO_TIMEOUT_ERROR);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_RADIO_DWELL_TIMEOUT_ERROR.ordinal),ACCESS_RADIO_DWELL_TIMEOUT_ERROR);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_IO_STOP_ERROR.ordinal),ACCESS_IO_STOP_ERROR);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_STOP_REQUEST_ERROR.ordinal),ACCESS_STOP_REQUEST_ERROR);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_CAUSE_UNKNOWN_ERROR.ordinal),ACCESS_CAUSE_UNKNOWN_ERROR);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_RADIO_START_ERROR.ordinal),ACCESS_RADIO_START_ERROR);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_ZERO_KILL_PASSWORD_ERROR.ordinal),ACCESS_ZERO_KILL_PASSWORD_ERROR);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_SUCCESS_STORED_WITHOUT_LENGTH.ordinal),ACCESS_SUCCESS_STORED_WITHOUT_LENGTH);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_SUCCESS_STORED_WITH_LENGTH.ordinal),ACCESS_SUCCESS_STORED_WITH_LENGTH);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_SUCCESS_SEND_WITHOUT_LENGTH.ordinal),ACCESS_SUCCESS_SEND_WITHOUT_LENGTH);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_SUCCESS_SEND_WITH_LENGTH.ordinal),ACCESS_SUCCESS_SEND_WITH_LENGTH);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_ERROR_STORED_WITHOUT_LENGTH.ordinal),ACCESS_ERROR_STORED_WITHOUT_LENGTH);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_ERROR_STORED_WITH_LENGTH.ordinal),ACCESS_ERROR_STORED_WITH_LENGTH);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_ERROR_SEND_WITHOUT_LENGTH.ordinal),ACCESS_ERROR_SEND_WITHOUT_LENGTH);
    gen2V2OperationStatusMap.put(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_ERROR_SEND_WITH_LENGTH.ordinal),ACCESS_ERROR_SEND_WITH_LENGTH);

  }

  /**
   * The private constructor means only the constants above can exist. It does not check the code,
   * so keeping codes unique is up to the declarations.
   */
  private GEN2V2_OPERATION_STATUS(String name, int newIndex) {
    this.name = name;
    this.ordinal = newIndex;
  }


  /**
   * To get Access Operation Status type
   *
   * @param value - status value
   * @return equivalent GEN2V2_OPERATION_STATUS type
   */
  public static GEN2V2_OPERATION_STATUS GetAccessOperationStatusValue(int value) {
    // TreeMap returns null for a missing key, so any code outside 0 to 27 gives null instead of an
    // exception. For example, 3 yields ACCESS_NO_RESPONSE_FROM_TAG, while 28 or -1 yields null.
    return (GEN2V2_OPERATION_STATUS) gen2V2OperationStatusMap.get(new Integer(value));
  }

  /**
   * Maps a status message to its constant by exact phrase after lower-casing. Text that matches no
   * case, including text with extra spaces or punctuation, leaves status null.
   */
  public static GEN2V2_OPERATION_STATUS GetAccessOperationStatusValue(String str){
    GEN2V2_OPERATION_STATUS status = null;
    // Lower-casing first makes matching case-insensitive, so "OK" and "Ok" both reach the "ok"
    // case. A null argument throws NullPointerException here, before any case is tried.
    switch (str.toLowerCase()){
      case "ok":
        // Each case reads from the shared map rather than returning the constant directly. The
        // result is still the same singleton instance, because the map stores the constants
        // themselves.
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_SUCCESS.ordinal));
        break;
      case "tag response crc error":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_TAG_CRC_ERROR.ordinal));
        break;
      case "tag access unspecified error":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_TAG_UNSPECIFIED_ERROR.ordinal));
        break;
      case "no response from tag":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_NO_RESPONSE_FROM_TAG.ordinal));
        break;
      case "tag insufficient power":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_INSUFFICIENT_POWER.ordinal));
        break;
      case "tag locked error":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_TAG_MEMORY_LOCKED_ERROR.ordinal));
        break;
      // The phrase spells "over run" as two words, so "tag access memory overrun error" finds no
      // case and returns null.
      case "tag access memory over run error":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_TAG_MEMORY_OVERRUN_ERROR.ordinal));
        break;
      case "read length error":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_READ_LENGTH_ERROR.ordinal));
        break;
      case "access criteria not matching":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_CRITERIA_NOT_MATCHING_ERROR.ordinal));
        break;
      case "tag password error":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_TAG_PASSWORD_ERROR.ordinal));
        break;
      case "tag access barker error":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_BARKER_ERROR.ordinal));
        break;
      case "tag access length bit parity error":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_LENGTH_BIT_PARITY_ERROR.ordinal));
        break;
      case "tag access regulatory timeout error":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_REGULATORY_TIMEOUT_ERROR.ordinal));
        break;
      case "tag access olio timeout error":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_OLIO_TIMEOUT_ERROR.ordinal));
        break;
      case "tag access radio dwell timeout error":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_RADIO_DWELL_TIMEOUT_ERROR.ordinal));
        break;
      case "tag access io stop error":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_IO_STOP_ERROR.ordinal));
        break;
      case "tag access stop request error":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_STOP_REQUEST_ERROR.ordinal));
        break;
      case "tag access cause unknown error":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_CAUSE_UNKNOWN_ERROR.ordinal));
        break;
      case "radio operation start error":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(GEN2V2_OPERATION_STATUS.ACCESS_RADIO_START_ERROR.ordinal));
        break;
      // These cases use literal codes instead of constant ordinals, so they stay correct only
      // while the constants keep these numbers. For example, "Stored Without Length" becomes
      // "stored without length", then key 20, giving ACCESS_SUCCESS_STORED_WITHOUT_LENGTH.
      case "stored without length":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(20));
        break;
      case "stored with length":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(21));
        break;
      case "send without length":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(22));
        break;
      case "send with length":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(23));
        break;
      // The "error" prefix separates the 24 to 27 group from the 20 to 23 group. For example,
      // "error stored without length" gives key 24, ACCESS_ERROR_STORED_WITHOUT_LENGTH, while the
      // same text without "error " gives key 20.
      case "error stored without length":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(24));
        break;
      case "error stored with length":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(25));
        break;
      case "error send without length":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(26));
        break;
      case "error send with length":
        status = (GEN2V2_OPERATION_STATUS)GEN2V2_OPERATION_STATUS.gen2V2OperationStatusMap.get(new Integer(27));
        break;
    }

    // Null here means no case matched. Callers must handle that before using the result.
    return status;

  }

  /**
   * Compares only the code against a plain int, for example ACCESS_BARKER_ERROR.equals(10) is
   * true. This overloads equals rather than overriding equals(Object), so comparing two instances
   * with equals still uses identity.
   */
  public boolean equals(int x) {
    boolean retval = false;
    if (x == ordinal) {
      retval = true;
    }
    return retval;
  }

  /**
   * Returns the same code used as the map key, so GetAccessOperationStatusValue(s.getValue())
   * gives back s for every constant.
   */
  public int getValue() {
    return this.ordinal;
  }

  /**
   * Returns the constant's name, for example "ACCESS_TAG_CRC_ERROR", not the lower-case message
   * text accepted by the string lookup.
   */
  public String toString() {
    return name;
  }
}
