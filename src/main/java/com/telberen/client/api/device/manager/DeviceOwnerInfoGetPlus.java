/*
 * Fetches the owner details of a device through the device.manager.DeviceOwnerInfoGetPlus call. A
 * caller fills the public data object, then build turns it into JSON and hands it to the inherited
 * buildSaasApi. createResponse supplies the Response, whose parseData maps the returned JSON onto
 * ResponseData. Request fields must be set before build runs, because the JSON is taken at that
 * moment.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

// 设备所有者信息获取
public class DeviceOwnerInfoGetPlus extends SaasApiRequest {

	/**
	 * The whole object is serialized by build, and Gson by default leaves out fields that are
	 * still null, so unset identifiers are simply absent from the JSON.
	 */
	public RequestData data = new RequestData();
	
	/**
	 * Returns whatever buildSaasApi reports. The method name and the fixed third string are
	 * literals for this call only.
	 */
	@Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.DeviceOwnerInfoGetPlus",gson.toJson(this.data),"1945318");
    }
	
	@Override
    public TelberenResponse createResponse() {
        return new Response();
    }
	
	public static class RequestData {

		public String channelId;
		public String deviceId;
		public String productId;
	}
	
	public static class ResponseData {

		public String ownerAccount;
		public String ownerComment;
		public String ownerId;
		public String ownerNickname;
		public String ownerUserIcon;
	}
	
	public static class Response extends SaasApiResponse {
		
		public ResponseData data;

        /**
         * Goes through the JSONObject's string form so Gson can bind it. A JsonParseException is
         * only printed, and data then stays as it was, null on a fresh Response.
         */
        @Override
        public void parseData(JSONObject jData) {
            Gson gson = new Gson();
		    try {
				data = gson.fromJson(jData.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
}
