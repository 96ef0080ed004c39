/*
 * Sends a device's reset QR code and the asking app's name under "device.password.ResetRequest".
 * build serializes data and returns buildSaasApi's result, and the Response reads nothing from the
 * reply.
 */
package com.telberen.client.api.device.password;

import com.google.gson.Gson;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * ClassName: ResetRequest
 * Description: asks the cloud to reset a device's password, with the reset QR code that the device shows
 */
public class ResetRequest extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String json = new Gson().toJson(data);
        // The third argument here is "1", not the value that the other requests in this package
        // tree pass.
        return buildSaasApi("device.password.ResetRequest", json, "1");
    }

    /**
     * A null qrCode or appName is omitted from the JSON by Gson's default.
     */
    public static class RequestData {
        /** the content of the device's reset QR code */
        public String qrCode;

        /** the app that asks */
        public String appName;
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    /**
     * Has no data field; parseData ignores the reply, so callers learn only what the base response
     * exposes.
     */
    public static class Response extends SaasApiResponse {
        @Override
        public void parseData(JSONObject jsonData) {
        }
    }
}
