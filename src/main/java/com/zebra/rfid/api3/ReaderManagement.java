/*
 * Manages one reader-management session by forwarding each request to the native wrapper (mostly
 * API3Wrapper) together with an integer handle. login obtains that handle through a one-element
 * array, stores it, and copies it into the public and private sub-objects. Many getters and
 * setters first check the disposed and logged-in flags and throw InvalidUsageException, then call
 * the wrapper and pass any non-success RFIDResults to ProcessErrorCode.ThrowException. Several
 * properties keep the last value read or written in a field, so the object is stateful. The
 * expected order is construct, login, use, then logout or dispose.
 */
package com.zebra.rfid.api3;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Vector;

/**
 * A session moves through three states held in two flags: created (neither flag set), logged in
 * (m_bIsLoggedIn true) and disposed (m_bDisposed true, never cleared). The guarded methods refuse
 * to work in the disposed state, and many also refuse before login.
 */
public class ReaderManagement
{
    // ReaderManagement handle
    int m_hReaderManagementHandle;

    // Class Properties
    private Vector m_eTraceLevel = new Vector();
    /**
     * Cached antenna mode. getAntennaMode rewrites it from the native output before the result
     * code is checked, and setAntennaMode writes it after its error check.
     */
    private ANTENNA_MODE m_eAntennaMode;
    /**
     * Once true it stays true, because nothing in this class resets it. Every method with the
     * disposed guard then throws ERROR_DISPOSEDOBJECTACCESS, and isLoggedIn reports false.
     */
    private boolean m_bDisposed = false;
    /**
     * Set true at the end of login and set false only after a successful native logout. Methods
     * with the login guard depend on it.
     */
    private boolean m_bIsLoggedIn = false;
    /**
     * Last debounce value read or written. It stays 0 until one of the debounce accessors
     * succeeds.
     */
    private int m_GPIDebounceTimeMilliseconds = 0;
    /**
     * Written only by getRadioIdleTimeout. turnOffRadiowhenIdle sends its timeout to the reader
     * without updating this field.
     */
    private int m_IdleTimeoutMilliseconds;
    /**
     * Public sub-object built in the constructor. login later gives it the session handle, as it
     * does to LLRPConnection, ReadPoint, TimeZone and UserApp.
     */
    public Profile Profile;
    public LLRPConnection LLRPConnection;
    /**
     * The three update helpers are private and are reachable only through their guarded getters,
     * which return the instances made in the constructor.
     */
    private RadioFirmwareUpdate m_RadioFirmwareUpdate;
    private SoftwareUpdate m_SoftwareUpdate;
    public ReadPoint ReadPoint;
    private RadioConfigUpdate m_RadioConfigUpdate;
    public TimeZone TimeZone;
    /**
     * Buffer that getLocalTime passes to the wrapper. After setLocalTime it refers to the caller's
     * SYSTEMTIME object, so that object becomes the target of the next read.
     */
    private SYSTEMTIME m_LocalTime;
    /**
     * The same ReaderInfo instance is passed to the wrapper and returned by getReaderInfo.
     * setReaderInfo replaces it with the caller's object.
     */
    private ReaderInfo m_ReaderInfo;
    /**
     * Shared USB mode object. getUSBOperationMode returns this reference itself, so callers hold
     * the cached instance rather than a separate one.
     */
    private USBOperationMode m_USBOperationMode;
    public UserApp UserApp;

    // Class constructor
    public ReaderManagement()
    {
        // Initialize object references
        if (null == Profile)
        {
            // Field initializers have already run when the constructor body starts, and these
            // fields have none, so each of these null checks is true and every sub-object is
            // created exactly once here. None of them holds a real session handle until login
            // copies it in.
            Profile = new Profile();
        }
        if (null == LLRPConnection)
        {
            LLRPConnection = new LLRPConnection();
        }
        if (null == m_RadioFirmwareUpdate)
        {
            m_RadioFirmwareUpdate = new RadioFirmwareUpdate();
        }
        if (null == m_SoftwareUpdate)
        {
            m_SoftwareUpdate = new SoftwareUpdate();
        }

        if (null == ReadPoint)
        {
            ReadPoint = new ReadPoint();
        }

        if (null == m_RadioConfigUpdate)
        {
            m_RadioConfigUpdate = new RadioConfigUpdate();
        }
        if(null == TimeZone){
            TimeZone = new TimeZone();
        }

        // Allocated unconditionally so that getLocalTime always has a non-null object to pass to
        // the wrapper as its output target.
        m_LocalTime = new SYSTEMTIME();

        if (null == m_ReaderInfo){
            m_ReaderInfo = new ReaderInfo();
        }
        if(null == m_USBOperationMode) {
            m_USBOperationMode = new USBOperationMode();
        }
        if (null == UserApp) {
            UserApp = new UserApp();
        }
    }

    /**
     * The finalizer path calls Dispose(false). That only marks the object disposed and never logs
     * out, so the native session is ended only by an explicit logout or dispose.
     */
    @Override
    // Class destructor
    protected void finalize() throws InvalidUsageException, OperationFailureException
    {
        Dispose(false);
    }

    // Public method to dispose
    public void dispose() throws InvalidUsageException, OperationFailureException
    {
        // Check object already disposed
        if (true == this.m_bDisposed)
        {
            // A second explicit dispose is reported as misuse. The finalizer path goes straight to
            // Dispose and is silently ignored once the flag is set.
            throw new InvalidUsageException("Dispose : ", "ERROR_DISPOSEDOBJECTACCESS");
        }
        // true selects the full path, which logs out first if a session is open.
        Dispose(true);
    }

    // Internal method to dispose
    private void Dispose(boolean disposing) throws InvalidUsageException, OperationFailureException
    {
        // Makes disposal idempotent: once the flag is set, later calls from either dispose or the
        // finalizer do nothing.
        if (!m_bDisposed)
        {
            // Only an explicit dispose reaches the native logout. The finalizer skips it because
            // it passes false.
            if (disposing)
            {
                // Dispose if loggedin
                if (true == m_bIsLoggedIn)
                {
                    // If logout throws, the exception leaves before m_bDisposed is set, so the
                    // object stays usable and dispose can be called again.
                    logout();
                }
            }
            // Indicate disposed
            m_bDisposed = true;
        }
    }

