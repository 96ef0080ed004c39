/*
 * Revokes a device share. build sends the account, its type, the device id, the permission codes
 * and the token under exShareDeviceDelete. The reply maps to a placeholder-only ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

/**
 * 取消分享
 */
public class ExShareDeviceDelete extends BaseRequest {
    /**
     * Fill every RequestData field before build; all of them start as empty strings.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int version) {
        return buildApi("exShareDeviceDelete", Utils.toJSONByBean(data), version, "T");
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

        public ResponseData data;
    }

    /**
     * accountType says how to read account. For example, ACCOUNTTYPE_EMAIL goes with an email
     * address in account, and ACCOUNTTYPE_ID with a user id. ExShareDeviceAdd has no such field.
     */
    public static class RequestData {
        /**
         * 用户账号类型
         * ACCOUNTTYPE_MOBILE_PHONE	手机号
         * ACCOUNTTYPE_EMAIL	邮箱
         * ACCOUNTTYPE_ID	用户ID[不分大小写]
         */
        public String accountType = "";
        /**
         * 被分享账户账户信息,支持手机号、邮箱、用户ID([不分大小写]
         */
        public String account = "";
        /**
         * 设备ID
         */
        public String deviceId = "";
        /**
         * 被分享用户的功能权限,都可用:ALL,录像回放:LOCALRECORD,直播:LIVE,全程录像:RECORD,录像管理:RECORDMANAGE,报警订阅:SUBSCRIBEDALARM,屏蔽星际用户:BLOCKPYUSER,解除设备绑定:UNBIND,远程升级:UPDATE,查询磁盘容量:DISKLABLE,已解绑的录像:UNBINDLOCALRECORD,无线报警、推送模式、监听分机激活报警、设置对讲呼叫方式:ALARM_MESSAGE,网络配置:NETWORKCONFIG,设备密码修改:SETPASSWORD,类型:EVENTDETECT,超级设备配置、设备重启、恢复出厂设置、参数导入导出、网络自适应配置、恢复出厂:SUPERDEVCFG,解除设备绑定:UNBINDDEV,U盘升级:UPDATETBU,设备添加用户密码设置、分离解锁:CARDMANAGE,告警:ALARM
         */
        public String functions = "";
        /**
         * 分享用户token
         */
        public String token = "";
    }

    /**
     * Only a placeholder is mapped, so the reply carries no value to read.
     */
    public static class ResponseData {
        /**
         * 占位字段
         */
        public int _nouse;
    }
}
