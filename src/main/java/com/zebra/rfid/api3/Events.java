/*
 * Manages reader event notifications: each setter turns one event type on or off, which registers
 * or deregisters a native event handle and records it in a map keyed by that handle. The first
 * registration starts two threads that form a pipeline. One blocks in the native wait call and
 * queues the registered entry that matches the returned handle; the other takes entries from that
 * queue and turns each into status, read or wifi-scan callbacks to the listener lists. init must
 * run before any registration because it creates the map and the queue, and stopEventThreads
 * signals both threads, waits briefly for them to exit and empties the map.
 */
package com.zebra.rfid.api3;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;

/**
 * <p/>
 * This is an event management class.
 */
public class Events
{
    /**
     * Shared logger; both worker threads use it to record interruptions and the exceptions they
     * catch and swallow.
     */
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("RFIDAPI3");
    TAG_DATA m_tagDataStruct;
    /**
     * Passed unchanged to every native tag read in notifyReadEvent.
     */
    boolean m_IsUTCClockSupported;
    String m_sHostName;
    private boolean m_isRunsOnNSIJvm;
    /**
     * Native reader handle passed to every API3Wrapper call; registrations made before
     * setReaderHandle use the default value 0.
     */
    int m_hReaderHandle;
    /**
     * Set by init; supplies the tag data handle that notifyReadEvent passes to the native tag
     * read.
     */
    NativeLibParams m_nativeLibParams;
    /**
     * Its MultiTagLocate decides, in processReceivedEvents, whether a tag-read signal reaches the
     * listeners at all.
     */
    public Actions m_Actions;
    /**
     * These notification flags hold the last value passed to each setter. Dispatch never consults
     * them; what gets dispatched depends only on which handles are in m_RegisteredEvents.
     */
    private boolean m_bNotifyAccessStartEvent;
    private boolean m_bNotifyAccessStopEvent;
    private boolean m_bNotifyEASAlarmEvent;
    private boolean m_bNotifyBufferFullEvent;
    private boolean m_bNotifyBufferFullWarningEvent;
    private boolean m_bNotifyTagReadEvent;
    private boolean m_bNotifyAntennaEvent;
    private boolean m_bNotifyGPIEvent;
    private boolean m_bNotifyInventoryStartEvent;
    private boolean m_bNotifyInventoryStopEvent;
    private boolean m_bNotifyThermalAlarmEvent;
    private boolean m_bNotifyReaderDisconnectEvent;
    private boolean m_bNotifyOperationEndSummaryEvent;
    private boolean m_bNotifyBatchModeEvent;
    private boolean m_bNotifyPowerEvent;
    private boolean m_bNotifyBatteryEvent;
    private boolean m_bNotifyWPAEvent;
    private boolean m_bNotifyScanDataEvent;
    private boolean m_bNotifyInfoEvent;
    private boolean m_bNotifyCradleEvent;
    private boolean m_bNotifyHandheldEvent;
    private boolean m_bNotifyReaderExceptionEvent;
    private boolean m_firmwareUpdateEvent;
    /**
     * Chooses, in notifyReadEvent, between pulling tags from the reader and sending a bare read
     * callback; only setAttachTagDataWithReadEvent and init change it.
     */
    private boolean m_bAttachTagDataWithReadEvent;
    private boolean m_heartbeatEvent;
    /**
     * Outer instance needed to create the inner event-data types, as in iEvents.new
     * StatusEventData().
     */
    public IEvents iEvents = new IEvents();
    /**
     * Each wrapper is reused for every callback of its kind, and its payload is swapped in before
     * each round of listener calls.
     */
    RfidReadEvents m_rfidReadEvents;
    RfidStatusEvents m_rfidStatusEvents;
    RfidWifiScanEvents m_rfidWifiScanEvents;
    /**
     * Vector synchronizes each add, remove and get, and init does not touch these lists, so
     * listeners survive a re-init.
     */
    private Vector m_eventlisteners = new Vector(), m_WifiScanDataEventListeners = new Vector();
    // Object used to manage safe collection of RFID reader event notifications
    private BlockingQueue<IEvents.EventInfo> m_ReceivedEvents;
    // Container for the notification thread
    NotificationsMonitorThread m_NotificationsMonitorThread;
    /**
     * The Running flag stops startEventThreads from creating a second monitor thread, and it also
     * gates dispatch in processReceivedEvents and in the read and scan loops.
     */
    private boolean m_bNotificationsMonitorThread_Running;
    /**
     * Set by the monitor thread as it leaves run, and polled by stopEventThreads while it waits.
     */
    private boolean m_bNotificationsMonitorThread_Exited;
    // Container for the handler thread
    ReadDataAndFireEventThread m_ReadDataAndFireEventThread;
    /**
     * Prevents a second consumer thread from being created while one is marked running.
     */
    private boolean m_bReadDataAndFireEventThread_Running;
    /**
     * Set by the consumer thread as it leaves run; stopEventThreads polls it.
     */
    private boolean m_bReadDataAndFireEventThread_Exited;
    // Flag to let the threads know when to abort operation
    private boolean m_bAbortThreads;
    // This hashtable contains all of the event handles of the reader to
    // register for event notification
    private Hashtable m_RegisteredEvents;
    /**
     * Changed together with the map under the object lock, and reset to 0 when the threads stop.
     */
    private int m_nEventHandlersAdded;
    /**
     * A single permit lets only one thread at a time push read events to the listeners.
     */
    private Semaphore notifyReadEventSemaphore = new Semaphore(1);
    /**
     * Single permit, serializing wifi-scan deliveries the same way.
     */
    private Semaphore notifyWifiScanEventSemaphore = new Semaphore(1);
    /**
     * Starts idle and returns to idle on dispose; disconnection events move it to lost, reader
     * exception or reader-initiated states.
     */
    RfidConnectionState m_RfidConnectionState = RfidConnectionState.CONNECTION_IDLE;

    /**
     * Builds an instance without an Actions link; init must still run before any register call.
     */
    Events()
    {
    }

    /**
     * Keeps the actions object and gives its MultiTagLocate a back-reference to this dispatcher.
     */
    Events(Actions mActions)
    {
        m_Actions = mActions;
        m_Actions.MultiTagLocate.setEventsObj(this);
    }

