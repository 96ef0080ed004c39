/*
 * Lists videos for a label id and a video id, and returns them with the label's image and name.
 * build writes labelId, videoId and limit as JSON through Gson and passes it with the API name and
 * alias to buildSaasApi. createResponse yields a Response whose parseData decodes the reply into
 * ResponseData.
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

// API name sight.video.GetVideoListByLableId
// API alias 1933465
// doc 根据视频标签查询视频列表
public class GetVideoListByLableId extends SaasApiRequest {
	// request data define
	public static class RequestData {
		//标签名
		public String labelId;
		//视频id
		public long videoId;
		public int limit;
	}

	/**
	 * labelId is a String, so Gson omits it when null, while videoId and limit are always sent, as
	 * 0 if unset.
	 */
	public RequestData data = new RequestData();

	public boolean build() {
		if (false == buildSaasApi("sight.video.GetVideoListByLableId",
				new Gson().toJson(data), "1933465")) {
			return false;
		}
		return true;
	}

	// response data define
	public static class ResponseData {
		public static class ItemElement {
			public String imgUrl;
			public String collectionStatus;
			public long commentCount;
			public String title;
			public long prizeCount;
			public String resourceId;
			public String avatarUrl;

			public String videoId;
			public String userNickName;
			public String videoUrl;
			public String userId;
			public String focusStatus;
			
			public String introduction;
			public String prizeStatus;
			public long browseCount;
		}

		public List<ItemElement> item = new ArrayList<ResponseData.ItemElement>();
		public String imgUrl;
		public String name;
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsondata) {
			Gson g = new Gson();
			try {
				// Each item carries videoId, userNickName and videoUrl and has no label list. A
				// parse failure is printed and leaves data null.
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
