/*
 * Offers static web API calls gated by a heartbeat check, setters for client environment values,
 * and play-code decryption. request calls checkHeartBeat first. Any nonzero result yields the
 * request's own response type filled with derived codes, and nothing is sent; only zero hands the
 * request to LCOpenSDK_Api_Impl. decryptPlayCode keeps the last token and its fetched key in
 * static fields shared by all callers.
 */
package com.lorreno.opensdk;

import com.lorreno.common.business.BusinessManager;
import com.lorreno.common.log.Logger;
import com.lorreno.opensdk.api.LCOpenSDK_Api_Impl;
import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.client.ClientEnvironment;
import com.lorreno.opensdk.media.GetPlayTokenKey;

import java.io.UnsupportedEncodingException;

/**
 * 封装调用WebAPI接口方法类
 */
public class LCOpenSDK_Api {

    private static String mToken = "";
    private static String mPlayTokenKey = "";
    /**
     * 接口请求，心跳检测失败时直接返回错误响应
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseResponse> T request(BaseRequest request, int IsHttp) throws Exception {

        Logger.d("LCOpenSDK_Api", "checkHeartBeat.");

        int checkHeartBeat = checkHeartBeat();

        Logger.d("LCOpenSDK_Api", "checkHeartBeat ret：" + checkHeartBeat);

        if (checkHeartBeat != 0) {
            T resp;

            resp = (T)request.createResponse();

            int code ; //HTTP状态码

            // Worked mapping: -1 gives code -1, 500 gives code 500, and 10001 gives code 200, so
            // heartbeat values of 10000 and up surface as an HTTP success carrying an API-level
            // error.
            if ( checkHeartBeat == -1 ) {
                code = -1;
            } else if ( checkHeartBeat < 10000 ) {
                code = checkHeartBeat;
            } else {
                code = 200;
            }

            resp.setCode(code );

            // Below 10000 the API code is "-1" (500 becomes "-1"); from 10000 up it is the
            // heartbeat value itself (10001 becomes "10001").
            String JsonCode = String.valueOf(checkHeartBeat < 10000 ? -1 : checkHeartBeat);

            resp.setApiRetCode(JsonCode);

            return  resp;
        }

        return (T) LCOpenSDK_Api_Impl.request(request, IsHttp);
    }

    public static void setClientSafeCode(String code) {
        ClientEnvironment.setClientSafeCode(code);
    }

    public static void setCaInfo(int what, String value) {
        ClientEnvironment.setCaInfo(what, value);
    }

    public static void setSystem(String type, String version) {
        ClientEnvironment.setSystem(type, version);
    }

    public static void setHost(String hostName) {
        LCOpenSDK_Api_Impl.setHost(hostName);
    }

    /**
     * Uses a fresh native object per call. Returns -1 if initRestApi fails, else the native
     * heartbeat result, which request treats as success only when it is 0.
     */
    public static int checkHeartBeat(){
        BusinessManager businessPrepare = new BusinessManager();

        businessPrepare.createBusiness("");
        if ( businessPrepare.initRestApi( LCOpenSDK_RestApiParameter.getConfig() ) ) {
            int ret = businessPrepare.checkHeartBeat();
            businessPrepare.uninitRestApi();
            businessPrepare.destroyObject();
            return ret;
        } else {
            return -1;
        }
    }

    public static String decryptPlayCode(String playToken, String playCode, String encodeString, int version){
        String playTokenKey = mPlayTokenKey;
        // Refetches when nothing is cached or the token changed; mToken is updated before the
        // request is sent.
        if ( playTokenKey.isEmpty() ||  !mToken.equals(playToken) ){
            mToken = playToken;
            GetPlayTokenKey getPlayTokenKey = new GetPlayTokenKey();

            getPlayTokenKey.data.token = playToken;


            try {
                // version is passed on as the IsHttp argument of request.
                GetPlayTokenKey.Response resp = (GetPlayTokenKey.Response) LCOpenSDK_Api.request(getPlayTokenKey, version);
                if(resp == null)
                    return "";
                mPlayTokenKey = resp.data.playTokenKey;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // One byte per character of encodeString; the whole array is decoded as UTF-8 afterwards.
        byte[] bytes = new byte[encodeString.length()];
        int[] length = {0};
        LCOpenSDK_Crypter.decryptPlayCode(playCode, encodeString, mPlayTokenKey, bytes, length);
        String decrypt = "";
        try {
            decrypt = new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decrypt;
    }

    /**
     * Same create-and-destroy pattern as checkHeartBeat but without initRestApi; always returns 0.
     */
    public static int hmacSha256Base64Encrypt( byte[] password, byte[] salt, byte[] secretKey, int[] secretKeyLen )
    {
        BusinessManager businessPrepare = new BusinessManager();
        businessPrepare.createBusiness("");
        businessPrepare.hmacSha256Base64Encrypt( password,  salt, secretKey,  secretKeyLen);
        businessPrepare.destroyObject();
        return  0;
    }
}