    /**
     * This must run before any register or unregister call, because it creates the
     * registered-event map and the received-event queue. It also clears the thread flags and most
     * notification flags, and builds the event wrapper objects; the listener lists are kept.
     */
    void init(NativeLibParams nativeLibParams)
    {
        m_nativeLibParams = nativeLibParams;
        m_bReadDataAndFireEventThread_Running = false;
        m_bReadDataAndFireEventThread_Exited = false;
        m_bNotificationsMonitorThread_Running = false;
        m_bNotificationsMonitorThread_Exited = false;
        m_bAbortThreads = false;
        // A new map and a new queue replace the old ones; earlier entries are dropped, not drained
        // or deregistered.
        m_RegisteredEvents = new Hashtable();
        m_ReceivedEvents = new LinkedBlockingQueue<>();
        // The tag-read, firmware-update and heartbeat flags are not reset here and keep their
        // previous values.
        m_nEventHandlersAdded = 0;
        m_bNotifyGPIEvent = false;
        m_bNotifyBufferFullWarningEvent = false;
        m_bNotifyAntennaEvent = false;
        m_bNotifyInventoryStartEvent = false;
        m_bNotifyInventoryStopEvent = false;
        m_bNotifyAccessStartEvent = false;
        m_bNotifyAccessStopEvent = false;
        m_bNotifyReaderDisconnectEvent = false;
        m_bNotifyHandheldEvent = false;
        m_bNotifyReaderExceptionEvent = false;
        m_bNotifyBufferFullEvent = false;
        m_bNotifyEASAlarmEvent = false;
        m_bAttachTagDataWithReadEvent = false;
        m_bNotifyThermalAlarmEvent = false;
        m_bNotifyOperationEndSummaryEvent = false;
        m_bNotifyBatchModeEvent = false;
        m_bNotifyPowerEvent = false;
        m_bNotifyBatteryEvent = false;
        m_bNotifyWPAEvent = false;
        m_bNotifyScanDataEvent = false;
        m_bNotifyInfoEvent = false;
        m_bNotifyCradleEvent = false;
        // New wrappers replace the old ones, so a reference kept to an old wrapper receives no
        // further payloads.
        m_rfidReadEvents = new RfidReadEvents(this);
        m_rfidStatusEvents = new RfidStatusEvents(this);
        m_rfidWifiScanEvents = new RfidWifiScanEvents(this);
        // Records whether the JVM vendor property equals a fixed vendor name.
        String VmInfo = System.getProperty("java.vm.vendor");
        if (VmInfo.compareTo("NSIcom") == 0)
        {
            m_isRunsOnNSIJvm = true;
        } else
        {
            m_isRunsOnNSIJvm = false;
        }
    }

    /**
     * Stops both threads and releases every registered entry before setting the state back to
     * idle; the listener lists stay as they are.
     */
    void dispose()
    {
        stopEventThreads();
        m_RfidConnectionState = RfidConnectionState.CONNECTION_IDLE;
    }

