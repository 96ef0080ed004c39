/*
 * Asks a device for its plans and gets back each plan's time rules. The request lists plan types
 * only, while ResponseData has the same nested shape as PlanConfig's request content. A read
 * result therefore maps field for field onto a PlanConfig request.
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

public class PlanQuery extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public final String url = "/device/plan/query";
		public String deviceId;
		public Content  content = new Content();
		
		public static class Content {
			/**
			 * Elements here carry only a type, unlike PlanConfig, where each element also holds a
			 * rules list.
			 */
			public List<PlansElement> plans = new ArrayList<PlansElement>();
			
			public static class PlansElement {
				public String type;
			}
		}
	}

	public static class ResponseData {
		/**
		 * Starts as an empty list, so a reply without a plans key gives zero elements instead of
		 * null.
		 */
		public List<PlansElement> plans = new ArrayList<PlansElement>();
		
		public static class PlansElement {
			public String type;
			public List<RulesElement> rules = new ArrayList<RulesElement>();
			
			public static class RulesElement {
				public String period;
				public String beginTime;
				public String endTime;
			}
		}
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
		return this.buildSaasApi("transfer.device.PlanQuery", content,
				"1679117");
	}
}
