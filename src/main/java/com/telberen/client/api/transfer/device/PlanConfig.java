/*
 * Sends a list of typed plans, each with time rules, to a device. The caller adds PlansElement and
 * RulesElement entries to data.content.plans before calling build(). build() serializes the tree
 * at that moment, so changes made later are not sent.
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

public class PlanConfig extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/plan/config";
		public String deviceId;
		public Content  content = new Content();
		
		public static class Content {
			/**
			 * Gson writes an empty list as [], so a build with no plans sends "plans":[] rather
			 * than leaving the key out.
			 */
			public List<PlansElement> plans = new ArrayList<PlansElement>();
			
			public static class PlansElement {
				public String type;
				public List<RulesElement> rules = new ArrayList<RulesElement>();
				
				public static class RulesElement {
					/**
					 * Gson leaves null fields out by default, so any unset period, beginTime or
					 * endTime is missing from that rule's JSON object.
					 */
					public String period;
					public String beginTime;
					public String endTime;
				}
			}
		}
	}

	public static class ResponseData {
		public int _nouse;
		
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;
		
		@Override
		public void parseData(JSONObject joData) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(joData.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		String content = gson.toJson(data);
		return this.buildSaasApi("transfer.device.PlanConfig", content,
				"1679117");
	}
}
