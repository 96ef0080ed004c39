/*
 * Fetches the full detail of one video: author, counts, labels, media addresses, and the viewer's
 * like, favourite and follow flags. The caller fills the public data fields and then calls build,
 * which serializes them with Gson and passes the JSON with the API name and alias to buildSaasApi.
 * createResponse gives a Response whose parseData maps the reply onto ResponseData.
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

//API name sight.video.FullVideoGet
//API alias 1965438
//doc 视频固定详情信息
public class FullVideoGet extends SaasApiRequest {
	// request data define
	public static class RequestData {
		//直接视频id进入则传0 其他传对应的id
		public long labelId;
		//其他单人小视频的用户id
		public long userId;
		public String sibling;

		//视频地址
		public String source;
		public long resourceId;
	}

	/**
	 * Gson leaves out null Strings. With only labelId and resourceId set, the body holds labelId,
	 * userId as 0 and resourceId, and contains neither sibling nor source.
	 */
	public RequestData data = new RequestData();

	public boolean build() {
		if (false == buildSaasApi("sight.video.FullVideoGet",
				new Gson().toJson(data), "1965438")) {
			return false;
		}
		return true;
	}

	// response data define
	public static class ResponseData {
		public static class LabelInfoListElement {
			public long labelId;
			public String name;
		}

		public List<LabelInfoListElement> labelInfoList = new ArrayList<ResponseData.LabelInfoListElement>();
		public boolean focusStatus;
		public long prizeCount;
		public long commentCount;
		public String status;
		public long userId;
		public long resourceId;

		//用户昵称
		public String nickname;
		//头像地址
		public String avatarUrl;
		//视频标题
		public String title;
		//视频介绍
		public String introduction;
		//视频封面
		public String imgUrl;
		//视频地址
		public String contentUrl;
		//视频类型(InVideo 其他)
		public String type;
		//视频浏览次数
		public long browseCount;
		//创建时间
		public String createTime;
		//是否点赞
		public boolean prizeStatus;
		//是否收藏
		public boolean collectionStatus;
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsondata) {
			Gson g = new Gson();
			try {
				// Any JsonParseException, including Gson's syntax errors, is printed and leaves
				// data null, so callers must check data before reading its fields.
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
