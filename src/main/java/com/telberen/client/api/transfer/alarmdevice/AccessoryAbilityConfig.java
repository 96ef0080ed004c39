/*
 * Builds the request for the "transfer.alarmdevice.AccessoryAbilityConfig" API and reads its
 * reply. The caller fills data, and build() serializes it with Gson and passes the JSON, the API
 * name and a fixed numeric string to buildSaasApi. createResponse() supplies the Response whose
 * parseData maps the reply JSON onto ResponseData.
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

public class AccessoryAbilityConfig extends SaasApiRequest {
	
	public  RequestData data =  new RequestData();
	
	@Override
	public boolean build() {
		// Gson writes final instance fields too, so url is part of the JSON, while unset strings
		// such as accessoryId are left out.
		return buildSaasApi("transfer.alarmdevice.AccessoryAbilityConfig",new Gson().toJson(data),"1936989");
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
				// On a JsonParseException the trace is printed and data keeps its previous value,
				// which is null on a fresh Response.
				data = gson.fromJson(jsonObject.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
		
		public ResponseData data;
	}
	
	public static class  ResponseData{
		public int _nouse;
	}

	public static class  RequestData{

		public RequestData(){
			content = new Content();
		}

		public final String url = "/device/alarmdevice/abilityV1/config/";

		public static class Content{

			public static class TypesElement {
				public String type;
				public String enable;
			}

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
