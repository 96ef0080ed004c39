/*
 * Parses a reply string into a return code and a message. Only on the success code does it pass
 * the data object to the subclass's parseData.
 */
package com.telberen.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every SaaS bean's Response. The reply is {"code":int,"msg":String,"data":{...}}; code 10000 is
 * success, and then parseData gets the data object (an empty one when the reply has none).
 */
public abstract class SaasApiResponse extends TelberenResponse {

	public static final int SUCCESS = 10000;

	private int apiRetCode = -1;
	private String apiRetMsg = "";

	public abstract void parseData(JSONObject jsonData);

	@Override
	public boolean parse(String reply) {
		JSONObject json;
		try {
			json = new JSONObject(reply);
		} catch (JSONException | NullPointerException e) {
			// A null or malformed reply returns false before code and msg are touched, so both
			// keep their previous values.
			return false;
		}
		apiRetCode = json.optInt("code", -1);
		apiRetMsg = json.optString("msg", "");
		if (apiRetCode != SUCCESS) {
			return false;
		}
		JSONObject data = json.optJSONObject("data");
		// For example, {"code":10000} gives parseData an empty object and returns true. {"code":5}
		// stores 5 but returns false without calling parseData.
		parseData(data != null ? data : new JSONObject());
		return true;
	}

	public int getApiRetCode() {
		return apiRetCode;
	}

	public String getApiRetMsg() {
		return apiRetMsg;
	}
}
