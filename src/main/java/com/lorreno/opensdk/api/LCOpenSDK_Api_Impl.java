/*
 * A static front for one shared Client. setHost changes the target of every later request, so it
 * must run before the first request. request passes the timeout through and lets any exception
 * from the client propagate.
 */
package com.lorreno.opensdk.api;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.client.Client;

/**
 * Sends open API requests through one Client pointed at the host set last.
 */
public class LCOpenSDK_Api_Impl {

    /**
     * Shared by all threads and callers, so a host change affects requests in flight elsewhere.
     */
    private static final Client CLIENT = new Client();

    public static void setHost(String host) {
        CLIENT.setHost(host);
    }

    public static BaseResponse request(BaseRequest request, int timeout) throws Exception {
        return CLIENT.request(request, timeout);
    }
}