    /**
     * Returns the levels stored by the last successful setTraceLevel call, in the order they were
     * given, as a new array. Before any successful set the array is empty. No disposed or login
     * check is made.
     */
    public TRACE_LEVEL[] getTraceLevel()
    {
        // The array is sized from the vector, so it has exactly as many slots as stored levels;
        // for example, two stored levels give a two-slot array.
        TRACE_LEVEL[] eTRACE_LEVEL = new TRACE_LEVEL[m_eTraceLevel.size()];
        for (int i = 0; i < m_eTraceLevel.size(); i++)
        {
            eTRACE_LEVEL[i] = (TRACE_LEVEL) m_eTraceLevel.get(i);
        }
        return eTRACE_LEVEL;
    }

    /**
     * Combines several levels into one integer by adding each level's ordinal field and sends the
     * sum with the current handle. For example, levels whose ordinal values are 1 and 4 send 5. A
     * repeated level is added twice. An empty array sends 0, and a null array fails at .length
     * before any native call.
     */
    public  void setTraceLevel(TRACE_LEVEL[] eTraceLevel)
    {
        int nTraceLevel = 0;
        for (int i = 0; i < eTraceLevel.length; i++)
        {

            nTraceLevel = nTraceLevel + eTraceLevel[i].ordinal;
        }
        // The cached list is replaced only when the native call reports success. On any other
        // result nothing is thrown and the previous list is kept.
        if (RFIDResults.RFID_API_SUCCESS == API3Wrapper.SetTraceLevel(this.m_hReaderManagementHandle, nTraceLevel))
        {
            m_eTraceLevel.clear();
            for (int i = 0; i < eTraceLevel.length; i++)
            {
                m_eTraceLevel.add(eTraceLevel[i]);

            }
        }

    }
    /**
     * The single-level form sends traceLevel.getValue() rather than the ordinal field used by the
     * array form. On success the cache then holds just this one level.
     */
    public void setTraceLevel(TRACE_LEVEL traceLevel)
    {
        if (RFIDResults.RFID_API_SUCCESS == API3Wrapper.SetTraceLevel(this.m_hReaderManagementHandle, traceLevel.getValue()))
        {
            m_eTraceLevel.clear();
            m_eTraceLevel.add(traceLevel);
        }
    }

