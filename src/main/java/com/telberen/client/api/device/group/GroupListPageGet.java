/*
 * Fetches one page of groups under the name "device.group.GroupListPageGet". The caller sets
 * groupId and limit, and build() serializes them with Gson and passes them to buildSaasApi. The
 * Response from createResponse() maps the reply onto syncFlag and a list of GroupListElement.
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

public class GroupListPageGet extends SaasApiRequest {

	public static class RequestData {

		public long groupId;

		public int limit;

		public RequestData() {
			groupId = 0;
			limit = 0;
		}
	}

	public static class ResponseData {

		/**
		 * This class has no constructor, so fields absent from the reply stay at Java defaults:
		 * groupId and total 0, and groupName, icon and ts null.
		 */
		public static class GroupListElement {

			public long groupId;

			public String groupName;

			public String icon;
			
			public int total;
			
			public String ts;
		}

		public String syncFlag;

		public List<GroupListElement> groupList;

		/**
		 * groupList starts empty, so a reply without that key still yields a list that can be
		 * iterated.
		 */
		public ResponseData() {
			syncFlag = null;
			this.groupList = new ArrayList<>();
		}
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

	public GroupListPageGet() {
		this.data = new RequestData();
	}

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return super.buildSaasApi("device.group.GroupListPageGet", gson.toJson(data), "1957810");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
}
