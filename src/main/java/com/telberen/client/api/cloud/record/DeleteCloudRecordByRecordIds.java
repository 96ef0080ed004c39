/*
 * Asks the cloud to delete chosen cloud recordings of one device channel. build() serializes data,
 * records included, as the cloud.record.DeleteCloudRecordByRecordIds body, and Response carries no
 * fields.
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
 * Request bean for "cloud.record.DeleteCloudRecordByRecordIds"; its fields are the ones that the cloud services set and read.
 */
public class DeleteCloudRecordByRecordIds extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class RequestData {
		/**
		 * Each element is written as an object with recordId and region, and an untouched list
		 * goes out as [].
		 */
		public List<RecordsElement> records = new ArrayList<>();
		public String deviceId;
		public String channelId;
		public String type;
		/**
		 * Has the same recordId and region fields as the records that QueryCloudRecords returns.
		 */
		public static class RecordsElement {
			public long recordId;
			public String region;
		}
	}

	public boolean build() {
		Gson gson = new Gson();
		String type = "cloud.record.DeleteCloudRecordByRecordIds";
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
				// A Gson error leaves data null while parse returns true.
				data = gson.fromJson(jsonData.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
	}
}
