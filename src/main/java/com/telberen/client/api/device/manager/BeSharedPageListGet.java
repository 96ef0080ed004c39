/*
 * Pages through device.manager.BeSharedPageListGet: ownerId, pageSize and offset in data are sent
 * as JSON. The reply is parsed into a device list, where each device carries its own lists of ap
 * entries and channels along with their share fields.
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

public class BeSharedPageListGet extends SaasApiRequest {

    public static class RequestData {
        /**
         * All three paging fields are primitives, so each is always sent, as 0 when unset; ownerId
         * is a long, so values beyond int range pass through unchanged.
         */
        public long ownerId;
        public int pageSize;
        public int offset;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.manager.BeSharedPageListGet", new Gson().toJson(data), "1947203");
    }

    public static class ResponseData {
        /**
         * Uses the diamond form; Gson reads the element type from the declared generic field type
         * and fills DeviceListElement objects.
         */
        public List<DeviceListElement> deviceList = new ArrayList<>();
        
        public static class DeviceListElement {
            public String deviceId;
            public String deviceModel;
            public String name;
            public String productId;
            public String productModel;
            public String shareFunctions;
            public String shareStatus;
            /**
             * Declared as a string, so a number sent by the server for this key is read by Gson as
             * its text.
             */
            public String channelNum;
            public List<ApListElement> apList = new ArrayList<>();
            public List<ChannelsElement> channels = new ArrayList<>();
            
            public static class ApListElement {
                public String apCapacity;
                public String apEnable;
                public String apId;
                public String apModel;
                public String apName;
                /**
                 * apStatus is the only int in this element; a non-numeric value here makes Gson
                 * throw, and parseData catches that and leaves data unset.
                 */
                public int apStatus;
                public String apType;
                public String apVersion;
                public String shareFunctions;
            }
            
            public static class ChannelsElement {
                public String ability;
                public String channelId;
                public String channelName;
                public String shareFunctions;
                public String shareStatus;
                public String status;
            }
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject object) {
            Gson gson = new Gson();
            try {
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
