/*
 * Collects the protocol's integer values as static finals: opcodes, control numbers, packet layout
 * sizes, event, state and status codes, and timeouts, with no methods or state. Each is a static
 * final int with a constant initializer, so the compiler copies its value into every class that
 * uses it. Changing a value here only takes effect in classes compiled again afterwards.
 */
package com.zebra.scannercontrol;

class ProtocolDefs {

    //CONFIGURATION SETTINGS
    public static final int AIM_OFF                   = 0xC4;
    /**
     * Values above 0x7F, such as AIM_OFF and AIM_ON (0xC4, 0xC5), turn negative when narrowed to
     * byte: (byte) 0xC5 is -59. A signed byte therefore matches them only after masking with 0xFF.
     */
    public static final int AIM_ON                    = 0xC5;
    /**
     * The *_CONTROL numbers are all distinct: OUT_STATUS_CONTROL 1, AIM_CONTROL 2, BEEP_CONTROL 4,
     * LED_CONTROL 5, SCAN_CONTROL 6, SLEEP_CONTROL 7, MACRO_PDF_CONTROL 8, DEFAULTS_CONTROL 9,
     * TRIGGER_CONTROL 10 and PARAM_CONTROL 11, with CAPTURE_MODE taking the free 3.
     */
    public static final int AIM_CONTROL               = 2;
    public static final int BEEP                      = 0xE6;
    public static final int BEEP_CONTROL              = 4;
    /**
     * The uppercase 0X prefix is the same hex literal as 0x. The image type values 0x31, 0x33,
     * 0x34 and 0xB5 all differ from INVALID_IMAGE_TYPE, which is 0.
     */
    public static final int BMP_IMAGE_TYPE            = 0X33;
    public static final int BULK_IMAGE_HEADER_SIZE    = 32;
    public static final int SYM_OPCODE_CRYPTO         = 0x65;
    public static final int IDC_IMAGE_TYPE            = 0XB5;
    public static final int VIBRATION_FEEDBACK        = 0xCA;
    public static final int TRIGGER_CONTROL           = 10;
    /**
     * PERMANENT_CHANGE, MACRO_PDF_CONTROL and IMAGE_TYPE_INDEX all equal 8, so no two of them can
     * be separate case labels in one switch; Java rejects duplicate case values at compile time.
     */
    public static final int PERMANENT_CHANGE          = 8;
    /**
     * The only negative value in this class, so it cannot equal any other constant here.
     */
    public static final int COMMAND_NOTHANDLED        = -36;
    
    /**
     * The capture values below take 0 to 5 once each. CAPTURE_MODE itself equals
     * CAPTURE_LAST_GOOD_DECODE numerically, so a raw 3 alone does not tell the two apart.
     */
    public static final int CAPTURE_MODE              = 3;
    public static final int  CAPTURE_DECODE_DATA      = 0;  //CT Decode data only
    public static final int  CAPTURE_IMAGE_SINGLE_SHOT = 1;
    public static final int  CAPTURE_VIDEO             = 2;
    public static final int  CAPTURE_LAST_GOOD_DECODE  = 3;
    public static final int  CAPTURE_LAST_GOOD_ATTEMPT = 4;
    public static final int  CAPTURE_IMAGE_MULTI_SHOT  = 5;

    
    //Header Info
    public static final int DECODE_DATA             = 0xF3;
    public static final int EVENT                   = 0xF6;
    /**
     * IMAGE_DATA and SST_MP_PAYLOAD_IMAGE share 0xB1, and DECODE_DATA and SST_MP_PAYLOAD_DECODE
     * share 0xF3, so either name of a pair matches the same value.
     */
    public static final int IMAGE_DATA              = 0xB1;
    public static final int VIDEO_DATA              = 0xB4;
    /**
     * 253 equals SSI_MAX_PACKET_LENGTH minus SSI_HEADER_LEN (257 − 4) and SSI_PAYLOAD_MAX_LEN plus
     * SSI_CHECKSUM_LEN (251 + 2). It also matches the length of the data array a new Packet
     * allocates.
     */
    public static final int MAX_SSI_PACKET          = 253;
    
