/*
 * Sends the sign-in reminder on/off flag under the method name
 * game.rotateTable.SignInReminderSwitch and reads back the switch state. Callers set
 * data.reminderSwitch before build(), which serializes data with Gson at that moment. The Response
 * from createResponse() maps the returned JSON onto ResponseData and leaves data null if Gson
 * rejects it.
 */
package com.telberen.client.api.game.rotateTable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

public class SignInReminderSwitch extends SaasApiRequest {
    /**
     * A primitive boolean defaults to false, so an untouched request sends reminderSwitch as
     * false, not an absent field.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("game.rotateTable.SignInReminderSwitch", new Gson().toJson(data), "1951070");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(json.toString(), ResponseData.class);
            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        // 是否开启签到提醒
        public boolean reminderSwitch;
    }

    public static class RequestData {
        // 是否开启签到提醒
        public boolean reminderSwitch;
    }
}
