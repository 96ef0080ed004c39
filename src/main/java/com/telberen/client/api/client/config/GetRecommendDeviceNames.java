/*
 * Asks for suggested names for a device, given its model, language and category. build()
 * serializes the three strings with Gson, dropping any left null, and passes the JSON to
 * buildSaasApi with the service name and API id. createResponse() supplies the Response, whose
 * parseData binds the reply into a list of NamesElement.
 */
package com.telberen.client.api.client.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取推荐的设备名称
 *
 * Request API: api.host/1787538
 * Service Name: GetRecommendDeviceNames
 *
 */
public class GetRecommendDeviceNames extends SaasApiRequest {


    /**
     * Data object for api service request
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("client.config.GetRecommendDeviceNames", new Gson().toJson(data), "1787538");
    }

    public static class RequestData {
        // 当前设备的型号
        public String deviceModelName;
        // 语言
        public String language;
        // 设备的品类
        public String catalog;


    }


    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        /**
         * Returned data object
         */
        public ResponseData data;


        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        // names
        public List<NamesElement> names = new ArrayList<NamesElement>();

        /**
         * Each entry is an object with a name key, not a bare string, so names:[{name:...}] binds.
         * A plain string array would throw inside Gson, and parseData would catch that and leave
         * data null.
         */
        public static class NamesElement {
            // 设备推荐名称
            public String name;


        }

    }

}
