/*
 * Builds the "transfer.device.AiDetectionQuery" request and parses the reply into ResponseData.
 * The request content carries three string lists. The reply is read as mode, dejitter and nested
 * sensitivity and region objects. Gson does both conversions, matching JSON keys to field names.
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

public class AiDetectionQuery extends SaasApiRequest {
	
	public  RequestData data =  new RequestData();
	
	@Override
	public boolean build() {
		return buildSaasApi("transfer.device.AiDetectionQuery",new Gson().toJson(data),"1688646");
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

		public static class Sensitivity {
			public String human;
			public String car;
		}

		public static class Region {
			public String human;
			public String car;
			public String humanCount;
		}
		public String mode;
		public Sensitivity sensitivity;
		public Region region;
		public String dejitter;


		/**
		 * Gson calls this no-arg constructor, so a reply missing sensitivity or region keeps these
		 * empty objects, and their fields read null.
		 */
		public ResponseData() {
			sensitivity = new Sensitivity();
			region = new Region();
		}
	}

	public static class  RequestData{

		public RequestData(){
			content = new Content();
		}

		public final String url = "/device/ai/detection/query";

		public static class Content{
			public List<String> sensitivity;
			public List<String> region;
			public List<String> args;
			/**
			 * The lists start empty and serialize as [], so all three keys appear in the request
			 * unless a caller replaces a list with null.
			 */
			public Content() {
				sensitivity = new ArrayList<String>();
				region = new ArrayList<String>();
				args = new ArrayList<String>();
			}
		}

		public String channelId;
		public Content content;
		public String deviceId;
	}
	
}
