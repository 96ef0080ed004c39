/*
 * Lists the current user's prize records via game.rotateTable.GetMyAwardInfoList. The request
 * carries only the placeholder _nouse, so build() sends {"_nouse":0} unless that field is changed,
 * and no user is named in the body. Each reply entry holds prize fields such as id, name, type,
 * price, status and URLs, together with the name, contact and address strings recorded for
 * delivery.
 */
package com.telberen.client.api.game.rotateTable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * ClassName: GetMyAwardInfoList
 * Description:用户实物类奖品信息查看
 */
public class GetMyAwardInfoList extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String json = new Gson().toJson(data);
        // The boolean from buildSaasApi is returned unchanged.
        return buildSaasApi("game.rotateTable.GetMyAwardInfoList", json, "1933292");
    }

    public static class RequestData {

        public int _nouse;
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
                // Any JsonParseException, including a bad number in one entry, discards the whole
                // list, and data stays null.
                this.data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        /**
         * Starts empty, so a reply without awardInfoList gives no entries rather than null.
         */
        public List<AwardInfoListElement> awardInfoList = new ArrayList<AwardInfoListElement>();

        /**
         * Only id (long) and price (int) are numeric. leftDays and endTime are Strings and need
         * parsing before any arithmetic. A non-integer price, such as 9.5, makes Gson fail the
         * whole reply.
         */
        public static class AwardInfoListElement {

            public String address;

            public String detailAddress;

            public String endTime;

            public long id;

            public String couponUrl;

            public String name;

            public String status;

            public String leftDays;

            public String contactInfo;

            public String url;

            public String userName;

            public int price;

            public String type;

        }
    }
}
