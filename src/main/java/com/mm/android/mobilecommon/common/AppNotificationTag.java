/*
 * String keys and one enum for reading and building notification payloads, grouped by use: message
 * type and state, received alerts, push-message fields, easy4ip fields and linkage fields. The
 * class holds only constants, so callers use it as a shared dictionary without creating an
 * instance. Lookups in maps or JSON objects are case-sensitive, so near-identical keys are kept as
 * separate constants.
 */
package com.mm.android.mobilecommon.common;

public class AppNotificationTag {

    //消息类型
    public static final String OBJECT_TYPE = "objectType";  //消息对象类型
    /**
     * TYPE and OBJECT_TYPE have the same comment but are different keys, type and objectType; use
     * the one the payload carries.
     */
    public static final String TYPE = "type";  //消息对象类型
    public static final String STATE = "state";
    public static final String STATUS = "status";
    //消息处理结果反馈
    public static final String HANDLE_RESULT = "handleResult";

    //消息接收
    public static final String MSG = "msg";
    public static final String ALERT = "alert";
    public static final String ALERT_BODY = "body";
    public static final String ALERT_LAUNCH_IMAGE = "launch-image";
    public static final String MESSAGE_ID = "messageID"; //消息id

    //消息推送字段
    public static final String MSG_ID = "msgId"; //消息id
    public static final String MSG_TOKEN = "msgToken"; // Token
    public static final String MSG_TYPE = "msgType"; //消息类型
    public static final String MSG_SOURCE = "msgSource"; // 消息来源
    public static final String MSG_LRECORD_STOP_TIME = "msgLrecordStopTime"; // 联动录像结束时间
    public static final String MSG_AP_ID = "msgApId"; // 报警APId
    public static final String MSG_AP_TYPE = "msgApType"; // 报警APType
    public static final String MSG_REMARK = "msgRemark"; // 报警说明
    public static final String MSG_DEVICE_ID = "msgDeviceId"; // 设备id
    public static final String MSG_CHANNEL_ID = "msgChannelId"; // 通道ID
    public static final String MSG_DEVICE_NAME = "msgDeviceName"; // 设备名
    public static final String MSG_CHANNEL_NAME = "msgChannelName"; // 通道名
    /**
     * The constant is named TIME, but its key is msgDeviceTime, the same text as the device-time
     * field in AppNotificationBean.
     */
    public static final String MSG_TIME = "msgDeviceTime"; // 设备时间
    public static final String MSG_SERVER_TIME = "msgServerTime"; // 服务器时间
    public static final String MSG_LOCAL_TIME = "msgDeviceLocalTime"; // 设备本地时间

    public static final String MSG_TITLE = "msgTitle"; // 标题
    public static final String MSG_CONTENT = "msgContent"; // 正文
    public static final String MSG_AREA_NAME = "msgAreaName"; // 区域名称
    public static final String MSG_SENSOR_NAME = "msgSensorName"; // 防区名称
    public static final String MSG_LINKAGE = "msgLinkage"; // 联动类型

    //easy4ip消息字段
    public static final String TIME = "time"; // 时间
    public static final String USERNAME = "username"; // 用户名
    public static final String ID = "id"; // id
    public static final String REMARK = "remark"; // remark
    public static final String REGION = "region"; // region
    public static final String DEVICE_ID = "device_id"; // device_id
    public static final String DID = "did"; // did
    public static final String DNAME = "dname"; // dname
    public static final String CID = "cid"; // cid
    public static final String CNAME = "cname"; // cname
    public static final String TITLE = "title"; // title
    public static final String CHANNELS = "channels"; // channels
    /**
     * These two keys differ only in the case of the t, so looking up with the wrong one finds
     * nothing.
     */
    public static final String APTYPE_easy4ip = "apType"; // aptype
    public static final String APTYPE_lorreno = "aptype"; // aptype
    /**
     * Unlike its neighbours, this holds Chinese text rather than an ASCII key.
     */
    public static final String CHINA = "中国"; // china
    /**
     * NEW_NICK_NAME and NICKNAME are distinct keys: msgNickName sits with the push fields and
     * nickname with the easy4ip fields.
     */
    public static final String NEW_NICK_NAME = "msgNickName"; // 昵称
    public static final String NICKNAME = "nickname"; // 昵称

    public static final String LINKAGE = "linkage";
    public static final String RECORD_ID = "recordId";
    public static final String SUB_TYPE = "subType";
    public static final String ZB_DEVICE_ID = "zbDeviceId";

    //消息来源类型
    public enum MsgSourceType {
        /**
         * Enum valueOf is exact and case-sensitive, so a source string must spell one of these
         * five names in upper case or it throws IllegalArgumentException.
         */
        AP, //AP级别消息
        DEVICE, //设备级别消息
        ACCESS, //接入级别消息
        USER, //用户级别消息
        SYSTEM //系统级别消息
    }

}
