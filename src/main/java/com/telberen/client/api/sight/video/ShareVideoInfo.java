/*
 * Fetches what a video's share view shows: the video itself, a list of hot videos, and comments
 * with their replies. The caller sets resourceId and calls build, which sends it as JSON through
 * Gson to buildSaasApi with the API name and alias. createResponse supplies a Response that parses
 * the reply into ResponseData.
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

// API name sight.video.ShareVideoInfo
// API alias 1961912
// doc 小视频分享信息
public class ShareVideoInfo extends SaasApiRequest {
	// request data define
	public static class RequestData {
		public long resourceId;

	}

	public RequestData data = new RequestData();

	public boolean build() {
		if (false == buildSaasApi("sight.video.ShareVideoInfo",
				new Gson().toJson(data), "1961912")) {
			return false;
		}
		return true;
	}

	// response data define
	public static class ResponseData {
		public static class HotVideoListElement {

			public long resourceId;
			public String imgUrl;
			public String title;
		}

		/**
		 * Each comment holds its own reply list and an isPinned flag; a reply carries a commentId,
		 * while the comment element has no id field.
		 */
		public static class CommentListElement {
			public static class ReplyElement {
				public String content;
				public String nickname;
				public long commentId;
				public String avatarUrl;
				
			}
			public List<ReplyElement> reply = new ArrayList<ResponseData.CommentListElement.ReplyElement>();
			public String avatarUrl;
			public String content;
			public boolean isPinned;
			public String nickname;
		}

		public List<HotVideoListElement> hotVideoList = new ArrayList<ResponseData.HotVideoListElement>();
		/**
		 * Both lists start empty, so a reply without hotVideoList or commentList still gives empty
		 * lists rather than null.
		 */
		public List<CommentListElement> commentList = new ArrayList<CommentListElement>();
		public String nickname;
		public String imgUrl;
		public String avatarUrl;
		public long prizeCount;
		public long commentCount;
		public long resourceId;
		public String contentUrl;
		public String title;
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
