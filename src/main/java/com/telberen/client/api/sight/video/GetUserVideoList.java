/*
 * Loads one user's page of videos along with page-level fields: a focusStatus and four counts.
 * build serializes userId, start and limit with Gson and hands the JSON, the API name and an alias
 * to buildSaasApi. createResponse returns a Response that decodes the reply into ResponseData,
 * whose item list holds the videos.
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

// API name sight.video.GetUserVideoList
// API alias 1965438
// doc 用户视频的List
public class GetUserVideoList extends SaasApiRequest {
	// request data define
	public static class RequestData {
		
		public long userId;
		
		public long start;
		public int limit;
	}

	/**
	 * All three fields are primitives, so each is sent even when unset; a caller that fills only
	 * userId sends start 0 and limit 0.
	 */
	public RequestData data = new RequestData();

	public boolean build() {
		if (false == buildSaasApi("sight.video.GetUserVideoList",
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

			public String focusStatus;
			
			public long prizeCount;
			public long commentCount;
			public long browseCount;
			
			public String resourceId;
			
			public String collectionStatus;
			
			public String nickname;
			
			public String createUser;
			/**
			 * resourceId and userId are Strings here, so a numeric JSON id is kept as its text;
			 * for example, 42 becomes "42".
			 */
			public String userId;
			public String createTime;
			public String avatarUrl;
			
			public String contentUrl;
			public String imgUrl;
			public String status;
			public String type;
			
			public String title;
			public String introduction;
			public String prizeStatus;
		}

		public List<ItemElement> item = new ArrayList<ResponseData.ItemElement>();
		public String focusStatus;
		public long publishCount;
		public long followerCount;
		public long collectionCount;
		public long followCount;
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsondata) {
			Gson g = new Gson();
			try {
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
