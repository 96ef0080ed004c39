/*
 * Asks, for a set of devices and their APs, which version each AP runs and whether an upgrade is
 * available. The caller adds DevicesElement entries, each with AP ids in apList, to data.devices.
 * build sends this nested tree as JSON through buildSaasApi under ag.operate.ApVersionInfoGet.
 * parseData binds the reply into one aplist per device, and each entry carries an UpgradeInfo.
 */
package com.telberen.client.api.ag.operate;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 检查AP版本信息
 */
public class ApVersionInfoGet extends SaasApiRequest {
    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataObj) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(dataObj.toString(), ResponseData.class);
            } catch (JsonParseException ignore) {
                ignore.printStackTrace();
            }
        }
    }

    public static class RequestData {
        /**
         * This is the request-side element, a separate type from ResponseData.DevicesElement,
         * which has the same simple name.
         */
        public static class DevicesElement {
            public String deviceId;         // id
            public List<String> apList;
            /**
             * apList starts empty so that callers can add ids right away, and an untouched device
             * sends "apList":[].
             */
            public DevicesElement() {
                apList = new ArrayList<>();
            }
        }
        public List<DevicesElement> devices;
        /**
         * devices starts empty, so a request with no devices added goes out as {"devices":[]}.
         */
        public RequestData() {
            devices = new ArrayList<>();
        }
    }
    public static class ResponseData {
        public static class DevicesElement {
            public String deviceId;         // id
            public static class AplistElement {
                public static class UpgradeInfo {
                    public String version;
                    public String description;
                    public String packageUrl;
                }
                public String apId;
                public String version;
                public UpgradeInfo upgradeInfo;
                /**
                 * Stays false when the reply leaves the key out.
                 */
                public boolean canBeUpgrade;

                /**
                 * Gson builds AplistElement through this constructor, so upgradeInfo is never null
                 * when the reply leaves it out. Its three strings are then all null.
                 */
                public AplistElement() {
                    this.upgradeInfo = new UpgradeInfo();
                }
            }
            /**
             * The reply key must be spelled aplist, unlike the request's apList, because Gson
             * matches field names exactly, case included.
             */
            public List<AplistElement> aplist;
            public DevicesElement() {
                aplist = new ArrayList<>();
            }
        }
        public List<DevicesElement> devices;
        public ResponseData() {
            devices = new ArrayList<>();
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("ag.operate.ApVersionInfoGet", new Gson().toJson(data), "1647198");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
