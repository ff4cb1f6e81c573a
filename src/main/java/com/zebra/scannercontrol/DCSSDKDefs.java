/*
 * Defines the integer codes the SDK uses for image types, firmware-update events, Bluetooth
 * configuration and protocols, command opcodes, events, connection types, operating modes and
 * result statuses. Each enum stores its code in a public int field that its constructor sets, so
 * callers read the raw number through that field. Only DCSSDK_RESULT supports going back from a
 * number to a constant, through a linear search. Several of these groups use single-bit values
 * that can be combined into masks.
 */
package com.zebra.scannercontrol;

public class DCSSDKDefs {

//------------------- SUPPORTED IMAGE TYPES---------------------------------------------


    public enum DCSSDK_IMAGE_TYPE{
        /**
         * Image type codes run from 0 to 3, and 0 marks an image type that is not valid.
         */
        INVALID_IMAGE (0),
        JPEG_IMAGE (1),
        BMP_IMAGE (2),
        TIFF_IMAGE (3);
        public int value;
        DCSSDK_IMAGE_TYPE(int value){
            this.value = value;
        }

    }
//-------------------DCSSDK  FU EVENT TYPES---------------------------------------------

    public enum DCSSDK_FU_EVENT_TYPE {
        /**
         * Firmware-update event codes are contiguous from 11 to 16, and the inline comments name
         * the phase of the transfer each one reports.
         */
        SCANNER_UF_SESS_START     ( 11 ), //Start of update data transfer to device
        SCANNER_UF_DL_START       ( 12 ), //Orchestration loading started
        SCANNER_UF_DL_PROGRESS    ( 13 ), //Orchestration loading in progress
        SCANNER_UF_DL_END         ( 14 ), //Orchestration loading ended
        SCANNER_UF_SESS_END       ( 15 ), //End of update data transfer to device
        SCANNER_UF_STATUS         ( 16 ); //Update status reported by the scanner
        public int value;

        DCSSDK_FU_EVENT_TYPE(int value) {
            this.value = value;
        }

    }
//-------------------DCSSDK BT Scanner CONFIG---------------------------------------------

    public enum DCSSDK_BT_SCANNER_CONFIG {
        /**
         * Configuration codes 0x00 to 0x02 pick whether the scanner keeps its current settings or
         * goes to factory defaults.
         */
        KEEP_CURRENT                ( 0x00 ),
        SET_FACTORY_DEFAULTS        ( 0x01 ),
        RESTORE_FACTORY_DEFAULTS    ( 0x02 );
        public int value;

        DCSSDK_BT_SCANNER_CONFIG(int value) {
            this.value = value;
        }

    }
//------------------------------------------------------

 public enum DCSSDK_BT_PROTOCOL{

    /**
     * The trailing comments write each code in binary despite the 0X prefix; for example, 0x16 is
     * 22, which is 00010110 in binary.
     */
    SSI_BT_CRADLE_HOST               ( 0x16 ),     // 0X00010110	SSI BT Cradle Host
    SSI_BT_SSI_SLAVE                 ( 0x0D ),     // 0X00001101	SSI BT SSI Connection. (LEGACY)
    SSI_BT_LE                        ( 0x17 ),     // 0X00010111	SSI BT LE Connection
    SSI_BT_MFI                       ( 0x13 ),     // 0X00010011	SSI BT MFI Connection.
    CRD_BT                           ( 0x0C ),     // 0X00001100	Cradle BT
    CRD_BT_LE                        ( 0x15 ),     // 0X00010101	Cradle BT LE
    HID_BT                           ( 0x11 ),     // 0X00010001	HID BT
    HID_BT_LE                        ( 0x14 ),     // 0X00010100	HID BT LE
    SPP_BT_MASTER                    ( 0x0E ),     // 0X00001110	SPP BT Master
    SPP_BT_SLAVE                     ( 0x0F ),     // 0X00001111	SPP BT Slave
    LEGACY_B                         ( 0x01 );     // 0X00000001	Legacy B connection for real time notifications
    public int value;

    DCSSDK_BT_PROTOCOL(int value){
        this.value = value;
    }
}
//-------------------DCSSDK COMMAND OPCODE---------------------------------------------

    public enum DCSSDK_COMMAND_OPCODE {
        /**
         * Opcodes are not listed in numeric order; START_NEW_FIRMWARE (5014) follows
         * UPDATE_FIRMWARE (5016), and ABORT_UPDATE_FIRMWARE uses 2001, which falls in the 2xxx
         * device range rather than the 5xxx range.
         */
        DCSSDK_DEVICE_PULL_TRIGGER          (2011 ),
        DCSSDK_DEVICE_RELEASE_TRIGGER       (2012 ),
        DCSSDK_DEVICE_SCAN_DISABLE          (2013 ),
        DCSSDK_DEVICE_SCAN_ENABLE           (2014 ),
        DCSSDK_DEVICE_BATCH_REQUEST         (2015 ),
        DCSSDK_RSM_ATTR_GETALL              (5000 ),
        DCSSDK_RSM_ATTR_GET                 (5001 ),
        DCSSDK_RSM_ATTR_SET                 (5004 ),
        DCSSDK_RSM_ATTR_STORE               (5005 ),
        DCSSDK_UPDATE_FIRMWARE              (5016 ),
        DCSSDK_START_NEW_FIRMWARE           (5014 ),
        DCSSDK_ABORT_UPDATE_FIRMWARE        (2001 ),
        DCSSDK_SET_ACTION                   (6000 ),

