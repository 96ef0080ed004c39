/*
 * Asks device.ability.AbilityEnableQuery which ability types are enabled on one device, both
 * device-wide and per channel. The request names the device by deviceId and lists types at device
 * level and, for each channel id, a list of type strings. The reply mirrors this shape, with an
 * enable value per type under device and under each channel's detail list. build serializes data
 * with Gson on call, and parseData fills ResponseData.
 */
package com.telberen.client.api.device.ability;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AbilityEnableQuery extends SaasApiRequest {
    
    public static class RequestData {
        public static class DeviceElement {
            public String type;
        }
        
        public List<DeviceElement> device = new ArrayList<DeviceElement>();
        
        public static class ChannelsElement {
            public int channelId;
            /**
             * The channel-level list holds plain strings, while the device-level list wraps each
             * type in a DeviceElement, so a channel serializes as an object with channelId and a
             * string array.
             */
            public List<String> type = new ArrayList<String>();
        }
        
        public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
        
        public String deviceId;
    }
    
    public static class ResponseData {
        public static class DeviceElement {
            /**
             * enable is a string, not a boolean, so its value must be read as text.
             */
            public String enable;
            public String type;
        }
        
        public List<DeviceElement> device = new ArrayList<DeviceElement>();
        
        public static class ChannelsElement {
            public static class DetailElement {
                public String enable;
                public String type;
            }
            
            public List<DetailElement> detail = new ArrayList<DetailElement>();
            public int channelId;
        }
        
        public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
    }
    
    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        return buildSaasApi("device.ability.AbilityEnableQuery", new Gson().toJson(data), "1651847");
    }
    
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
    
    public static class Response extends SaasApiResponse {
        public ResponseData data;
        
        @Override
        public void parseData(JSONObject theData) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(theData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
