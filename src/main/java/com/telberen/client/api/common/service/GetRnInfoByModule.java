/*
 * Fetches package information for a list of modules. build() serializes the module strings with
 * Gson and hands them to buildSaasApi. The Response from createResponse() parses rnInfoList into
 * RnInfoListElement objects, leaving data null on a JsonParseException.
 */
package com.telberen.client.api.common.service;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取RN信息通过模块信息
 */
public class GetRnInfoByModule extends SaasApiRequest {

	public RequestData data = new RequestData();
	@Override
    public boolean build() {

        return buildSaasApi("common.service.GetRnInfoByModule",
                new Gson().toJson(data),
                "1905010");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }


    public static class RequestData {

        /**
         * Starts empty. Sending it without adding entries produces moduleInfos as [], not a
         * missing key.
         */
        public List<String> moduleInfos = new ArrayList<String>(); //module列表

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

        public List<RnInfoListElement> rnInfoList = new ArrayList<RnInfoListElement>(); //rn列表

        public static class RnInfoListElement {

            public String rnPackageUrl; //rn包下载地址

            public String sign; //rn包签名

            /**
             * This is a long, and a missing key reads as 0.
             */
            public long rnId; //rn的唯一记录ID

            public String rnFlag; //rn标识

            /**
             * Unlike the string times in other replies, updateTime and createTime are longs. A
             * numeric reply value is therefore required, and a missing one gives 0.
             */
            public long updateTime; //rn更新时间

            /**
             * One string may hold several modules joined by |. Splitting it is left to the caller.
             */
            public String moduleInfo; //模块信息，用|来分割，例如moduleInfo=A|B

            public long createTime; //rn创建时间

            public String packFlag; //rn打包标识
        }
    }
}
