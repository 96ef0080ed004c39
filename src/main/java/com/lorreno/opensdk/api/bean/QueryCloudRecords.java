package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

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

	public static class ResponseData {
		public List<RecordsElement> records = new ArrayList<>();
		public static class RecordsElement {
			public long recordId;
			public String channelId;
			public String beginTime;
			public String endTime;
			public String type;
			public long size;
			public String thumbUrl;
			public String region;
		}
	}

	public static class Response extends BaseResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject dataObject) {
			this.data = Utils.toBeanByJSON(dataObject, ResponseData.class);
		}
	}
}
