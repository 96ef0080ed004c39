/*
 * Builds the "transfer.device.CloseCameraPlanConfig" request and parses the reply. The caller sets
 * chan and sn and appends RulesElement entries to data.content.rules. build() serializes the tree
 * with Gson, dropping null strings, and passes it to buildSaasApi.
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

public class CloseCameraPlanConfig extends SaasApiRequest {
	
	public  RequestData data =  new RequestData();
	
	@Override
	public boolean build() {
		return buildSaasApi("transfer.device.CloseCameraPlanConfig",new Gson().toJson(data),"1652901");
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
		 * Reads 0 unless the reply has a _nouse key.
		 */
		public int _nouse;
	}

	public static class  RequestData{

		public RequestData(){
			content = new Content();
		}

		public final String url = "/device/closecamera/plan/config";

		public static class Content{

			public static class RulesElement {
				public String beginTime;
				public String endTime;
				public String period;
			}
			public String chan;
			public String sn;

			public List<RulesElement> rules;

			public Content() {
				// Starts empty so callers can add rules directly; with none added and chan and sn
				// unset, content serializes as {"rules":[]}.
				rules = new ArrayList<RulesElement>();
			}
		}

		public Content content;
		public String deviceId;
	}
	
}
