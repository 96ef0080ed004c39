package com.telberen.client.api.square.video;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import org.json.JSONObject;

/**
 * 拉取视频流
 * token	string	true	视频分享的凭证
 * streamType	string	false	0是主码流，1是子码流
 * clientType	string	false	1是pc，2是ios，3是android
 * shareVideoId	long	true	视频id
 * playType	string	false	播放协议类型 :1-rtmp;2-hls;3-rtsp
 *
 * picUrl	string		视频分享封面图片
 * height	int		视频高
 * width	int		视频宽
 * playUrl	string		视频分享拉取流的url
 */
public class GetSquareVideoPlayUrl extends SaasApiRequest {
    /**
     * Gson writes these public fields under their own names. Null strings are left out, but
     * shareVideoId is a long and is always sent, as 0 when unset.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        String content = new Gson().toJson(data);
        // The first argument repeats this class's package path and name after the api segment.
        return buildSaasApi("square.video.GetSquareVideoPlayUrl", content, "1895221");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String token;
        public String streamType;
        public String clientType;
        public long shareVideoId;
        public String playType;
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        /**
         * Only JsonParseException is caught and printed. data then keeps its prior value, which is
         * null on a fresh Response, so callers must check it.
         */
        @Override
        public void parseData(JSONObject obj) {
            Gson gson = new Gson();
            try {
                data = gson.fromJson(obj.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ResponseData {
        public String picUrl;
        public int height;
        public int width;
        public String playUrl;
    }
}
