/*
 * Reads the share summary of one device under share.device.BluetoothDeviceShareGetPlus.
 * data.deviceId is serialized by Gson and passed to buildSaasApi, and the Response parses the
 * counts, owner account, name and a shareInfos list into ResponseData. The shareInfos list starts
 * empty through the no-arg constructor Gson uses, so an absent key still gives an empty list.
 */
package com.telberen.client.api.share.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BluetoothDeviceShareGetPlus extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.device.BluetoothDeviceShareGetPlus",
                new Gson().toJson(data), "1596165");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String deviceId;
    }

    /**
     * The counts are Strings, so the sample's 10, 1, 10 and 9 arrive as "10", "1", "10" and "9";
     * any check such as allowShareCount minus shareCount against leftShareCount (10 - 1 = 9) needs
     * parsing first.
     */
    public static class ResponseData {
        /**
         * defaultNum : 10
         * shareCount : 1
         * allowShareCount : 10
         * leftShareCount : 9
         * name : 23
         */

        public String defaultNum;
        public String shareCount;
        public String allowShareCount;
        public String leftShareCount;
        public String ownerAccount;
        public String name;
        public List<ShareInfosElement> shareInfos = new ArrayList<ShareInfosElement>();

        public static class ShareInfosElement {
            /**
             * user_icon :
             * expire_days : 永久
             */

            public String nickname;
            public String userId;
            public String userIcon;
            public String account;
            public String friendAlias;
            /**
             * Text that may be a word rather than a number, as the sample value above shows, so
             * guard any numeric parse of it.
             */
            public String expireDays;
        }

    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject data1) {
            Gson gson = new Gson();
            try {

                this.data = gson.fromJson(data1.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
