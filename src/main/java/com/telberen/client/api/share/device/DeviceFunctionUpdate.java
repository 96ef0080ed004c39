/*
 * Updates the functions and account status held by accounts on one device channel under
 * share.device.DeviceFunctionUpdate. Callers fill deviceId, channelId and one shareInfos entry per
 * account, build serializes the whole tree with Gson for buildSaasApi, and the reply is parsed
 * into a placeholder ResponseData. Set every entry before build, since the JSON is taken at that
 * call.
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

public class DeviceFunctionUpdate extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.device.DeviceFunctionUpdate",
                new Gson().toJson(data), "1597451");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * deviceId : 77065EDED0754ADCAC64DE5E5DDC18F6
         * channelId : 0
         * functions :
         * recordup,recordplay,msg,alarmPlan,ruleinfo,backupPlan,develop,eventPlan,hotkey,record,rule
         * setvnowordvoice ,encodecfg,holiday,netsecurity, schedulesoftware,dynamicanalysis,screenSwap ,imageMatrix,preview,i2cSetting,intelligent ,intelligentvtl,signalin,boot,screenImport,time,setnetwork,displayFingerColor ,devicemaintain,basicinfo,b page,payment,corpmanage,onvif,usernamepassword,msolSetting ,bluetooth,pb, listen,isp,live,alarm,videoanalyse”
         * accountStatus : 1
         * 状态， 1 启用， 2 禁用”
         */
        public String deviceId;
        public String channelId;
        /**
         * Starts empty and non-null, so a request with no entries is serialized as an empty array
         * rather than omitted.
         */
        public List<ShareInfosElement> shareInfos = new ArrayList<ShareInfosElement>();

        public static class ShareInfosElement {
            public String account;
            /**
             * Holds the whole comma-separated set of function names as one String, for example
             * "live,alarm".
             */
            public String functions;
            public String accountStatus;
            /**
             * All four entry fields are Strings, and a null field is dropped from that entry's
             * JSON object.
             */
            public String accountType;
        }
    }

    public static class ResponseData {
        public int _nouse;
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
