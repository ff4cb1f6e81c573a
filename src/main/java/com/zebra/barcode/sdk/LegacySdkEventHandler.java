/*
 * Turns the scanner control library's delegate callbacks into events for this package's listeners.
 * One shared instance, created when the class initialises, registers itself as the library
 * delegate and subscribes to scanner appearance, disappearance, session, barcode, image, video and
 * binary-data events. Callers attach listeners through the set methods, which append to one list
 * per event kind, and each library callback converts its raw arguments into an event-args object
 * and calls every non-null listener in its list in the order added.
 */
package com.zebra.barcode.sdk;

import com.zebra.scannercontrol.DCSSDKDefs;
import com.zebra.scannercontrol.DCSScannerInfo;
import com.zebra.scannercontrol.FirmwareUpdateEvent;
import com.zebra.scannercontrol.IDcsSdkApiDelegate;

import java.util.ArrayList;

/**
 * Implements the library's delegate interface, so its overridden methods are invoked by the
 * library once this instance is registered.
 */
public final class LegacySdkEventHandler implements IDcsSdkApiDelegate {

    /**
     * Built eagerly during class initialisation, so the constructor's delegate registration and
     * event subscription run before getEventHandler first returns.
     */
    private static LegacySdkEventHandler legacySdkEventHandler = new LegacySdkEventHandler();

    /**
     * Each list only grows, through its set method; a listener added twice is called twice per
     * event, and a null entry is stored but skipped at dispatch.
     */
    private ArrayList<BarcodeScannerWatcherEventsListener> barcodeScannerWatcherEventsListeners = new ArrayList<BarcodeScannerWatcherEventsListener>();
    private ArrayList<BarcodeDataListener> barcodeDataListeners = new ArrayList<BarcodeDataListener>();
    private ArrayList<ImageListener> imageListeners = new ArrayList<ImageListener>();
    private ArrayList<VideoListener> videoListeners = new ArrayList<VideoListener>();
    private ArrayList<BinaryDataListener> binaryDataListeners = new ArrayList<BinaryDataListener>();
    private ArrayList<FirmwareUpdateEventListener> firmwareUpdateEventListeners = new ArrayList<FirmwareUpdateEventListener>();
    private ArrayList<AuxiliaryScannerStatusChangeListener> auxiliaryScannerStatusChangeListeners = new ArrayList<AuxiliaryScannerStatusChangeListener>();

    /**
     * Private, so the static field holds the instance callers reach; the delegate is set before
     * subscribing so the library has a receiver as soon as subscribed events start.
     */
    private LegacySdkEventHandler() {

        LegacySdkProxy.getSdk().dcssdkSetDelegate(this);
        // Event kinds are combined with bitwise OR into one mask, so each value acts as a separate
        // flag; subscribing to another kind means OR-ing its value in here.
        int events = DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_APPEARANCE.value |
                DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_DISAPPEARANCE.value |
                DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SESSION_ESTABLISHMENT.value |
                DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SESSION_TERMINATION.value |
                DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_BARCODE.value |
                DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_IMAGE.value |
                DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_VIDEO.value |
                DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_BINARY_DATA.value;
        LegacySdkProxy.getSdk().dcssdkSubsribeForEvents(events);
    }

    /**
     * Returns the shared instance, constructing one only if the field is null.
     */
    public static LegacySdkEventHandler getEventHandler() {

        if (legacySdkEventHandler == null) {

            legacySdkEventHandler = new LegacySdkEventHandler();
        }

        return legacySdkEventHandler;
    }

    /**
     * Null is accepted here; each callback skips null entries when it dispatches. The scanners
     * already available appear to the new listener.
     */
    public void setScannerWatcherEventListeners(BarcodeScannerWatcherEventsListener aListener) {
        // The add comes first and the replay then notifies only this new listener, so listeners
        // registered earlier are not told about existing scanners a second time; each replayed
        // scanner is converted by getScannerInfo.
        barcodeScannerWatcherEventsListeners.add(aListener);
        for (DCSScannerInfo dcsScannerInfo : LegacySdkProxy.getSdk().dcssdkGetAvailableScannersList()) {
            if (aListener != null) {
                aListener.onScannerAppeared(new ScannerAppearedEventArgs(getScannerInfo(dcsScannerInfo)));
            }
        }
    }

