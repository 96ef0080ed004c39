/*
 * Sends token, deviceId, channelId, year and month as "queryCloudRecordBitmap" and reads back one
 * string, bitmap. The bitmap is passed on exactly as the reply gives it.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Request bean for "queryCloudRecordBitmap"; its fields are the ones that the cloud services set and read.
 */
public class QueryCloudRecordBitmap extends BaseRequest {
	public static class RequestData {
		public String token;
		public String deviceId;
		public String channelId;
		/**
		 * year and month are ints, so unlike the string fields they are always sent, and go out as
		 * 0 when never set.
		 */
		public int year;
		public int month;
	}

	public RequestData data = new RequestData();

	@Override
	public boolean build(int dataVersion) {
		return this.buildApi("queryCloudRecordBitmap", Utils.toJSONByBean(data), dataVersion, "T");
	}

	@Override
	public BaseResponse createResponse() {
		return new Response();
	}

	public static class ResponseData {
		public String bitmap;
	}

	public static class Response extends BaseResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject dataObject) {
			this.data = Utils.toBeanByJSON(dataObject, ResponseData.class);
		}
	}
}