    //IMAGE
    public static final int CUSTOM_DEFAULTS           = 0x12;
    public static final int DEFAULTS_CONTROL          = 9;
    public static final int ENTER_FLASH               = 0xEE;
    public static final int FLUSH_MACRO_PDF           = 0x10;
    public static final int ABORT_MACRO_PDF           = 0x11;
    
    //IMAGER
    public static final int IMAGER_MODE               = 0xF7;
    public static final int IMAGE_TYPE_INDEX          = 8;
    public static final int INVALID_IMAGE_TYPE        = 0;
    public static final int IMAGECAPTURESTARTTIMEOUT  = 30000;//30sec
    public static final int JPEG_IMAGE_TYPE           = 0x31;
    public static final int TIFF_IMAGE_TYPE           = 0x34; 
    public static final int LED_CONTROL               = 5;
    public static final int LED_ON                    = 0xE7;
    public static final int LED_OFF                   = 0xE8;
    public static final int MACRO_PDF_CONTROL         = 8;

    
    /**
     * Written in hex, yet OUT_STATUS_CONTROL (1) and SCAN_CONTROL (6) fall in the same 1 to 11
     * range as the decimal *_CONTROL numbers.
     */
    public static final int OUT_STATUS_CONTROL = 0x01;
    public static final int SCAN_CONTROL = 0x06;
    
    //PARAMETERS
    public static final int        PARAM_DEFAULTS = 0xC8;
    /**
     * PARAM_SEND, PARAM_REQUEST and PARAM_DEFAULTS run consecutively from 0xC6 to 0xC8, just after
     * AIM_OFF and AIM_ON.
     */
    public static final int        PARAM_REQUEST  = 0xC7;
    public static final int        PARAM_SEND     = 0xC6;
    /**
     * START_SESSION, STOP_SESSION, BEEP, LED_ON, LED_OFF, SCAN_ENABLE, SCAN_DISABLE and SLEEP fill
     * 0xE4 to 0xEB with one value each, so a new code in that span would collide.
     */
    public static final int 	   SCAN_DISABLE   = 0xEA;
    public static final int 	   SCAN_ENABLE    = 0xE9;
    

    
    //CONTROL
    public static final int        PARAM_CONTROL    = 11;
    /**
     * RELEASE_TRIGGER and SCANNER_ALIVE are both 0, and PULL_TRIGGER and SCANNER_DEAD are both 1,
     * so these two value sets overlap and only context tells them apart.
     */
    public static final int        PULL_TRIGGER     = 1;
    public static final int        RELEASE_TRIGGER  = 0;
    public static final int        SCANNER_ALIVE    = 0;
    public static final int        SCANNER_DEAD     = 1;
    public static final int        SCANNER_QUERY    = 2;
    