    /**
     * Unlike the watcher setter, this and the following setters only append and replay nothing, so
     * a listener sees only events that arrive after it is added.
     */
    public void setDataEventListeners(BarcodeDataListener aListener) {
        barcodeDataListeners.add(aListener);
    }

    public void setImageEventListeners(ImageListener aListener) {
        imageListeners.add(aListener);
    }

    public void setVideoEventListeners(VideoListener aListener) {
        videoListeners.add(aListener);
    }

    public void setBinaryDataEventListeners(BinaryDataListener aListener) {
        binaryDataListeners.add(aListener);
    }

    public void setFirmwareUpdateEventListeners(FirmwareUpdateEventListener aListener) {
        firmwareUpdateEventListeners.add(aListener);
    }

    public void setAuxiliaryScannerStatusChangeListener(AuxiliaryScannerStatusChangeListener aListener) {
        auxiliaryScannerStatusChangeListeners.add(aListener);
    }

    @Override
    public void dcssdkEventScannerAppeared(DCSScannerInfo dcsScannerInfo) {

        // One ScannerInfo is built per callback and shared by the event args of every listener,
        // while the args object itself is new for each listener.
        ScannerInfo scannerInfo = getScannerInfo(dcsScannerInfo);
        for (BarcodeScannerWatcherEventsListener barcodeScannerWatcherEventsListener : barcodeScannerWatcherEventsListeners) {

            if (barcodeScannerWatcherEventsListener != null) {
                barcodeScannerWatcherEventsListener.onScannerAppeared(new ScannerAppearedEventArgs(scannerInfo));
            }
        }
    }

    /**
     * Copies serial number, name and id from the library record into a new ScannerInfo and maps
     * the connection type; this always yields ScannerInfo, never the Bluetooth or USB specific
     * info classes.
     */
    ScannerInfo getScannerInfo(DCSScannerInfo dcsScannerInfo) {
        ScannerInfo scannerInfo = new ScannerInfo();
        scannerInfo.setHardwareId(dcsScannerInfo.getScannerHWSerialNumber());
        scannerInfo.setName(dcsScannerInfo.getScannerName());
        scannerInfo.setId(dcsScannerInfo.getScannerID());
        // Connection types other than BT LE, BT normal and USB SNAPI match no case and leave the
        // scanner type null, so consumers of getBarcodeScannerType must allow for null.
        switch (dcsScannerInfo.getConnectionType()) {
            case DCSSDK_CONNTYPE_BT_LE:
                scannerInfo.setBarcodeScannerType(BarcodeScannerType.BLUETOOTH_LE);
                break;
            case DCSSDK_CONNTYPE_BT_NORMAL:
                scannerInfo.setBarcodeScannerType(BarcodeScannerType.BLUETOOTH);
                break;
            case DCSSDK_CONNTYPE_USB_SNAPI:
                scannerInfo.setBarcodeScannerType(BarcodeScannerType.USB);
                break;
        }
        return scannerInfo;
    }

    @Override
    public void dcssdkEventScannerDisappeared(int scannerID) {

        // Only the id is known on disappearance, so the info passed on has null name, hardware id
        // and type; listeners can still match it to the scanner seen earlier because ScannerInfo
        // equality and hash use the id alone.
        ScannerInfo scannerInfo = new ScannerInfo();
        scannerInfo.setId(scannerID);
        for (BarcodeScannerWatcherEventsListener barcodeScannerWatcherEventsListener : barcodeScannerWatcherEventsListeners) {

            if (barcodeScannerWatcherEventsListener != null) {
                barcodeScannerWatcherEventsListener.onScannerDisappeared(new ScannerDisappearedEventArgs(scannerInfo));
            }
        }
    }

    @Override
    public void dcssdkEventCommunicationSessionEstablished(DCSScannerInfo dcsScannerInfo) {

        // A session start carries the full library record, so listeners get name, serial and type
        // as well as the id.
        ScannerInfo scannerInfo = getScannerInfo(dcsScannerInfo);
        for (BarcodeScannerWatcherEventsListener barcodeScannerWatcherEventsListener : barcodeScannerWatcherEventsListeners) {

            if (barcodeScannerWatcherEventsListener != null) {
                barcodeScannerWatcherEventsListener.onScannerConnected(new ScannerConnectedEventArgs(scannerInfo));
            }
        }
    }

