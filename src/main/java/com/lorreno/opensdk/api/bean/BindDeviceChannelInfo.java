/*
 * Requests one bound channel's details through the generic "pass" call: build hands buildApi the
 * name "pass", the JSON of data and flag "F", while the operation name sits in the final method
 * field of RequestData. createResponse supplies a Response whose parseData maps the reply's data
 * object into ResponseData, which holds the channel's name, online and share state, ability
 * string, cover URL and status codes.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import org.json.JSONObject;

/**
 * 设备通道绑定结构体
 */
public class BindDeviceChannelInfo extends BaseRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        return (buildApi("pass", Utils.toJSONByBean(data), id, "F"));
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            data = Utils.toBeanByJSON(dataJson, ResponseData.class);
        }
    }


    public static class RequestData {
        /**
         * Declared final with a fixed value, so it cannot be changed per request; only token,
         * channelId and deviceId carry per-call values.
         */
        public final String method = "bindDeviceChannelInfo";
        //凭证。可通过accessToken接口获取，在返回结果中获取token字段
        public String token = "";
        public String channelId = "";
        //设备序列号
        public String deviceId = "";
    }

    /**
     * channelId here is an int while RequestData.channelId is a String, so comparing the two needs
     * a conversion such as Integer.parseInt.
     */
    public static class ResponseData {
        //绑定的设备序列号
        public String deviceId = "";
        //绑定的通道名称
        public String channelName = "";
        //设备下通道的序列号
        public int channelId;
        //通道是否在线
        public boolean channelOnline;
        //是否有分享功能
        public boolean shareStatus;
        //分享的功能集合,注：批量时用逗号隔开。0x1;0x2;0x61
        public String shareFunctions = "";
        // 能力，这个只与云台结合使用，能力形式如下，其中： deviceChannelAbility:通道能力集；deviceAbility：设备能力集；
        //abilityPic：图片能力集；abilityVideo：视频能力集；abilityTalk：语音能力集；abilityMultistream：多码流能力集；
        //abilityStorage：存储能力集；abilityNotice：通知能力集；abilityIntelligent：智能能力集；abilityMsgCenter：消息中心能力集；
        //abilityCloud：云存储能力集；ptz-ability:云台能力集；ptz-pt-360-ability：水平360度的云台能力集；（ptz-h-ability也是）
        // ptz-v-ability：垂直0-90度的云台能力集；ptz-pt360-v90-ability：水平360度，垂直0-90度的云台能力集；
        // ptz-h-rota-360-ability:水平360度轮巡的能力集；ptz-v-rota-90-ability：垂直0-90度轮巡的能力集；
        // ptz-h-rota-360-v-rota-90-ability：水平360度垂直0-90度轮巡的能力集；ptz-h-touch-ability：水平触摸的能力集；
        // ptz-v-touch-ability：垂直触摸的能力集
        public String channelAbility = "";
        //通道封面URL
        public String channelPicUrl = "";
        //通道CS状态码
        public int csStatus;
        //设备上报的报警状态
        public int alarmStatus;
    }
}
