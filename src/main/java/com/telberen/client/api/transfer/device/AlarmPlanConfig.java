/*
 * Builds the "transfer.device.AlarmPlanConfig" request carrying a plan type and per-channel time
 * rules, and parses the reply. The caller adds ChannelsElement objects to data.content.channels,
 * each with its own RulesElement list. build() then serializes the whole tree with Gson for
 * buildSaasApi.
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

public class AlarmPlanConfig extends SaasApiRequest {
	
	public  RequestData data =  new RequestData();
	
	@Override
	public boolean build() {
		return buildSaasApi("transfer.device.AlarmPlanConfig",new Gson().toJson(data),"1938142");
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
		public int _nouse;
	}

	public static class  RequestData{

		public RequestData(){
			content = new Content();
		}

		public final String url = "/device/common/alarm/plan/config";

		public static class Content{

			public static class ChannelsElement {

				public static class RulesElement {
					public String beginTime;
					public String endTime;
					public String period;
				}
				/**
				 * Always serialized, so a channel added without setting it goes out as channelId
				 * 0.
				 */
				public int channelId;

				public List<RulesElement> rules;

				/**
				 * Each channel starts with an empty rules list; one channel with no rules and no
				 * type set gives content {"channels":[{"channelId":0,"rules":[]}]}.
				 */
				public ChannelsElement() {
					rules = new ArrayList<RulesElement>();
				}
			}

			public String type;

			public List<ChannelsElement> channels;

			public Content() {
				channels = new ArrayList<ChannelsElement>();
			}
		}

		public Content content;
		public String deviceId;
	}
	
}
