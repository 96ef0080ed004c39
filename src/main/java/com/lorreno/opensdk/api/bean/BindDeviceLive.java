/*
 * Sends bindDeviceLive with flag "F", serializing token, channelId, streamId, liveMode and
 * deviceId from data; the Response maps the reply's data object into ResponseData, which carries
 * the live token, the liveStatus and liveType codes, a list of streams and a list of plan jobs.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 绑定设备流媒体信息
 */
public class BindDeviceLive extends BaseRequest {

    /**
     * 绑定设备流媒体信息
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        return (buildApi("bindDeviceLive", Utils.toJSONByBean(data), id, "F"));
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {

        /**
         * Null until parseData runs.
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataJson) {
            data = Utils.toBeanByJSON(dataJson, ResponseData.class);
        }
    }

    /**
     * response data body
     */
    public static class ResponseData {
        public int coverUpdate;
        /**
         * job and streams start as empty lists, so a ResponseData built with nothing added holds
         * empty lists instead of null.
         */
        public List<JobElement> job = new ArrayList<>();
        public String liveToken = "";
        public List<StreamsElement> streams = new ArrayList<>();
        public String channelId = "";
        //0-直播任务关闭 1-直播任务开启
        public int liveStatus;
        public String deviceId = "";
        //0-一直直播模式 1-按照配置计划表的方式直播
        public int liveType;

        public static class StreamsElement {
            //视频直播流(HLS)
            public String hls = "";
            //直播流id，该字段在 bindDeviceLive 接口中当 liveMode 值为 1、2 时返回；
            //liveMode 值为 0 时，不返回
            public int streamId;
            //封面地址
            public String coverUrl = "";
        }

        public static class JobElement {

            //true-生效  false-失效
            public boolean status;
            //计划周期，格式为 0,1-27,60,62
            public String period = "";
        }
    }


    /**
     * request body
     */
    public static class RequestData {
        //凭证。可通过accessToken接口获取，在返回结果中获取token字段
        public String token = "";
        /**
         * streamId stays 0 unless set; liveMode is a String, so each of its codes is passed as
         * text, for example "10" rather than the number 10.
         */
        public String channelId = "";
        //直播流id，用于直播多码流时区分流，码流id从设备能力集获取，如果是用云默认的码流传0
        public int streamId;
        //“M-10” 主码流（禁用类型）；0x09 主码流 liveMode 还支持以下值 10 主码流（带声音）；
        // “Q-11” 子码流（禁用类型）；0x0a 子码流 11 子码流（带声音）
        public String liveMode = "";
        //设备序列号
        public String deviceId = "";
    }
}
