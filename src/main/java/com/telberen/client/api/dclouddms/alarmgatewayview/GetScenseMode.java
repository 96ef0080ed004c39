/*
 * Sends user ids and device credentials and reads back a list of profile entries. Each entry has a
 * name, an id, time fields and two address lists. build serializes data with Gson for the named
 * call and a fixed third argument. The Response from createResponse maps the reply in parseData.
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

public class GetScenseMode extends SaasApiRequest{

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return this.buildSaasApi("dclouddms.alarmgatewayview.GetScenseMode", new Gson().toJson(this.data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetScenseMode.Response();
    }

    public static class RequestData{
        public String authUserId;
        public String userId;
        public String deviceId;
        public String devUser;
        public String devPassword;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData{

        /**
         * results starts empty, so a reply with no "results" key gives an empty list rather than
         * null.
         */
        public List<GetScenseMode.ResponseData.ResultsElement> results = new ArrayList<>();

        public static class ResultsElement{

            public String profileName;
            public String profileSceneId;
            public boolean timeEnable;
            /**
             * time is kept as a String while timeProfileId and timeRepeatDay are ints. Text sent
             * in either int field fails the parse for the whole response.
             */
            public String time;
            public int timeProfileId;
            public int timeRepeatDay;
            public String timeName;
            /**
             * profileAddress holds integers and profileAddressName holds strings. Nothing here
             * checks that the two lists have the same length.
             */
            public List<Integer> profileAddress = new ArrayList<>();
            public List<String> profileAddressName = new ArrayList<>();
        }
    }
}
