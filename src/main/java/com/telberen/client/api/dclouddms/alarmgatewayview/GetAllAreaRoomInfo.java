/*
 * Sends device credentials and reads back a list of entries, each with a name, an id, a mode, an
 * enable flag and a list of zone numbers. build serializes data with Gson next to the call name
 * and a fixed third argument. parseData on the Response from createResponse maps the whole reply
 * onto ResponseData.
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

public class GetAllAreaRoomInfo extends SaasApiRequest{

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return this.buildSaasApi("dclouddms.alarmgatewayview.GetAllAreaRoomInfo", new Gson().toJson(this.data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetAllAreaRoomInfo.Response();
    }

    public static class RequestData{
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
         * results starts as an empty list. Gson builds ResponseData through its no-argument
         * constructor, so a reply without a "results" key leaves the list empty rather than null.
         */
        public List<ResultsElement> results = new ArrayList<>();

        public static class ResultsElement{
            public String name;
            public int id;
            public String mode;
            public boolean enable;
            /**
             * zone values must be whole numbers. A reply entry such as 2.5 makes Gson throw a
             * JsonParseException, which parseData catches and prints, and the whole data then
             * stays unset.
             */
            public List<Integer> zone = new ArrayList<>();

        }
    }

}
