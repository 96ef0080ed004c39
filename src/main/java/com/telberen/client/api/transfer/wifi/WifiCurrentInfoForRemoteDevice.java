/*
 * Asks for the current Wi-Fi state of chosen channels on a device, sending a list of channel
 * numbers and reading back a list of entries with a link flag, SSID and signal fields.
 */
package com.telberen.client.api.transfer.wifi;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WifiCurrentInfoForRemoteDevice extends SaasApiRequest {
    public static class RequestData {
        public final String url = "/device/access/device/wifi/current";
        public Content content = new Content();

        public static class Content {
            /**
             * The list holds boxed Integers, so a null element is written as JSON null. An
             * untouched list is sent as [].
             */
            public List<Integer> channels = new ArrayList<Integer>();
        }
        public String deviceId;
    }
    public static class ResponseData {
        public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
        public static class ChannelsElement {
            public int channelId;
            public String channel;
            public boolean linkEnable;
            /**
             * The uppercase name must match the reply key exactly, because Gson maps fields by
             * their declared names.
             */
            public String SSID;
            /**
             * sigStrength is read as text, while intensity is an int. A fractional intensity in
             * the reply makes parsing fail and leaves data null.
             */
            public String sigStrength;
            public int intensity;
        }
    }
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        public void parseData(JSONObject robj) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(robj.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // The exception is printed, not rethrown, so a failed parse is visible only as a
                // null data.
                e.printStackTrace();
            }
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("transfer.wifi.WifiCurrentInfoForRemoteDevice", new Gson().toJson(data), "1844706");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
