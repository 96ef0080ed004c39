/*
 * Requests a signed URL for a client to use with cloud storage. The four RequestData strings are
 * serialized by Gson in build(). The Response from createResponse() parses expires, signUrl and
 * region into ResponseData, and leaves data null if Gson rejects the reply.
 */
package com.telberen.client.api.common.service;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 获取客户端上传云存储所需的签名信息
 */
public class GetClientCloudSignUrl extends SaasApiRequest {

	public RequestData data = new RequestData();
	@Override
    public boolean build() {

        return buildSaasApi("common.service.GetClientCloudSignUrl",
                new Gson().toJson(data),
                "1802077");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }


    public static class RequestData {

        /**
         * The accepted region values are listed in this field's comment. Any string is passed
         * through without checking.
         */
        public String region; //云存储集群  region参数说明： qiniu:七牛 losscloud:联云 hscloud:HS云 alioss:阿里云OSS

        public String fileName; //SaaS的云存储的目标存储路径

        public String usage; //用途 voiceTTS:语音组件 faceScan:人脸识别登录 faceRecognition:人脸识别设置

        /**
         * This is a free-form string sent unchanged. Null values are omitted from the JSON.
         */
        public String method; //HTTP方法

    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject){
            Gson gson = new Gson();
            try {
                data = gson.fromJson(jsonObject.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        /**
         * A long that stays 0 when the reply omits it, so 0 cannot be told apart from a missing
         * value.
         */
        public long expires; //过期时间

        public String signUrl; //签名Url

        public String region; //所在的云存储服务器的集群

    }
}
