/*
 * Sends token, deviceId, channelId, beginTime, endTime and queryRange as "queryCloudRecords".
 * Unlike the other beans, it has no ResponseData of its own. Response reads the reply into the
 * ResponseData of the QueryCloudRecords class in another package, so changing that class changes
 * what this parses.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

/**
 * Request bean for "queryCloudRecords"; its fields are the ones that the cloud services set and read.
 */
public class QueryCloudRecords extends BaseRequest {
	public static class RequestData {
		public String token;
		public String deviceId;
		public String channelId;
		public String beginTime;
		public String endTime;
		public String queryRange;
	}

	public RequestData data = new RequestData();

	@Override
	public boolean build(int dataVersion) {
		return this.buildApi("queryCloudRecords", Utils.toJSONByBean(data), dataVersion, "T");
	}

	@Override
	public BaseResponse createResponse() {
		return new Response();
	}

	public static class Response extends BaseResponse {
		// the answer holds the same records as the platform-100 query's
		public com.telberen.client.api.cloud.record.QueryCloudRecords.ResponseData data;

		@Override
		public void parseData(JSONObject dataObject) {
			// A failed mapping leaves data null, the same as a non-zero code that comes without
			// data.
			this.data = Utils.toBeanByJSON(dataObject, com.telberen.client.api.cloud.record.QueryCloudRecords.ResponseData.class);
		}
	}
}
