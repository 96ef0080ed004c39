/*
 * Sends sn and deviceId and reads back three text fields: percent, version and status. The request
 * data is serialized with Gson in build. The Response returned by createResponse maps the reply in
 * parseData.
 */
package com.telberen.client.api.dclouddms.alarmgatewayview;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetApUpgradeProgress extends SaasApiRequest{
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return this.buildSaasApi("dclouddms.alarmgatewayview.GetApUpgradeProgress", new Gson().toJson(this.data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetApUpgradeProgress.Response();
    }

    public static class RequestData{

        public String sn;
        public String deviceId;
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
         * percent is a String, not a number. Gson keeps a numeric reply value such as 45 as the
         * text "45", so callers that need arithmetic must parse it themselves.
         */
        public String percent;
        public String version;
        public String status;

    }
}
