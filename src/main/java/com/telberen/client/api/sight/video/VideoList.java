/*
 * Fetches a batch of recommended videos, each with labels, author, counts, media addresses, and
 * like, favourite and follow flags. build serializes limit and resourceId with Gson and hands the
 * JSON, the API name and the alias to buildSaasApi. createResponse returns a Response whose
 * parseData turns the reply into ResponseData.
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

// API name sight.video.VideoList
// API alias 1971657
// doc 精选推荐 视频列表
public class VideoList extends SaasApiRequest {
	// request data define
	public static class RequestData {
		public int limit;
		public long resourceId;
	}

	/**
	 * With nothing set, Gson writes both limit and resourceId as 0.
	 */
	public RequestData data = new RequestData();

	public boolean build() {
		if (false == buildSaasApi("sight.video.VideoList",
				new Gson().toJson(data), "1971657")) {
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
			 * Here the flags are booleans and userId and resourceId are longs, so the reply's
			 * values are read as those types instead of as text.
			 */
			public boolean focusStatus;
			public long prizeCount;
			public long commentCount;

			public String nickname;
			public long userId;
			public String createTime;
			public String avatarUrl;
			public long browseCount;
			public String contentUrl;
			public String imgUrl;
			public String type;
			public boolean collectionStatus;
			public long resourceId;
			
			public String title;
			public String introduction;
			
			public boolean prizeStatus;
		}

		public List<ItemElement> item = new ArrayList<ResponseData.ItemElement>();
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsondata) {
			Gson g = new Gson();
			try {
				// On a JsonParseException, data remains null.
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
