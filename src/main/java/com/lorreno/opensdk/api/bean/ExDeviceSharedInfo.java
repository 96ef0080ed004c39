/*
 * Reads how a device is shared: its owner, its share counts and the users it is shared with. build
 * sends the token and deviceId under exDeviceSharedInfo. The Response maps the reply into
 * ResponseData, whose list holds one element per shared user. The userId values there match what
 * ExShareDeviceAdd returns, and the account values are what ExShareDeviceDelete needs.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询某个设备的分享设置和分享用户
 */
public class ExDeviceSharedInfo extends BaseRequest {
    /**
     * Set token and deviceId before build; both start empty.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int version) {
        return buildApi("exDeviceSharedInfo", Utils.toJSONByBean(data), version, "T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        @Override
        public void parseData(JSONObject root) {
            data = Utils.toBeanByJSON(root, ResponseData.class);
        }

        /**
         * Null until parseData has mapped a reply.
         */
        public ResponseData data;
    }

    public static class RequestData {
        /**
         * 分享用户token
         */
        public String token = "";
        /**
         * 设备ID
         */
        public String deviceId = "";
    }

    /**
     * The count fields are Strings, not numbers, so parse them before doing arithmetic. For
     * example, Integer.parseInt("5") minus Integer.parseInt("2") gives 3. They start as empty
     * strings, which Integer.parseInt rejects. shareInfoList starts as an empty list.
     */
    public static class ResponseData {
        /**
         * 分享列表
         */
        public List<ShareInfoListElement> shareInfoList = new ArrayList<ShareInfoListElement>();
        /**
         * 共享次数
         */
        public String shareCount = "";
        /**
         * 拥有者账号
         */
        public String ownerAccount = "";
        /**
         * 剩余次数
         */
        public String leftShareCount = "";
        /**
         * 可以共享的总次数
         */
        public String allowShareCount = "";

        /**
         * functions holds permission codes as one String, using the same codes that
         * ExShareDeviceAdd and ExShareDeviceDelete send. accountStatus tells an accepted share
         * from a pending one.
         */
        public static class ShareInfoListElement {
            /**
             * 被分享用户的功能权限,都可用:ALL,录像回放:LOCALRECORD,直播:LIVE,全程录像:RECORD,录像管理:RECORDMANAGE,报警订阅:SUBSCRIBEDALARM,屏蔽星际用户:BLOCKPYUSER,解除设备绑定:UNBIND,远程升级:UPDATE,查询磁盘容量:DISKLABLE,已解绑的录像:UNBINDLOCALRECORD,无线报警、推送模式、监听分机激活报警、设置对讲呼叫方式:ALARM_MESSAGE,网络配置:NETWORKCONFIG,设备密码修改:SETPASSWORD,类型:EVENTDETECT,超级设备配置、设备重启、恢复出厂设置、参数导入导出、网络自适应配置、恢复出厂:SUPERDEVCFG,解除设备绑定:UNBINDDEV,U盘升级:UPDATETBU,设备添加用户密码设置、分离解锁:CARDMANAGE,告警:ALARM
             */
            public String functions = "";
            /**
             * 分享用户状态,已接受分享:ACCEPT,未接受分享:NOTACCEPT
             */
            public String accountStatus = "";
            /**
             * 分享时间
             */
            public String shareTime = "";
            /**
             * 分享用户ID
             */
            public String userId = "";
            /**
             * 分享用户账号
             */
            public String account = "";
        }
    }
}
