/*
 * Builds the "transfer.alarmdevice.AccessoryKeySet" request, which posts a list of key entries for
 * an accessory, and parses the reply. The caller appends KeysElement objects to data.content.keys
 * before build(), which serializes everything to JSON with Gson for buildSaasApi. The reply maps
 * onto a ResponseData holding only an int.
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

public class AccessoryKeySet extends SaasApiRequest {
	
	public  RequestData data =  new RequestData();
	
	@Override
	public boolean build() {
		return buildSaasApi("transfer.alarmdevice.AccessoryKeySet",new Gson().toJson(data),"1596938");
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
		 * Reads 0 unless the reply has a key named exactly _nouse; Gson ignores any other reply
		 * keys.
		 */
		public int _nouse;
	}

	public static class  RequestData{

		public RequestData(){
			content = new Content();
		}

		public final String url = "/device/alarmdevice/key/rename/";

		public static class Content{

			public static class KeysElement {
				public String type;
				public String keyId;
				public String newKey;
				public String oldKey;
				public String name;
				public String enable;
				public String failedUtcTime;
				public String failedLocaltime;
			}

			/**
			 * Starts empty and serializes as "keys":[] if nothing is added; each element writes
			 * only its non-null fields.
			 */
			public List<KeysElement> keys;

			public Content() {
				keys = new ArrayList<KeysElement>();
			}
		}

		public String accessoryId;
		public Content content;
		public String deviceId;
	}
	
}
