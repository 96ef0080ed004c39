/*
 * Builds the "transfer.device.AlarmPlanQuery" request for one plan type on a device and parses the
 * reply. Gson fills the reply from its text as a list of channels, each with a channelId and a
 * list of time rules.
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

public class AlarmPlanQuery extends SaasApiRequest {
	
	public  RequestData data =  new RequestData();
	
	@Override
	public boolean build() {
		return buildSaasApi("transfer.device.AlarmPlanQuery",new Gson().toJson(data),"1938158");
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

		public static class ChannelsElement {

			public static class RulesElement {
				public String beginTime;
				public String endTime;
				public String period;
			}
			/**
			 * Reads 0 for an entry whose channelId key is missing.
			 */
			public int channelId;

			public List<RulesElement> rules;

			public ChannelsElement() {
				rules = new ArrayList<RulesElement>();
			}
		}

		public List<ChannelsElement> channels;

		/**
		 * Gson builds ResponseData and each ChannelsElement through these constructors, so missing
		 * channels or rules keys give empty lists rather than null.
		 */
		public ResponseData() {
			channels = new ArrayList<ChannelsElement>();
		}
	}

	public static class  RequestData{

		public RequestData(){
			content = new Content();
		}

		public final String url = "/device/common/alarm/plan/query";

		public static class Content{
			public String type;
		}

		public Content content;
		public String deviceId;
	}
	
}
