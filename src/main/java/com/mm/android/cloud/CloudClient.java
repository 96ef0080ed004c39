/*
 * Sends SaaS requests over HttpURLConnection and turns every failure into a BusinessException. A
 * caller first sets the address (setHost or setAccountInfo), the keys (setAuth) and the client
 * fields; execute then builds the request, signs it with sign, posts it and lets the request's own
 * response object parse the reply. The address and client fields are volatile instance state
 * shared by every thread that uses the singleton. execute reads them while it builds each request,
 * so a change takes effect with the next call.
 */
package com.mm.android.cloud;

import com.lorreno.opensdk.LCOpenSDK_RestApiParameter;
import com.lorreno.opensdk.api.RestApiConfig;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.ssl.TrustAllX509TrustManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

/**
 * The SaaS client. A request goes out as
 * <pre>POST http(s)://host:port/&lt;apiName&gt;</pre>
 * with the bean's JSON data as its body and these headers: x-api-version (the bean's version id),
 * x-access-key (the key set with setAuth), x-timestamp, x-nonce, x-sign (lowercase hex
 * HMAC-SHA256, keyed with the secret, of apiName, timestamp, nonce and body joined by '\n'),
 * x-client-type, x-request-id and x-client-flag (from setAccountInfo). The reply is
 * {"code":int,"msg":String,"data":{...}}; code 10000 is success.
 * <p>
 * Failures come out as BusinessException: the server's code with its message when it answers
 * with another code, 2/3/4/5/7/8 for HTTP 400/401/403/404/500/503, 11 for a timeout, an unknown
 * host or a TLS failure, 12 when the connection fails otherwise, 2 when the request can't be built.
 */
public class CloudClient {

    public static final String HEADER_API_VERSION = "x-api-version";
    public static final String HEADER_ACCESS_KEY = "x-access-key";
    public static final String HEADER_TIMESTAMP = "x-timestamp";
    public static final String HEADER_NONCE = "x-nonce";
    public static final String HEADER_SIGN = "x-sign";
    public static final String HEADER_CLIENT_TYPE = "x-client-type";
    public static final String HEADER_REQUEST_ID = "x-request-id";
    public static final String HEADER_CLIENT_FLAG = "x-client-flag";

    /**
     * Milliseconds; used for both the connect and the read timeout when execute gets zero or a
     * negative timeout.
     */
    private static final int DEFAULT_TIMEOUT = 15000;
    /** "host:port", or a URL starting with http:// or https://. */
    private static final Pattern ADDRESS = Pattern.compile("^(https?://)?[A-Za-z0-9.\\-\\[\\]]+:\\d+/?$|^https?://[^\\s]+$");

    private static final CloudClient INSTANCE = new CloudClient();

    /**
     * One generator per client supplies each request's random nonce.
     */
    private final SecureRandom random = new SecureRandom();

    /**
     * Stored without its scheme and trailing slashes; execute adds the scheme and the path
     * separator back.
     */
    private volatile String host = "";
    private volatile boolean https;
    private volatile String clientType = "";
    private volatile String requestId = "";
    private volatile int clientFlag;

    protected CloudClient() {
    }

    public static CloudClient getInstance() {
        return INSTANCE;
    }

    /**
     * @param host  "host:port" or a URL; a URL's scheme decides http or https by itself
     * @param https 1 for https, 0 for http
     */
    public void setHost(String host, int https) {
        // Trimmed first, so surrounding spaces cannot hide the scheme.
        String address = host == null ? "" : host.trim();
        boolean secure = https == 1;
        if (address.startsWith("https://")) {
            secure = true;
            address = address.substring("https://".length());
        } else if (address.startsWith("http://")) {
            secure = false;
            address = address.substring("http://".length());
        }
        // Every trailing slash is removed, so execute's "/" + apiName never produces a double
        // slash.
        while (address.endsWith("/")) {
            address = address.substring(0, address.length() - 1);
        }
        this.host = address;
        this.https = secure;
    }

    public String getHost() {
        return host;
    }

    /**
     * The keys live in the open SDK's config (LCOpenSDK_RestApiParameter), where the log in puts
     * them (AppProvider.setLoginClient), so both ways of setting them reach the requests.
     */
    public void setAuth(String accessKey, String secretKey) {
        RestApiConfig config = LCOpenSDK_RestApiParameter.getConfig();
        // Null arguments are stored as ""; AccountClient overrides this method and both getters to
        // keep its keys elsewhere.
        config.setAuthUserName(accessKey == null ? "" : accessKey);
        config.setAuthPwdMd5(secretKey == null ? "" : secretKey);
    }

    public String getAccessKey() {
        return LCOpenSDK_RestApiParameter.getConfig().getAuthUserName();
    }

    protected String getSecretKey() {
        return LCOpenSDK_RestApiParameter.getConfig().getAuthPwdMd5();
    }

    /**
     * Sets the client's description. The first argument is the server address when it is one
     * ("host:port" or a URL); any other value there leaves the address as it is.
     */
    public void setAccountInfo(String host, String clientType, String clientMac, String clientOs, String pushId,
                               String requestId, int flag) {
        // Only text matching ADDRESS changes the server; any other value leaves host and scheme as
        // they are.
        if (host != null && ADDRESS.matcher(host.trim()).matches()) {
            // A host ending in ":443" forces https; otherwise the current scheme is kept, unless
            // the text starts with a scheme, which setHost applies itself.
            setHost(host, host.endsWith(":443") ? 1 : (this.https ? 1 : 0));
        }
        this.clientType = clientType == null ? "" : clientType;
        this.requestId = requestId == null ? "" : requestId;
        // Sent as a decimal header on every request.
        this.clientFlag = flag;
    }

