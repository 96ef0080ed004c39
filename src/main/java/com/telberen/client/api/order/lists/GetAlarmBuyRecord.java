/*
 * Requests one page of order.lists.GetAlarmBuyRecord and maps the reply into a total count plus a
 * list of purchase entries. build serializes the paging fields, and Response binds the returned
 * data object onto ResponseData.
 */
package com.telberen.client.api.order.lists;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetAlarmBuyRecord extends SaasApiRequest {
	public static class RequestData {
		/**
		 * Primitive ints are always serialized, so an untouched request sends
		 * {"page":0,"perPage":0}.
		 */
		public int page;
		public int perPage;
	}
	public RequestData data = new RequestData();
	
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson(); 
		return buildSaasApi("order.lists.GetAlarmBuyRecord", gson.toJson(data), "1818676");
	}

	public static class ResponseData {
		public static class ListsElement {
			/**
			 * goodId, marketValue and salePrice are ints, so a JSON value with a fraction such as
			 * 9.5 fails to parse here.
			 */
			public int goodId;
			public String goodName;
			public int marketValue;
			public int salePrice;
			/**
			 * The snake_case names must stay as they are, because Gson matches them to the JSON
			 * keys by exact name.
			 */
			public String service_time;
			public String service_count;
			public String payTime;
		}
		/**
		 * Read separately from lists, so it need not equal lists.size().
		 */
		public int total;
		public List<ListsElement> lists = new ArrayList<ListsElement>();
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;
		
		@Override
		public void parseData(JSONObject dataObj) {
			Gson gson = new Gson();
			try {
				// A parse error is printed and data stays null, so the default empty lists are
				// never seen by callers in that case.
				data = gson.fromJson(dataObj.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
}
