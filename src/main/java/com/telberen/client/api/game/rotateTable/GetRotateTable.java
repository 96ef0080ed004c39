/*
 * Loads a wheel's definition from game.rotateTable.GetRotateTable for one type. It reads back the
 * wheel's id and a list of areas, each with a number, a name, an integer price and a url. The
 * returned id is a String, the same type that LuckDraw.RequestData.id takes, so it can be passed
 * on without conversion.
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
 * ClassName: GetRotateTable
 * Description: 获取转盘信息
 */
public class GetRotateTable extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String json = new Gson().toJson(data);
        // type is sent as JSON text, for example {"type":"1"}. A null type is dropped, giving {}.
        return buildSaasApi("game.rotateTable.GetRotateTable", json, "1827520");
    }

    public static class RequestData {
        /**
         * 通道资源包收费类型
         * 0：普通,1:宝箱
         */
        public String type;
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
                // A malformed reply is printed and swallowed, so data is null afterwards.
                this.data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String id;

        /**
         * Empty when the reply has no rotateTableDetailList key.
         */
        public List<RotateTableDetailListElement> rotateTableDetailList = new ArrayList<RotateTableDetailListElement>();

        public static class RotateTableDetailListElement {

            /**
             * areaNum and price are ints and read 0 when their keys are absent.
             */
            public int areaNum;

            public String name;

            public int price;


            public String url;
        }
    }
}
