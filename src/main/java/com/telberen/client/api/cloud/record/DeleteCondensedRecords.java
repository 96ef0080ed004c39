/*
 * Asks the service to delete a list of records belonging to one device channel. build() serializes
 * the public data object with Gson and passes the JSON, the operation name and a fixed code to
 * buildSaasApi, returning whatever that call returns. createResponse() supplies the Response whose
 * parseData fills data. Set data's fields before calling build(), because the JSON is taken at
 * that moment.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeleteCondensedRecords extends SaasApiRequest {

	public RequestData data = new RequestData();
	@Override
    public boolean build() {

        return buildSaasApi("cloud.record.DeleteCondensedRecords",
                new Gson().toJson(data),
                "1839528");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }


    public static class RequestData {

        /**
         * The list starts out empty rather than null, so an untouched request still sends
         * recordIds as [].
         */
        public List<Long> recordIds = new ArrayList<Long>(); //录像ID

        public String deviceId; //设备ID

        public String channelId; //通道ID

    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject){
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        /**
         * An int defaults to 0, so this field reads 0 whenever the reply lacks the key.
         */
        public int _nouse;

    }
}
