/*
 * Fetches the device.manage.GetDeviceInfoBind list: the prePage and page strings in data are sent
 * as JSON, and the reply is parsed into ResponseData as a list of sn/state pairs.
 */
package com.telberen.client.api.device.manage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetDeviceInfoBind extends SaasApiRequest {

    public static class RequestData {
        public String prePage;
        public String page;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.manage.GetDeviceInfoBind", new Gson().toJson(data), "1799189");
    }

    public static class ResponseData {
        /**
         * Starts empty and stays empty when the reply has no sninfo key, because Gson keeps field
         * initializers for keys it does not find; an explicit null in the reply sets the field to
         * null instead.
         */
        public List<SninfoElement> sninfo = new ArrayList<SninfoElement>();
        
        public static class SninfoElement {
            public String sn;
            public String state;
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
