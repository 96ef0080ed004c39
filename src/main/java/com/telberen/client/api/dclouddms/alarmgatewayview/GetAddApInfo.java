/*
 * Sends sn and deviceId for this call and reads back a record of existence, status, version and
 * upgrade fields. build serializes data with Gson next to the call name and a fixed third
 * argument. The Response from createResponse fills its data in parseData.
 */
package com.telberen.client.api.dclouddms.alarmgatewayview;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class GetAddApInfo extends SaasApiRequest{
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return this.buildSaasApi("dclouddms.alarmgatewayview.GetAddApInfo", new Gson().toJson(this.data), "210707");
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetAddApInfo.Response();
    }

    public static class RequestData{

        /**
         * Both keys are Strings. One left null is dropped from the JSON by Gson's default settings
         * rather than sent as an empty value.
         */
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

    public static class ResponseData{//升级协议
        /**
         * isExist and canBeUpgrade are primitive booleans, so a reply that omits either key reads
         * as false, the same as an explicit false.
         */
        public boolean isExist;
        public int apStatus;
        public String apVersion;
        public String upgradeVersion;
        public String appId;
        public String apEnable;
        public String upgradeDescription;
        public String upgradeUrl;
        public boolean canBeUpgrade;         //false:不进行升级   true:进行升级
    }
}
