/*
 * Builds the "transfer.device.DefenceSceneModePlanGet" request for a device and parses the reply
 * into a list of time rules. RequestData has no content object, so the JSON from build() holds
 * only url and, if set, deviceId, as in {"url":"/device/scenemode/plan/query","deviceId":"..."}.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DefenceSceneModePlanGet extends SaasApiRequest {
	
	public  RequestData data =  new RequestData();
	
	@Override
	public boolean build() {
		return buildSaasApi("transfer.device.DefenceSceneModePlanGet",new Gson().toJson(data),"1651148");
	}
	
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class Response extends SaasApiResponse{
		

		@Override
		public void parseData(JSONObject jsonObject) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(jsonObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Null until parseData runs, and still null if parsing fails.
		 */
		public ResponseData data;
	}
	
	public static class  ResponseData{
		
		public static class RulesElement {
			public String beginTime;
			public String endTime;
			public String period;
		}
		
		public List<RulesElement> rules;
		
		/**
		 * Gson uses this constructor, so a reply without rules leaves an empty list rather than
		 * null.
		 */
		public ResponseData() {
			rules = new ArrayList<RulesElement>();
		}
	}
	
	public static class  RequestData{
		public final String url = "/device/scenemode/plan/query";
		public String deviceId;
	}
	
}