        /** Intercept */
        DCSSDK_DEVICE_AIM_OFF               (2002 ),
        DCSSDK_DEVICE_AIM_ON                (2003 ),
        /**
         * The video, image and barcode modes have the separate codes 4000, 3000 and 3500.
         */
        DCSSDK_DEVICE_VIDEO_MODE            (4000 ),
        DCSSDK_DEVICE_IMAGE_MODE            (3000 ),
        DCSSDK_DEVICE_BARCODE_MODE          (3500 ),
        DCSSDK_DEVICE_VIBRATION_FEEDBACK    (2020 ),

        /** SCALE OPCODES */
        DCSSDK_ENABLE_SCALE                 (7020),
        DCSSDK_DISABLE_SCALE                (7021),
        DCSSDK_READ_WEIGHT                  (7000),
        DCSSDK_ZERO_SCALE                   (7002),
        DCSSDK_RESET_SCALE                  (7015);

        /**
         * Holds the opcode number for its constant.
         */
        public int value;

        DCSSDK_COMMAND_OPCODE(int value) {
            this.value = value;
        }
    }

//-------------------DCSSDK EVENT---------------------------------------------

    public enum DCSSDK_EVENT{
        /**
         * Each event code is a single bit from 0x01 to 0x80, so several events fit in one int
         * mask; for example, barcode plus image gives 0x01 | 0x02 = 0x03.
         */
        DCSSDK_EVENT_BARCODE                 (0x01),
        DCSSDK_EVENT_IMAGE                   (0x02),
        DCSSDK_EVENT_VIDEO                   (0x04),
        DCSSDK_EVENT_BINARY_DATA             (0x08),
        DCSSDK_EVENT_SCANNER_APPEARANCE      (0x10),
        DCSSDK_EVENT_SCANNER_DISAPPEARANCE   (0x20),
        DCSSDK_EVENT_SESSION_ESTABLISHMENT   (0x40),
        DCSSDK_EVENT_SESSION_TERMINATION     (0x80);

        public int value;

        DCSSDK_EVENT(int value){
            this.value=value;

        }
    }
//-------------------Connection types-- Information field---------------------------------------------

    public enum DCSSDK_CONN_TYPES {
        /**
         * Connection types are also single bits, except INVALID, which is 0 and has no bit set, so
         * it can never be combined with the other types.
         */
        DCSSDK_CONNTYPE_INVALID              (0x00),
        DCSSDK_CONNTYPE_BT_NORMAL            (0x01),
        DCSSDK_CONNTYPE_USB_SNAPI            (0x02),
        DCSSDK_CONNTYPE_BT_LE                (0x04),
        DCSSDK_CONNTYPE_USB_CDC              (0x08);

        public int value;

        DCSSDK_CONN_TYPES(int value) {
            this.value = value;
        }
    }

//-------------------operational mode Information field---------------------------------------------

    public enum DCSSDK_MODE {
        /**
         * Mode values use the same numbers as the matching connection types; for example, BT_LE is
         * 0x04 and USB_CDC is 0x08 in both enums.
         */
        DCSSDK_OPMODE_DISABLED              (0x00),
        DCSSDK_OPMODE_BT_NORMAL             (0x01),
        DCSSDK_OPMODE_SNAPI                 (0x02),
        DCSSDK_OPMODE_BT_LE                 (0x04),
        DCSSDK_OPMODE_USB_CDC               (0x08);

        public int value;

        DCSSDK_MODE(int value) {
            this.value = value;
        }
    }


//------------------DCSSDK RESULT  ---------------------------------------------

    public enum DCSSDK_RESULT {
        /**
         * Codes 0 to 9 are general outcomes, and the later codes are sparse, with their hex form
         * given in the trailing comments.
         */
        DCSSDK_RESULT_SUCCESS                                        (0),
        DCSSDK_RESULT_FAILURE                                        (1),
        DCSSDK_RESULT_SCANNER_NOT_AVAILABLE                          (2),
        DCSSDK_RESULT_SCANNER_NOT_ACTIVE                             (3),
        DCSSDK_RESULT_INVALID_PARAMS                                 (4),
        DCSSDK_RESULT_RESPONSE_TIMEOUT                               (5),
        DCSSDK_RESULT_OPCODE_NOT_SUPPORTED                           (6),
        DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE                         (7),
        DCSSDK_RESULT_FIRMWARE_UPDATE_IN_PROGRESS                    (8),
        DCSSDK_RESULT_FIRMWARE_UPDATE_ABORTED                        (9),

        //SCALE RELATED RESULTS
        DCSSDK_RESULT_SCALE_NOT_PRESENT                              ( 16 ),

        // generic firmware update failures
        DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_LOW_BATTERY_LEVEL       ( 22 ),//0x16
        DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_COMMANDS_ARE_OUT_OF_SYNC( 34 ),//0x22
        DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_HAS_OVERLAPPING_ADDRESS ( 44 ),//0x2C

        // RSM Specific Errors
        DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_LOAD_COUNT_ERROR        ( 58 );//0x3A

        /**
         * Holds the numeric status for its constant, and getValue returns it during the lookup.
         */
        public int value;

        DCSSDK_RESULT(int value){
            this.value = value;
        }

        /**
         * Checks every constant and returns the one whose value equals the argument, or null when
         * none matches; for example, 10 gives null. The loop does not stop at the first match, but
         * all values are distinct, so at most one constant can match.
         */
        public static DCSSDK_RESULT getDCSDKResultByValue(int value){
            DCSSDK_RESULT result = null;

            for (DCSSDK_RESULT status : DCSSDK_RESULT.values()) {
                if(status.getValue() == value)
                    result = status;
            }
            return result;
        }
        public int getValue(){
            return value; 
        }
    }

}
