/*
 * Queries the cloud recordings of one device channel. build() sends data as the
 * cloud.record.QueryCloudRecords body, and Response maps the reply's data to records with ids,
 * times, type, size, thumbnail url and region.
 */
package com.telberen.client.api.cloud.record;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Request bean for "cloud.record.QueryCloudRecords"; its fields are the ones that the cloud services set and read.
 */
public class QueryCloudRecords extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		public String deviceId;
		public String channelId;
		public String localBeginTime;
		public String localEndTime;
		/**
		 * recordId and count are primitives, so Gson always sends them, as 0 when unset, while
		 * null strings are left out.
		 */
		public long recordId;
		public int count;
		public String type;
	}

	public boolean build() {
		Gson gson = new Gson();
		String type = "cloud.record.QueryCloudRecords";
		return buildSaasApi(type, gson.toJson(data), "210707");
	}

	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class Response extends SaasApiResponse {

		public ResponseData data;

		@Override
		public void parseData(JSONObject jsonData) {
			Gson gson = new Gson();
			try {
				// Only reached on the success code, and a Gson error leaves data null.
				data = gson.fromJson(jsonData.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
		/**
		 * A reply without records keeps this empty list.
		 */
		public List<RecordsElement> records = new ArrayList<>();

		public static class RecordsElement {
			public long recordId;
			public String channelId;
			public String beginTime;
			public String endTime;
			public String type;
			/**
			 * A long, so sizes beyond the int range still map without loss.
			 */
			public long size;
			public String thumbUrl;
			public String region;
		}
	}
}
