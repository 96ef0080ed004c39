/*
 * Turns a bean's method name and JSON data into the URI, body and signed headers of one open API
 * call. A subclass's build calls buildApi, which stores the method, id, body and token flag in
 * this object's fields. The client then reads getUri, getBody and getContentType and calls
 * setHeadvalue, which signs the stored method and body, so build must run before it.
 */
package com.lorreno.opensdk.api.client;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base of the open API beans. A bean's build(id) hands its method name, its data as JSON, the
 * request id and its token flag ("T" when the data carries the user's token, "F" when not) to
 * buildApi. The request goes out as
 * <pre>POST http(s)://host&lt;prefixUri&gt;&lt;method&gt;</pre>
 * (prefixUri from ClientEnvironment, "/openapi/") with the body {"id":"&lt;id&gt;","params":&lt;data&gt;}
 * and the headers x-app-id, x-timestamp, x-nonce, x-token-flag and x-sign (lowercase hex
 * HMAC-SHA256, keyed with the app secret, of method, timestamp, nonce and body joined by '\n').
 */
public abstract class BaseRequest {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The fields start empty, with flag "F". A buildApi that returns false leaves them as they
     * were.
     */
    private String method = "";
    private String uri = "";
    private String body = "";
    private String tokenFlag = "F";
    private String apiId = "";

    public abstract boolean build(int id);

    public abstract BaseResponse createResponse();

    /**
     * Example: method "deviceOnline", json {"deviceId":"d"} and id 7 give uri
     * "/openapi/deviceOnline" and body {"id":"7","params":{"deviceId":"d"}}. json is pasted in
     * unescaped, so it must already be valid JSON.
     */
    protected boolean buildApi(String method, String json, int id, String tokenFlag) {
        if (method == null || method.isEmpty() || json == null) {
            return false;
        }
        this.method = method;
        this.apiId = String.valueOf(id);
        this.tokenFlag = tokenFlag == null ? "F" : tokenFlag;
        this.uri = ClientEnvironment.getPrefixUri() + method;
        this.body = "{\"id\":\"" + apiId + "\",\"params\":" + json + "}";
        return true;
    }

    /** The HTTP method: every open API call is a POST. */
    public String getMethod() {
        return "POST";
    }

    /** The open API method name that build() gave. */
    public String getApiMethod() {
        return method;
    }

    public String getUri() {
        return uri;
    }

    public String getBody() {
        return body;
    }

    public String getContentType() {
        return "application/json;charset=UTF-8";
    }

    public String getApiId() {
        return apiId;
    }

    public void setHeadvalue(HttpURLConnection connection) {
        // Timestamp and nonce are fresh on every call, so each call yields a different x-sign. The
        // signed method is the API method name, not "POST".
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = Long.toHexString(RANDOM.nextLong());
        connection.setRequestProperty("x-app-id", ClientEnvironment.getAppId());
        connection.setRequestProperty("x-timestamp", timestamp);
        connection.setRequestProperty("x-nonce", nonce);
        connection.setRequestProperty("x-token-flag", tokenFlag);
        connection.setRequestProperty("x-sign", sign(ClientEnvironment.getAppSecret(), method, timestamp, nonce, body));
    }

    static String sign(String secret, String method, String timestamp, String nonce, String body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] key = (secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
            // The four fields are joined by "\n" in a fixed order. Any change to that order or
            // separator changes every signature.
            byte[] digest = mac.doFinal((method + "\n" + timestamp + "\n" + nonce + "\n" + body).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff turns a signed byte such as -1 into 255, which prints as "ff". The
                // 32-byte digest becomes 64 lowercase hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            // The checked exception is rethrown unchecked, so callers of setHeadvalue see an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