    //REQUEST REVISION
    public static final int REPLY_REVISION                     = 0xA4;
    public static final int REQUEST_REVISION                   = 0xA3;
    
    
    //SERIES MACROS
    public static final int FIRST_AND_LAST             = 0x03;
    /**
     * The four series values 0 to 3 are distinct and fit in the low two bits of a byte.
     */
    public static final int FIRST_IN_SERIES            = 0x02;
    public static final int INTERMEDIATE_PACKET        = 0x01;
    public static final int LAST_IN_SERIES             = 0x00;
    
     
    //SLEEP
    public static final int SLEEP_CONTROL            = 7;
    public static final int SLEEP                    = 0xEB;
        
    
    /**
     * The constants named *_EVENT take each value from 0 to 26 exactly once, from
     * PKT_TIMEOUT_EVENT 0 to SST_MULTIPACKET_PKT_EVENT 26, so they can serve as distinct switch
     * cases.
     */
    public static final int  ACK_EVENT                                =  21;
    public static final int  BARCODE_READER_OPERATION                 =  0;
    public static final int  BATCH_DATA                               =  0xD6;
    public static final int  BATCH_REQUEST                            =  0xD5;
    public static final int  CAPABILITIES_REPLY                       =  0xD4;
    public static final int  CAPABILITIES_REQUEST                     =  0xD3;
    /**
     * CMD_ACK, CMD_NAK, FLUSH_QUEUE, CAPABILITIES_REQUEST, CAPABILITIES_REPLY, BATCH_REQUEST and
     * BATCH_DATA run consecutively from 0xD0 to 0xD6.
     */
    public static final int  CMD_ACK                                  =  0xD0;
    public static final int  CAPABILITIESDATA_PKT_EVENT               =  20;
    public static final int  CMD_NAK                                  =  0xD1;
    public static final int  FLUSH_QUEUE                              =  0xD2;
    public static final int  MAX_BUFFERS                              =  2;
    public static final int  MAX_DECODER_PKTTYPES                     =  12;
    /**
     * Equals the highest *_EVENT value (26); counting from 0, there are 27 event values.
     */
    public static final int  MAX_MONITORED_EVENTS                     =  26;
    public static final int  MAX_RETRIES                              =  0;
    /**
     * The NAK_* codes without the _EVENT suffix are 1, 2, 6 and 10, all distinct; NAK_RESEND_EVENT
     * and NAK_DENIED_OR_BADCONTEXT_EVENT belong to the event numbering instead.
     */
    public static final int  NAK_BADCONTEXT                           =  2;
    public static final int  NAK_CANCEL                               =  10;
    public static final int  NAK_DENIED_OR_BADCONTEXT_EVENT           =  23;
    public static final int  NAK_DENIED                               =  6;
    public static final int  NAK_RESEND                               =  1;
    public static final int  NAK_RESEND_EVENT                         =  22;
    public static final int  NEXT_IMG_PKT_EVENT                       =  8;
    public static final int  LAST_IMG_PKT_EVENT                       =  9;
    public static final int  NEXT_VIDEO_PKT_EVENT                     =  10;
    public static final int  LAST_VIDEO_PKT_EVENT                     =  11;
    public static final int  NEXT_BARCODE_PKT_EVENT                   =  12;
    public static final int  LAST_BARCODE_PKT_EVENT                   =  13;
    public static final int  NXT_BATCHDATA_PKT_EVENT                  =  15;
    public static final int  LAST_BATCHDATA_PKT_EVENT                 =  16;
    public static final int  OUT_MGMT_ENCAP_CMD                       =  0x0D;
    public static final int  PACKET_Q_SIZE                            =  3;
    public static final int  PacketCRC1                               =  5;
    public static final int  PacketCRC2                               =  6;
    public static final int  PacketData                               =  4;
    public static final int  PacketError                              =  7;
    public static final int  PacketSource                             =  2;
    /**
     * PacketStart through PacketError take 0 to 7, one value each.
     */
    public static final int  PacketStart                              =  0;
    public static final int  PacketStatus                             =  3;
    public static final int  PacketType                               =  1;
    public static final int  PKT_TIMEOUT_EVENT                        =  0;
    public static final int  PREAMBLE_BYTES                           =  10;
    public static final int  RESPONSE_TIMEOUT_EVENT                   =  1;
    public static final int  REVDATA_PKT_EVENT                        =  19;
    public static final int  SCANNEREVENT_PKT_EVENT                   =  14;
    /**
     * SESSION_LOCK_REQ, SESSION_LOCK_BEQ and SESSION_LOCK_END run from 0x70 to 0x72, followed by
     * SSI_MULTIPACKET 0x73 and SSI_MP_ACK 0x74.
     */
    public static final int  SESSION_LOCK_BEQ                         =  0x71;
    public static final int  SESSION_LOCK_REQ                         =  0x70;
    public static final int  SESSION_LOCK_END                         =  0x72;
    public static final int  SNAPSHOT_OPERATION                       =  1;
    public static final int  SSI_256_PREFIX                           =  0xF0;
    /**
     * A leading zero makes these octal literals. 01 to 06 equal their decimal values only because
     * every digit is below 8, and a literal such as 08 would not compile.
     */
    public static final int  SST_ATTRIBUTE_GET                        =  02;
    public static final int  SST_ATTRIBUTE_GETALL                     =  01;
    public static final int  SST_ATTRIBUTE_GET_NEXT                   =  03;
    public static final int  SST_ATTRIBUTE_GET_OFFSET                 =  04;
    public static final int  SST_ATTRIBUTE_SET                        =  05;
    public static final int  SST_ATTRIBUTE_STORE                      =  06;
    /**
     * Each type code is the character code of the letter used by the matching
     * RSMAttribute.ATTRIBUTE_TYPE_* constant: 0x58 'X', 0x41 'A', 0x46 'F', 0x42 'B', 0x43 'C',
     * 0x44 'D', 0x4C 'L', 0x49 'I', 0x53 'S', 0x57 'W'. A char type code therefore compares equal
     * to them directly.
     */
    public static final int  SST_ATTRIBUTE_TYPE_ACTION                =  0x58;
    public static final int  SST_ATTRIBUTE_TYPE_ARRAY                 =  0x41;
    public static final int  SST_ATTRIBUTE_TYPE_BIT_FLAGS             =  0x46;
    public static final int  SST_ATTRIBUTE_TYPE_BYTE                  =  0x42;
    public static final int  SST_ATTRIBUTE_TYPE_CHAR                  =  0x43;
    public static final int  SST_ATTRIBUTE_TYPE_DWORD                 =  0x44;
    public static final int  SST_ATTRIBUTE_TYPE_SDWORD                =  0x4C;
    public static final int  SST_ATTRIBUTE_TYPE_SWORD                 =  0x49;
    public static final int  SST_ATTRIBUTE_TYPE_STRING                =  0x53;
    public static final int  SST_ATTRIBUTE_TYPE_WORD                  =  0x57;
    public static final int  SST_MGMTDATA_PKT_EVENT                   =  25;
    public static final int  SST_MGMT_COMMAND_EVENT                   =  24;
    public static final int  SST_MULTIPACKET_PKT_EVENT                =  26;
    public static final int  SST_MP_PAYLOAD_DECODE                    =  0xF3;
    public static final int  SST_MP_PAYLOAD_IMAGE                     =  0xB1;
    /**
     * The four SST_RSM_STATUS_* values are 0 to 3, one each.
     */
    public static final int  SST_RSM_STATUS_RMS_GET_PACKETSIZE_NOT_RECEIVED = 3;
    public static final int  SST_RSM_STATUS_SUCESS                    =  0;
    public static final int  SST_RSM_STATUS_TUNNEL_ERROR              =  2;
    public static final int  SST_RSM_STATUS_UNKNOWN_CMD               =  1;
    public static final int  SST_RMS_GET_PACKETSIZE                   =  0x20;
    public static final int  SST_SSI_HOST_RESULT_DATA_SENT_OK         =  1;
    public static final int  START_SESSION                            =  0xE4;
    public static final int  STOP_SESSION                             =  0xE5;
    public static final int  USER_BATCHDATAREQ_EVENT                  =  3;
    public static final int  USER_CAPDATAREQ_EVENT                    =  6;
    public static final int  USER_CMD_EVENT                           =  2;
    public static final int  USER_DIGITIZER_TABLE                     =  0x54;
    public static final int  USER_PARAMDATAREQ_EVENT                  =  4;
    public static final int  USER_REVDATAREQ_EVENT                    =  5;
    public static final int  USR_NAK_CANCEL_EVENT                     =  7;
    public static final int  VIDEOIMAGEQSIZE                          =  4;
    public static final int  VIDEOIMAGESIZE                           =  4000;
    
