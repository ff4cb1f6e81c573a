/*
 * Connects to a reader over HTTPS and a WebSocket and turns every reply into a JSON string on a
 * caller-supplied queue. Connect(String,int,String) stores host, port and password and logs in
 * with Basic auth on /cloud/localRestLogin. WriteData(JSONObject) then sends Bearer-token REST
 * calls built from a "ziotc-command" of the form METHOD:path. handleResponse reads each reply
 * body, and postResponse wraps it with its status code and puts it on the queue given to SetQueue,
 * so SetQueue must run first. TLS behaviour is process-wide static state: SecureConnection sets a
 * flag that setSSLCerticate reads to pick a trust setup for both HTTP requests and the socket that
 * WriteData(String) opens via initwss.
 */
package com.zebra.rfid.api3;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.extensions.IExtension;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportZIOTC extends TransportAbstract {
    /**
     * Stored by Connect(String,int,String); the login request builds its credentials from the
     * parameter, not from this field.
     */
    private String mPassword;
    private static final String TAG = "TransportZIOTC";
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger(TAG);
    /**
     * Shared singleton; Connect(String) starts it and Disconnect stops it.
     */
    private final ziotcHTTPServer mziotcHTTPServer = ziotcHTTPServer.getInstance();
    /**
     * Receives every JSON result string; it stays null until SetQueue, and each post method
     * dereferences it.
     */
    private BlockingQueue<String> mResponseQ;
    /**
     * Set by Connect(String,int,String); WriteData(JSONObject) and initwss build their targets
     * from these two fields.
     */
    private String mHostName;
    private int mPort;

    /**
     * Created only by initwss, so Disconnect has to allow for null.
     */
    private ZIOTCwss ziotCwss;
    /**
     * Static, so one value serves every instance; when non-null it replaces the default socket
     * factory on each connection opened here.
     */
    private static SSLSocketFactory sslSocketFactory;

    // Logs the response body and returns its last line.
    private String handleResponse(HttpsURLConnection httpsURLConnection) {
        // Stays null when the body is empty or reading fails.
        String lastLine = null;
        if (httpsURLConnection == null) {
            return null;
        }
        try {

            Log.d("app-data", httpsURLConnection.getRequestMethod() + " " + httpsURLConnection.getURL());
            // Asking for the response code sends the request if it has not gone out yet.
            int responseCode = httpsURLConnection.getResponseCode();

            Log.d("app-data  resMessage <<", httpsURLConnection.getResponseMessage());

            BufferedReader reader=null;
            String prefix = "app-data <<<<<<<<<";

            // For status 400 and above the body is read from the error stream, because
            // HttpsURLConnection throws on getInputStream; a 401 reply is therefore logged with
            // the ERROR prefix.
            if (responseCode >= 400) {
                reader = new BufferedReader(new InputStreamReader(httpsURLConnection.getErrorStream()));
                prefix = "app-data <<<<<<<<<>>>>>>>>> ERROR ";
            }
            else {
                reader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
            }
            String inputLine;
            try {
                while((inputLine = reader.readLine()) != null) {
                    LOGGER.log(Level.INFO, prefix + inputLine);
                    // Only the final line is kept; a body of lines "a" then "b" yields "b".
                    lastLine = inputLine;
                }
            } finally {
                reader.close();
            }
        } catch (IOException exception) {
            // The IOException is only printed, so the caller gets whatever line was read before
            // the failure, possibly null.
            exception.printStackTrace();
        }
        return lastLine;
    }

    /**
     * Returns a configured but unsent GET connection, or null if opening it failed.
     */
    public static HttpsURLConnection executeHttpRequest(final URL cloudUrl,
                                                   String credentials,String payload) throws MalformedURLException, UnknownHostException {
        HttpsURLConnection conn = null;

        // Any scheme starting with "http" passes; a scheme such as ftp is rejected with code 001.
        if ((cloudUrl.getProtocol().startsWith("http"))) {
            // DNS lookup; an unknown name surfaces as UnknownHostException to the caller.
            InetAddress host = InetAddress.getByName(cloudUrl.getHost());
            if (host.isAnyLocalAddress() || host.isLoopbackAddress() || host.isLinkLocalAddress()) {
                throw (new MalformedURLException("This URL not valid code 002"));
            } else {
                try {
                    conn = (HttpsURLConnection) cloudUrl.openConnection();
                    // The static factory applies only after disableSSLCertificateChecking has set
                    // it; otherwise the process default factory is used.
                    if (sslSocketFactory != null)
                        conn.setSSLSocketFactory(sslSocketFactory);

                    conn.setRequestMethod("GET");

                    conn.setDoOutput(false);
                    conn.setDoInput(true);
                    conn.setRequestProperty("User-Agent", "123RFID");

                    // Basic auth header: "admin:abc" encodes to "YWRtaW46YWJj", giving "Basic
                    // YWRtaW46YWJj".
                    Base64.Encoder encoder = Base64.getEncoder();
                    byte[] encodedBytes = encoder.encode(credentials.getBytes(StandardCharsets.UTF_8));
                    String authheader = new String(encodedBytes);
                    conn.setRequestProperty("Authorization", "Basic " + authheader);
                    // Nothing has been sent yet; the request goes out on the first getResponseCode
                    // or stream access.
                    return conn;
                } catch (MalformedURLException malformedURLException) {
                    Log.d(TAG, malformedURLException.getMessage());
                    Log.d(TAG, malformedURLException.getMessage());
                } catch (IOException e) {
                    Log.d(TAG, e.getMessage());
                    e.printStackTrace();
                }

            }

        } else throw (new MalformedURLException("This URL not valid code 001"));
        // Reached after an IOException was logged.
        return null;
    }

    /**
     * Installs a process-wide hostname verifier, then uses the static secure flag to call either
     * verifySslCertificate or disableSSLCertificateChecking.
     */
    public static void setSSLCerticate() {
        try{
            HostnameVerifier hostnnameverifier = new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {

                    try {
                        // Takes the subject DN of the first (leaf) peer certificate.
                        X509Certificate cert = (X509Certificate)sslSession.getPeerCertificates()[0];
                        String cn = cert.getSubjectDN().getName().toString();
                        String sslCNName = null;
                        // Splits the DN on commas and keeps the value after "=" in the first part
                        // starting with "CN"; "CN=reader01,O=X" gives "reader01".
                        for(String part : cn.split(",")) {
                            if(part.startsWith("CN")) {
                                sslCNName = part.split("=")[1];
                                break;
                            }
                        }
                        // A host name equal to that CN is accepted.
                        if (s.equals(sslCNName))
                            return true;
                        else
                        {
                            if(sslCNName.startsWith("FX"))
                                return true;
                            else
                                return false;
                        }

                    } catch (SSLException ex) {
                    }
                    // getPeerCertificates throws an SSLException subclass when the peer is
                    // unverified, which leads here and rejects the host.
                    return false;
                }
            };


            HttpsURLConnection.setDefaultHostnameVerifier(hostnnameverifier);
            if(isSecureConnection)
                verifySslCertificate();
            else
                disableSSLCertificateChecking();
        }
        catch (Exception e){
            // Any failure is only logged, so whatever verifier and factory were set earlier stay
            // in place.
            Log.d(TAG,e.getMessage());
            Log.d(TAG,e.getMessage());
        }
    }
    /**
     * Builds a trust store from those Android CA store entries whose issuer name contains a fixed
     * vendor string, and trusts only them.
     */
    private static void verifySslCertificate() throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException, KeyManagementException {
        // Clearing the override makes both request methods fall back to the default factory
        // installed below.
        sslSocketFactory = null;
        KeyStore caKs = KeyStore.getInstance("AndroidCAStore");
        if (caKs != null) {
            // load(null, null) only initialises the store; AndroidCAStore exposes the device's
            // system and user CA certificates.
            caKs.load(null, null);
            KeyStore caKsct = KeyStore.getInstance(KeyStore.getDefaultType());
            caKsct.load(null, null);
            Enumeration aliases = caKs.aliases();
            while (aliases.hasMoreElements()) {
                String alias = (String) aliases.nextElement();
                X509Certificate ca = (X509Certificate) caKs.getCertificate(alias);
                if (ca.getIssuerDN().getName().contains("Zebra Technologies")) {
                    caKsct.setCertificateEntry(alias, ca);
                }
            }
            // With no matching certificate, the default socket factory is left unchanged.
            if (caKsct.size() > 0) {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(caKsct);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, tmf.getTrustManagers(), null);
                // Applies to every HttpsURLConnection the process creates after this point, not
                // only to this class.
                HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            }
        }
    }
    /**
     * Stores in the static factory a TLS context built on the trust manager below; both request
     * methods then set it on each connection.
     */
    public static void disableSSLCertificateChecking() {
        TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
            public X509Certificate[] getAcceptedIssuers() {
                return null;
            }

            public void checkClientTrusted(X509Certificate[] certificates, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] certificates, String authType) {
            }
        }};

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            sslSocketFactory = sc.getSocketFactory();
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            // On failure the static factory keeps its earlier value.
            e.printStackTrace();
        }

    }

    @Override
    public void switchMode(){

    }
    @Override
    public boolean openPort() {
        return false;
    }

    @Override
    public int ReadData(byte[] buffer, int length) {
        return 0;
    }

    @Override
    public void SetQueue(BlockingQueue<String> m_Data) {
        this.mResponseQ=m_Data;
    }

    @Override
    public boolean ProgramBaudRate(int iBaudRate) {
        return false;
    }

    @Override
    public boolean writeData(byte[] buffer) {
        return false;
    }

    @Override
    public ArrayList<String> GetAvailableReaders() {
        return null;
    }

    @Override
    public void SetLedBlinkEnable(boolean blink) {

    }

    @Override
    public void LedBlink()  {

    }

    @Override
    public void beep(int i1, int i2, int i3) {

    }

    @Override
    public void LedBlink(int red, int blue, int green, int duration) {

    }

    @Override
    public String ReadData()  {
        return null;
    }

    public void WriteData(String data, String tagType) throws IOException {

    }

    @Override
    public void DeInit() {

    }
    @Override
    public boolean ReConnect() {
        return false;
    }
    /**
     * Static, so the last SecureConnection call on any instance decides for all of them; it
     * defaults to false.
     */
    private static boolean isSecureConnection=false;
    @Override
    public void SecureConnection(boolean IsSecureConnection) {
        this.isSecureConnection=IsSecureConnection;
    }

    @Override
    public String getServiceConfig(String serviceName) {
        return null;
    }

    @Override
    public boolean setServiceConfig(String serviceName, String serviceConfig) {
        return false;
    }

    @Override
    public void setRfidPowerEnable(int iState) {

    }
    @Override
    public int getRfidPowerEnable() {
        return 0;
    }

    @Override
    public String fetchRegulatoryRecord(int regionId) {
        return null;
    }

    @Override
    public boolean doFirmwareUpdate(String sStatusString, boolean overrideClientAssert) {
        return false;
    }

    @Override
    public HashMap<Integer, String> queueEvents() {
        return null;
    }

    @Override
    public String getBatteryStatus() {
        return null;
    }

    @Override
    public boolean wakeUp() {
        return false;
    }

    @Override
    public boolean performReaderAction(int readerIndex) {
        return false;
    }

    @Override
    public String getTransportType() {
        return "ZIOTC";
    }

    @Override
    public boolean isConnected() {
        // Reports true regardless of whether any connection was made.
        return true;
    }

    @Override
    public void Connect(String deviceName, int mPort, String mPassword) {
        this.mHostName=deviceName;
        this.mPassword=mPassword;
        this.mPort=mPort;

        URL cloudUrl = null;
        try {
            cloudUrl = new URL( "https://" + deviceName + ':'+ mPort + "/cloud/localRestLogin" );
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }

        // TLS settings must be in place before the connection is opened, because the verifier and
        // factory are read when it is created.
        TransportZIOTC.setSSLCerticate();
        // The user name is fixed; only the password comes from the caller.
        String credentials = "admin:" + mPassword;
        HttpsURLConnection httpsURLConnection = null;

        try {
            httpsURLConnection = executeHttpRequest(cloudUrl, credentials, null);
        } catch (MalformedURLException | UnknownHostException e) {
            // A refused or unresolvable host ends the connect with an unchecked exception.
            throw new RuntimeException(e);
        }

        // This call sends the login request and reads its body.
        String res= handleResponse(httpsURLConnection);
        String sz="cloud/localRestLogin";
        try {
            // The status code is cached by now, so this call does not resend the request.
            int resCode=httpsURLConnection.getResponseCode();
            // Posts
            // {"command":"Connect","ziotccommand":"cloud/localRestLogin","responseCode":code,"response":lastLine}.
            postResponse(sz,resCode,"Connect",res);
        } catch (IOException e) {
            // no response code available, nothing is reported
        }
    }

    private void initwss(String name)
    {
        try {

            new Draft_6455(
                    Collections.<IExtension>emptyList(),
                    Collections.<IProtocol>singletonList(new org.java_websocket.protocols.Protocol("ocpp2.0")));

            ArrayList<IProtocol> list;
            list = new ArrayList();
            list.add(new org.java_websocket.protocols.Protocol("ocpp2.0"));
            list.add(new org.java_websocket.protocols.Protocol(""));

            new Draft_6455(Collections.<IExtension>emptyList(), list);

            // Obtains the socket object for the stored host and passes it this transport.
            ziotCwss = ZIOTCwss.getInstance( mHostName,this);

            // The secure branch builds the same vendor-filtered trust store as
            // verifySslCertificate but applies it only to this socket, not to the process default.
            if (this.isSecureConnection) {
                KeyStore caKs = KeyStore.getInstance("AndroidCAStore");
                if (caKs != null) {
                    caKs.load(null, null);
                    KeyStore caKsct = KeyStore.getInstance(KeyStore.getDefaultType());
                    caKsct.load(null, null);
                    Enumeration aliases = caKs.aliases();
                    while (aliases.hasMoreElements()) {
                        String alias = (String) aliases.nextElement();
                        X509Certificate ca = (X509Certificate) caKs.getCertificate(alias);
                        if (ca.getIssuerDN().getName().contains("Zebra Technologies")) {
                            caKsct.setCertificateEntry(alias, ca);
                        }
                    }
                    // With no matching certificate, no factory is set on the socket.
                    if (caKsct.size() > 0) {
                        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        tmf.init(caKsct);
                        final SSLContext sslcontext = SSLContext.getInstance("TLS");

                        sslcontext.init(null, tmf.getTrustManagers(), null);
                        ziotCwss.setSocketFactory(sslcontext.getSocketFactory());
                    }

                }
            }
            else {

                // The non-secure branch gives the socket a factory built on this trust manager.
                TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                    public X509Certificate[] getAcceptedIssuers() {
                        return null;
                    }

                    public void checkClientTrusted(X509Certificate[] certificates, String authType) {
                    }

                    public void checkServerTrusted(X509Certificate[] certificates, String authType) {
                    }
                }};
                SSLContext sslContext = null;
                try {
                    sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, trustAllCerts, new SecureRandom());

                    ziotCwss.setSocketFactory(sslContext.getSocketFactory());

                } catch (KeyManagementException | NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }


            // Closes any earlier connection of the shared socket object before connecting again.
            ziotCwss.close();
            // connectBlocking waits for the handshake; the state becomes eCONNECTED only on
            // success and is left as it was on failure.
            if (ziotCwss.connectBlocking()) {
                ZIOTCwss.state= ZIOTCwss.WSS_STATE.eCONNECTED;
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            // Every checked failure becomes a RuntimeException that propagates out of
            // WriteData(String).
            throw new RuntimeException(e);
        } catch (CertificateException e) {
            throw new RuntimeException(e);
        } catch (KeyStoreException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } catch (KeyManagementException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the queue message from the REST path, status code, command name and last body line.
     */
    private void postResponse(String sz, int resCode, String s, String res) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("command", s);
            jsonObject.put("ziotccommand", sz);
            jsonObject.put("responseCode", resCode);
            // In Android's org.json, putting a null value removes the key, so a null response
            // leaves "response" out of the message.
            jsonObject.put("response", res);
            // Blocks while a bounded queue is full; an interrupt is rethrown unchecked.
            mResponseQ.put(jsonObject.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Changes the caller's object in place and overwrites any keys of the same name; responseCode
     * is the string "200" here, while postResponse stores an int.
     */
    public void postDataMessage(JSONObject jsonObject) {
        try {
            jsonObject.put("command","Inventory");
            jsonObject.put("ziotccommand","/cloud/start");
            jsonObject.put("responseCode", "200");
            jsonObject.put("response", "OK");
            mResponseQ.put(jsonObject.toString());
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Same as postDataMessage, but tags the message as a notification.
     */
    public void postNotification(JSONObject jsonObject) {
        try {
            jsonObject.put("command","notification");
            jsonObject.put("ziotccommand","/cloud/notification");
            jsonObject.put("responseCode", "200");
            jsonObject.put("response", "OK");
            mResponseQ.put(jsonObject.toString());
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean Connect(String hostName)
    {
        // The host name is ignored; this only starts the shared server and always returns true.
        mziotcHTTPServer.onStart();
        return true;
    }
    @Override
    public void Disconnect()
    {
        // The socket object exists only if WriteData(String) ran.
        if(ziotCwss!=null)
            this.ziotCwss.Disconnect();
        // The server is stopped whether or not a socket existed.
        mziotcHTTPServer.onStop();
    }

    @Override
    public void WriteData( String SSID ) throws IOException
    {
        // The argument is ignored; the socket goes to the host stored by
        // Connect(String,int,String), so that call must come first.
        this.initwss(mHostName);
    }

    @Override
    public void WriteData(JSONObject configJsonObject) {
        try {

            String[] ziotCcommand = configJsonObject.get("ziotc-command").toString().split(":");
            String sUrl = "https://" + mHostName +":"+mPort + ziotCcommand[1];
            URL cloudUrl= new URL(sUrl);
            // Reapplies the TLS setup before each request so a changed secure flag takes effect.
            setSSLCerticate();

            // A missing "token" key throws JSONException, which is rethrown unchecked.
            String s = "Bearer " + configJsonObject.get("token");
            JSONObject payload=null;
            try {
                // The payload is optional; if it is absent or is not a JSON object, it stays null
                // and no body is sent.
                String sz = configJsonObject.get("payload").toString();
                payload = new JSONObject(sz);
            }
            catch (JSONException ignored) {
            }

            HttpsURLConnection responseObj=  (HttpsURLConnection) this.runBearerHttpRequest(ziotCcommand[0], cloudUrl, s, payload);
            // Null means the connection could not be set up; nothing is posted to the queue then.
            if (responseObj == null) {
                return;
            }
            String res= handleResponse(responseObj);

            try {
                int resCode = responseObj.getResponseCode();
                // The message uses the caller's "command" value and the full "ziotc-command"
                // string.
                postResponse(configJsonObject.get("ziotc-command").toString(),resCode,configJsonObject.get("command").toString(),res);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    private Object runBearerHttpRequest(String scommand,URL cloudUrl, String s, Object payload) {
        HttpsURLConnection conn = null;
        // The payload must be a JSONObject or null; any other type fails this cast.
        JSONObject o = (JSONObject) payload;

        try {
            conn = (HttpsURLConnection) cloudUrl.openConnection();
            if (sslSocketFactory != null)
                conn.setSSLSocketFactory(sslSocketFactory);

            // An unsupported method name throws ProtocolException, an IOException, so the method
            // returns null.
            conn.setRequestMethod(scommand);
            if(scommand.contains("GET"))
            {
                conn.setDoOutput(false);
                conn.setDoInput(true);
            }

            else if(scommand.contains("POST"))
            {
                conn.setDoOutput(true);
                conn.setDoInput(true);
            }
            conn.setRequestProperty("User-Agent", "123RFID");
            conn.setRequestProperty("Authorization", s);
            conn.setRequestProperty("Accept","*/*");

            OutputStreamWriter writer = null;

            // A body is written whenever a payload exists, whatever the method.
            if(o!=null)
            {
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                writer = new OutputStreamWriter(conn.getOutputStream());
                writer.write(o.toString());
                Log.d("app-data >> ", o.toString());
                LOGGER.log(Level.INFO, "app-data >> "+ o.toString());
                writer.flush();
                // Writing the body starts the request; the caller reads the reply through
                // handleResponse.
                writer.close();
            }
            return conn;

        } catch (MalformedURLException malformedURLException) {
               Log.d(TAG, malformedURLException.getMessage());
               Log.d(TAG, malformedURLException.getMessage());
            } catch (IOException e) {
                Log.d(TAG, e.getMessage());
                e.printStackTrace();
            }
        // Reached only after an error was logged.
        return null;
    }
}
