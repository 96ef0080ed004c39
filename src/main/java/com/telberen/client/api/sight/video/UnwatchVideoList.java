/*
 * Requests a batch of unwatched videos, each with labels, counts, author and media addresses.
 * build writes resourceId and limit into JSON with Gson and passes it, with the API name and
 * alias, to buildSaasApi. The Response from createResponse maps the reply onto ResponseData and
 * leaves data null if Gson throws.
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

// API name sight.video.UnwatchVideoList
// API alias 1971657
// doc 未观看视频列表
public class UnwatchVideoList extends SaasApiRequest {
	// request data define
	public static class RequestData {
		//排除指定id之间的视频
		public long resourceId;
		public int limit;
	}

	/**
	 * limit and resourceId are primitives, so both are always sent, each as 0 if the caller never
	 * sets it.
	 */
	public RequestData data = new RequestData();

	public boolean build() {
		if (false == buildSaasApi("sight.video.UnwatchVideoList",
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
			//点赞次数
			public long prizeCount;
			//评论条数
			public long commentCount;
			//描述
			public String introduction;
			//标题
			public String title;
			//发布者名字
			public String nickname;
			//是否关注(true 是 false 不是)
			public String focusStatus;
			//是否点赞(true 是 false 不是)
			public String prizeStatus;

			/**
			 * collectionStatus is a String like the flags above, so a JSON boolean arrives as the
			 * text "true" or "false".
			 */
			public String collectionStatus;
			
			public String imgUrl;
			public String avatarUrl;
			/**
			 * The ids are Strings too; a numeric id 7 is stored as "7".
			 */
			public String resourceId;
			public String userId;
			//视频地址
			public String contentUrl;
			public String type;
			//点击量
			public long browseCount;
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
