/*
 * Requests the official user ids and reads them back as a list of longs. build turns the empty
 * request data into JSON with Gson and passes it, with the API name and alias, to buildSaasApi,
 * returning that call's result. createResponse hands out a Response whose parseData maps the reply
 * onto ResponseData.
 */
package com.telberen.client.api.sight.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// API name sight.user.GetOfficialUser
// API alias 1869130
// doc 获取官方用户id
public class GetOfficialUser extends SaasApiRequest {
	// request data define
	public static class RequestData {
		// 无字段
		public int _nouse;
	}

	public RequestData data = new RequestData();

	public boolean build() {
		if (false == buildSaasApi("sight.user.GetOfficialUser",
				new Gson().toJson(data), "1869130")) {
			return false;
		}
		return true;
	}

	// response data define
	public static class ResponseData {
		public List<Long> userIdList = new ArrayList<Long>();
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsondata) {
			Gson g = new Gson();
			try {
				// A reply with no userIdList key keeps the initializer's empty list. If Gson
				// throws, the exception is printed and data stays null.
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
