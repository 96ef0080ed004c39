/*
 * Batch query: a list of device and channel entries, each with its own charge-type list and model,
 * is serialized into the device.realTime.GetChargeServiceDetail body. The reply comes back as a
 * per-device list of charge detail records. Append DeviceListElement objects to data.deviceList
 * before build(). build() turns the list into a JSON string at that moment, so later changes to
 * the list are not in that string. Response.parseData maps the reply onto ResponseData, whose
 * nested lists start empty.
 */
package com.telberen.client.api.device.realTime;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * ClassName: GetChargeServiceDetail
 * Description:获取直播/回放下关联的图文广告详情
 */
public class GetChargeServiceDetail extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String json = new Gson().toJson(data);
        return buildSaasApi("device.realTime.GetChargeServiceDetail", json, "1965346");
    }

    public static class RequestData {
        /**
         * The list starts empty, so an untouched request serializes as {"deviceList":[]} rather
         * than omitting the key.
         */
        public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();


        /**
         * Each element is serialized on its own. The same deviceId may appear with several
         * channelIds, and duplicate entries are sent exactly as given.
         */
        public static class DeviceListElement {
            /**
             * 用户设备唯一码
             * eg=EZVIZT1830201510244D
             */
            public String deviceId;

            /**
             * 用户设备列表下所属通道唯一码
             * eg=thirdparty$FD367BAE$101
             */
            public String channelId;

            /**
             * 收费服务类型列表
             * chargeTypes[0] =2
             */
            public List<String> chargeTypes = new ArrayList<String>();

            /**
             * 设备机型型号
             * eg=DS-HX202-J
             */
            public String deviceModel;
        }

    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {

        /**
         * 返回body
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // On a JsonParseException the stack trace is printed and data stays null, so check
                // data before reading deviceList.
                this.data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        /**
         * Keeps its empty initial value when the reply lacks a deviceList key. An explicit JSON
         * null would still replace it with null.
         */
        public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();


        public static class DeviceListElement {
            /**
             * 用户设备列表下所属通道唯一码
             * eg=thirdparty$FD367BAE$101
             */
            public String channelId;


            public String deviceId;


            /**
             * One device and channel pair may carry several charge records. The list is empty when
             * the key is missing.
             */
            public List<ChargeDetailElement> chargeDetail = new ArrayList<ChargeDetailElement>();


            /**
             * All twelve fields are Strings. Gson also reads JSON numbers into String fields, so a
             * numeric chargeType arrives as its text form, for example 2 becomes "2".
             */
            public static class ChargeDetailElement {

                public String backgroundPicUrl;

                public String chargeId;

                public String chargeName;

                public String chargeProfile;

                public String chargeType;

                public String chargeUrl;

                public String desc;

                public String invalidTime;

                public String picUrl;

                public String statusDesc;

                public String strategyStatus;

                public String strategyType;
            }

        }

    }
}
