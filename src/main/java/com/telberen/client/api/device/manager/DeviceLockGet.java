/*
 * Lists lock state through device.manager.DeviceLockGet. The request carries only a placeholder,
 * and the reply is parsed into a device list in which each entry has names, an enable flag and a
 * list of images.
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

public class DeviceLockGet extends SaasApiRequest {

    public static class RequestData {
        /**
         * With no real parameters, the body sent is {"_nouse":0}.
         */
        public int _nouse;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.manager.DeviceLockGet", new Gson().toJson(data), "1883967");
    }

    public static class ResponseData {
        public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();
        
        public static class DeviceListElement {
            public String deviceId;
            public String deviceModel;
            public String deviceModelName;
            public String deviceModelNameAlias;
            public String name;
            /**
             * A primitive, so a device entry without an enable key reads as false.
             */
            public boolean enable;
            /**
             * Starts empty, so an entry without images gives an empty list; an explicit null in
             * the reply sets it to null instead.
             */
            public List<ImagesElement> images = new ArrayList<>();
            
            public static class ImagesElement {
                public String imageName;
                public String imageURI;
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
