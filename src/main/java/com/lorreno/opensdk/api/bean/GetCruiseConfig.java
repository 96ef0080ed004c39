/*
 * Reads the cruise plan for one channel of a pan-tilt device. build sends the data bean under pass
 * with the "F" flag, and the bean's fixed method value names getCruiseConfig. The Response maps
 * the reply into device and channel ids plus one nested plan. The plan holds a route, a mode, a
 * name, the preset points visited with their stay times, and the time windows with their repeat
 * periods.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取巡航配置
 */
public class GetCruiseConfig extends BaseRequest {
    /**
     * Set token, channelId and deviceId before build.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int version) {
        // Like the other pass-style requests, the operation is identified by RequestData.method,
        // not by this API name.
        return buildApi("pass", Utils.toJSONByBean(data), version, "F");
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
         * data stays null until parseData runs.
         */
        public ResponseData data;
    }

    public static class RequestData {
        /**
         * Final, so every instance asks for getCruiseConfig.
         */
        public final String method = "getCruiseConfig";
        /**
         * token
         */
        public String token = "";
        /**
         * 通道号
         */
        public String channelId = "";
        /**
         * 设备ID
         */
        public String deviceId = "";
    }

    /**
     * cruisePlan is created at declaration, so a ResponseData built directly never holds a null
     * plan.
     */
    public static class ResponseData {
        /**
         * 设备ID
         */
        public String deviceId = "";
        /**
         * 通道号
         */
        public String channelId = "";
        /**
         * 巡航计划
         */
        public CruisePlan cruisePlan = new CruisePlan();

        /**
         * collection and cruises both start as empty lists. collection gives the preset points in
         * the plan, and cruises gives the scheduled windows.
         */
        public static class CruisePlan {
            /**
             * 巡航路线
             */
            public String cruisePath = "";
            /**
             * 巡航预置点集合
             */
            public List<CollectionElement> collection = new ArrayList<CollectionElement>();
            /**
             * 巡航模式
             */
            public String mode = "";
            /**
             * 重复模式集
             */
            public List<CruisesElement> cruises = new ArrayList<CruisesElement>();
            /**
             * 巡航名称
             */
            public String cruiseName = "";

            /**
             * beginTime, endTime and period are kept as raw strings; no format is enforced here.
             */
            public static class CruisesElement {
                /**
                 * 结束时间
                 */
                public String endTime = "";
                /**
                 * 开始时间
                 */
                public String beginTime = "";
                /**
                 * 重复模式
                 */
                public String period = "";
            }

            /**
             * stayTime is an int defaulting to 0. name matches the preset names returned by
             * GetCollection.
             */
            public static class CollectionElement {
                /**
                 * 停留时间
                 */
                public int stayTime;
                /**
                 * 预置点名字
                 */
                public String name = "";
            }
        }
    }
}
