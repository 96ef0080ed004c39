/*
 * Sends a group's new name and icon under the name "device.group.ModifyGroupName". The reply is
 * parsed only into a placeholder whose content is dropped.
 */
package com.telberen.client.api.device.group;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class ModifyGroupName extends SaasApiRequest {
	public static class RequestData {
		/**
		 * groupId is a primitive and is always sent, with 0 as the default. groupName and icon are
		 * left out of the Gson output while null, so setting only one of them sends only that key.
		 */
		public long groupId;
		public String groupName;
		public String icon;

		public RequestData() {
			groupId = 0;
			groupName = null;
			icon = null;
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

	public ModifyGroupName() {
		this.data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return super.buildSaasApi("device.group.ModifyGroupName", gson.toJson(data), "1912362");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
