/*
 * Sends the tag query request and reads back a list of tags, each an id and a name. build
 * serializes the request data with Gson and hands it to buildSaasApi with the API name and alias,
 * and returns false whenever that call does. The Response that createResponse supplies decodes the
 * reply through Gson into ResponseData.
 */
package com.telberen.client.api.sight.tab;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//API name sight.tab.DiscoveryTabListQuery
//API alias 1824999
//doc 标签查询
public class DiscoveryTabListQuery extends SaasApiRequest {
	// request data define
	public static class RequestData {
		// 无字段
		public int _nouse;
	}
	/**
	 * The request has no real fields, so Gson writes it as {"_nouse":0}; Gson serializes primitive
	 * defaults, so the int is not left out.
	 */
	public RequestData data = new RequestData();
	public boolean build() {
		if (false == 
				buildSaasApi("sight.tab.DiscoveryTabListQuery", new Gson().toJson(data), "1824999")
				) {
			return false;
		}

		return true;
	}
	
	//response data define
	public static class ResponseData  {
		public static class ItemElement {
			public long id;
			public String name;
		}
		public List<ItemElement> item = new ArrayList<ResponseData.ItemElement>();
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;
		@Override
		public void parseData(JSONObject jsondata) {
			Gson g = new Gson();
			try {
				data = g.fromJson(jsondata.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
}
