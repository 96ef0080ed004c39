/*
 * Builds a deviceVersionList call for devices named in one deviceIds string. The reply maps onto a
 * count and one entry per device, each holding the current version, an upgrade flag and nested
 * upgrade details. build uses buildApi with dataVersion and "T".
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceVersionList extends BaseRequest{
    public static class RequestData {
        public String token               = "";
        /**
         * deviceIds is a single string, so several ids must be packed into it by the caller.
         */
        public String deviceIds           = "";
    }
    public RequestData data = new RequestData();
    @Override
    public boolean build(int dataVersion) {
        return this.buildApi("deviceVersionList", Utils.toJSONByBean(data),dataVersion,"T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public int count                                                               = 0;
        public List<DeviceVersionListElement> deviceVersionList = new ArrayList<>();
        public static class DeviceVersionListElement {
            /**
             * canBeUpgrade defaults to false, so the flag stays false unless the mapped reply sets
             * it.
             */
            public boolean canBeUpgrade                                                = false;
            /**
             * upgradeInfo is created up front, so reading its fields never hits null on a freshly
             * built element.
             */
            public UpgradeInfo upgradeInfo                                                =new UpgradeInfo();
            public static class UpgradeInfo {
                public String packageUrl  = "";
                public String version    = "";
                public String description  = "";
            }
            public String version                = "";
            public String deviceId               = "";
        }
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObject) {
            // Each call replaces data with a newly mapped bean.
            this.data = Utils.toBeanByJSON(dataObject,ResponseData.class);
        }
    }
}
