/*
 * STAND-IN for the cloud SaaS SDK's REST session (a native SDK, not available here). It keeps what
 * the app hands it: the server or app id, the client type, the user and token, and the client UA
 * information, so that later readers see the session that the app set up.
 */
package com.cloud.saas.saassdk;

public class LCSDK_RestApi {

    private static final LCSDK_RestApi INSTANCE = new LCSDK_RestApi();

    private String host;
    private int clientType;
    private String user;
    private String token;
    private String clientUa;

    public static LCSDK_RestApi getInstance() {
        return INSTANCE;
    }

    public synchronized void init(String host, int clientType, String user, String token) {
        this.host = host;
        this.clientType = clientType;
        this.user = user;
        this.token = token;
    }

    public synchronized void setClientUaInfo(String terminal, String appName, String osVersion, String brand, String extra) {
        this.clientUa = terminal + "/" + appName + "/" + osVersion + "/" + brand + "/" + extra;
    }

    public synchronized String getHost() {
        return host;
    }

    public synchronized String getToken() {
        return token;
    }
}
