/*
 * Builds the "transfer.device.AlarmIntervalSet" request, which sends an alarmType and intervalTime
 * for a device, and parses the reply. The request is serialized from data with Gson for
 * buildSaasApi.
 */
package com.telberen.client.api.transfer.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class AlarmIntervalSet extends SaasApiRequest {
	
	public  RequestData data =  new RequestData();
	
	@Override
	public boolean build() {
		return buildSaasApi("transfer.device.AlarmIntervalSet",new Gson().toJson(data),"1744602");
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
		public int _nouse;
	}

	public static class  RequestData{

		public RequestData(){
			content = new Content();
		}

		public final String url = "/device/alarm/interval/config";

		public static class Content{
			public String alarmType;
			/**
			 * A primitive, so it is always in the JSON: left unset it is sent as "intervalTime":0,
			 * while an unset alarmType is left out.
			 */
			public int intervalTime;
		}

		public Content content;
		public String deviceId;
	}
	
}
