/*
 * Requests the device models that support a given billing tag, each with its goods page, icon and
 * short texts. build() serializes RequestData to JSON and passes it to buildSaasApi under the
 * service name and API id. The Response from createResponse() later receives the reply in
 * parseData and binds it to ResponseData with Gson.
 */
package com.telberen.client.api.charge.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取计费支持的设备型号列表
 *
 * Request API: api.host/1926983
 * Service Name: GetChargeDeviceModelConfigs
 *
 */
public class GetChargeDeviceModelConfigs extends SaasApiRequest {


    /**
     * Data object for api service request
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("charge.info.GetChargeDeviceModelConfigs", new Gson().toJson(data), "1926983");
    }

    public static class RequestData {
        // 计费模型标签
        public String chargeType;


    }


    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        /**
         * Returned data object
         */
        public ResponseData data;


        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // On malformed JSON the exception is printed and swallowed, leaving data null on a
                // fresh Response.
                e.printStackTrace();
            }
        }
    }

    /**
     * configs stays an empty list when the reply has no configs key, because Gson keeps the
     * initializer value for absent fields.
     */
    public static class ResponseData {
        // 配置集合
        public List<ConfigsElement> configs = new ArrayList<ConfigsElement>();

        public static class ConfigsElement {
            // 设备型号
            public String deviceModel;
            // 商品页的URL
            public String goodsUrl;
            // 设备图标的url，用于展示已配置的计费设备。如果为空，则设备图标展示为默认
            public String picUrl;
            // 适配设备的简单描述
            public String goodsTag;
            // 设备的简单描述
            public String goodsName;


        }

    }

}
