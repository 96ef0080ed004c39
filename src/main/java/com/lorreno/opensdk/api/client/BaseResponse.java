/*
 * Reads an open API reply body, stored earlier by setBody, into the api return code and message,
 * and hands its data object to the subclass's parseData. parse returns true for any well-formed
 * reply, success or failure, so callers must still check getApiRetCode.
 */
package com.lorreno.opensdk.api.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every open API bean's Response. The client fills in the HTTP code, its message and the
 * body; parse reads the body {"id":..,"result":{"code":String,"msg":String,"data":{...}}}: the
 * result code is the api return code ("0" is success, and then parseData gets the data object).
 */
public abstract class BaseResponse {

    private int code;
    private String desc = "";
    private String body = "";
    private String apiRetCode = "";
    private String apiRetMsg = "";

    public abstract void parseData(JSONObject dataObject);

    /**
     * False when the body is not a reply of this form (the client then asks once more).
     */
    public boolean parse(String apiId) {
        JSONObject result;
        try {
            // Each of these returns false here: a null body, unparsable text, or a missing or
            // non-object "result". In every case apiRetCode and apiRetMsg keep their earlier
            // values.
            result = new JSONObject(body).getJSONObject("result");
        } catch (JSONException | NullPointerException e) {
            return false;
        }
        apiRetCode = result.optString("code", "");
        apiRetMsg = result.optString("msg", "");
        // a failure code may carry data too (unBindDeviceInfo's DV1001 names the owner)
        JSONObject data = result.optJSONObject("data");
        // With code "0" and no data, parseData gets an empty object. With any other code and no
        // data, parseData is not called, so the subclass's data stays null.
        if ("0".equals(apiRetCode) || data != null) {
            parseData(data != null ? data : new JSONObject());
        }
        return true;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getApiRetCode() {
        return apiRetCode;
    }

    public void setApiRetCode(String apiRetCode) {
        this.apiRetCode = apiRetCode;
    }

    public String getApiRetMsg() {
        return apiRetMsg;
    }
}
