/*
 * Submits an unbind application for a device. The caller fills data, and build turns it into JSON
 * with Gson and hands it to buildSaasApi under additional.device.UnbindApplyAdd. createResponse
 * supplies the Response whose parseData maps the reply's data object onto ResponseData.
 */
package com.telberen.client.api.additional.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 解绑申请提交
 */
public class UnbindApplyAdd extends SaasApiRequest {
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObj) {
            Gson gson = new Gson();
            try {
                // The JSONObject goes back to text so that Gson can bind it. A JsonParseException
                // is printed and swallowed, which leaves data null on a fresh Response.
                data = gson.fromJson(dataObj.toString(), ResponseData.class);
            } catch (JsonParseException ignore) {
                ignore.printStackTrace();
            }
        }
    }

    public static class RequestData {
        public String deviceId;       // 设备ID
        public String applicant;      // 设备拥有者姓名
        public String phoneNum;       // 申请人手机号
        public String signPic;        // 申请表签字照
        public String gesturePic;     // 申请人手持申请表和设备两端的照片
        public String devicePic;      // 设备序列号照片
    }
    public static class ResponseData {
        public int _nouse;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // Gson leaves out null fields by default, so any String left unset, such as a photo, is
        // absent from the body rather than sent as null.
        return buildSaasApi("additional.device.UnbindApplyAdd", new Gson().toJson(data), "1895037");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
