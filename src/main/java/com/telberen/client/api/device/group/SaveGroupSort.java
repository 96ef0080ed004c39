/*
 * Sends a list of groupId and sort pairs under the name "device.group.SaveGroupSort". build()
 * serializes the list with Gson when it runs, and the reply is parsed only into a placeholder.
 */
package com.telberen.client.api.device.group;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SaveGroupSort extends SaasApiRequest {
	public static class RequestData {

		public static class GroupListElement {

			public long groupId;

			public int sort;
		}

		/**
		 * groupList starts empty and is sent as [] if nothing is added. Each element's groupId and
		 * sort are primitives, so an element left unset is sent with both values as 0.
		 */
		public List<GroupListElement> groupList;

		public RequestData() {
			this.groupList = new ArrayList<>();
		}
	}

	public static class ResponseData {
		public int _nouse;
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject dataJson) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public RequestData data;

	public SaveGroupSort() {
		this.data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return super.buildSaasApi("device.group.SaveGroupSort", gson.toJson(data), "1772689");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
