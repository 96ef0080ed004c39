/*
 * Builds the "transfer.device.BellSoundQuery" request and parses the reply. The request content
 * carries relateType, chan and sn, each omitted from the JSON when null. The reply gives ringIndex
 * and a list of entries with index, state, type, name, relateType and ringMode.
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

public class BellSoundQuery extends SaasApiRequest {
	
	public  RequestData data =  new RequestData();
	
	@Override
	public boolean build() {
		return buildSaasApi("transfer.device.BellSoundQuery",new Gson().toJson(data),"1789117");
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

		public static class ListElement {
			public int index;
			public String state;
			public String type;
			public String name;
			public String relateType;
			public String ringMode;
		}

		/**
		 * Reads 0 when the reply omits it, as does index on each list entry.
		 */
		public int ringIndex;

		public List<ListElement> list;

		/**
		 * Gson uses this constructor, so a reply with no list key still yields an empty list.
		 */
		public ResponseData() {
			list = new ArrayList<ListElement>();
		}
	}

	public static class  RequestData{

		public RequestData(){
			content = new Content();
		}

		public final String url = "/device/bell/music/query";

		public static class Content{
			public String relateType;
			public String chan;
			public String sn;
		}

		public Content content;
		public String deviceId;
	}
	
}