    @Override
    public void dcssdkEventCommunicationSessionTerminated(int scannerID) {
        // As on disappearance, only the id is filled in; it still equals the info delivered at
        // connection since both compare by id.
        ScannerInfo scannerInfo = new ScannerInfo();
        scannerInfo.setId(scannerID);
        for (BarcodeScannerWatcherEventsListener barcodeScannerWatcherEventsListener : barcodeScannerWatcherEventsListeners) {

            if (barcodeScannerWatcherEventsListener != null) {
                barcodeScannerWatcherEventsListener.onScannerDisconnected(new ScannerDisconnectedEventArgs(scannerInfo));
            }
        }
    }

    @Override
    public void dcssdkEventBarcode(byte[] bytes, int barcodeType, int fromScannerID) {
        // The event carries the raw bytes and the barcode type code; fromScannerID is not passed
        // on to listeners.
        for (BarcodeDataListener barcodeDataListener : barcodeDataListeners) {

            if (barcodeDataListener != null) {
                barcodeDataListener.onBarcodeDataReceived(new BarcodeDataEventArgs(bytes, barcodeType));
            }
        }
    }

    @Override
    public void dcssdkEventImage(byte[] bytes, int fromScannerID) {
        // Image, video and binary-data callbacks follow the same pattern as barcodes: bytes only,
        // one args object per non-null listener.
        for (ImageListener imageListener : imageListeners) {

            if (imageListener != null) {
                imageListener.onImageEventReceived(new ImageEventArgs(bytes));
            }
        }
    }

    @Override
    public void dcssdkEventVideo(byte[] bytes, int fromScannerID) {
        for (VideoListener videoListener : videoListeners) {

            if (videoListener != null) {
                videoListener.onVideoEventReceived(new VideoEventArgs(bytes));
            }
        }
    }

    @Override
    public void dcssdkEventBinaryData(byte[] bytes, int fromScannerID) {
        for (BinaryDataListener binaryDataListener : binaryDataListeners) {

            if (binaryDataListener != null) {
                binaryDataListener.onBinaryDataReceived(new BinaryDataEventArgs(bytes));
            }
        }
    }