    /**
     * Every event setter works the same way: true registers the type, which is a no-op if it is
     * already registered, and false deregisters it. The flag is stored whatever the native call
     * returned, because both helpers return true even when the native call fails.
     */
    public void setBufferFullEvent(boolean notifyBufferFullEvent)
    {
        if (true == notifyBufferFullEvent)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.BUFFER_FULL_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.BUFFER_FULL_EVENT);
        }
        m_bNotifyBufferFullEvent = notifyBufferFullEvent;
    }

    /**
     * Registering this type lets tag-read signals reach case 1 of processReceivedEvents, which
     * goes through tag-locate filtering before notifyReadEvent.
     */
    public void setTagReadEvent(boolean notifyTagReadEvent)
    {
        if (true == notifyTagReadEvent)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.TAG_READ_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.TAG_READ_EVENT);
        }
        m_bNotifyTagReadEvent = notifyTagReadEvent;
    }

    private void setEASAlarmEvent(boolean notify)
    {
        if (true == notify)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.NXP_EAS_ALARM_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.NXP_EAS_ALARM_EVENT);
        }
        m_bNotifyEASAlarmEvent = notify;
    }

    /**
     * Info events are drained in a loop in processReceivedEvents, so one signal can produce
     * several status callbacks.
     */
    public void setInfoEvent(boolean notify)
    {
        if (true == notify)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.INFO_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.INFO_EVENT);
        }
        m_bNotifyInfoEvent = notify;
    }

    /**
     * Trigger events are drained in a loop; each successful data fetch becomes its own status
     * callback.
     */
    public void setHandheldEvent(boolean notifyHandheldEvent)
    {
        if (true == notifyHandheldEvent)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);
        }
        m_bNotifyHandheldEvent = notifyHandheldEvent;
    }

    /**
     * Reader exception events are drained in a loop until the native fetch stops returning
     * success.
     */
    public void setReaderExceptionEvent(boolean notify)
    {
        if (true == notify)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.READER_EXCEPTION_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.READER_EXCEPTION_EVENT);
        }
        m_bNotifyReaderExceptionEvent = notify;
    }

    /**
     * Registers each map entry again against the current reader handle, reusing its stored event
     * type and handle. It returns false at the first failure, so entries later in the enumeration
     * are then left unregistered, and it returns true only if every entry succeeded or the map is
     * empty.
     */
    protected Boolean setRfidReConnectionStateEvents()
    {
        // The map is walked without holding the object lock.
        Iterator itr = m_RegisteredEvents.values().iterator();
        while (itr.hasNext())
        {
            IEvents.EventInfo eventInfo = (IEvents.EventInfo) itr.next();
            int nRet = API3Wrapper.RegisterEventNotification(m_hReaderHandle, eventInfo.m_eEventType, eventInfo.m_hEventHandle);
            if (RFIDResults.RFID_API_SUCCESS.getValue() != nRet)
            {
                return false;
            }
        }
        return true;
    }

    private void setAccessStartEvent(boolean notify)
    {
        if (true == notify)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.ACCESS_START_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.ACCESS_START_EVENT);
        }
        m_bNotifyAccessStartEvent = notify;
    }

    private void setAccessStopEvent(boolean notify)
    {
        if (true == notify)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.ACCESS_STOP_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.ACCESS_STOP_EVENT);
        }
        m_bNotifyAccessStopEvent = notify;
    }

    /**
     * Antenna events are drained in a loop, giving one status callback per successful fetch.
     */
    public void setAntennaEvent(boolean notifyAntennaEvent)
    {
        if (true == notifyAntennaEvent)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.ANTENNA_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.ANTENNA_EVENT);
        }
        m_bNotifyAntennaEvent = notifyAntennaEvent;
    }

    /**
     * For a buffer-full warning no data is fetched; the callback carries only the event type.
     */
    public void setBufferFullWarningEvent(boolean notifyBufferFullWarningEvent)
    {
        if (true == notifyBufferFullWarningEvent)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT);
        }
        m_bNotifyBufferFullWarningEvent = notifyBufferFullWarningEvent;
    }

    /**
     * For a GPI signal the data is fetched once, and a callback fires only if that fetch succeeds.
     */
    public void setGPIEvent(boolean notifyGPIEvent)
    {
        if (true == notifyGPIEvent)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.GPI_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.GPI_EVENT);
        }
        m_bNotifyGPIEvent = notifyGPIEvent;
    }

    /**
     * Inventory start and stop signals produce callbacks that carry only the event type.
     */
    public void setInventoryStartEvent(boolean notifyInventoryStartEvent)
    {
        if (true == notifyInventoryStartEvent)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.INVENTORY_START_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.INVENTORY_START_EVENT);
        }
        m_bNotifyInventoryStartEvent = notifyInventoryStartEvent;
    }

    public void setInventoryStopEvent(boolean notifyInventoryStopEvent)
    {
        if (true == notifyInventoryStopEvent)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
        }
        m_bNotifyInventoryStopEvent = notifyInventoryStopEvent;
    }

    public void setTemperatureAlarmEvent(boolean notifyThermalAlarmEvent)
    {
        if (true == notifyThermalAlarmEvent)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);
        }
        m_bNotifyThermalAlarmEvent = notifyThermalAlarmEvent;
    }

    /**
     * Without this registration no disconnection signal arrives, so m_RfidConnectionState keeps
     * whatever value was last set directly.
     */
    public void setReaderDisconnectEvent(boolean notifyReaderDisconnectEvent)
    {
        if (true == notifyReaderDisconnectEvent)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.DISCONNECTION_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.DISCONNECTION_EVENT);
        }
        m_bNotifyReaderDisconnectEvent = notifyReaderDisconnectEvent;
    }

    public void setOperationEndSummaryEvent(boolean notify)
    {
        if (true == notify)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT);
        }
        m_bNotifyOperationEndSummaryEvent = notify;
    }

    /**
     * Batch mode data can also be fetched on demand through GetStatusEventData.
     */
    public void setBatchModeEvent(boolean notifyBatchModeEvent)
    {
        if (true == notifyBatchModeEvent)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.BATCH_MODE_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.BATCH_MODE_EVENT);
        }
        m_bNotifyBatchModeEvent = notifyBatchModeEvent;
    }

    public void setPowerEvent(boolean notifyPowerEvent)
    {
        if (true == notifyPowerEvent)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.POWER_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.POWER_EVENT);
        }
        m_bNotifyPowerEvent = notifyPowerEvent;
    }

    public void setBatteryEvent(boolean notifyBatteryEvent)
    {
        if (true == notifyBatteryEvent)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.BATTERY_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.BATTERY_EVENT);
        }
        m_bNotifyBatteryEvent = notifyBatteryEvent;
    }

    public void setCradleEvent(boolean notify)
    {
        if (true == notify)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.CRADLE_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.CRADLE_EVENT);
        }
        m_bNotifyCradleEvent = notify;
    }

    /**
     * WPA events are drained in a loop like the other status types that carry data.
     */
    public void setWPAEvent(boolean notifyWPAEvent)
    {
        if (true == notifyWPAEvent)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.WPA_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.WPA_EVENT);
        }
        m_bNotifyWPAEvent = notifyWPAEvent;
    }

    /**
     * Scan data goes to the wifi-scan listeners, not to the RfidEventsListener list.
     */
    public void setScanDataEvent(boolean notify)
    {
        if (true == notify)
        {
            // Register only if it is not already registered
            registerForNotification(RFID_EVENT_TYPE.SCAN_DATA_EVENT);
        } else
        {
            // Unregister if it is registered
            unRegisterForNotification(RFID_EVENT_TYPE.SCAN_DATA_EVENT);
        }
        m_bNotifyScanDataEvent = notify;
    }

    /**
     * Firmware update data is fetched once per signal, and a callback fires only if that fetch
     * succeeds.
     */
    public void setFirmwareUpdateEvent(boolean firmwareUpdateEvent)
    {
        if (firmwareUpdateEvent == true)
        {
            registerForNotification(RFID_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
        } else
        {
            unRegisterForNotification(RFID_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
        }
        this.m_firmwareUpdateEvent = firmwareUpdateEvent;
    }

    public void setHeartBeatEvent(boolean heartbeatEvent)
    {
        if (heartbeatEvent == true)
        {
            registerForNotification(RFID_EVENT_TYPE.HEARTBEAT_EVENT);
        } else
        {
            unRegisterForNotification(RFID_EVENT_TYPE.HEARTBEAT_EVENT);
        }
        this.m_heartbeatEvent = heartbeatEvent;
    }

    /**
     * Registers the type only when no entry with that type exists yet, so a repeated true from a
     * setter costs nothing. Each registration creates a fresh EventInfo whose handle is the key
     * the monitor thread later matches against the value returned by the native wait.
     */
    boolean registerForNotification(RFID_EVENT_TYPE eevent)
    {
        // This check and the insert below are separate steps; only the insert runs under the
        // object lock.
        if (!isEventRegistered(eevent))
        {
            // Event is not registered yet. So create and register
            IEvents.EventInfo eventInfo = iEvents.new EventInfo(eevent.getValue());
            // Register the event handle with the reader
            int RetCode = API3Wrapper.RegisterEventNotification(m_hReaderHandle,
                    eevent, eventInfo.m_hEventHandle);
            // If native registration fails, nothing is stored, so the type still counts as
            // unregistered and a later setter call will try again.
            if (RetCode == RFIDResults.RFID_API_SUCCESS.getValue())
            {
                eventInfo.m_bIsRegistered = true;
                eventInfo.m_bNotifyApp = false;
                eventInfo.m_bNotifyDll = false;
                eventInfo.m_eEventType = eevent;
                // The key is the handle value, the same int that WaitForEventNotification returns
                // when this event fires.
                Integer mapkey = new Integer(eventInfo.m_hEventHandle);
                /* set/unset may get called from multiple threads. Hence 
                 * synchronize it if kept in this class */
                synchronized (this)
                {
                    m_RegisteredEvents.put(mapkey, eventInfo);
                    m_nEventHandlersAdded++;
                }
            }
            // Runs after every attempt, successful or not; startEventThreads only creates threads
            // that are not already marked running.
            startEventThreads();
        }
        // Callers always get true, so a setter cannot tell whether native registration took place.
        return true;
    }

    /**
     * Finds the handle by a scan on event type. getEventHandle returns 0 when the type is absent,
     * and the lookup on key 0 then comes back null.
     */
    boolean unRegisterForNotification(RFID_EVENT_TYPE eventType)
    {
        Integer mapkey = new Integer(getEventHandle(eventType));
        IEvents.EventInfo tmpinfo = (IEvents.EventInfo) m_RegisteredEvents.get(mapkey);
        // Only an entry flagged as registered is deregistered with its own handle.
        if (tmpinfo != null && tmpinfo.m_bIsRegistered)
        {
            // Event is registered. So deregister and release it
            API3Wrapper.DeregisterEventNotification(m_hReaderHandle,
                    eventType, mapkey);
            /* set/unset may get called from multiple threads. Hence
             * synchronize it if kept in this class */
            synchronized (this)
            {
                // The entry is disposed and removed whatever the native deregistration returned,
                // under the same lock used for registration, so the map and the counter change
                // together.
                tmpinfo.dispose();
                m_RegisteredEvents.remove(mapkey);
                m_nEventHandlersAdded--;
            }
        } else if (tmpinfo == null)
        {
            // With no entry, the reader is still asked to deregister the type, with a null handle.
            if (eventType != null)
            {
                API3Wrapper.DeregisterEventNotification(m_hReaderHandle,
                        eventType, null);
            }
        }
        return true;
    }

    /**
     * Synchronized with stopEventThreads so that starting and stopping cannot interleave. Clearing
     * the abort flag first lets new threads enter their loops. Only threads not marked running are
     * created, so the first registration starts both threads and later ones only reset the flag.
     */
    synchronized void startEventThreads()
    {
        m_bAbortThreads = false;
        // Create and start Notification Monitor Thread
        if (!m_bNotificationsMonitorThread_Running)
        {
            m_NotificationsMonitorThread = new NotificationsMonitorThread();
            m_NotificationsMonitorThread.start();
            m_bNotificationsMonitorThread_Running = true;
        }
        // Create and start handler thread
        if (!m_bReadDataAndFireEventThread_Running)
        {
            m_ReadDataAndFireEventThread = new ReadDataAndFireEventThread();
            m_ReadDataAndFireEventThread.start();
            m_bReadDataAndFireEventThread_Running = true;
        }
    }

    /**
     * Shuts down both worker threads and releases every registered entry. The Running and Exited
     * flags are cleared before the threads are interrupted, so the waits below see only the exit
     * the threads themselves report, and dispatch stops at once because processReceivedEvents
     * checks the monitor Running flag.
     */
    synchronized void stopEventThreads()
    {
        m_bAbortThreads = true;
        m_bNotificationsMonitorThread_Running = false;
        m_bNotificationsMonitorThread_Exited = false;
        m_bReadDataAndFireEventThread_Running = false;
        m_bReadDataAndFireEventThread_Exited = false;
        if (m_ReadDataAndFireEventThread != null)
        {
            // Interrupting the consumer makes its blocking take() throw, so its loop breaks.
            m_ReadDataAndFireEventThread.interrupt();
            // Wait for up to 50ms for Thread to exit before giving up
            int nAttempts = 10;
            // The post-decrement allows exactly ten sleeps (nAttempts 10 down to 1); after that
            // the method goes on whether or not the thread has exited.
            while (m_bReadDataAndFireEventThread_Exited == false && nAttempts-- > 0)
            {
                try
                {
                    Thread.sleep(5);
                } catch (InterruptedException exc)
                {
                    LOGGER.log(Level.INFO, exc.getMessage());
                }
            }
        }
        if (m_NotificationsMonitorThread != null)
        {
            // The monitor thread sees the abort flag and the interrupt once its native wait
            // returns and the loop condition is checked again.
            m_NotificationsMonitorThread.interrupt();
            // Wait for up to 50ms for Thread to exit before giving up
            int nAttempts = 10;
            while (m_bNotificationsMonitorThread_Exited == false && nAttempts-- > 0)
            {
                try
                {
                    Thread.sleep(5);
                } catch (InterruptedException exc)
                {
                    LOGGER.log(Level.INFO, exc.getMessage());
                }
            }
        }
        // Each entry is disposed and removed during the walk. Hashtable's Enumeration, unlike its
        // Iterator, does not fail fast, so removing entries while walking does not stop it.
        if (m_RegisteredEvents != null)
        {
            Enumeration keys = m_RegisteredEvents.keys();
            while (keys.hasMoreElements())
            {
                Integer key = (Integer) keys.nextElement();
                IEvents.EventInfo tmpinfo = (IEvents.EventInfo) m_RegisteredEvents.get(key);
                tmpinfo.dispose();
                m_RegisteredEvents.remove(key);
            }
        }
        // Reset directly, since the loop above does not decrement the counter.
        m_nEventHandlersAdded = 0;
    }

    /**
     * Scans values linearly because the map is keyed by handle, not by type; matching compares
     * enum identity, and null values are skipped.
     */
    boolean isEventRegistered(RFID_EVENT_TYPE eEventType)
    {
        Enumeration keys = m_RegisteredEvents.keys();
        while (keys.hasMoreElements())
        {
            Integer key = (Integer) keys.nextElement();
            IEvents.EventInfo tmpinfo = (IEvents.EventInfo) m_RegisteredEvents.get(key);
            if (tmpinfo != null)
            {
                if (tmpinfo.m_eEventType == eEventType)
                {
                    return true;
                }
            } else
            {
                continue;
            }
        }
        return false;
    }

    /**
     * Returns the handle of the first entry with a matching type, or 0 when none matches;
     * unRegisterForNotification relies on that 0 producing a failed lookup.
     */
    int getEventHandle(RFID_EVENT_TYPE eEventType)
    {
        Enumeration keys = m_RegisteredEvents.keys();
        while (keys.hasMoreElements())
        {
            Integer key = (Integer) keys.nextElement();
            IEvents.EventInfo tmpinfo = (IEvents.EventInfo) m_RegisteredEvents.get(key);
            if (tmpinfo != null)
            {
                if (tmpinfo.m_eEventType == eEventType)
                {
                    return tmpinfo.m_hEventHandle;
                }
            } else
            {
                continue;
            }
        }
        return 0;
    }

    /**
     * A null listener is reported through ProcessErrorCode as a parameter error. Vector.add does
     * not check for duplicates, so a listener added twice is called twice for each event.
     */
    public void addEventsListener(RfidEventsListener eventListener) throws InvalidUsageException, OperationFailureException
    {
        if (eventListener == null)
        {
            ProcessErrorCode.ThrowException(m_hReaderHandle,
                    "RfidEventsListener", RFIDResults.RFID_API_PARAM_ERROR, true);
        } else
        {
            m_eventlisteners.add(eventListener);
        }
    }

    /**
     * Vector.remove drops only the first matching occurrence; a listener added twice needs two
     * removals.
     */
    public void removeEventsListener(RfidEventsListener eventListener) throws InvalidUsageException, OperationFailureException
    {
        if (eventListener == null)
        {
            ProcessErrorCode.ThrowException(m_hReaderHandle,
                    "RfidEventsListener", RFIDResults.RFID_API_PARAM_ERROR, true);
        } else
        {
            m_eventlisteners.remove(eventListener);
        }
    }

    /**
     * Same null handling as the events listener list; these listeners receive only scan data
     * callbacks.
     */
    public void addWifiScanDataEventsListener(WifiScanDataEventsListener eventListener) throws InvalidUsageException, OperationFailureException
    {
        if (eventListener == null)
        {
            ProcessErrorCode.ThrowException(m_hReaderHandle,
                    "WifiScanDataEventsListener", RFIDResults.RFID_API_PARAM_ERROR, true);
        } else
        {
            m_WifiScanDataEventListeners.add(eventListener);
        }
    }

    /**
     * Removes the first occurrence only; a null listener is reported as a parameter error.
     */
    public void removeWifiScanDataEventsListener(WifiScanDataEventsListener eventListener) throws InvalidUsageException, OperationFailureException
    {
        if (eventListener == null)
        {
            ProcessErrorCode.ThrowException(m_hReaderHandle,
                    "WifiScanDataEventsListener", RFIDResults.RFID_API_PARAM_ERROR, true);
        } else
        {
            m_WifiScanDataEventListeners.remove(eventListener);
        }
    }

    /**
     * Runs on the consumer thread and turns one queued entry into callbacks. Because the monitor
     * thread never queues the same entry twice, many native signals can collapse into one pass.
     * Most cases therefore fetch data repeatedly until the native call stops returning success,
     * producing one callback per fetch.
     */
    private void processReceivedEvents(IEvents.EventInfo eventInfo)
    {
        boolean notifyApp = false;
        RFID_EVENT_TYPE eventType = eventInfo.m_eEventType;
        // Don't handle events when not running - this ensures we are connected
        if (!m_bNotificationsMonitorThread_Running)
        {
            return;
        }
        // Dispatches on the numeric value of the event type; a value with no case produces no
        // callback.
        switch (eventType.getValue())
        {
            case 0: // GPI_EVENT:
            {
                RFID_EVENT_TYPE eGetDetailsEventType = RFID_EVENT_TYPE.GPI_EVENT;
                IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                eventData.setStatusEventType(STATUS_EVENT_TYPE.GPI_EVENT);
                // A single fetch per signal; if it fails, no callback is made.
                if (API3Wrapper.GetEventData(this.m_hReaderHandle,
                        eGetDetailsEventType, eventData.GPIEventData) == RFIDResults.RFID_API_SUCCESS)
                {
                    notifyStatusEvent(eventData);
                }
                break;
            }
            case 1: // TAG_READ_EVENT:
            {
                // Tag-locate filtering decides whether this read signal reaches the listeners at
                // all.
                notifyApp = m_Actions.MultiTagLocate.filterTagList(false);
                if (notifyApp)
                {
                    notifyReadEventSchedule();
                }
                break;
            }
            case 2: // BUFFER_FULL_WARNING_EVENT:
            {
                // No data is fetched, so the callback carries only the event type.
                IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                eventData.setStatusEventType(STATUS_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT);
                notifyStatusEvent(eventData);
                break;
            }
            case 3: // ANTENNA_EVENT:
            {
                // Draining pattern: each pass creates fresh event data and fetches into it, and
                // each success fires one callback. For example, three pending antenna changes give
                // three callbacks, and the fourth fetch fails and ends the loop.
                RFIDResults nRetVal = RFIDResults.RFID_API_SUCCESS;
                do
                {
                    RFID_EVENT_TYPE eGetDetailsEventType = RFID_EVENT_TYPE.ANTENNA_EVENT;
                    IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                    eventData.setStatusEventType(STATUS_EVENT_TYPE.ANTENNA_EVENT);
                    nRetVal = API3Wrapper.GetEventData(this.m_hReaderHandle,
                            eGetDetailsEventType, eventData.AntennaEventData);
                    if (nRetVal != RFIDResults.RFID_API_SUCCESS)
                    {
                        break;
                    } else
                    {
                        notifyStatusEvent(eventData);
                    }
                } while (nRetVal == RFIDResults.RFID_API_SUCCESS);
                break;
            }
            case 4: // INVENTORY_START_EVENT:
            {
                IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                eventData.setStatusEventType(STATUS_EVENT_TYPE.INVENTORY_START_EVENT);
                notifyStatusEvent(eventData);
                break;
            }
            case 5: // INVENTORY_STOP_EVENT:
            {
                IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                eventData.setStatusEventType(STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT);
                notifyStatusEvent(eventData);
                break;
            }
            case 6: // ACCESS_START_EVENT:
            {
                IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                eventData.setStatusEventType(STATUS_EVENT_TYPE.ACCESS_START_EVENT);
                notifyStatusEvent(eventData);
                break;
            }
            case 7: // ACCESS_STOP_EVENT:
            {
                IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                eventData.setStatusEventType(STATUS_EVENT_TYPE.ACCESS_STOP_EVENT);
                notifyStatusEvent(eventData);
                break;
            }
            case 8: // DISCONNECTION_EVENT:
            {
                RFID_EVENT_TYPE eGetDetailsEventType = RFID_EVENT_TYPE.DISCONNECTION_EVENT;
                IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                eventData.setStatusEventType(STATUS_EVENT_TYPE.DISCONNECTION_EVENT);
                // The fetch result is not checked; the connection state below is taken from
                // whatever the data object holds.
                API3Wrapper.GetEventData(m_hReaderHandle, eGetDetailsEventType, eventData.DisconnectionEventData);
                DISCONNECTION_EVENT_TYPE disconnectionEvent = eventData.DisconnectionEventData.getDisconnectionEvent();
                // Disconnection types other than these three leave the connection state unchanged.
                if (disconnectionEvent == DISCONNECTION_EVENT_TYPE.CONNECTION_LOST)
                {
                    m_RfidConnectionState = RfidConnectionState.CONNECTION_LOST;
                }
                if (disconnectionEvent == DISCONNECTION_EVENT_TYPE.READER_EXCEPTION)
                {
                    m_RfidConnectionState = RfidConnectionState.READER_EXCEPTION;
                }
                if (disconnectionEvent == DISCONNECTION_EVENT_TYPE.READER_INITIATED_DISCONNECTION)
                {
                    m_RfidConnectionState = RfidConnectionState.READER_INITIATED_DISCONNECTION;
                }
                // Listeners are called after the state update, so a listener that calls
                // getRfidConnectionState sees the new value.
                notifyStatusEvent(eventData);
                break;
            }
            case 9: // BUFFER_FULL_EVENT:
            {
                IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                eventData.setStatusEventType(STATUS_EVENT_TYPE.BUFFER_FULL_EVENT);
                notifyStatusEvent(eventData);
                break;
            }
            case 10: // NXP_EAS_ALARM_EVENT:
            {
                RFIDResults nRetVal = RFIDResults.RFID_API_SUCCESS;
                do
                {
                    RFID_EVENT_TYPE eGetDetailsEventType = RFID_EVENT_TYPE.NXP_EAS_ALARM_EVENT;
                    IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                    eventData.setStatusEventType(STATUS_EVENT_TYPE.NXP_EAS_ALARM_EVENT);
                    nRetVal = API3Wrapper.GetEventData(this.m_hReaderHandle,
                            eGetDetailsEventType, eventData.NXPEASAlarmEventData);
                    if (nRetVal != RFIDResults.RFID_API_SUCCESS)
                    {
                        break;
                    } else
                    {
                        notifyStatusEvent(eventData);
                    }
                } while (nRetVal == RFIDResults.RFID_API_SUCCESS);
                break;
            }
            case 11: // READER_EXCEPTION_EVENT:
            {
                RFIDResults nRetVal = RFIDResults.RFID_API_SUCCESS;
                do
                {
                    RFID_EVENT_TYPE eGetDetailsEventType = RFID_EVENT_TYPE.READER_EXCEPTION_EVENT;
                    IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                    eventData.setStatusEventType(STATUS_EVENT_TYPE.READER_EXCEPTION_EVENT);
                    nRetVal = API3Wrapper.GetEventData(this.m_hReaderHandle,
                            eGetDetailsEventType, eventData.ReaderExceptionEventData);
                    if (nRetVal != RFIDResults.RFID_API_SUCCESS)
                    {
                        break;
                    } else
                    {
                        notifyStatusEvent(eventData);
                    }
                } while (nRetVal == RFIDResults.RFID_API_SUCCESS);
                break;
            }
            case 12: // HANDHELD_TRIGGER_EVENT:
            {
                RFIDResults nRetVal = RFIDResults.RFID_API_SUCCESS;
                do
                {
                    RFID_EVENT_TYPE eGetDetailsEventType = RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT;
                    IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                    eventData.setStatusEventType(STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);
                    nRetVal = API3Wrapper.GetEventData(this.m_hReaderHandle,
                            eGetDetailsEventType, eventData.HandheldTriggerEventData);
                    if (nRetVal != RFIDResults.RFID_API_SUCCESS)
                    {
                        break;
                    } else
                    {
                        notifyStatusEvent(eventData);
                    }
                } while (nRetVal == RFIDResults.RFID_API_SUCCESS);
                break;
            }
            case 14: // TEMPERATURE_ALARM_EVENT:
            {
                RFIDResults nRetVal = RFIDResults.RFID_API_SUCCESS;
                do
                {
                    RFID_EVENT_TYPE eGetDetailsEventType = RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT;
                    IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                    eventData.setStatusEventType(STATUS_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);
                    nRetVal = API3Wrapper.GetEventData(this.m_hReaderHandle,
                            eGetDetailsEventType, eventData.TemperatureAlarmData);
                    if (nRetVal != RFIDResults.RFID_API_SUCCESS)
                    {
                        break;
                    } else
                    {
                        notifyStatusEvent(eventData);
                    }
                } while (nRetVal == RFIDResults.RFID_API_SUCCESS);
                break;
            }
            case 15: // OPERATION_END_SUMMARY_EVENT:
            {
                RFIDResults nRetVal = RFIDResults.RFID_API_SUCCESS;
                do
                {
                    RFID_EVENT_TYPE eGetDetailsEventType = RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT;
                    IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                    eventData.setStatusEventType(STATUS_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT);
                    nRetVal = API3Wrapper.GetEventData(this.m_hReaderHandle,
                            eGetDetailsEventType, eventData.OperationEndSummaryData);
                    if (nRetVal != RFIDResults.RFID_API_SUCCESS)
                    {
                        break;
                    } else
                    {
                        notifyStatusEvent(eventData);
                    }
                } while (nRetVal == RFIDResults.RFID_API_SUCCESS);
                break;
            }
            case 16: // BATCH_MODE_EVENT:
            {
                RFIDResults nRetVal = RFIDResults.RFID_API_SUCCESS;
                do
                {
                    RFID_EVENT_TYPE eGetDetailsEventType = RFID_EVENT_TYPE.BATCH_MODE_EVENT;
                    IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                    eventData.setStatusEventType(STATUS_EVENT_TYPE.BATCH_MODE_EVENT);
                    nRetVal = API3Wrapper.GetEventData(this.m_hReaderHandle, eGetDetailsEventType, eventData.BatchModeEventData);
                    if (nRetVal != RFIDResults.RFID_API_SUCCESS)
                    {
                        break;
                    } else
                    {
                        notifyStatusEvent(eventData);
                    }
                } while (nRetVal == RFIDResults.RFID_API_SUCCESS);
                break;
            }
            case 17: // POWER_EVENT:
            {
                RFIDResults nRetVal = RFIDResults.RFID_API_SUCCESS;
                do
                {
                    RFID_EVENT_TYPE eGetDetailsEventType = RFID_EVENT_TYPE.POWER_EVENT;
                    IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                    eventData.setStatusEventType(STATUS_EVENT_TYPE.POWER_EVENT);
                    nRetVal = API3Wrapper.GetEventData(this.m_hReaderHandle, eGetDetailsEventType, eventData.PowerData);
                    if (nRetVal != RFIDResults.RFID_API_SUCCESS)
                    {
                        break;
                    } else
                    {
                        notifyStatusEvent(eventData);
                    }
                } while (nRetVal == RFIDResults.RFID_API_SUCCESS);
                break;
            }
            case 18: // BATTERY_EVENT:
            {
                RFIDResults nRetVal = RFIDResults.RFID_API_SUCCESS;
                do
                {
                    RFID_EVENT_TYPE eGetDetailsEventType = RFID_EVENT_TYPE.BATTERY_EVENT;
                    IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                    eventData.setStatusEventType(STATUS_EVENT_TYPE.BATTERY_EVENT);
                    nRetVal = API3Wrapper.GetEventData(this.m_hReaderHandle, eGetDetailsEventType, eventData.BatteryData);
                    if (nRetVal != RFIDResults.RFID_API_SUCCESS)
                    {
                        break;
                    } else
                    {
                        notifyStatusEvent(eventData);
                    }
                } while (nRetVal == RFIDResults.RFID_API_SUCCESS);
                break;
            }
            case 19: // WPA_EVENT:
            {
                RFIDResults nRetVal = RFIDResults.RFID_API_SUCCESS;
                do
                {
                    RFID_EVENT_TYPE eGetDetailsEventType = RFID_EVENT_TYPE.WPA_EVENT;
                    IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                    eventData.setStatusEventType(STATUS_EVENT_TYPE.WPA_EVENT);
                    nRetVal = API3Wrapper.GetEventData(this.m_hReaderHandle, eGetDetailsEventType, eventData.WPAEventData);
                    if (nRetVal != RFIDResults.RFID_API_SUCCESS)
                    {
                        break;
                    } else
                    {
                        notifyStatusEvent(eventData);
                    }
                } while (nRetVal == RFIDResults.RFID_API_SUCCESS);
                break;
            }
            case 20: // SCAN_DATA_EVENT:
            {
                // Scan data is delivered to the wifi scan data listeners
                notifyWifiScanEventSchedule();
                break;
            }
            case 21: // INFO_EVENT:
            {
                RFIDResults nRetVal = RFIDResults.RFID_API_SUCCESS;
                do
                {
                    RFID_EVENT_TYPE eGetDetailsEventType = RFID_EVENT_TYPE.INFO_EVENT;
                    IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                    eventData.setStatusEventType(STATUS_EVENT_TYPE.INFO_EVENT);
                    nRetVal = API3Wrapper.GetEventData(this.m_hReaderHandle, eGetDetailsEventType, eventData.InfoData);
                    if (nRetVal != RFIDResults.RFID_API_SUCCESS)
                    {
                        break;
                    } else
                    {
                        notifyStatusEvent(eventData);
                    }
                } while (nRetVal == RFIDResults.RFID_API_SUCCESS);
                break;
            }
            case 22: // CRADLE_EVENT:
            {
                RFIDResults nRetVal = RFIDResults.RFID_API_SUCCESS;
                do
                {
                    RFID_EVENT_TYPE eGetDetailsEventType = RFID_EVENT_TYPE.CRADLE_EVENT;
                    IEvents.StatusEventData eventData = iEvents.new StatusEventData();
                    eventData.setStatusEventType(STATUS_EVENT_TYPE.CRADLE_EVENT);
                    nRetVal = API3Wrapper.GetEventData(this.m_hReaderHandle, eGetDetailsEventType, eventData.cradleData);
                    if (nRetVal != RFIDResults.RFID_API_SUCCESS)
                    {
                        break;
                    } else
                    {
                        notifyStatusEvent(eventData);
                    }
                } while (nRetVal == RFIDResults.RFID_API_SUCCESS);
                break;
            }
            // A single fetch, like the GPI case; the callback is skipped if the fetch fails.
            case 23: // FIRMWARE_UPDATE_EVENT:
            {
                RFID_EVENT_TYPE eGetDetailsEventType = RFID_EVENT_TYPE.FIRMWARE_UPDATE_EVENT;
                IEvents.StatusEventData evntData = iEvents.new StatusEventData();
                evntData.setStatusEventType(STATUS_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
                if (API3Wrapper.GetEventData(m_hReaderHandle, eGetDetailsEventType, evntData.FWEventData) == RFIDResults.RFID_API_SUCCESS)
                {
                    notifyStatusEvent(evntData);
                }
                break;
            }
        }
    }

    /**
     * The single-permit semaphore serializes read deliveries. The acquired flag makes sure the
     * permit is released only if it was actually taken. Any exception, including one thrown by a
     * listener, comes back wrapped in a RuntimeException, which the consumer thread catches and
     * logs.
     */
    protected void notifyReadEventSchedule()
    {
        boolean acquired = false;
        try
        {
            notifyReadEventSemaphore.acquire();
            acquired = true;
            notifyReadEvent();
        } catch (Exception ex)
        {
            throw new RuntimeException("Error in scheduling notify read event", ex);
        } finally
        {
            if (acquired)
            {
                notifyReadEventSemaphore.release();
            }
        }
    }

    /**
     * Serializes wifi-scan deliveries with its own single permit; on an exception the permit is
     * released and the exception is wrapped the same way.
     */
    protected void notifyWifiScanEventSchedule()
    {
        boolean acquired = false;
        try
        {
            notifyWifiScanEventSemaphore.acquire();
            acquired = true;
            notifyWifiScanDataEvent();
        } catch (Exception ex)
        {
            throw new RuntimeException("Error in scheduling notify read event", ex);
        } finally
        {
            if (acquired)
            {
                notifyWifiScanEventSemaphore.release();
            }
        }
    }

    /**
     * In attach mode, tags are pulled one at a time, and each tag read produces a callback to
     * every listener. In the other mode, one callback with no tag data is sent per processed read
     * signal.
     */
    private void notifyReadEvent()
    {
        if (m_bAttachTagDataWithReadEvent)
        {
            // With no listeners, no tags are read from the reader at all.
            if (m_eventlisteners.size() == 0)
            {
                return;
            }
            // Stops when the native read fails or when stopEventThreads clears the monitor Running
            // flag.
            do
            {
                IEvents.ReadEventData readEventData = iEvents.new ReadEventData();
                RFIDResults nRetVal = API3Wrapper.GetReadTag(m_hReaderHandle, readEventData.tagData,
                        m_nativeLibParams.getTagDataHandle(), m_IsUTCClockSupported);
                if (nRetVal == RFIDResults.RFID_API_SUCCESS)
                {
                    // The same wrapper carries each tag in turn, so its payload changes between
                    // iterations.
                    m_rfidReadEvents.setReadEventData(readEventData);
                    // The size is read again on every iteration, so a listener added during a
                    // round is called in that same round.
                    for (int nCount = 0; nCount < m_eventlisteners.size(); nCount++)
                    {
                        ((RfidEventsListener) m_eventlisteners.get(nCount)).eventReadNotify(m_rfidReadEvents);
                    }
                } else
                {
                    break;
                }
            } while (m_bNotificationsMonitorThread_Running);
        } else
        {
            // Clears the payload so listeners do not see a tag left from an earlier attach-mode
            // round.
            m_rfidReadEvents.setReadEventData(null);
            for (int nCount = 0; nCount < m_eventlisteners.size(); nCount++)
            {
                ((RfidEventsListener) m_eventlisteners.get(nCount)).eventReadNotify(m_rfidReadEvents);
            }
        }
    }

    /**
     * Drains scan results one at a time while the monitor thread is marked running, and sends each
     * result to every wifi-scan listener. With no listeners it returns before fetching anything.
     */
    private void notifyWifiScanDataEvent()
    {
        if (m_WifiScanDataEventListeners.size() == 0)
        {
            return;
        }
        do
        {
            IEvents.WifiScanEventData wifiScanData = iEvents.new WifiScanEventData();
            RFIDResults nRetVal = API3Wrapper.GetWifiScanData(m_hReaderHandle, wifiScanData.wifiscandata);
            if (nRetVal == RFIDResults.RFID_API_SUCCESS)
            {
                m_rfidWifiScanEvents.setWifiScanEventtData(wifiScanData);
                for (int nCount = 0; nCount < m_WifiScanDataEventListeners.size(); nCount++)
                {
                    ((WifiScanDataEventsListener) m_WifiScanDataEventListeners.get(nCount)).eventWifiScanNotify(m_rfidWifiScanEvents);
                }
            } else
            {
                break;
            }
        } while (m_bNotificationsMonitorThread_Running);
    }

    /**
     * Sets the shared status wrapper's payload, then calls every listener in index order; each
     * listener receives the same wrapper.
     */
    private void notifyStatusEvent(IEvents.StatusEventData statusEventData)
    {
        m_rfidStatusEvents.setStatusEventData(statusEventData);
        for (int nCount = 0; nCount < m_eventlisteners.size(); nCount++)
        {
            ((RfidEventsListener) m_eventlisteners.get(nCount)).eventStatusNotify(m_rfidStatusEvents);
        }
    }

    /**
     * Only batch mode data is actually fetched: null means that fetch failed. Any other type
     * returns a data object whose status type and contents were never set.
     */
    public IEvents.StatusEventData GetStatusEventData(RFID_EVENT_TYPE eventType)
    {
        IEvents.StatusEventData eventData = iEvents.new StatusEventData();
        if (eventType == RFID_EVENT_TYPE.BATCH_MODE_EVENT)
        {
            eventData.setStatusEventType(STATUS_EVENT_TYPE.BATCH_MODE_EVENT);
            if (API3Wrapper.GetEventData(this.m_hReaderHandle, eventType, eventData.BatchModeEventData) != RFIDResults.RFID_API_SUCCESS)
            {
                return null;
            }
        }
        return eventData;
    }

    private boolean isAccessStartEventSet()
    {
        if (m_bNotifyAccessStartEvent)
        {
            return true;
        }
        return false;
    }

    private boolean isAccessStopEventSet()
    {
        if (m_bNotifyAccessStopEvent)
        {
            return true;
        }
        return false;
    }

    private boolean isEASAlarmEventSet()
    {
        if (m_bNotifyEASAlarmEvent)
        {
            return true;
        }
        return false;
    }

    public String getHostName()
    {
        return m_sHostName;
    }

    int getReaderHandle()
    {
        return m_hReaderHandle;
    }

    public RfidConnectionState getRfidConnectionState()
    {
        return m_RfidConnectionState;
    }

    /**
     * Like the other getters of this kind, reports the last value given to the setter, not whether
     * native registration succeeded.
     */
    public boolean isAntennaEventSet()
    {
        return m_bNotifyAntennaEvent;
    }

    public boolean isAttachTagDataWithReadEventSet()
    {
        return m_bAttachTagDataWithReadEvent;
    }

    public boolean isBatchModeEventSet()
    {
        return m_bNotifyBatchModeEvent;
    }

    public boolean isBatterySet()
    {
        return m_bNotifyBatteryEvent;
    }

    public boolean isBufferFullEventSet()
    {
        return m_bNotifyBufferFullEvent;
    }

    public boolean isBufferFullWarningEventSet()
    {
        return m_bNotifyBufferFullWarningEvent;
    }

    public boolean isCradleEventset()
    {
        return m_bNotifyCradleEvent;
    }

    public boolean isGPIEventSet()
    {
        return m_bNotifyGPIEvent;
    }

    public boolean isHandheldEventSet()
    {
        return m_bNotifyHandheldEvent;
    }

    public boolean isInfoEventSet()
    {
        return m_bNotifyInfoEvent;
    }

    public boolean isInventoryStartEventSet()
    {
        return m_bNotifyInventoryStartEvent;
    }

    public boolean isInventoryStopEventSet()
    {
        return m_bNotifyInventoryStopEvent;
    }

    public boolean isOperationEndSummaryEvenSet()
    {
        return m_bNotifyOperationEndSummaryEvent;
    }

    public boolean isPowerEventSet()
    {
        return m_bNotifyPowerEvent;
    }

    public boolean isReaderDisconnectEventSet()
    {
        return m_bNotifyReaderDisconnectEvent;
    }

    public boolean isReaderExceptionEventSet()
    {
        return m_bNotifyReaderExceptionEvent;
    }

    public boolean isScanDataEventSet()
    {
        return m_bNotifyScanDataEvent;
    }

    public boolean isTagReadEventSet()
    {
        return m_bNotifyTagReadEvent;
    }

    public boolean isTemperatureAlarmEventSet()
    {
        return m_bNotifyThermalAlarmEvent;
    }

    public boolean isWPAEventSet()
    {
        return m_bNotifyWPAEvent;
    }

    /**
     * Only stores the flag; it takes effect the next time notifyReadEvent runs, with no change to
     * registration.
     */
    public void setAttachTagDataWithReadEvent(boolean value)
    {
        m_bAttachTagDataWithReadEvent = value;
    }

    /**
     * Entries already in the map are not moved to the new handle; setRfidReConnectionStateEvents
     * registers them again.
     */
    void setReaderHandle(int hReaderHandle)
    {
        m_hReaderHandle = hReaderHandle;
    }

    /**
     * Overwrites the state directly; a later disconnection event can replace it.
     */
    public void setRfidConnectionState(RfidConnectionState mRfidConnectionState)
    {
        this.m_RfidConnectionState = mRfidConnectionState;
    }

    /**
     * Consumer thread: it blocks on the received-event queue and dispatches each entry through
     * processReceivedEvents, one at a time and in queue order.
     */
    class ReadDataAndFireEventThread extends Thread
    {
        public void run()
        {
            IEvents.EventInfo eventInfo;
            // Checked before each take; the interrupt from stopEventThreads usually surfaces as
            // the InterruptedException below.
            while (!m_bAbortThreads && !this.isInterrupted())
            {
                try
                {
                    // Block until a received event is available
                    eventInfo = m_ReceivedEvents.take();
                    // All listener callbacks run on this thread, so a slow listener delays every
                    // later event.
                    processReceivedEvents(eventInfo);
                } catch (InterruptedException exIsrpt)
                {
                    // Interruption is the normal stop path, so the loop ends.
                    LOGGER.log(Level.INFO, " ReadDataAndFireEventThread: InterruptedException" + this);
                    break;
                } catch (Exception exc)
                {
                    // Other exceptions are only logged and the loop keeps going, so one failing
                    // callback does not stop event delivery.
                    LOGGER.log(Level.INFO, exc.getMessage());
                }
            }
            // Set unconditionally so that the wait in stopEventThreads sees this thread has
            // exited.
            m_bReadDataAndFireEventThread_Running = false;
            m_bReadDataAndFireEventThread_Exited = true;
        }

        public void ReadDataAndFireEventThread()
        {
        }
    }

    /**
     * Producer thread: it blocks in the native wait, maps the returned handle to its registered
     * entry and queues that entry for the consumer.
     */
    class NotificationsMonitorThread extends Thread
    {
        public void run()
        {
            // Holds the handle value returned by the last native wait.
            int nRetVal = 0;
            // Loop while the bAbortThreads flag is false
            while (!m_bAbortThreads && !this.isInterrupted())
            {
                try
                {
                    // Wait for an event notification before starting processing
                    nRetVal = API3Wrapper.WaitForEventNotification();
                    // The int is autoboxed to an Integer key; a handle with no entry, for example
                    // one already unregistered, gives null and the signal is dropped.
                    IEvents.EventInfo info = (IEvents.EventInfo) m_RegisteredEvents.get(nRetVal);
                    // An entry already waiting in the queue is not added again; the consumer's
                    // draining loops pick up all data pending for it.
                    if (info != null && !m_ReceivedEvents.contains(info))
                    {
                        // Queue registered events that are not already pending
                        m_ReceivedEvents.put(info);
                    }
                } catch (InterruptedException exInt)
                {
                    LOGGER.log(Level.INFO, " NotificationsMonitorThread: InterruptedException" + this);
                    break;
                } catch (Exception exc)
                {
                    // Exceptions other than interruption are logged, and the thread waits again.
                    LOGGER.log(Level.INFO, exc.getMessage());
                }
            }
            // Only the thread still referenced as current updates the shared flags, so an older
            // thread exiting late cannot mark a newer one as stopped.
            if (m_NotificationsMonitorThread == this)
            {
                m_bNotificationsMonitorThread_Running = false;
                m_bNotificationsMonitorThread_Exited = true;
            }
        }

        public void NotificationsMonitorThread()
        {
        }
    }

    /**
     * Holds a single cause string, set through the package-private setter and read through
     * getCause.
     */
    public class InfoData
    {
        String m_cause;

        InfoData()
        {
        }

        public String getCause()
        {
            return m_cause;
        }

        void setInfoData(String cause)
        {
            m_cause = cause;
        }
    }

}
