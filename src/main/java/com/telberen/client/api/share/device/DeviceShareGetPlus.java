/*
 * Reads the share settings of one device channel under share.device.DeviceShareGetPlus. deviceId,
 * productId and channelId are serialized with Gson for buildSaasApi, and the Response from
 * createResponse parses the counts, the time range, the owner account and a shareInfos list. If
 * any value fails to convert, data stays null and only a stack trace is printed.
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

public class DeviceShareGetPlus extends SaasApiRequest {


    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.device.DeviceShareGetPlus", new Gson().toJson(data), "1941759");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * deviceId : 0d22c26cb4574cf9ac75c7924f43c398
         * productId : CY2EDZ
         * channelId : 0
         */

        public String deviceId;
        public String productId;
        public String channelId;
    }

    /**
     * The counts arrive as Strings, while leftDays is a long, so a leftDays value that is not a
     * whole number aborts the parse and leaves data unset.
     */
    public static class ResponseData {
        /**
         * defaultNum : 10
         * shareCount : 1
         * allowShareCount : 10
         * leftShareCount : 9
         * leftDays : 127166688633
         * beginTime : 1500795600000
         * endTime : 2502956400000
         */

        public String defaultNum;
        public String shareCount;
        public String allowShareCount;
        public String leftShareCount;
        /**
         * A long holds values past int's maximum of 2147483647, such as the sample's 127166688633.
         */
        public long leftDays;
        /**
         * beginTime and endTime are kept as text, so a numeric JSON value is stored as its digits
         * and must be parsed with Long.parseLong before comparison.
         */
        public String beginTime;
        public String endTime;
        public String ownerAccount;
        public List<ShareInfosElement> shareInfos = new ArrayList<ShareInfosElement>();

        public static class ShareInfosElement {
            /**
             * userId : EE66C31D91E661F5
             * remark : I'm waiting for you
             * functions : preview,playback,download,intercom,ptz,qida,jingyin,shutdown,reboot,volumeup,volumedown,voiceremind
             * accountHash : 899b9dc974e96cf6ca242a75c1b48a8c
             * accountStatus : 1
             */

            public String userId;
            public String friendAlias;
            public String nickname;
            public String userIcon;
            public String account;
            public String remark;
            public String shareTime;
            public String functions;
            public String accountHash;
            /**
             * Text, like every other entry field; a key missing from an entry leaves that field
             * null.
             */
            public String accountStatus;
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
