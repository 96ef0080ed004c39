/*
 * Sends user ids and device credentials and reads back a list of phone entries. Each entry pairs
 * one mobile value with two separate lists of event-type strings, one for SMS and one for calls.
 * build serializes data with Gson. parseData on the Response from createResponse maps the reply.
 */
package com.telberen.client.api.dclouddms.alarmgatewayview;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetCommunicationList extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return this.buildSaasApi("dclouddms.alarmgatewayview.GetCommunicationList", new Gson().toJson(this.data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetCommunicationList.Response();
    }

    public static class RequestData{
        public String authUserId;
        public String userId;
        public String deviceId;
        public String devUser;
        public String devPassword;
    }

    public static class Response extends SaasApiResponse {
        /**
         * The qualified name resolves to the same nested ResponseData class as the plain name used
         * in the other calls.
         */
        public GetCommunicationList.ResponseData data;

        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(json.toString(), GetCommunicationList.ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData{
        /**
         * mobiles starts empty, so a reply without the key yields an empty list rather than null.
         */
        public List<MobilesElement> mobiles = new ArrayList<>();

        public static class MobilesElement{
            public String mobile;
            /**
             * smsEventType and callEventType are independent lists. Nothing here ties a position
             * in one to a position in the other, and either may be empty while the other is not.
             */
            public List<String> smsEventType = new ArrayList<>();
            public List<String> callEventType = new ArrayList<>();

        }

    }
}
