/*
 * Request bean sent under the generic name "pass" with the flag "F", with "modifyCollection" as
 * the final method field of RequestData. It carries an old and a new name for a device channel,
 * and the reply holds only the int field _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

public class ModifyCollection extends BaseRequest {
    public ModifyCollection.RequestData data = new ModifyCollection.RequestData();

    public boolean build(int i) {
        return this.buildApi("pass", Utils.toJSONByBean(this.data), i, "F");
    }

    public BaseResponse createResponse() {
        return new ModifyCollection.Response();
    }

    public static class Response extends BaseResponse {
        public ModifyCollection.ResponseData data;

        public Response() {
        }

        public void parseData(JSONObject object) {
            this.data = Utils.toBeanByJSON(object, ModifyCollection.ResponseData.class);
        }
    }

    public static class ResponseData {
        public int _nouse;

        public ResponseData() {
        }
    }

    public static class RequestData {
        public String token = "";
        /**
         * Both names start empty; set oldName and newName before build, which serializes them when
         * it runs.
         */
        public String newName = "";
        public String oldName = "";
        public String channelId = "";
        public final String method = "modifyCollection";
        public String deviceId = "";

        public RequestData() {
        }
    }
}
