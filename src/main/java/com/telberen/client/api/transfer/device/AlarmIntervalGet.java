/*
 * Builds the "transfer.device.AlarmIntervalGet" request for one alarmType on a device and parses
 * the reply. build() sends data as Gson JSON with its url. parseData reads intervalTime and
 * intervalTimeArray from the reply.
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

public class AlarmIntervalGet extends SaasApiRequest {
	
	public  RequestData data =  new RequestData();
	
	@Override
	public boolean build() {
		return buildSaasApi("transfer.device.AlarmIntervalGet",new Gson().toJson(data),"1744602");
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
		
		public ResponseData data;
	}
	
	public static class  ResponseData{
		/**
		 * Reads 0 when the reply omits it.
		 */
		public int intervalTime;
		public List<Integer> intervalTimeArray;

		/**
		 * Gson creates ResponseData through this constructor, so a reply without intervalTimeArray
		 * yields an empty list, not null.
		 */
		public ResponseData() {
			intervalTimeArray = new ArrayList<Integer>();
		}
	}

	public static class  RequestData{

		public RequestData(){
			content = new Content();
		}

		public final String url = "/device/alarm/interval/query";

		public static class Content{
			public String alarmType;
		}

		public Content content;
		public String deviceId;
	}
	
}
