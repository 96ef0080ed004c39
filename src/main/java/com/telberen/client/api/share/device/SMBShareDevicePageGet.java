/*
 * Pages through share entries filtered by account, accountType and status under
 * share.device.SMBShareDevicePageGet. The caller fills data, build serializes it with Gson for
 * buildSaasApi, and the Response from createResponse parses one page of ListElement entries plus
 * paging counters into ResponseData. Every counter is text on both sides, so paging arithmetic
 * needs explicit parsing.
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

/**
 * 企业分享设备变更申请查询
 */
public class SMBShareDevicePageGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.device.SMBShareDevicePageGet", new Gson().toJson(data), "1687262");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * accountType : 1
         * status : 0
         * pageSize : 20
         * pageNo : 1
         */

        public String account;
        public String accountType;
        public String status;
        /**
         * pageSize and pageNo are Strings, so page 1 is sent as "1", and null ones are omitted
         * from the JSON.
         */
        public String pageSize;
        public String pageNo;
    }

    /**
     * In the sample reply, pageNo 1 with pageSize 15 returns 15 entries against a totalCount of
     * 15, so Integer.parseInt(totalCount) equals list.size() and that page is the last.
     */
    public static class ResponseData {
        /**
         * pageNo : 1
         * pageSize : 15
         * list : [{"deviceId":"DF360000000006","channelId":"0","status":"0","functions":"config,live","email":""},{"deviceId":"DF360000000004","channelId":"0","status":"0","functions":"config,live","email":""},{"deviceId":"DF360000000005","channelId":"0","status":"0","functions":"config,live","email":""},{"deviceId":"DF360000000007","channelId":"0","status":"0","functions":"config,live","email":""},{"deviceId":"DF360000000008","channelId":"0","status":"0","functions":"config,live","email":""},{"deviceId":"DF360000000012","channelId":"0","status":"0","functions":"config,live","email":""},{"deviceId":"DF360000000009","channelId":"0","status":"0","functions":"config,live","email":""},{"deviceId":"DF360000000011","channelId":"0","status":"0","functions":"config,live","email":""},{"deviceId":"DF360000000013","channelId":"0","status":"0","functions":"config,live","email":""},{"deviceId":"DF360000000010","channelId":"0","status":"0","functions":"config,live","email":""},{"deviceId":"DF360000000014","channelId":"0","status":"0","functions":"config,live","email":""},{"deviceId":"DF360000000001","channelId":"0","status":"0","functions":"config,live","email":""},{"deviceId":"DF360000000015","channelId":"0","status":"0","functions":"config,live","email":""},{"deviceId":"DF360000000003","channelId":"0","status":"0","functions":"config,live","email":""},{"deviceId":"DF360000000002","channelId":"0","status":"0","functions":"config,live","email":""}]
         * totalCount : 15
         */

        public String pageNo;
        public String pageSize;
        public String totalCount;
        /**
         * Starts empty through the no-arg constructor Gson uses, so a page without a list key
         * still gives a usable empty list; an explicit JSON null replaces it with null.
         */
        public List<ListElement> list = new ArrayList<ListElement>();

        public static class ListElement {

            /**
             * deviceId : DF360000000006
             * channelId : 0
             * status : 0
             * functions : config,live
             * email :
             */

            public String deviceId;
            public String channelId;
            /**
             * Text, as the sample's "0" shows; compare it with equals, not ==.
             */
            public String status;
            public String functions;
            /**
             * May be empty, as every entry in the sample shows.
             */
            public String email;
        }
    }

    public static class Response extends SaasApiResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject data1) {
            Gson gson = new Gson();
            try {
                // A malformed entry anywhere in list aborts the whole parse; the catch prints the
                // trace and data stays null.
                this.data = gson.fromJson(data1.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
