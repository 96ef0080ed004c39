/*
 * Sends dclouddms.alarmgateway.UpdateCommunicationList for one entry chosen by index: build()
 * serialises data with Gson and passes it with the API name and the literal 210707 to
 * buildSaasApi, and createResponse() returns the Response that parses the reply into ResponseData.
 */
package com.telberen.client.api.dclouddms.alarmgateway;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UpdateCommunicationList extends SaasApiRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public String devUser;
        public String devPassword;
        public String authUserId;
        public String deviceId;
        public String userId;
        public Integer index;
        public String mobile;
        /**
         * Both event lists start empty, so an untouched list is still sent as [], whereas null
         * scalars such as index or mobile are left out by Gson.
         */
        public List<String> smsEventType = new ArrayList<>();
        public List<String> callEventType = new ArrayList<>();
    }

    @Override
    public boolean build() {
        return super.buildSaasApi("dclouddms.alarmgateway.UpdateCommunicationList", new Gson().toJson(this.data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public int _nouse;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            Gson gson = new Gson();
            try {
                // ResponseData holds just _nouse, which reads 0 when absent; a JsonParseException
                // is printed and data stays null.
                this.data = gson.fromJson(dataJson.toString(), ResponseData.class);
            } catch (JsonParseException exception) {
                exception.printStackTrace();
            }
        }
    }
}
