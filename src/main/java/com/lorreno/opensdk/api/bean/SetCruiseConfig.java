/*
 * Sends a "setCruiseConfig" operation through the API name "pass" with the flag "F", and the
 * operation name sits in RequestData's constant method field. Besides channel, device and token
 * strings, the request carries a nested CruisePlan with a path, a mode, a name and two lists:
 * named stay entries and timed cruise windows. The caller fills data, calls build, then reads the
 * result through the Response from createResponse, whose ResponseData holds only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SetCruiseConfig extends BaseRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build(int requestId) {
		return buildApi("pass", Utils.toJSONByBean(data), requestId, "F");
	}

	@Override
	public BaseResponse createResponse() {
		return new Response();
	}

	public static class Response extends BaseResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsonObject) {
			data = Utils.toBeanByJSON(jsonObject, ResponseData.class);
		}
	}

	public static class ResponseData {
		public int _nouse;
	}

	public static class RequestData {
		public final String method = "setCruiseConfig";
		public String channelId = "";
		/**
		 * CruisePlan is created together with RequestData, so callers fill its fields and lists in
		 * place instead of assigning a new plan.
		 */
		public CruisePlan cruisePlan = new CruisePlan();
		public String deviceId = "";
		public String token = "";

		public static class CruisePlan {
			public String cruisePath = "";
			public String mode = "";
			/**
			 * Both lists start empty, so a plan with no entries carries empty collection and
			 * cruises lists rather than nulls.
			 */
			public List<CollectionElement> collection = new ArrayList<>();
			public String cruiseName = "";
			public List<CruisesElement> cruises = new ArrayList<>();

			public static class CollectionElement {
				/**
				 * stayTime and name are strings, so a numeric stay such as 10 is set as "10".
				 */
				public String stayTime = "";
				public String name = "";
			}

			public static class CruisesElement {
				/**
				 * Cruise windows use the same endTime, beginTime and period string shape as the
				 * rules in SearchLightTimeSectionSet.
				 */
				public String endTime = "";
				public String beginTime = "";
				public String period = "";
			}

		}

	}
}
