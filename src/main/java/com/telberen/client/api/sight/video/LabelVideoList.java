/*
 * Pages through the videos of one label and returns them with a total field and the label's image
 * and name. build serializes pageSize, labelId and start with Gson and hands the JSON, the API
 * name and the alias to buildSaasApi, returning false when that call does. The Response from
 * createResponse decodes the reply into ResponseData.
 */
package com.telberen.client.api.sight.video;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// API name sight.video.LabelVideoList
// API alias 1965438
// doc 标签视频列表查询
public class LabelVideoList extends SaasApiRequest {
	// request data define
	public static class RequestData {
		public int pageSize;
		public long labelId;
		public long start;
	}

	/**
	 * Every request field is a primitive, so an unset pageSize goes out as 0.
	 */
	public RequestData data = new RequestData();

	public boolean build() {
		if (false == buildSaasApi("sight.video.LabelVideoList",
				new Gson().toJson(data), "1965438")) {
			return false;
		}
		return true;
	}

	// response data define
	public static class ResponseData {
		public static class ItemElement {
			public static class LabelInfoListElement {
				public long labelId;
				public String name;
			}

			public List<LabelInfoListElement> labelInfoList = new ArrayList<ResponseData.ItemElement.LabelInfoListElement>();
			/**
			 * Here the flags are booleans and the ids are longs, so unlike the String versions in
			 * the other list types they need no text comparison.
			 */
			public boolean collectionStatus;
			public long commentCount;
			public boolean focusStatus;
			public long prizeCount;
			public long resourceId;
			public String nickname;
			public long userId;
			public long browseCount;
			public String avatarUrl;
			
			public String createTime;
			public String contentUrl;
			public String type;
			public boolean prizeStatus;
			public String imgUrl;

			public String introduction;
			public String title;
		}

		public List<ItemElement> item = new ArrayList<ResponseData.ItemElement>();
		
		public long total;
		public String imgUrl;
		public String name;
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsondata) {
			Gson g = new Gson();
			try {
				// A JsonParseException is printed and data stays null.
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
