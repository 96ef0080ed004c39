/*
 * Request bean for reading a bound device's details. build serializes data and hands it to
 * buildApi under the method name with the version and "T". The Response maps the answer's data
 * into ResponseData through Utils.toBeanByJSON, including the nested channel list.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Request bean for "bindDeviceInfo"; its fields are the ones that the cloud services set and read.
 */
public class BindDeviceInfo extends BaseRequest {
	public static class RequestData {
		public String token;
		public String deviceId;
	}

	public RequestData data = new RequestData();

	@Override
	public boolean build(int dataVersion) {
		return this.buildApi("bindDeviceInfo", Utils.toJSONByBean(data), dataVersion, "T");
	}

	@Override
	public BaseResponse createResponse() {
		return new Response();
	}

	public static class ResponseData {
		/**
		 * Fields start as empty text, zero and an empty list, so a freshly made bean has no nulls.
		 */
		public String ability = "";
		public int channelNum;
		public List<ChannelsElement> channels = new ArrayList<>();

		/**
		 * One entry per channel, carrying its id, name and ability text.
		 */
		public static class ChannelsElement {
			public int channelId;
			public String channelName = "";
			public String channelAbility = "";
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
