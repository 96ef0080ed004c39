/*
 * Fetches one page of shared devices under share.device.BeSharedPageListGet. The caller fills data
 * with the start bindId, ownerId, limit and needApInfo, build serializes it with Gson and hands it
 * to buildSaasApi, and createResponse supplies the Response whose parseData maps the reply into a
 * ResponseData tree. In that tree each device holds channel entries and two lists of ap entries.
 * Parsing is all or nothing: one value Gson cannot convert anywhere in the tree aborts fromJson,
 * and the catch leaves data unset.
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

// 查询被分享的设备列表
public class BeSharedPageListGet extends SaasApiRequest {
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("share.device.BeSharedPageListGet", new Gson().toJson(data), "1887693");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    /**
     * bindId and limit are primitives and are always serialized, so an untouched request sends
     * bindId 0 and limit 0; only ownerId is left out, and only while it is null.
     */
    public static class RequestData {
        // 否 查询得到的起始索引值。 响应参数中返回。 如果有更多设备，需再次查询该值。
        public long bindId;
        // String 否 分享人id（推 荐使用）如果未找到对应信息返回空
        public String ownerId;
        // int 是 单次查询的数量。 不传默认为10， 最大支持50 。
        public int limit;

        /**
         * A boolean, so it is always sent, as false unless the caller sets it to true.
         */
        public boolean needApInfo;
    }

    /**
     * Gson creates this through its no-arg constructor, so deviceList starts as an empty list and
     * stays empty when the reply lacks the key; reply keys with no matching field here are
     * skipped.
     */
    public static class ResponseData {
        /**
         * bindId : 0
         * device_list : [{"device_id":"5096e70ad416ba2989ced661c6a07e85","device_model":"IPCAM","channel_num":"2","name":"admin2","ap_list":[{"ap_id":"10730101","ap_name":"","ap_model":"CY10","ap_type":"2003","ap_version":"0.611.0.10_210","ap_capacity":"4.00","ap_status":1,"ap_enable":"0","share_functions":"alarmPlan,eventPlan"},{"ap_id":"10440101","ap_name":"","ap_model":"AN04-2","ap_type":"23","ap_version":"0.110.0.8_218","ap_capacity":"","ap_status":0,"ap_enable":"0","share_functions":""}],"channels":[{"channel_id":"1","ability":"","share_status":"2","channel_name":"","share_functions":"recccfg,alarmPlan,backupPlan,develop,eventPlan,hotkey,record,ptzctl,encodecfg,ptzcfg,holiday,netsecurity,schedulesoftware,screenImport,screenSwap,imageMatrix,preview,i2cSetting,intelligent,intelligentvtl,signalin,time,setnetwork,displayFingerColor,devicemaintain,basicinfo,payment,onvif,usernamepassword,msolSetting,bluetooth,pb,listen,isp,live,alarm,videoanalyse","status":1},{"channel_id":"0","ability":"","share_status":"2","channel_name":"","share_functions":"recccfg,alarmPlan,backupPlan,develop,eventPlan,hotkey,record,ptzctl,encodecfg,ptzcfg,holiday,netsecurity,schedulesoftware,screenImport,screenSwap,imageMatrix,preview,i2cSetting,intelligent,intelligentvtl,signalin,time,setnetwork,displayFingerColor,devicemaintain,basicinfo,payment,onvif,usernamepassword,msolSetting,bluetooth,pb,listen,isp,live,alarm,videoanalyse","status":1}]}]
         */

        public List<DeviceListElement> deviceList = new ArrayList<DeviceListElement>();

        /**
         * One shared device; its three lists are pre-initialized, so an absent key leaves an empty
         * list, while an explicit JSON null replaces that list with null.
         */
        public static class DeviceListElement {
            /**
             * device_id : 50a05e5d507c4f4fb7462c3542373ac1
             * device_model : IPCAM
             * channel_num : 2
             * name : admin2
             * ap_list : [{"ap_id":"10730101","ap_name":"","ap_model":"CY10","ap_type":"2003","ap_version":"0.611.0.10_210","ap_capacity":"4.00","ap_status":1,"ap_enable":"0","share_functions":"alarmPlan,eventPlan"},{"ap_id":"10440101","ap_name":"","ap_model":"AN04-2","ap_type":"23","ap_version":"0.110.0.8_218","ap_capacity":"","ap_status":0,"ap_enable":"0","share_functions":""}]
             * channels : [{"channel_id":"1","ability":"","share_status":"2","channel_name":"","share_functions":"recccfg,alarmPlan,backupPlan,develop,eventPlan,hotkey,record,ptzctl,encodecfg,ptzcfg,holiday,netsecurity,schedulesoftware,screenImport,screenSwap,imageMatrix,preview,i2cSetting,intelligent,intelligentvtl,signalin,time,setnetwork,displayFingerColor,devicemaintain,basicinfo,payment,onvif,usernamepassword,msolSetting,bluetooth,pb,listen,isp,live,alarm,videoanalyse","status":1},{"channel_id":"0","ability":"","share_status":"2","channel_name":"","share_functions":"recccfg,alarmPlan,backupPlan,develop,eventPlan,hotkey,record,ptzctl,encodecfg,ptzcfg,holiday,netsecurity,schedulesoftware,screenImport,screenSwap,imageMatrix,preview,i2cSetting,intelligent,intelligentvtl,signalin,time,setnetwork,displayFingerColor,devicemaintain,basicinfo,payment,onvif,usernamepassword,msolSetting,bluetooth,pb,listen,isp,live,alarm,videoanalyse","status":1}]
             */

            public String deviceId;
            public String deviceModel;
            /**
             * The channel count is kept as text, so a JSON number such as 2 arrives as "2";
             * convert it before doing arithmetic.
             */
            public String channelNum;
            public String name;
            public long bindId;
            /**
             * Gson matches keys case-sensitively, so aplist fills only from a key spelled aplist
             * and apList only from apList. AplistElement and ApListElement declare the same
             * fields, so code reading ap entries must check whichever of the two lists the reply
             * populated.
             */
            public List<AplistElement> aplist = new ArrayList<AplistElement>();
            public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
            public List<ApListElement> apList = new ArrayList<ApListElement>();

            public static class ApListElement {
                /**
                 * ap_id : 10730101
                 * ap_name :
                 * ap_model : CY10
                 * ap_type : 2003
                 * ap_version : 0.611.0.10_210
                 * ap_capacity : 4.00
                 * ap_status : 1
                 * ap_enable : 0
                 * share_functions : alarmPlan,eventPlan
                 */

                public String apId;
                public String apName;
                public String apModel;
                public String apType;
                public String apVersion;
                public String apCapacity;
                /**
                 * apStatus is an int while the other ap fields are text, so a non-numeric value
                 * here makes fromJson throw, and parseData then discards the whole page rather
                 * than just this entry.
                 */
                public int apStatus;
                public String apEnable;
                public String shareFunctions;
            }

            /**
             * One channel of a shared device; unlike apStatus, both status and shareStatus are
             * Strings, so numeric JSON such as 1 arrives as "1" and must be compared as text.
             */
            public static class ChannelsElement {
                /**
                 * channel_id : 1
                 * ability :
                 * share_status : 2
                 * channel_name :
                 * share_functions : recccfg,alarmPlan,backupPlan,develop,eventPlan,hotkey,record,ptzctl,encodecfg,ptzcfg,holiday,netsecurity,schedulesoftware,screenImport,screenSwap,imageMatrix,preview,i2cSetting,intelligent,intelligentvtl,signalin,time,setnetwork,displayFingerColor,devicemaintain,basicinfo,payment,onvif,usernamepassword,msolSetting,bluetooth,pb,listen,isp,live,alarm,videoanalyse
                 * status : 1
                 */

                public String channelId;
                public String ability;
                public String shareStatus;
                public String channelName;
                /**
                 * Comma-separated function names kept in one String, for example "live,alarm";
                 * splitting is left to callers.
                 */
                public String shareFunctions;
                public String status;
            }

            public static class AplistElement {
                /**
                 * ap_id : 10730101
                 * ap_name :
                 * ap_model : CY10
                 * ap_type : 2003
                 * ap_version : 0.611.0.10_210
                 * ap_capacity : 4.00
                 * ap_status : 1
                 * ap_enable : 0
                 * share_functions : alarmPlan,eventPlan
                 */

                public String apId;
                public String apName;
                public String apModel;
                public String apType;
                public String apVersion;
                public String apCapacity;
                public int apStatus;
                public String apEnable;
                public String shareFunctions;
            }
        }

    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject data1) {
            Gson gson = new Gson();
            try {
                // The reply object is re-serialized with data1.toString() and parsed recursively
                // through the nested lists; on JsonParseException only the trace is printed, so a
                // caller sees data null instead of an exception.
                this.data = gson.fromJson(data1.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

}
