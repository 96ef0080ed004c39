/*
 * Fetches the ringtone list of a doorbell. The content object gives chan, sn and relateType, and
 * build() serializes the request with Gson for buildSaasApi. parseData maps the reply into a list
 * of ringtone entries plus ringIndex. An entry's index and relateType have the same names as the
 * fields of DoorMusicConfig's Content.
 */
package com.telberen.client.api.transfer.doorbell;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取铃声列表
 * URL: /device/bell/music/query
 */
public class BellMusicQuery extends SaasApiRequest {
	public RequestData data = new RequestData();

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsonData) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(jsonData.toString(), ResponseData.class);
			} catch (JsonParseException epj) {
				epj.printStackTrace();
			}
		}
	}

	public static class ResponseData {

		/**
		 * Stays an empty list when the reply has no list key, so iteration needs no null check
		 * unless the reply sends list as null.
		 */
		public List<ListElement> list = new ArrayList<>();
		/**
		 * Defaults to 0 when absent, which cannot be told apart from a real index of 0.
		 */
		public int ringIndex;

		public static class ListElement{
			public String name;
			public String type;
			public String ringMode;
			public String state;
			public int index;
			public String relateType;
		}
	}

	public static class RequestData {
		public final String url;
		public RequestData() {
			url = "/device/bell/music/query";
			content = new Content();
		}

		public String deviceId;
		public Content content;

		public static class Content{
			public String chan;
			public String sn;
			public String relateType;
			public Content(){}
		}
	}

	@Override
	public boolean build() {

		Gson gson = new Gson();
		String dataJson = gson.toJson(data);

		return buildSaasApi("transfer.doorbell.BellMusicQuery", dataJson, "1777566");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

}
