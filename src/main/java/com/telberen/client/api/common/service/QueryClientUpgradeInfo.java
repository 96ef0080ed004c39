/*
 * Asks whether a client upgrade is available. The request has no real parameters. The Response
 * from createResponse() parses four string fields into ResponseData, or leaves data null if Gson
 * rejects the reply.
 */
package com.telberen.client.api.common.service;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 客户端自动升级查询
 */
public class QueryClientUpgradeInfo extends SaasApiRequest {

	public RequestData data = new RequestData();
	@Override
    public boolean build() {

        return buildSaasApi("common.service.QueryClientUpgradeInfo",
                new Gson().toJson(data),
                "1602152");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }


    public static class RequestData {

        /**
         * Gson always sends this int, so the body is {"_nouse":0}.
         */
        public int _nouse;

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
         * This is a string, so any version comparison has to be done by the caller.
         */
        public String lastVersion; //最新版本编号

        /**
         * The value is kept as raw text. No status values are checked here.
         */
        public String upgradeStatus; //升级状态

        public String apkUrl; //APK的url

        public String updateInfo; //升级信息说明

    }
}
