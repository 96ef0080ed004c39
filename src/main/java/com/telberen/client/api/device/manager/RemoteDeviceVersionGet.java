/*
 * Queries whether a device can be upgraded remotely, and what upgrade is offered, through
 * device.manager.RemoteDeviceVersionGet. build serializes the single accessDeviceId. parseData
 * binds the reply into ResponseData, which nests an UpgradeInfo object.
 */
package com.telberen.client.api.device.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

// 设备(NVR)远程升级版本查询
public class RemoteDeviceVersionGet extends SaasApiRequest {

	
	public RequestData data = new RequestData();
	
	@Override
    public boolean build() {
        Gson gson = new Gson();
        return buildSaasApi("device.manager.RemoteDeviceVersionGet",gson.toJson(this.data),"1790591");
    }
	
	@Override
    public TelberenResponse createResponse() {
        return new Response();
    }
	
	public static class RequestData {
		public String accessDeviceId;
    }

	public static class ResponseData {
		/**
		 * False when the key is absent.
		 */
		public boolean canBeUpgrade;
		public String version;
		/**
		 * Created up front, so a reply without upgradeInfo still gives a non-null object whose
		 * fields are null.
		 */
		public UpgradeInfo upgradeInfo = new UpgradeInfo();
		
		public static class UpgradeInfo{
			public String version;
			public String packageUrl;
			public String description;
			/**
			 * A string rather than a boolean, so compare its text instead of testing it as a flag.
			 */
			public String isAppForced;
			public String appForecedDecs;
		}
	}

	public static class Response extends SaasApiResponse {
		
		public ResponseData data;
        /**
         * A failed binding leaves data null and is only printed.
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
