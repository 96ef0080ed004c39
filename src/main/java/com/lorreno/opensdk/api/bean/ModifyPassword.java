/*
 * Request bean sent under the generic name "pass" with the flag "F", with "modifyPassword" as the
 * final method field of RequestData. It carries old and new password strings for one device, and
 * the reply holds only the int field _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class ModifyPassword extends BaseRequest {
    public ModifyPassword.RequestData data = new ModifyPassword.RequestData();

    public boolean build(int i) {
        return this.buildApi("pass", Utils.toJSONByBean(this.data), i, "F");
    }

    public BaseResponse createResponse() {
        return new ModifyPassword.Response();
    }

    public static class Response extends BaseResponse {
        public ModifyPassword.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, ModifyPassword.ResponseData.class);
        }
    }

    public static class ResponseData {
        public int _nouse;

        public ResponseData() {
        }
    }

    public static class RequestData {
        public final String method = "modifyPassword";
        /**
         * Both passwords start empty and are read when build serializes data, so set them before
         * calling build.
         */
        public String oldPassword = "";
        public String newPassword = "";
        public String token = "";
        public String deviceId = "";

        public RequestData() {
        }
    }
}
