/*
 * Fetches suggested group names for a language. build() turns RequestData into JSON and passes it
 * to buildSaasApi with the service name and API id; the Response from createResponse() parses the
 * reply into a list of NamesElement.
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
 * 获取推荐的分组名称
 *
 * Request API: api.host/1787543
 * Service Name: GetRecommendGroupNames
 *
 */
public class GetRecommendGroupNames extends SaasApiRequest {


    /**
     * Data object for api service request
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("client.config.GetRecommendGroupNames", new Gson().toJson(data), "1787543");
    }

    /**
     * With language unset, Gson sends an empty object, since default Gson serialization skips null
     * fields.
     */
    public static class RequestData {
        // 语言
        public String language;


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
                // JsonParseException, including syntax errors, is caught here; the stack trace
                // goes to standard error and the method returns normally.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        // names
        public List<NamesElement> names = new ArrayList<NamesElement>();

        public static class NamesElement {
            // 分组名字
            public String name;


        }

    }

}
