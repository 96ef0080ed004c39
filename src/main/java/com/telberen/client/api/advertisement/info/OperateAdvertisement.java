/*
 * Performs an operation on one advertisement by its id. build sends advertisementId, operation and
 * closeType as JSON through buildSaasApi under advertisement.info.OperateAdvertisement. parseData
 * binds a reply that carries nothing read here.
 */
package com.telberen.client.api.advertisement.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * operate advertisement
 */
public class OperateAdvertisement extends SaasApiRequest {
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObj) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(dataObj.toString(), ResponseData.class);
            } catch (JsonParseException ignore) {
                ignore.printStackTrace();
            }
        }
    }

    public static class RequestData {
        /**
         * advertisementId is always sent, as 0 if unset, while operation and closeType are left
         * out of the body whenever they are null.
         */
        public long advertisementId;
        public String operation;
        public String closeType;
    }
    public static class ResponseData {
        /**
         * Parsing a reply without this key still gives a non-null data, with the value 0.
         */
        public int _nouse;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("advertisement.info.OperateAdvertisement", new Gson().toJson(data), "1761514");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
