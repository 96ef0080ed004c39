/*
 * Fetches friend requests from friend.manager.FriendMessageListGet. RequestData carries a message
 * ID and a count. The reply is a list of entries, each with a user ID, status, nickname, message
 * ID, icon string and time. msgId and count are primitives, so they are always serialized, as 0
 * when unset. Null String fields, by contrast, are omitted by Gson.
 */
package com.telberen.client.api.friend.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * ClassName: FriendMessageListGet
 * Description: 分页获取好友请求列表
 */
public class FriendMessageListGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // A fresh request sends {"msgId":0,"count":0}. Setting count = 20 gives
        // {"msgId":0,"count":20}.
        String json = new Gson().toJson(data);
        return buildSaasApi("friend.manager.FriendMessageListGet", json, "1780028");
    }

    public static class RequestData {

        /**
         * 消息ID
         */
        public long msgId;

        /**
         * 获取消息条数
         */
        public int count;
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
                // Any JsonParseException is printed and swallowed, so an unparsable page shows up
                // only as data == null.
                this.data = gson.fromJson(jsonData.toString(),
                        ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {

        /**
         * Empty by default, so a reply without messageList yields an empty list rather than null.
         */
        public List<MessageListElement> messageList = new ArrayList<MessageListElement>();

        /**
         * userId, msgId and time are longs. Non-numeric text in any of them fails the whole parse
         * and leaves data null.
         */
        public static class MessageListElement {
           public long userId;

             public int status;

             public String nickname;

             public long msgId;

             public String userIcon;

             public long time;
        }
    }
}
