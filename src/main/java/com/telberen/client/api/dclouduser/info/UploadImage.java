/*
 * Sends the dclouduser.info.UploadImage call with an image string and a device id, and reads back
 * URLs and MD5 values for a full and a small image. build() serialises data for buildSaasApi with
 * "212820" as the third argument, and createResponse() returns the Response whose parseData maps
 * the reply onto ResponseData.
 */
package com.telberen.client.api.dclouduser.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 更新图片
 */
public class UploadImage extends SaasApiRequest {

    /**
     * 参数
     */
    public RequestData  data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("dclouduser.info.UploadImage", new Gson().toJson(data),"212820");
    }
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        /**
         * 返回结果
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject node) {
            Gson gson = new Gson();
            try {
                // Each of the four fields is filled only if its key is in the reply, and otherwise
                // stays null. A JsonParseException prints the trace and leaves data null.
                data = gson.fromJson(node.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * 图片地址
         */
        public String avatarUrl;
        /**
         * 图片 MD5 值
         */
        public String avatarMD5;
        /**
         * 小图地址
         */
        public String smallPicUrl;
        /**
         * 小图 MD5 值
         */
        public String smallPicMD5;

    }

    public static class RequestData {
        /**
         * 图片
         */
        public String pic;
        /**
         * 解码器 ID
         */
        public String deviceId;

    }
}
