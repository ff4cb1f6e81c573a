package com.zebra.rfid.api3;

/**
 * <h1>LoginInfo</h1>
 * Class holds Reader connection parameters
 */
public class LoginInfo {

    private String m_sHostName;
    private String m_sUserName;
    private String m_sPassword;
    private boolean m_bForceLogin;
    /**
     * Only the constructors taking a SECURE_MODE set this, so after the no-arg constructor it is
     * null.
     */
    private SECURE_MODE m_eSecureMode;

    /**
     * constructor
     */
    public LoginInfo() {
        // Strings start empty, not null, and force login is false. The secure mode is left null.
        m_sHostName = "";
        m_sUserName = "";
        m_sPassword = "";
        m_bForceLogin = false;
    }


    /**
     * @param hostname         contains reader name
     * @param username         contains user name
     * @param password         contains reader password
     * @param secureModeConfig contains reader security mode
     */
    public LoginInfo(String hostname, String username, String password, SECURE_MODE secureModeConfig) {
        // Force login defaults to false here. Use the five-argument constructor or setForceLogin
        // to change it.
        m_sHostName = hostname;
        m_sUserName = username;
        m_sPassword = password;
        m_eSecureMode = secureModeConfig;
        m_bForceLogin = false;
    }

    /**
     * @param hostname    contains reader name
     * @param username    contains user name
     * @param password    contains reader password
     * @param forceLogin  set to force login
     * @param secureModeConfig contains reader security mode
     */

    public LoginInfo(String hostname, String username,  String password, SECURE_MODE secureModeConfig, boolean forceLogin) {
        // Every value is stored as given, with no null or empty checks.
        m_sHostName = hostname;
        m_sUserName = username;
        m_sPassword = password;
        m_eSecureMode = secureModeConfig;
        m_bForceLogin = forceLogin;
    }

    /**
     * Get ForceLogin flag
     *
     * @return boolean
     */
    public boolean getForceLogin() {
        return m_bForceLogin;
    }

    /**
     * Get host name
     *
     * @return String
     */
    public String getHostName() {
        return m_sHostName;
    }

    /**
     * Get Password
     *
     * @return String
     */
    public String getPassword() {
        // Returns the stored string as it is. The setters and constructors do not alter it.
        return m_sPassword;
    }

    /**
     * Get secure mode
     *
     * @return SECURE_MODE
     */
    public SECURE_MODE getSecureMode() {
        return m_eSecureMode;
    }

    /**
     * Get user name
     *
     * @return String
     */
    public String getUserName() {
        return m_sUserName;
    }

    /**
     * Set the values of bForceLogin
     *
     * @param bForceLogin is the value to set.
     */
    public void setForceLogin(boolean bForceLogin) {
        m_bForceLogin = bForceLogin;
    }

    /**
     * Set the values of hostName
     *
     * @param hostName is the value to set.
     */
    public void setHostName(String hostName) {
        m_sHostName = hostName;
    }

    /**
     * Set the values of password
     *
     * @param password is the value to set.
     */
    public void setPassword(String password) {
        m_sPassword = password;
    }

    /**
     * Set the values of secureMode
     *
     * @param secureMode is the value to set.
     */
    public void setSecureMode(SECURE_MODE secureMode) {
        m_eSecureMode = secureMode;
    }

    /**
     * Set the values of username
     *
     * @param username is the value to set.
     */
    public void setUserName(String username) {
        m_sUserName = username;
    }

}