    /**
     * Property to get the antenna operation mode.
     * @return ANTENNA_MODE     Antenna operation mode
     * @throws InvalidUsageException    thrown when incorrect method is called
     * @throws OperationFailureException thrown when failed operation performed
     */
    public ANTENNA_MODE getAntennaMode() throws InvalidUsageException, OperationFailureException {
        // Check object already disposed
        if (true == m_bDisposed)
        {
            throw new InvalidUsageException("AntennaMode : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("AntennaMode : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }

        // Get the property data
        int[] pAntennaMode = new int[1];
        // One-element array used as an out parameter. Its 0 is what gets mapped if the native side
        // writes nothing.
        pAntennaMode[0] = 0;

        RFIDResults results = API3Wrapper.GetAntennaMode(this.m_hReaderManagementHandle, pAntennaMode);
        // The mode is mapped and cached before the result is checked, so the cache is rewritten
        // even when the call fails.
        m_eAntennaMode = ANTENNA_MODE.GetAntennaModeValue(pAntennaMode[0]);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            // The final argument is true here and in the other post-login failures. login passes
            // false when no handle came back.
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "GetAntennaMode", results, true);
        }
        return m_eAntennaMode;
    }
    public void setAntennaMode(ANTENNA_MODE antennaMode) throws InvalidUsageException, OperationFailureException{
        // Check object already disposed
        if (true == m_bDisposed)
        {
            throw new InvalidUsageException("AntennaMode : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("AntennaMode : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }

        // The enum is handed to the wrapper unchanged. A null antennaMode is not rejected here.
        RFIDResults results = API3Wrapper.SetAntennaMode(this.m_hReaderManagementHandle, antennaMode);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "SetAntennaMode", results, true);
        }
        // The cache is updated only after the error check, so it reflects the last value the
        // reader accepted.
        m_eAntennaMode = antennaMode;
    }
    /**
     * Property to facilitate control and monitoring of the status, availability and
     * capabilities of radio firmware update
     * @return RadioFirmwareUpdate radio firmware update object
     * @throws InvalidUsageException    thrown when incorrect method is called
     */
    public  RadioFirmwareUpdate getRadioFirmwareUpdate() throws InvalidUsageException  {
        // Check object already disposed
        if (true == m_bDisposed)
        {
            throw new InvalidUsageException("RadioFirmwareUpdate : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("RadioFirmwareUpdate : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }

        // Returns the constructor-made instance, which login has already given the session handle.
        // No new object is created per call.
        return m_RadioFirmwareUpdate ;
    }

    /**
     * Property to facilitate control and monitoring of the status, availability and
     * capabilities of software update
     * @return SoftwareUpdate software update object
     * @throws InvalidUsageException    thrown when incorrect method is called
     */
    public  SoftwareUpdate getSoftwareUpdate() throws  InvalidUsageException  {
        // Check object already disposed
        if (true == m_bDisposed)
        {
            throw new InvalidUsageException("SoftwareUpdate : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("SoftwareUpdate : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }

        // Same single instance on every call. Its handle comes from login.
        return m_SoftwareUpdate ;
    }

    /**
     * Property to facilitate control and monitoring of the status, availability and
     * capabilities of radio config update
     * @return RadioConfigUpdate radio config update object
     * @throws InvalidUsageException    thrown when incorrect method is called
     */
    public  RadioConfigUpdate getRadioConfigUpdate() throws  InvalidUsageException  {
        // Check object already disposed
        if (true == m_bDisposed)
        {
            throw new InvalidUsageException("SoftwareUpdate : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("SoftwareUpdate : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }

        // Same instance that login updated with the session handle.
        return m_RadioConfigUpdate;
    }

    /**
     * This method will perform login based on login info and reader type
     * @param loginInfo     reader login information
     * @param readerType    type of reader
     * @throws InvalidUsageException    thrown when incorrect method is called
     * @throws OperationFailureException throws when failed operation peformed
     */
    public void login(LoginInfo loginInfo, READER_TYPE readerType) throws InvalidUsageException,OperationFailureException
    {
        // Check object already disposed
        if (true == m_bDisposed)
        {
            // Only the disposed state is checked. login does not test m_bIsLoggedIn, so calling it
            // again replaces the stored handle and the sub-object handles with the new one.
            throw new InvalidUsageException("Login : ", "ERROR_DISPOSEDOBJECTACCESS");
        }
        int[] hReaderManagementHandle = new int[1];
        // Out parameter for the new handle. It starts at 0 so that "no handle returned" can be
        // told apart below.
        hReaderManagementHandle[0] = 0;

        // Perform Login
        RFIDResults results = API3Wrapper.Login(hReaderManagementHandle, loginInfo, readerType);
        // The handle is stored before the result check so the failure path can report against
        // whatever handle the native side returned, even a partial one.
        this.m_hReaderManagementHandle = hReaderManagementHandle[0];
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            // Picks the last flag for the error path. A 0 handle, meaning no session was created,
            // passes false; any nonzero handle passes true. For example, a failed call that still
            // returned handle 7 uses true.
            if (m_hReaderManagementHandle == 0)
            {
                ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "Login", results, false);
            }
            else
            {
                ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "Login", results, true);
            }
        }

        // Indicate success
        m_bIsLoggedIn = true;

        // Update handles of the sub objects

        Profile.m_hReaderManagementHandle = this.m_hReaderManagementHandle;
        // Each sub-object keeps its own copy of the handle rather than a link to this field.
        // logout does not clear these copies, so they keep the old value until the next login.
        LLRPConnection.m_hReaderManagementHandle = this.m_hReaderManagementHandle;
        m_RadioFirmwareUpdate.m_hReaderManagementHandle =this.m_hReaderManagementHandle;
        m_SoftwareUpdate.m_hReaderManagementHandle   = this.m_hReaderManagementHandle;
        ReadPoint.m_hReaderManagementHandle   = this.m_hReaderManagementHandle;
        m_RadioConfigUpdate.m_hReaderManagementHandle   = this.m_hReaderManagementHandle;

        TimeZone.m_hReaderManagementHandle = this.m_hReaderManagementHandle;
        UserApp.m_hReaderManagementHandle = this.m_hReaderManagementHandle;
    }

    /**
     * Logout of the readers
     * @throws InvalidUsageException    thrown when incorrect method is called
     * @throws OperationFailureException throws when failed operation peformed
     */
    public void logout() throws InvalidUsageException, OperationFailureException
    {
        // Check object already disposed
        if (true == m_bDisposed)
        {
            // Logout after dispose is misuse. Logout while not logged in is allowed and does
            // nothing.
            throw new InvalidUsageException("Logout : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (true == m_bIsLoggedIn)
        {
            // Perform Logout
            RFIDResults results = API3Wrapper.Logout(m_hReaderManagementHandle);
            // m_bIsLoggedIn is cleared only after this check, so a failed logout still counts as
            // logged in.
            if (RFIDResults.RFID_API_SUCCESS != results)
            {
                ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "Logout", results, true);
            }
            // Indicate success
            m_bIsLoggedIn = false;
        }
    }
    /**
     * Method to restart RFID reader
     * @throws InvalidUsageException    thrown when incorrect method is called
     * @throws OperationFailureException throws when failed operation peformed
     */
    public void restart() throws InvalidUsageException, OperationFailureException
    {
        // Check object already disposed
        if (true == m_bDisposed)
        {
            // Restart needs a live, logged-in session. Nothing on this object is reset afterwards,
            // so the flags and cached values stay as they were.
            throw new InvalidUsageException("Restart : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("Restart : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }

        // Perform system reset
        RFIDResults results = API3Wrapper.Restart(m_hReaderManagementHandle);
        // Only the result code is checked. The session flags are not changed by a restart.
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "Restart", results, true);
        }
    }

    /**
     * Method to querying static system information
     * @return SystemInfo   system information of the reader
     * @throws InvalidUsageException    thrown when incorrect method is called
     * @throws OperationFailureException throws when failed operation peformed
     */
    public SystemInfo getSystemInfo() throws InvalidUsageException,OperationFailureException
    {
        // Check object already disposed
        if (true == m_bDisposed)
        {
            // A disposed object is rejected before the login check, as in the other guarded
            // methods.
            throw new InvalidUsageException("GetSystemInfo : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("GetSystemInfo : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }

        // Extract property information
        SystemInfo systemInfo = new SystemInfo();
        // A fresh SystemInfo is filled on each call, so callers never share a cached instance.
        RFIDResults results = API3Wrapper.GetSystemInfo(m_hReaderManagementHandle, systemInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "GetSystemInfo", results, true);
        }
        // Returned after the error check. If the error path returns normally, this is whatever the
        // wrapper left in the new object.
        return systemInfo;
    }

    /**
     * Method to get the current health status of readers
     * @param serviceID     ID of the service that health status is being requested
     * @return HEALTH_STATUS specified service health status
     * @throws InvalidUsageException    thrown when incorrect method is called
     * @throws OperationFailureException throws when failed operation peformed
     */
    public HEALTH_STATUS getHealthStatus(SERVICE_ID serviceID) throws InvalidUsageException,OperationFailureException
    {
        // Check object already disposed
        if (true == m_bDisposed)
        {
            throw new InvalidUsageException("GetHealthStatus : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("GetHealthStatus : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }

        // Extract property information
        HEALTH_STATUS[] pHealthStatus = new HEALTH_STATUS[1];
        // DOWN is the value returned if the wrapper does not write a status into the slot.
        pHealthStatus[0] = HEALTH_STATUS.DOWN   ;
        String[] strVendorMessage = null;
        // The vendor message argument is null, so only the health status is available to the
        // caller.
        RFIDResults results = API3Wrapper.GetHealthStatus(m_hReaderManagementHandle,serviceID, pHealthStatus,strVendorMessage);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "GetHealthStatus", results, true);
        }
        return pHealthStatus[0];
    }

    /**
     * Method to set readers LED state
     * @param ledInfo   LED settings to apply
     * @throws InvalidUsageException    thrown when incorrect method is called
     * @throws OperationFailureException thrown when failed operation performed
     */
    public void setUserLED(LedInfo ledInfo) throws InvalidUsageException, OperationFailureException
    {
        // Check object already disposed
        if (true == m_bDisposed)
        {
            throw new InvalidUsageException("SetUserLED : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("SetUserLED : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }

        // Check Parameters
        if (null == ledInfo)
        {
            // Null LED settings are rejected before any native call.
            throw new InvalidUsageException("SetUserLED - ledInfo", "ERROR_PARAMETER_NULL");
        }

        // Set the property value
        RFIDResults results = API3Wrapper.SetUserLED(m_hReaderManagementHandle, ledInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            // LED settings are not cached, so there is no local state to roll back on failure.
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "SetUserLED", results, true);
        }
    }
    /**
     * Reads the GPI debounce time from the reader and caches it. The output arrays are allocated
     * before the guards, but nothing is sent until both checks pass.
     */
    public int getGPIDebounceTimeMilliseconds() throws InvalidUsageException,OperationFailureException
    {
        // Get the property data
        int[]  pGPIDTimeoutms = new  int[1];
        pGPIDTimeoutms[0] =0;

        // Four-slot array passed along with the time. Its contents are not read after the call.
        int[] configId = new int[4];
        // Check object already disposed
        if (true == m_bDisposed)
        {
            throw new InvalidUsageException("GPIDebounceTimeMilliseconds : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("GPIDebounceTimeMilliseconds : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }

        RFIDResults results = API3Wrapper.GetGPIDebounceTime(this.m_hReaderManagementHandle, pGPIDTimeoutms, configId);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "GPIDebounceTimeMilliseconds", results, true);
        }
        // The cache is written after the error check, from the value the wrapper placed in slot 0.
        m_GPIDebounceTimeMilliseconds = pGPIDTimeoutms[0];
        return m_GPIDebounceTimeMilliseconds;
    }
    public void setGPIDebounceTimeMilliseconds(int gpiDTimeoutms) throws InvalidUsageException,OperationFailureException{

        // Passed the same way as in the getter. The array is all zeros when it is sent.
        int[] configId = new int[4];
        // Check object already disposed
        if (true == m_bDisposed)
        {
            throw new InvalidUsageException("GPIDebounceTimeMilliseconds : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("GPIDebounceTimeMilliseconds : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }

        RFIDResults results = API3Wrapper.SetGPIDebounceTime(this.m_hReaderManagementHandle, gpiDTimeoutms, configId);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "GPIDebounceTimeMilliseconds", results, true);
        }
        // Stores the requested value once the result check has passed.
        m_GPIDebounceTimeMilliseconds = gpiDTimeoutms;
    }
    /**
     * Fetches the reader clock into the shared m_LocalTime object and returns it as text produced
     * by SYSTEMTIME.ConvertTimetoString.
     */
    public String getLocalTime() throws InvalidUsageException, OperationFailureException
    {
        // Check object already disposed
        if (true == m_bDisposed)
        {
            throw new InvalidUsageException("LocalTime : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("LocalTime : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }
        // Get the property value
        RFIDResults results = API3Wrapper.GetLocalTime(m_hReaderManagementHandle, m_LocalTime);
        // An error here leaves m_LocalTime holding whatever the wrapper wrote.
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "LocalTime", results, true);
        }

        // The string is built after each fetch, so it reflects this call's read rather than an
        // earlier one.
        return  m_LocalTime.ConvertTimetoString();
    }
    public void setLocalTime(SYSTEMTIME systemTime) throws InvalidUsageException,OperationFailureException{

        // Check object already disposed
        if (true == m_bDisposed)
        {
            throw new InvalidUsageException("LocalTime : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("LocalTime : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }
        // The caller's SYSTEMTIME goes to the reader as given. Null is not checked here.
        RFIDResults results = API3Wrapper.SetLocalTime(m_hReaderManagementHandle, systemTime);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "LocalTime", results, true);
        }
        // Keeps a reference to the caller's object, which becomes the target of later getLocalTime
        // reads.
        m_LocalTime = systemTime;
    }
    public USBOperationMode getUSBOperationMode() throws InvalidUsageException, OperationFailureException
    {
        // Check object already disposed
        if (true == this.m_bDisposed)
        {
            throw new InvalidUsageException("USBOperationInfo : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("USBOperationInfo : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }

        // Get the property data
        USB_OPERATION_INFO pUsbOperationInfo = new USB_OPERATION_INFO();
        // The wrapper is given the cached m_USBOperationMode, and that same instance is returned
        // below.
        RFIDResults results = API3Wrapper.GetUSBOperationMode(m_hReaderManagementHandle, m_USBOperationMode);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "USBOperationInfo", results, true);
        }
        return m_USBOperationMode;
    }

    /**
     * Sends a USB mode to the reader and caches the caller's object. A null usbOperationMode fails
     * at the first getter.
     */
    public void setUSBOperationMode(USBOperationMode usbOperationMode) throws InvalidUsageException,  OperationFailureException
    {
        // Check object already disposed
        if (true == this.m_bDisposed)
        {
            throw new InvalidUsageException("USBOperationInfo : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("USBOperationInfo : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }

        // The mode object is turned into the plain USB_OPERATION_INFO structure before the native
        // call.
        USB_OPERATION_INFO usbOpInfo = new USB_OPERATION_INFO();
        usbOpInfo.allowLLRPConnectionOverride = usbOperationMode.getAllowLLRPConnectionOverride();
        usbOpInfo.mode = usbOperationMode.getMode();

        // This call returns a raw status code, so GetRfidStatusValue maps it to RFIDResults before
        // the comparison.
        RFIDResults results = RFIDResults.GetRfidStatusValue(API3Wrapper.RFID_SetUSBOperationMode(m_hReaderManagementHandle, usbOpInfo));
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "USBOperationInfo", results, true);
        }
        // Caches the caller's reference rather than the structure that was sent.
        m_USBOperationMode = usbOperationMode;

    }
    public ReaderInfo getReaderInfo() throws InvalidUsageException, OperationFailureException
    {
        // Check object already disposed
        if (true == this.m_bDisposed)
        {
            throw new InvalidUsageException("ReaderInfo : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("ReaderInfo : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }

        // The wrapper receives the shared m_ReaderInfo, so every caller of getReaderInfo gets the
        // same object.
        RFIDResults results = API3Wrapper.GetReaderInfo(m_hReaderManagementHandle, m_ReaderInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "ReaderInfo", results, true);
        }
        return m_ReaderInfo;
    }

    public  void setReaderInfo(ReaderInfo readerInfo) throws InvalidUsageException,  OperationFailureException
    {
        // Check object already disposed
        if (true == this.m_bDisposed)
        {
            throw new InvalidUsageException("ReaderInfo : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("ReaderInfo : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }
        // A null readerInfo is not rejected here and goes straight to the wrapper.
        RFIDResults results = API3Wrapper.SetReaderInfo(m_hReaderManagementHandle, readerInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "ReaderInfo", results, true);
        }
        // Stored only after the error check. Later reads then pass this caller-owned object to the
        // wrapper.
        this.m_ReaderInfo  = readerInfo;
    }

    /**
     * Requests statistics of the given type with the current handle. This method has no disposed
     * or login guard, so before login it uses handle 0.
     */
    public ReaderStatistics getReaderStatistics(short nStatType)throws InvalidUsageException,OperationFailureException
    {
        ReaderStatistics readerStats = new ReaderStatistics();
        READER_STATS pReaderStats = new READER_STATS();
        // A new ReaderStatistics is filled per call and returned, so results are not shared
        // between calls.
        RFIDResults results = API3Wrapper.GetReaderStats(m_hReaderManagementHandle, nStatType, readerStats);

        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "GetReaderStatistics", results, true);
        }
        return readerStats;
    }

    /**
     * Returns true whenever it returns normally. Failures go through the error path rather than
     * through the return value.
     */
    public boolean clearReaderStatistics()throws InvalidUsageException,OperationFailureException
    {
        // The raw code from the RFID_ call is mapped to RFIDResults before the comparison.
        RFIDResults results = RFIDResults.GetRfidStatusValue(API3Wrapper.RFID_ClearReaderStats(m_hReaderManagementHandle));
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "ClearReaderStatistics", results, true);
        }
        return  true;
    }
    /**
     * Sends the idle timeout straight to the reader without any range check. The value is not
     * cached locally.
     */
    public void turnOffRadiowhenIdle(int idleTimeoutMilliseconds) throws InvalidUsageException, OperationFailureException{
        // Check object already disposed
        if (true == m_bDisposed)
        {
            throw new InvalidUsageException("turnOffRadiowhenIdle : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("turnOffRadiowhenIdle : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }
        // Set the property value
        RFIDResults results = API3Wrapper.TurnOffRadioWhenIdle(m_hReaderManagementHandle, idleTimeoutMilliseconds);
        // Failures are reported with the method's own name as the operation label.
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "turnOffRadiowhenIdle", results, true);
        }
    }
    /**
     * Reads the idle timeout and stores it in m_IdleTimeoutMilliseconds before returning it. The
     * out array is allocated before the guards.
     */
    public int getRadioIdleTimeout() throws InvalidUsageException, OperationFailureException
    {
        // Get the property data
        int[]  pGPIDTimeoutms = new  int[1];
        pGPIDTimeoutms[0] =0;

        // Check object already disposed
        if (true == m_bDisposed)
        {
            throw new InvalidUsageException("getRadioIdleTimeout : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("getRadioIdleTimeout : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }

        // The single slot, set to 0 above, receives the timeout from the wrapper.
        RFIDResults results = API3Wrapper.GetRadioIdleTimeout(this.m_hReaderManagementHandle, pGPIDTimeoutms);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "getRadioIdleTimeout", results, true);
        }
        // Cached after the error check, so the field holds the last value successfully read.
        m_IdleTimeoutMilliseconds = pGPIDTimeoutms[0];
        return m_IdleTimeoutMilliseconds;
    }

    /**
     * Applies the given cable-loss settings in one native call. The array is passed through
     * without null or length checks.
     */
    public void setCableLossCompensation(CableLossCompensation[] cableLossCompensation) throws InvalidUsageException,OperationFailureException{
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        if (true == this.m_bDisposed)
        {
            throw new InvalidUsageException("setCableLossCompensation : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("setCableLossCompensation : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }

        // Set the property data
        results = API3Wrapper.SetCableLossCompensation(this.m_hReaderManagementHandle, cableLossCompensation);
        // Failure is reported with the method's own name. No local copy of the settings is kept.
        if (results != RFIDResults.RFID_API_SUCCESS)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "setCableLossCompensation", results, true);
        }

    }
    /**
     * Returns the cable loss stored for one antenna.
     */
    public CableLossCompensation getCableLossCompensation(int antennaId) throws InvalidUsageException,OperationFailureException{
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        // Check object already disposed
        if (true == this.m_bDisposed)
        {
            throw new InvalidUsageException("getCableLossCompensation : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("getCableLossCompensation : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }

        // Get the property data
        CableLossCompensation cableLossCompensation = new CableLossCompensation();
        // The antenna id is set on the request object first because that same object is what the
        // wrapper fills and what is returned.
        cableLossCompensation.setAntennaID(antennaId);

        results = API3Wrapper.GetCableLossCompensation(this.m_hReaderManagementHandle, cableLossCompensation);
        if (results != RFIDResults.RFID_API_SUCCESS)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "getCableLossCompensation", results, true);
        }
        // A new object per call, carrying the requested antenna id.
        return cableLossCompensation;
    }

    /**
     * Returns the communication standards for a named region. The name is validated before the
     * native call, but the session flags are not checked.
     */
    public CommunicationStandardInfo[] getRegionStandardList(String regionName)  throws InvalidUsageException,OperationFailureException  {
        CommunicationStandardInfo[] communicationStandardInfo = null;
        // Null is checked first so that the length check below cannot fail on a null reference.
        if (regionName == null)
        {
            throw new InvalidUsageException("GetRegionStandardList", "ERROR_PARAMETER_NULL");
        }
        else if (regionName.length() == 0)
        {
            throw new InvalidUsageException("GetRegionStandardList", "ERROR_PARAM_LENGTH_ZERO");
        }
        else if (regionName.equals(""))
        {
            throw new InvalidUsageException("GetRegionStandardList", "ERROR_PARAMETER_EMPTY");
        }
        else {
            // The wrapper appends entries to this list. Its size decides the array size below.
            ArrayList<CommunicationStandardInfo> communicationStandardInfoList = new ArrayList<CommunicationStandardInfo>();
            RFIDResults results = API3Wrapper.GetRegionStandardList(this.m_hReaderManagementHandle,regionName, communicationStandardInfoList);
            if (RFIDResults.RFID_API_SUCCESS != results)
            {

                ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "GetRegionStandardList", results, true);
            }
            // Copies the list into an array in the same order. For example, three entries give a
            // three-element array, and an empty list gives an empty array rather than null.
            communicationStandardInfo = new CommunicationStandardInfo[communicationStandardInfoList.size()];
            for (int i = 0; i < communicationStandardInfoList.size(); i++) {
                communicationStandardInfo[i] = new CommunicationStandardInfo();
                communicationStandardInfo[i] = communicationStandardInfoList.get(i);
            }
        }
        return communicationStandardInfo;
    }
    /**
     * Lists the regions the reader supports. There is no guard here.
     */
    public String[] getSupportedRegionList() throws InvalidUsageException, OperationFailureException
    {
        String[] supportedRegionInfo = null;

        ArrayList<String> supportedRegionInfoList = new ArrayList<String>();
        // The wrapper fills this list using the current handle.
        RFIDResults results = API3Wrapper.GetSupportedRegionList(this.m_hReaderManagementHandle, supportedRegionInfoList);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "GetSupportedRegionList", results, true);
        }
        // Copied to an array of the same size and order. An empty list gives an empty array.
        supportedRegionInfo = new String[supportedRegionInfoList.size()];
        for (int i = 0; i < supportedRegionInfoList.size(); i++)
        {

            supportedRegionInfo[i] = supportedRegionInfoList.get(i);
        }


        return supportedRegionInfo;
    }

    /**
     * Validates the region id completely before the standard id, so a bad region is reported even
     * when the standard id is also bad.
     */
    public void setActiveRegion(String regionId, String standardId)  throws InvalidUsageException,OperationFailureException   {

        //Validate the parameters
        //region Id check
        if (regionId == null)
        {
            // The error labels say regionName even though the parameter is regionId. Callers
            // matching on text see this label.
            throw new InvalidUsageException("SetActiveRegion - regionName", "ERROR_PARAMETER_NULL");
        }
        else if (regionId.length() == 0)
        {
            throw new InvalidUsageException("SetActiveRegion - regionName", "ERROR_PARAM_LENGTH_ZERO");
        }
        else if (regionId.equals(""))
        {
            throw new InvalidUsageException("SetActiveRegion - regionName", "ERROR_PARAMETER_EMPTY");
        }
        //standard Id check
        if (standardId == null)
        {
            throw new InvalidUsageException("SetActiveRegion - StandardName", "ERROR_PARAMETER_NULL");
        }
        else if (standardId.length() == 0)
        {
            throw new InvalidUsageException("SetActiveRegion - StandardName", "ERROR_PARAM_LENGTH_ZERO");
        }
        else if (standardId.equals(""))
        {
            throw new InvalidUsageException("SetActiveRegion - StandardName", "ERROR_PARAMETER_EMPTY");
        }
        // Only the two ids are passed; no session handle goes to the wrapper for this call. The
        // handle is used only for error reporting.
        RFIDResults results = API3Wrapper.SetActiveRegion(regionId, standardId);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {

            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "SetActiveRegion", results, true);
        }
    }
    /**
     * Method to get NTP server details
     * @throws InvalidUsageException    thrown when incorrect method is called
     * @throws OperationFailureException throws when failed operation performed
     * @return String[]   contains NTP server details
     */
    public  String[]  getNtpServer()throws InvalidUsageException, OperationFailureException
    {

        // Filled by the wrapper. Each entry becomes one element of the returned array.
        ArrayList<String> ntpServer = new ArrayList<String>();

        // There is no disposed or login guard before this call.
        RFIDResults results = API3Wrapper.GetNtpServer(this.m_hReaderManagementHandle, ntpServer);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "GetNtp Server", results, true);
        }


        // Same size and order as the list. No servers gives an empty array.
        String[] ntpServerList = new String[ntpServer.size()];
        for (int i=0;i<ntpServer.size();i++)
        {
            ntpServerList[i] = ntpServer.get(i);
        }

        return ntpServerList;
    }

    /**
     * Method to set NTP server details
     * @param ntpserver The IP address/Name of NTP Server.
     * @throws InvalidUsageException    thrown when incorrect method is called
     * @throws OperationFailureException throws when failed operation peformed
     */
    public void setNtpServer(String ntpserver) throws InvalidUsageException,OperationFailureException
    {

        // setNtpServer guards the session state, unlike getNtpServer.
        if (true == m_bDisposed)
        {
            throw new InvalidUsageException("SetNtpServer : ", "ERROR_DISPOSEDOBJECTACCESS");
        }

        // Check login status
        if (false == m_bIsLoggedIn)
        {
            throw new InvalidUsageException("SetNtpServer : ", "ERROR_READERMGMT_NOTLOGGEDIN");
        }
        // ntpserver is not checked for null or empty and goes straight to the wrapper.
        RFIDResults results = API3Wrapper.SetNtpServer(m_hReaderManagementHandle, ntpserver);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "LocalTime", results, true);
        }
    }

    public CommunicationStandardInfo getActiveRegionStandardInfo() throws InvalidUsageException,OperationFailureException
    {

        // Fresh object filled by the wrapper and returned. There is no session guard here.
        CommunicationStandardInfo communicationStandardInfo = new CommunicationStandardInfo();

        RFIDResults results = API3Wrapper.GetActiveRegionStandardInfo(this.m_hReaderManagementHandle,communicationStandardInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "GetActiveRegionStandardInfo", results, true);
        }
        return communicationStandardInfo;
    }

    /**
     * Sends a profile file at filepath to the reader under profilename. Both strings are
     * validated, name first, before the native call.
     */
    public void exportToReader(String profilename, String filepath, boolean overwrite) throws InvalidUsageException,OperationFailureException {

        // Null is tested before length so that the length check is never reached with a null
        // reference.
        if (profilename == null)
        {
            throw new InvalidUsageException("ExportToReader - profileName", "ERROR_PARAMETER_NULL");
        }
        else if (profilename.length() == 0)
        {
            throw new InvalidUsageException("ExportToReader - profileName", "ERROR_PARAM_LENGTH_ZERO");
        }
        else if (profilename.equals(""))
        {
            throw new InvalidUsageException("ExportToReader - profileName", "ERROR_PARAMETER_EMPTY");
        }
        //profilePath check
        if (filepath == null)
        {
            throw new InvalidUsageException("ExportToReader - profilePath", "ERROR_PARAMETER_NULL");
        }
        else if (filepath.length() == 0)
        {
            throw new InvalidUsageException("ExportToReader - profilePath", "ERROR_PARAM_LENGTH_ZERO");
        }
        else if (filepath.equals(""))
        {
            throw new InvalidUsageException("ExportToReader - profilePath", "ERROR_PARAMETER_EMPTY");
        }

        // overwrite is passed through to the wrapper, which uses it when a profile with the same
        // name already exists.
        RFIDResults results = API3Wrapper.ExportProfileToReader(this.m_hReaderManagementHandle,profilename, filepath,overwrite);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "ExportToReader", results, true);
        }
    }

    /**
     * Fetches a named profile from the reader into filepath, using the same validation order as
     * exportToReader.
     */
    public void importFromReader(String profilename, String filepath)  throws InvalidUsageException,OperationFailureException {
        //Validate the parameters
        //profilename check
        if (profilename == null) {
            throw new InvalidUsageException("ImportFromReader - profileName", "ERROR_PARAMETER_NULL");
        }
        else if (profilename.length() == 0)
        {
            throw new InvalidUsageException("ImportFromReader - profileName", "ERROR_PARAM_LENGTH_ZERO");
        }
        else if (profilename.equals(""))
        {
            throw new InvalidUsageException("ImportFromReader - profileName", "ERROR_PARAMETER_EMPTY");
        }
        //profilePath check
        if (filepath == null)
        {
            throw new InvalidUsageException("ImportFromReader - profilePath", "ERROR_PARAMETER_NULL");
        }
        else if (filepath.length() == 0)
        {
            throw new InvalidUsageException("ImportFromReader - profilePath", "ERROR_PARAM_LENGTH_ZERO");
        }
        else if (filepath.equals(""))
        {
            throw new InvalidUsageException("ImportFromReader - profilePath", "ERROR_PARAMETER_EMPTY");
        }
        // No session guard here. The current handle is used as it stands.
        RFIDResults results = API3Wrapper.ImportProfileFromReader(this.m_hReaderManagementHandle, profilename, filepath);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "ImportFromReader", results, true);
        }

    }
    /**
     * Builds the profile list from a fixed buffer. The list keeps the leading non-null names, and
     * the wrapper also returns the active profile index.
     */
    public ProfileInfo getProfileList() throws InvalidUsageException,OperationFailureException{

        // The wrapper can place at most 20 names, because the buffer has 20 slots.
        String[] profileNames = new String[20];
        // Out parameter for the index of the active profile, passed unchanged into ProfileInfo.
        int[] currentProfileIndex = new int[1];
        RFIDResults results = API3Wrapper.GetProfileList(m_hReaderManagementHandle, profileNames, currentProfileIndex);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "Profile.getList", results, true);
        }

        // Counts names up to the first null slot. For example, names in slots 0 to 2 and null in
        // slot 3 give a count of 3, and any name placed after that gap is dropped.
        int profileNameLength = 0;
        for (int i = 0; i < profileNames.length; i++) {
            if (profileNames[i] != null)
            {
                profileNameLength = profileNameLength + 1;
            }
            else
            {
                break;
            }


        }

        // The trimmed array holds exactly the counted names, so callers see no trailing nulls.
        String[] finalprofileNames = new String[profileNameLength];
        for (int i = 0; i < finalprofileNames.length; i++) {
            finalprofileNames[i] = profileNames[i];
        }
        // The current index comes from the wrapper and is not checked against the trimmed length.
        ProfileInfo profileinfo = new ProfileInfo(finalprofileNames, currentProfileIndex[0]);
        return profileinfo;
    }

    public void setActiveProfile(String profilename)  throws InvalidUsageException,OperationFailureException {
        //Validate the parameters
        //profilename check
        if (profilename == null)
        {
            throw new InvalidUsageException("SetActive - profileName", "ERROR_PARAMETER_NULL");
        }
        else if (profilename.length() == 0)
        {
            throw new InvalidUsageException("SetActive - profileName", "ERROR_PARAM_LENGTH_ZERO");
        }
        else if (profilename.equals(""))
        {
            throw new InvalidUsageException("SetActive - profileName", "ERROR_PARAMETER_EMPTY");
        }
        // Only the name is validated. Whether the profile exists is left to the native side.
        RFIDResults results = API3Wrapper.SetActiveProfile(m_hReaderManagementHandle, profilename);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "SetActive", results, true);
        }

    }

    public void deleteProfile(String profilename)  throws InvalidUsageException,OperationFailureException
    {
        //Validate the parameters
        //profilename check
        if (profilename == null)
        {
            throw new InvalidUsageException("Delete - profileName", "ERROR_PARAMETER_NULL");
        }
        else if (profilename.length() == 0)
        {
            throw new InvalidUsageException("Delete - profileName", "ERROR_PARAM_LENGTH_ZERO");
        }
        else if (profilename.equals(""))
        {
            throw new InvalidUsageException("Delete - profileName", "ERROR_PARAMETER_EMPTY");
        }

        // Deletion goes through API3ProtocolWrapper rather than API3Wrapper, with the same handle.
        RFIDResults results = API3ProtocolWrapper.DeleteProfile(m_hReaderManagementHandle,profilename);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "Delete", results, true);
        }
    }

    /**
     * Method to get time zone list of RFID readers
     * @throws InvalidUsageException    thrown when incorrect method is called
     * @throws OperationFailureException throws when failed operation peformed
     */
    public TimeZoneInfo getTimeZoneList() throws InvalidUsageException,OperationFailureException
    {

        // Room for at most 256 time zone names. Counting stops at the first null, as in
        // getProfileList.
        String[] timeZoneNames = new String[256];
        int[] currentTimeZoneIndex = new int[1];
        RFIDResults results = API3Wrapper.GetTimeZoneList(m_hReaderManagementHandle, timeZoneNames, currentTimeZoneIndex);
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "TimeZone.getList", results, true);
        }

        // For example, 40 names followed by nulls give a 40-element result.
        int timeZoneNameLength = 0;
        for (int i = 0; i < timeZoneNames.length; i++) {
            if (timeZoneNames[i] != null) {
                timeZoneNameLength = timeZoneNameLength + 1;
            }
            else
            {
                break;
            }


        }

        // Trimmed copy that keeps the wrapper's order, so the positions match the returned current
        // index.
        String[] finaltimeZoneNames = new String[timeZoneNameLength];
        for (int i = 0; i < finaltimeZoneNames.length; i++)
        {
            finaltimeZoneNames[i] = timeZoneNames[i];
        }
        // Pairs the names with the active index reported by the wrapper.
        TimeZoneInfo timezoneinfo = new TimeZoneInfo(finaltimeZoneNames, currentTimeZoneIndex[0]);
        return timezoneinfo;
    }

    /**
     * Method to set active time zone
     * @throws InvalidUsageException    thrown when incorrect method is called
     * @throws OperationFailureException throws when failed operation peformed
     * @param selectedTimeZoneId    index of the time zone to activate
     */
    public void setTimeZone(short selectedTimeZoneId) throws InvalidUsageException, OperationFailureException
    {
        // Set the property value
        RFIDResults results = API3Wrapper.SetTimeZone(m_hReaderManagementHandle,selectedTimeZoneId);
        // The id is sent without checking it against getTimeZoneList. Failures use the label
        // SetActive.
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "SetActive", results, true);
        }

    }
    /**
     * Method to set active Frequency setting
     * @throws InvalidUsageException    thrown when incorrect method is called
     * @throws OperationFailureException throws when failed operation peformed
     * @param hopping   true to use frequency hopping over several channels
     * @param frequencyChannelList  indexes of the channels to use
     */
    public void setFrequencySetting(boolean hopping ,int[] frequencyChannelList) throws InvalidUsageException, OperationFailureException
    {
        // Null is rejected first, then an empty list, so the length rule below always sees at
        // least one channel.
        if (frequencyChannelList == null)
        {
            throw new InvalidUsageException("SetFrequencySetting - channelIndexList", "ERROR_PARAMETER_NULL");
        }
        else if (frequencyChannelList.length == 0)
        {
            throw new InvalidUsageException("SetFrequencySetting - channelIndexList", "ERROR_PARAM_LENGTH_ZERO");
        }
        else if ((hopping == true && frequencyChannelList.length <= 1) || (hopping == false && frequencyChannelList.length != 1))
        {

            // Hopping needs two or more channels and fixed operation needs exactly one. For
            // example, hopping with [4] is rejected, fixed with [2,5] is rejected, and hopping
            // with [2,5] is accepted.
            throw new InvalidUsageException("SetFrequencySetting - channelIndexList", "ERROR_PARAMETER_LENGTH_INVALID");
        }
        // Set the property value
        RFIDResults results = API3Wrapper.SetFrequencySetting(m_hReaderManagementHandle, hopping,frequencyChannelList);
        // Channel indexes are not range-checked locally, so out-of-range values are left to the
        // wrapper.
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "SetFrequencySetting", results, true);
        }
    }


    /**
     * Method to write profile data into reader
     * @throws InvalidUsageException    thrown when incorrect method is called
     * @throws OperationFailureException throws when failed operation peformed
     * @param path is profile directory path
     * @param appContext context of the app
     * @param profileName is name of the profile
     * @param overwrite if file already exist
     */
    public void exportToReader(Uri path,Context appContext, String profileName, boolean overwrite) throws InvalidUsageException,OperationFailureException{
        // Write the profile to the reader
        RFIDResults results = API3Wrapper.ExportProfileToReaderUri(m_hReaderManagementHandle, path,appContext,profileName, overwrite);
        // The Uri form does not validate its arguments. The wrapper reads the profile through the
        // given Context and path.
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "ExportToReader", results, true);
        }
    }

    /**
     * Method to import profile data from reader into mobile
     * @throws InvalidUsageException    thrown when incorrect method is called
     * @throws OperationFailureException throws when failed operation peformed
     * @param appContext context of the app
     * @param profileName to store
     */
    public void  importFromReader(Context appContext,String profileName)  throws InvalidUsageException,OperationFailureException {
        // Read the profile from the reader
        RFIDResults results = API3Wrapper.importProfileFromUri(m_hReaderManagementHandle,appContext, profileName);
        // Failures are reported under the label ExportToReader, the same label the export methods
        // use.
        if (RFIDResults.RFID_API_SUCCESS != results)
        {
            ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "ExportToReader", results, true);
        }
    }
    /**
     * Disposal forces the flag to false here, so a disposed object always reports not logged in,
     * even if the finalizer path skipped logout.
     */
    public boolean isLoggedIn(){
        // Check object already disposed
        if (true == m_bDisposed)
        {
            m_bIsLoggedIn = false;
        }
        return m_bIsLoggedIn;
    }
}
