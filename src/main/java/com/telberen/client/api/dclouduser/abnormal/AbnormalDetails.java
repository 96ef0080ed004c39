/*
 * Request for the "dclouduser.abnormal.AbnormalDetails" call, keyed by one id string; build()
 * serializes RequestData with Gson into buildSaasApi, and the Response made by createResponse()
 * maps the reply onto the flat ResponseData record.
 */
package com.telberen.client.api.dclouduser.abnormal;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AbnormalDetails extends SaasApiRequest {
    
    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        return buildSaasApi("dclouduser.abnormal.AbnormalDetails", new Gson().toJson(data), "211190");
    }
    
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {   
        /**
         * Sent as a JSON string even though ResponseData.id is an int; an unset id is dropped from
         * the JSON by Gson.
         */
        public String id;
    }
    
    public static class Response extends SaasApiResponse {
        public ResponseData data;
    
        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // Keys in the reply with no matching field are skipped; a value that cannot fit
                // its field, such as text in companyId, raises JsonSyntaxException, a subclass
                // caught below, so data keeps its previous value, null on a fresh Response.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String abnormalBeginTime;
        public String abnormalHandleTime;
        public String abnormalType;
        public String abnormalTypeInfo;
        public String appraise;
        /**
         * Primitive fields missing from the reply keep 0, so a real 0 cannot be told apart from an
         * absent value here.
         */
        public int companyId;
        public long createTime;
        public String createUser;
        public String devSource;
        public String deviceId;
        public String deviceType;
        public String deviceName;
        public long dmssTime;
        public String exceptionType;
        public String exceptionTypeStr;
        public String handleTime;
        public String handleUser;
        public String handlingTime;
        public int id;
        public String isCheck;
        public String propose;
        public String proposeInfo;
        public String solved;
        public String source;
        public long updateTime;
        public String updateUser;
        public String userAccount;
        public String userName;
    }
}
