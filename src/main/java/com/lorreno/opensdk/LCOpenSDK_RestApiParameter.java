/*
 * Keeps one static REST API configuration object that callers can replace with setConfig and read
 * through getConfig.
 */
package com.lorreno.opensdk;

import com.lorreno.opensdk.api.RestApiConfig;
import com.lorreno.opensdk.api.client.ClientEnvironment;

public class LCOpenSDK_RestApiParameter {

    public static final String TAG = "LCOpenSDK_RestApiParameter";
    private static RestApiConfig config = new RestApiConfig();

    /**
     * Each call overwrites the API version, SDK version, MAC and safe code on the current object
     * with ClientEnvironment values before returning that same instance, so caller-set values for
     * those four fields never survive.
     */
    public static RestApiConfig getConfig() {
        config.setLcopen_api_version(ClientEnvironment.getApiVersion());
        config.setLcopen_sdk_version(ClientEnvironment.getSdkVersion());
        config.setLcopen_mac(ClientEnvironment.getClientMac());
        config.setLcopen_safe_code(ClientEnvironment.getClientSafeCode());
        return config;
    }

    public static void setConfig(RestApiConfig config) {
        LCOpenSDK_RestApiParameter.config = config;
    }
}
