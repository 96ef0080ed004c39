/*
 * Deletes saved positions and preset points through the generic "pass" call, with flag "F" and the
 * operation name held in the final method field of RequestData; the reply maps into a ResponseData
 * that holds only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

/**
 * 删除收藏位置与预置点
 */
public class DeleteCollection extends BaseRequest {

    /**
     * 删除收藏位置与预置点
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        return (buildApi("pass", Utils.toJSONByBean(data), id, "F"));
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            data = Utils.toBeanByJSON(dataJson, ResponseData.class);
        }
    }


    /**
     * names is a single String, so a list of several names has to be written into it as text by
     * the caller before build runs.
     */
    public static class RequestData {
        public final String method = "deleteCollection";
        //凭证。可通过accessToken接口获取，在返回结果中获取token字段
        public String token = "";
        //字符串数组，用于删除多个收藏或者预置点，如传[name1,name2]
        public String names = "";
        //传0即可
        public String channelId = "";
        //设备序列号
        public String deviceId = "";
    }

    public static class ResponseData {
        public int _nouse;
    }
}
