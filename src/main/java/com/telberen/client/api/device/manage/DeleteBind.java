/*
 * Sends the device.manage.DeleteBind call. The caller sets data.SN, then build() turns data into
 * JSON with Gson and passes it to buildSaasApi with the method name and a fixed code. The Response
 * from createResponse() maps the reply onto a ResponseData that holds only a placeholder.
 */
package com.telberen.client.api.device.manage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class DeleteBind extends SaasApiRequest {

    public static class RequestData {
        public String SN;
    }

    /**
     * Read only when build() runs, so SN must be set before that call; a SN left null is dropped
     * from the JSON by Gson's default settings.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.manage.DeleteBind", new Gson().toJson(data), "1796427");
    }

    public static class ResponseData {
        public int _nouse;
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
