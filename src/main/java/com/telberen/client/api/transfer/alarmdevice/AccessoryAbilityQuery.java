/*
 * Sends the "transfer.alarmdevice.AccessoryAbilityQuery" request and parses its reply. build()
 * serializes data, including its url, to JSON with Gson for buildSaasApi. parseData fills
 * ResponseData by running the JSONObject's text back through Gson.
 */
package com.telberen.client.api.transfer.alarmdevice;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AccessoryAbilityQuery extends SaasApiRequest {
	
	public  RequestData data =  new RequestData();
	
	@Override
	public boolean build() {
		return buildSaasApi("transfer.alarmdevice.AccessoryAbilityQuery",new Gson().toJson(data),"1935471");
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

		public static class TypesElement {
			public String type;
			public String enable;
		}

		/**
		 * Gson builds ResponseData through its no-arg constructor, so a reply without a types key
		 * leaves this as an empty list rather than null.
		 */
		public List<TypesElement> types;

		public ResponseData() {
			types = new ArrayList<TypesElement>();
		}
	}

	public static class  RequestData{

		public RequestData(){
			content = new Content();
		}

		public final String url = "/device/alarmdevice/abilityV1/query/";

		public static class Content{

			public static class TypesElement {
				public String type;
			}

			/**
			 * Each element carries only type, so an element whose type is unset serializes as {}.
			 */
			public List<TypesElement> types;

			public Content() {
				types = new ArrayList<TypesElement>();
			}
		}

		public String accessoryId;
		public Content content;
		public String deviceId;
	}
	
}
