/*
 * Fetches basic status attributes for chosen devices and their channels. Each attribute is
 * reported as a reportTime, type and value triple rather than as a fixed field. Callers list
 * device ids, and channel ids per device, in data before build serializes it with Gson for
 * buildSaasApi. The reply nests attributes at two levels, device and channel, so a reading must be
 * found by its type string in the right list.
 */
package com.telberen.client.api.device.list;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NBBasicStatusGet extends SaasApiRequest {

	public RequestData data = new RequestData();

	public static class RequestData {

		public static class DevicesElement {

			public String deviceId;
			/**
			 * The list starts non-null, so it is sent as [] when left empty.
			 */
			public List<String> channels = new ArrayList<String>();

		}

		public List<DevicesElement> devices = new ArrayList<DevicesElement>();

	}

	@Override
	public boolean build() {
		return buildSaasApi("device.list.NBBasicStatusGet", new Gson().toJson(data), "1799541");
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class Response extends SaasApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject data) {
			Gson gson = new Gson();
			try {
				this.data = gson.fromJson(data.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {

		public static class DevicesElement {

			public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
			public String deviceId;

			/**
			 * This ChannelsElement and its AttributesElement are separate types from the
			 * device-level AttributesElement below, despite having identical fields.
			 */
			public static class ChannelsElement {

				public String channelId;

				public static class AttributesElement {

					public String reportTime;
					public String type;
					public String value;

				}

				public List<AttributesElement> attributes = new ArrayList<AttributesElement>();

			}

			public static class AttributesElement {

				public String reportTime;
				public String type;
				public String value;

			}

			public List<AttributesElement> attributes = new ArrayList<AttributesElement>();

		}

		public List<DevicesElement> devices = new ArrayList<DevicesElement>();

	}

}
