/*
 * Fetches the list for device.manager.BatchDeviceUpgradeListGet. The request carries no real
 * parameters, and the reply is parsed into a list of devices, each with an id and a name.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BatchDeviceUpgradeListGet extends SaasApiRequest {

    public static class RequestData {
        /**
         * The only request field, and a primitive, so the JSON sent is {"_nouse":0} unless the
         * caller changes it.
         */
        public int _nouse;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.manager.BatchDeviceUpgradeListGet", new Gson().toJson(data), "1978626");
    }

    public static class ResponseData {
        /**
         * Stays an empty list when the reply lacks the devices key.
         */
        public List<DevicesElement> devices = new ArrayList<DevicesElement>();
        
        public static class DevicesElement {
            public String deviceId;
            public String deviceName;
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
                // A reply Gson cannot map is printed and leaves data null on a fresh Response.
                data = gson.fromJson(object.toString(), ResponseData.class);
            } catch (JsonParseException jsonParseException) {
                jsonParseException.printStackTrace();
            }
        }
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

}