    public TelberenResponse execute(SaasApiRequest request, int timeout) throws BusinessException {
        // build() must succeed before the body and api name are read; a failure is code 2 and
        // nothing is sent.
        if (request == null || !request.build()) {
            throw new BusinessException(2, "request not built");
        }
        // Read once into a local, so a concurrent setHost cannot empty it between the check and
        // the URL.
        String address = host;
        if (address == null || address.isEmpty()) {
            throw new BusinessException(12, "no server address");
        }
        String body = request.getBody();
        // A timeout of 0 gives 15000 ms.
        int millis = timeout > 0 ? timeout : DEFAULT_TIMEOUT;
        HttpURLConnection connection = null;
        try {
            // The URL is the scheme, the stored host, a slash and the api name.
            URL url = new URL((https ? "https://" : "http://") + address + "/" + request.getApiName());
            connection = (HttpURLConnection) url.openConnection();
            if (connection instanceof HttpsURLConnection) {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, TrustAllX509TrustManager.getInstance(), null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
            }
            connection.setConnectTimeout(millis);
            connection.setReadTimeout(millis);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // Keep-alive is refused, so every call opens its own connection, which finally
            // disconnects.
            connection.setRequestProperty("Connection", "close");
            // The same timestamp and nonce strings go into the headers and into sign, so the
            // signed text matches what is sent.
            String timestamp = String.valueOf(System.currentTimeMillis());
            String nonce = Long.toHexString(random.nextLong());
            connection.setRequestProperty(HEADER_API_VERSION, request.getVersionId() == null ? "" : request.getVersionId());
            String secretKey = getSecretKey();
            connection.setRequestProperty(HEADER_ACCESS_KEY, getAccessKey());
            connection.setRequestProperty(HEADER_TIMESTAMP, timestamp);
            connection.setRequestProperty(HEADER_NONCE, nonce);
            // The signature covers the exact body string that is written below; changing the body
            // after this line would break the match.
            connection.setRequestProperty(HEADER_SIGN, sign(secretKey, request.getApiName(), timestamp, nonce, body));
            connection.setRequestProperty(HEADER_CLIENT_TYPE, clientType);
            connection.setRequestProperty(HEADER_REQUEST_ID, requestId);
            connection.setRequestProperty(HEADER_CLIENT_FLAG, String.valueOf(clientFlag));
            // Encoded once, and its byte length is what fixed-length streaming announces; a body
            // with one 'é' has one byte more than its char count.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream os = connection.getOutputStream()) {
                os.write(bytes);
            }
            // Any status other than 200 ends here: httpError gives the app code, and the HTTP
            // reason phrase becomes the message.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new BusinessException(httpError(status), connection.getResponseMessage());
            }
            String reply;
            try (InputStream is = connection.getInputStream()) {
                reply = read(is);
            }
            TelberenResponse response = request.createResponse();
            // The request supplies its own response type; a reply that parses is returned as is.
            if (response.parse(reply)) {
                return response;
            }
            // When parsing failed but the reply carried a server code other than -1, that code and
            // message are passed on; otherwise the reply counts as malformed with code 7.
            if (response instanceof SaasApiResponse && ((SaasApiResponse) response).getApiRetCode() != -1) {
                SaasApiResponse saasResponse = (SaasApiResponse) response;
                throw new BusinessException(saasResponse.getApiRetCode(), saasResponse.getApiRetMsg());
            }
            throw new BusinessException(7, "bad reply");
        } catch (SocketTimeoutException | UnknownHostException | SSLException e) {
            // Timeouts, unknown hosts and TLS errors become 11; this catch comes before the
            // IOException one because all three are IOExceptions.
            BusinessException exception = new BusinessException(e);
            exception.errorCode = 11;
            throw exception;
        } catch (IOException | java.security.GeneralSecurityException e) {
            // Remaining I/O errors and security setup errors, such as those from SSLContext,
            // become 12.
            BusinessException exception = new BusinessException(e);
            exception.errorCode = 12;
            throw exception;
        } finally {
            // connection is null only when building the URL or opening the connection failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The x-sign header: lowercase hex HMAC-SHA256 of apiName, timestamp, nonce and body joined by
     * '\n', keyed with the secret.
     */
    public static String sign(String secret, String apiName, String timestamp, String nonce, String body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] key = (secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8);
            // SecretKeySpec rejects an empty key array, so a null or empty secret uses a one-byte
            // array instead.
            mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
            // For apiName "x", timestamp "1", nonce "ab" and body "{}", the signed text is the
            // four values on separate lines, in that order.
            byte[] digest = mac.doFinal((apiName + "\n" + timestamp + "\n" + nonce + "\n" + body)
                    .getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff makes the byte unsigned so %02x prints two digits, e.g. -1 gives "ff";
                // the 32-byte digest gives 64 hex chars.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            // Every Java platform must provide HmacSHA256, so this is rethrown as an unchecked
            // error.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 500 and any unlisted status both fall to the default 7; a 502 also gives 7.
     */
    private static int httpError(int status) {
        switch (status) {
            case 400:
                return 2;
            case 401:
                return 3;
            case 403:
                return 4;
            case 404:
                return 5;
            case 503:
                return 8;
            default:
                return 7;
        }
    }

    /**
     * Reads to the end of the stream in 4 KB chunks and decodes all bytes once at the end, so a
     * multi-byte UTF-8 char split between chunks stays whole.
     */
    private static String read(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
