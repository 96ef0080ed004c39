/*
 * Builds the "transfer.device.CloseCameraPlanQuery" request for a chan and sn on a device and
 * parses the reply into a list of time rules. The request is the Gson JSON of data with its url.
 * parseData reads the reply text back through Gson into ResponseData.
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

public class CloseCameraPlanQuery extends SaasApiRequest {
	
	public  RequestData data =  new RequestData();
	
	@Override
	public boolean build() {
		return buildSaasApi("transfer.device.CloseCameraPlanQuery",new Gson().toJson(data),"1652901");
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

		public static class RulesElement {
			public String beginTime;
			public String endTime;
			public String period;
		}

		public List<RulesElement> rules;

		/**
		 * Gson calls this constructor, so a reply without rules gives an empty list; each rule's
		 * fields stay null when their keys are absent.
		 */
		public ResponseData() {
			rules = new ArrayList<RulesElement>();
		}
	}

	public static class  RequestData{

		public RequestData(){
			content = new Content();
		}

		public final String url = "/device/closecamera/plan/query";

		public static class Content{
			public String chan;
			public String sn;
		}

		public Content content;
		public String deviceId;
	}
	
}