    @Override
    public void dcssdkEventFirmwareUpdate(FirmwareUpdateEvent firmwareUpdateEvent) {
        // These defaults are replaced inside the loop, so the library event is only read when at
        // least one non-null listener exists; the mapping is redone for each listener with the
        // same result.
        FirmwareUpdateData.FirmwareUpdateEventType eventType = FirmwareUpdateData.FirmwareUpdateEventType.ERROR;
        FirmwareUpdateData.Status status = FirmwareUpdateData.Status.FAILURE;
        for (FirmwareUpdateEventListener firmwareUpdateEventListener : firmwareUpdateEventListeners) {

            if (firmwareUpdateEventListener != null) {

                // Library stages map one-to-one, except SCANNER_UF_STATUS and any type not listed,
                // which both become ERROR.
                switch (firmwareUpdateEvent.getEventType()) {
                    case SCANNER_UF_SESS_START:
                        eventType = FirmwareUpdateData.FirmwareUpdateEventType.SESSION_START;
                        break;
                    case SCANNER_UF_DL_START:
                        eventType = FirmwareUpdateData.FirmwareUpdateEventType.Dl_START;
                        break;
                    case SCANNER_UF_DL_PROGRESS:
                        eventType = FirmwareUpdateData.FirmwareUpdateEventType.DL_PROGRESS;
                        break;
                    case SCANNER_UF_DL_END:
                        eventType = FirmwareUpdateData.FirmwareUpdateEventType.Dl_END;
                        break;
                    case SCANNER_UF_SESS_END:
                        eventType = FirmwareUpdateData.FirmwareUpdateEventType.SESSION_END;
                        break;
                    case SCANNER_UF_STATUS:
                        eventType = FirmwareUpdateData.FirmwareUpdateEventType.ERROR;
                        break;
                    default:
                        eventType = FirmwareUpdateData.FirmwareUpdateEventType.ERROR;
                        break;
                }

                // Result codes map to the Status of matching meaning and unlisted codes become
                // FAILURE; for example DCSSDK_RESULT_SCALE_NOT_PRESENT becomes SCALE_NOT_PRESENTED
                // with value 16.
                switch (firmwareUpdateEvent.getStatus()) {
                    case DCSSDK_RESULT_SUCCESS:
                        status = FirmwareUpdateData.Status.SUCCESS;
                        break;
                    case DCSSDK_RESULT_FAILURE:
                        status = FirmwareUpdateData.Status.FAILURE;
                        break;
                    case DCSSDK_RESULT_SCANNER_NOT_AVAILABLE:
                        status = FirmwareUpdateData.Status.SCANNER_NOT_AVAILABLE;
                        break;
                    case DCSSDK_RESULT_SCANNER_NOT_ACTIVE:
                        status = FirmwareUpdateData.Status.SCANNER_NOT_ACTIVE;
                        break;
                    case DCSSDK_RESULT_INVALID_PARAMS:
                        status = FirmwareUpdateData.Status.INVALID_PARAMETER;
                        break;
                    case DCSSDK_RESULT_RESPONSE_TIMEOUT:
                        status = FirmwareUpdateData.Status.RESPONSE_TIME_OUT;
                        break;
                    case DCSSDK_RESULT_OPCODE_NOT_SUPPORTED:
                        status = FirmwareUpdateData.Status.OPCODE_NOT_SUPPORTED;
                        break;
                    case DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE:
                        status = FirmwareUpdateData.Status.SCANNER_ALREADY_ACTIVE;
                        break;
                    case DCSSDK_RESULT_FIRMWARE_UPDATE_IN_PROGRESS:
                        status = FirmwareUpdateData.Status.FIRMWARE_UPDATE_IN_PROGRESS;
                        break;
                    case DCSSDK_RESULT_FIRMWARE_UPDATE_ABORTED:
                        status = FirmwareUpdateData.Status.FIRMWARE_UPDATE_ABORTED;
                        break;
                    case DCSSDK_RESULT_SCALE_NOT_PRESENT:
                        status = FirmwareUpdateData.Status.SCALE_NOT_PRESENTED;
                        break;
                    case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_LOW_BATTERY_LEVEL:
                        status = FirmwareUpdateData.Status.FIRMWARE_UPDATE_FAILED_LOW_BATTERY_LEVEL;
                        break;
                    case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_COMMANDS_ARE_OUT_OF_SYNC:
                        status = FirmwareUpdateData.Status.FIRMWARE_UPDATE_FAILED_COMMANDS_ARE_OUT_OF_SYNC;
                        break;
                    case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_HAS_OVERLAPPING_ADDRESS:
                        status = FirmwareUpdateData.Status.FIRMWARE_UPDATE_FAILED_HAS_OVERLAPPING_ADDRESS;
                        break;
                    case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_LOAD_COUNT_ERROR:
                        status = FirmwareUpdateData.Status.FIRMWARE_UPDATE_FAILED_LOAD_COUNT_ERROR;
                        break;
                    default:
                        status = FirmwareUpdateData.Status.FAILURE;
                        break;
                }

                // Max records, software component and current record pass through unchanged from
                // the library event, in the order the package-private constructor expects.
                FirmwareUpdateData firmwareUpdateData = new FirmwareUpdateData(eventType, firmwareUpdateEvent.getMaxRecords(), firmwareUpdateEvent.getSwComponent(), firmwareUpdateEvent.getCurrentRecord(), status);
                firmwareUpdateEventListener.onFirmwareUpdateEventReceived(new FirmwareUpdateEventArgs(firmwareUpdateData));
            }
        }
    }

    @Override
    public void dcssdkEventAuxScannerAppeared(DCSScannerInfo dcsScannerInfo, DCSScannerInfo dcsScannerInfo1) {
        // Only the second scanner record's active flag picks the event: active calls
        // onAuxillaryDeviceAdded with ADDED, inactive calls onAuxillaryDeviceRemoved with REMOVED.
        // isActive is only read inside the loop, once per non-null listener.
        for (AuxiliaryScannerStatusChangeListener auxiliaryScannerStatusChangeListener : auxiliaryScannerStatusChangeListeners) {
            if (auxiliaryScannerStatusChangeListener != null) {
                if (dcsScannerInfo1.isActive()) {
                    // Each event gets its own address from ContextAddress.create() rather than one
                    // derived from either scanner record.
                    auxiliaryScannerStatusChangeListener.onAuxillaryDeviceAdded(new AuxiliaryDeviceStatusEventArgs(AuxiliaryDeviceStatusEventArgs.DeviceStatus.ADDED, ContextAddress.create()));
                } else {
                    auxiliaryScannerStatusChangeListener.onAuxillaryDeviceRemoved(new AuxiliaryDeviceStatusEventArgs(AuxiliaryDeviceStatusEventArgs.DeviceStatus.REMOVED, ContextAddress.create()));
                }
            }
        }
    }
}