    /**
     * The state values run from IdleState 0 to Unsolicited_MultiPacket_Pending 11, each used once.
     */
    public static final int  IdleState                                = 0;
    public static final int  Unsolicited_Barcode_Pending              = 1;
    public static final int  Unsolicited_Image_Pending                = 2;
    public static final int  Unsolicited_Video_Pending                = 3;
    public static final int  HOST_ABORTXFER_Pending                   = 4;
    public static final int  HOST_CMD_Pending                         = 5;
    public static final int  HOST_REQforBATCHDATA_Pending             = 6;
    public static final int  HOST_REQforPARAMDATA_Pending             = 7;
    public static final int  HOST_REQforCapDATA_Pending               = 8;
    public static final int  HOST_REQforRevDATA_Pending               = 9;
    public static final int  HOST_REQforMgmtCmd_Pending               = 10;
    public static final int  Unsolicited_MultiPacket_Pending          = 11;
          
    //TIMEOUTS
    public static final int  ABORTTIMEOUT                             = 2000;
    /**
     * COMMANDTIMEOUT and RESPONSETIMEOUT share 5000, PINGERTIMEOUT and PINGERDEADTIMEOUT share
     * 3000, and ABORTTIMEOUT and NEXTPACKETTIMEOUT share 2000. Each is still its own constant, so
     * changing one leaves its twin unchanged.
     */
    public static final int  COMMANDTIMEOUT                            = 5000;
    public static final int  NEXTPACKETTIMEOUT                         = 2000;
    public static final int  PINGERTIMEOUT                             = 3000;
    public static final int  PINGERDEADTIMEOUT                         = 3000;
    public static final int  RESPONSETIMEOUT                           = 5000;
    
