/*
 * Sends user ids and device credentials and reads back one boolean, alarmBellEnable. build passes
 * the Gson form of data with the call name and a fixed third argument. createResponse supplies the
 * Response whose parseData maps the reply.
 */
package com.telberen.client.api.dclouddms.alarmgatewayview;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetChassisIntrusion extends SaasApiRequest{

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return this.buildSaasApi("dclouddms.alarmgatewayview.GetChassisIntrusion", new Gson().toJson(this.data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetChassisIntrusion.Response();
    }

    public static class RequestData{
        /**
         * The request body carries these five fields and nothing else. Unset ones are null and are
         * left out of the serialized JSON.
         */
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
                // Only JsonParseException is caught here. After it, data keeps its previous value,
                // which on a fresh Response is null.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData{
        public boolean alarmBellEnable;      //细化到每个警号的  键攻击警号开关
    }
}
