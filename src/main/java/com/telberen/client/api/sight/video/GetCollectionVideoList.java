/*
 * Pages through the collected videos, asking for limit items from start. build converts the
 * request data to JSON with Gson and passes it, with the API name and an alias string, to
 * buildSaasApi, and fails when that call fails. The Response from createResponse decodes the reply
 * into a list of items, each with its own label list.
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

// API name sight.video.GetCollectionVideoList
// API alias 1965438
// doc 视频收藏List
public class GetCollectionVideoList extends SaasApiRequest {
	// request data define
	public static class RequestData {
		/**
		 * Both fields default to 0 and are always written, so an unset request sends limit 0 and
		 * start 0.
		 */
		public int limit;
		public long start;
	}

	public RequestData data = new RequestData();

	public boolean build() {
		if (false == buildSaasApi("sight.video.GetCollectionVideoList",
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

			public String nickname;
			public long prizeCount;
			/**
			 * These status fields are Strings, so Gson stores a JSON true as the text "true";
			 * compare them with "true" rather than reading them as booleans.
			 */
			public String prizeStatus;
			public String focusStatus;
			public long commentCount;
			//发布时间
			public String createTime;
			public long browseCount;

			public String resourceId;
			public String userId;
			//用户头像地址
			public String avatarUrl;
			//视频地址
			public String contentUrl;
			//视频封面
			public String imgUrl;
			//视频类型(collectionVideo 单人小视频)
			public String type;

			//视频标题
			public String title;
			//视频介绍
			public String introduction;
			//是否收藏(true是 false 否)
			public String collectionStatus;
		}

		public List<ItemElement> item = new ArrayList<ResponseData.ItemElement>();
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