    //EVENT Notification
    public static final int  NXT_PARAMDATA_PKT_EVENT  = 17;
    public static final int  LAST_PARAMDATA_PKT_EVENT = 18;
    
    /**
     * LAST_OPCODE has the same value as IMAGER_MODE (0xF7); it is not the largest code here, since
     * SSI_PARAM_ALL is 0xFE.
     */
    public static final int LAST_OPCODE              = 0xF7;
    
    //Opcodes
    public static final int SSI_SOURCE_HOST     = 4;
    public static final int SSI_SOURCE_DECODER  = 0;
    public static final int SSI_SCANNER_INIT    = 0x91;
    public static final int SSI_MP_ACK          = 0x74; //Multi-Packet Acknowledgement
    public static final int SSI_MULTIPACKET     = 0x73; //Multi-Packet Support
    public static final int SSI_BT_BULK_PAUSE   = 0x79; //Bluetooth specific
    
    //MAX Packet Sets
    public static final int SSI_HEADER_LEN          = 4;
    /**
     * The three lengths add up to SSI_MAX_PACKET_LENGTH: header 4 + payload 0xFB (251) + checksum
     * 2 = 257 (0x101).
     */
    public static final int SSI_PAYLOAD_MAX_LEN     = 0xFB;
    public static final int SSI_CHECKSUM_LEN        = 2;
    public static final int SSI_LENGTH_LEN          = 2; //bytes
    public static final int SSI_MAX_PACKET_LENGTH   = 0x101;
    
    public static final int SSI_DECODE_DATA_HEADER_LEN = 3;
    public static final int SSI_DECODE_DATA_TYPE_LEN  = 1; //1-byte

    public static final int SSI_HOST_INIT = 0x90;

    public static final int SSI_HOST_RESULT = 0x96;

    public static final int SSI_MGMT_COMMAND = 0x80;

    public static final int SST_MGMT_ERROR = 0x50;

    public static final int SSI_PARAM_BARCODE = 0x93;

    public static final int SSI_PARAM_ALL = 0xFE;

    public static final int MOT_PACKET_START_TIMEOUT     =  500 ; // 500 Millisec
    /**
     * OUTPUTPACKETQSIZE and MAX_BUFFERS are both 2 while PACKET_Q_SIZE is 3. They are separate
     * constants, so each size changes on its own.
     */
    public static final int OUTPUTPACKETQSIZE  =  2 ; 
    /**
     * Completes the operation values 0 to 2, with BARCODE_READER_OPERATION 0 and
     * SNAPSHOT_OPERATION 1.
     */
    public static final int VIDEO_OPERATION  =  2 ;

}
