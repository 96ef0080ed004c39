/*
 * Looks up the goods offered under a billing tag. The request carries only chargeType, which
 * build() writes as JSON for buildSaasApi together with the service name and API id; when
 * chargeType is null, Gson drops the key and sends an empty object. createResponse() returns the
 * Response that parses the reply into a list of GoodsInfoElement.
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
 * 获取计费模型商品的信息
 *
 * Request API: api.host/1926585
 * Service Name: GetChargeModelGoodsInfo
 *
 */
public class GetChargeModelGoodsInfo extends SaasApiRequest {


    /**
     * Data object for api service request
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("charge.info.GetChargeModelGoodsInfo", new Gson().toJson(data), "1926585");
    }

    public static class RequestData {
        // 计费模型的标签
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
                // Errors are printed, not rethrown, so a caller only sees a null data.
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        // 商品信息集合
        public List<GoodsInfoElement> goodsInfo = new ArrayList<GoodsInfoElement>();

        /**
         * Gson fills these fields by JSON key, so each field name must match the reply's key; for
         * example, deviceModel is read only from a deviceModel key.
         */
        public static class GoodsInfoElement {
            // 商品的版本号
            public String deviceModel;
            // 商品页的URL
            public String goodsUrl;
            // 设备图标的url
            public String picUrl;
            // 适配设备的简单描述
            public String goodsTag;
            // 设备的简单描述
            public String goodsName;


        }

    }

}
