/*
 * Wraps an open cloud SDK: init stores the host and system identity in the SDK, execute sends a
 * request through it and turns thrown failures and error codes in the response into
 * BusinessException codes, and checkResponse does that code mapping. encryptContent runs the SDK
 * crypter over a text, keyed with a fixed key and a device serial. isBeforeCutoff compares a time
 * against a fixed millisecond instant. The class holds no state of its own.
 */
package com.mm.android.cloud;

import com.lorreno.opensdk.LCOpenSDK_Api;
import com.lorreno.opensdk.LCOpenSDK_Crypter;
import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.mobilecommon.exception.BusinessException;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Date;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

public class LorrenoApiHelper {
    /**
     * 初始化Api
     */
    public static void init(String host, String appId, String systemId){
        LCOpenSDK_Api.setHost(host);
        LCOpenSDK_Api.setSystem(appId, systemId);
    }

    /**
     * Returns the response cast to the caller's T, or throws a BusinessException whose code tells
     * session expiry, network failure or a server error apart.
     */
    public static <T extends BaseResponse> T execute(BaseRequest request, int ignoreErrorCode) throws BusinessException {
        BaseResponse response;

        try {
            response = LCOpenSDK_Api.request(request, ignoreErrorCode);
            // These two return codes are thrown inside the try, so the catch below sees them as a
            // BusinessException with code 2027.
            if ("12002".equals(response.getApiRetCode()) || "12001".equals(response.getApiRetCode())) {
                throw new BusinessException(2027);
            }
        } catch (Exception e) {
            BusinessException businessException = new BusinessException(e);
            // A 2027 is rethrown as a fresh exception carrying just that code, instead of being
            // wrapped like other failures.
            if (e instanceof BusinessException
                    && ((BusinessException)e).errorCode == 2027) {
                throw new BusinessException(2027);
            } else if (e instanceof ConnectTimeoutException
                    || e instanceof SocketTimeoutException
                    || e instanceof UnknownHostException
                    || e instanceof UnknownServiceException
                    || e instanceof SSLException) {
                // Connection, DNS, service and TLS failures all become code 11; any other
                // exception keeps the code BusinessException(e) gives it.
                businessException.errorCode = 11;
            }
            throw businessException;
        }

        // Called outside the try, so its BusinessException reaches the caller unwrapped.
        checkResponse(response);

        // Unchecked cast: if T does not match the response's real class, the ClassCastException
        // appears where the caller assigns the result.
        return (T) response;
    }

    /**
     * Returns normally for success and for the codes the app tolerates; throws for the rest,
     * always with the server's message.
     */
    private static void checkResponse(BaseResponse response) throws
            BusinessException {
        if (null == response) {
            throw new BusinessException(23011, "error response");
        }

        int errorCode;
       // A 200 code is decided by the API return code; any other code is decided by the code
       // alone.
       if (response.getCode() == 200) {
            // Map the api return code to a status, then the status to an error code
            int statusCode;
            // First maps the text code to a local status, then the second switch maps status to
            // error code.
            switch (response.getApiRetCode()) {
                case "OP1001": //【请求参数不合法】
                    statusCode = 4;
                    break;
                case "OP1009":
                    //此产品体验套餐以被领取
                    statusCode = 3;
                    break;
                case "DV1001": // 设备不存在
                    statusCode = 2;
                    break;
                case "DV1003": // 未拥有该设备
                    statusCode = 1;
                    break;
                case "DV1007": //指定的产品不存在
                    statusCode = 5;
                    break;
                case "DV1025": //设备用户已存在
                    statusCode = 9;
                    break;
                case "DV1042": //云存储:设备已重置
                    statusCode = 10;
                    break;
                case "SM1001": //服务器未知错误
                    statusCode = 6;
                    break;
                case "SM1002": //高并发访问限制
                    statusCode = 7;
                    break;
                case "SM1006": //接口请求超过极限
                    statusCode = 8;
                    break;
                case "TK1002": //token已过期
                    statusCode = 11;
                    break;
                case "TK1003": //token已冻结
                    statusCode = 12;
                    break;
                // "0" is success and skips the second switch entirely.
                case "0":
                     return;
                default:
                    statusCode = -1;
                    break;
            }
            // Statuses 1 to 3 return without error, so "DV1003" passes as success. Status 4 and
            // the unknown status -1 fall to 23011; "DV1042" gives status 10 and then 3048.
            switch (statusCode) {
                case 0:
                case 1: //未拥有该设备
                case 2: //设备不存在
                case 3: //已经做过体验套餐
                    return;
                case 5:
                    errorCode = 3009;
                    break;
                case 6:
                    errorCode = 2003;
                    break;
                case 7:
                    errorCode = 23021;
                    break;
                case 8:
                    errorCode = 2030;
                    break;
                case 9:
                    errorCode = 3036;
                    break;
                case 10: //设备已重置，云存储SN与设备不匹配
                    errorCode = 3048;
                    break;
                case 11: //token已过期
                case 12: //token已冻结
                    errorCode = 2027;
                    break;
                default:
                    errorCode = 23011;
                    break;
            }
        } else {
            // Covers HTTP statuses and numeric platform codes; anything unlisted becomes 23011.
            switch (response.getCode()) {
                case 400: //400 Invalid request
                    errorCode = 2;
                    break;
                case 401: //401 此产品无云存储 / 401 token已冻结 / 401 非法token
                case 11006:
                case 12000:
                    errorCode = 3;
                    break;
                case 403:
                case 12100:
                    errorCode = 4; //未订阅云存储服务
                    break;
                case 404://404 体验套餐不存在 / 404 NotFound / 404 该设备暂无云存储套餐
                    errorCode = 5;
                    break;
                case 412: //412 体验套餐已领取
                    errorCode = 6;
                    break;
                case 500://500 Server internal error
                case 10003:
                    errorCode = 7;
                    break;
                case 503: //Service Unavailable
                    errorCode = 8;
                    break;
                case 11001:
                    errorCode = 12001;
                    break;
                case 11002: //USER_STATUS_DELETED 用户已被删除
                    errorCode = 12002;
                    break;
                case 11003: //USER_STATUS_NOT_EXIST 使用nickName或phone查询用户时，用户不存在
                    errorCode = 12003;
                    break;
                case 11005: //USER_STATUS_FROZEN 用户已被冻结
                    errorCode = 12005;
                    break;
                default:
                    errorCode = 23011;
            }
        }
        // Reached by every case that did not return above.
        throw new BusinessException(errorCode, response.getApiRetMsg());
    }

    /**
     * Returns the crypter's output, decoded as UTF-8 from the bytes it reports writing.
     */
    public static String encryptContent(String plainContent, String devSn) throws UnsupportedEncodingException {
        String encryptKey = "ENCRYPT_KEY_PLACEHOLDER";
        LogHelper.d("blue", "sn = " + devSn, null);
        // The buffer covers the plain text padded up to the next 16-byte block, grown by 4/3 for
        // text encoding, plus 5 spare bytes; a 20-byte input gives 32 padded bytes, 42
        // encoded and a 47-byte buffer.
        byte[] encrypt = new byte[((((16 * (plainContent.getBytes().length / 16)) + 16) * 4) / 3) + 3 + 2];
        // Single-element array so the crypter can hand back the output length.
        int[] encryptSize = {0};
        byte[] newerKey = encryptKey.getBytes();

        // The plaintext goes in as bytes in the platform default charset, together with its byte
        // length.
        LCOpenSDK_Crypter.encryptDevPwd(plainContent.getBytes(), plainContent.getBytes().length, newerKey,
                newerKey.length, devSn, encrypt, encryptSize);

        // Only the first encryptSize[0] bytes are used; the rest of the buffer is ignored.
        String encryptStr = new String(encrypt, 0, encryptSize[0], "utf-8");
        LogHelper.d("blue", "encryptStr = " + encryptStr, null);

        return encryptStr;
    }

    /**
     * Returns true when the time, in epoch milliseconds, is strictly earlier than baseTime.
     */
    public static boolean isBeforeCutoff(long currentTime) {
        long baseTime = 1610384400000L;
        boolean old;

        // -1 means "now", so callers without a timestamp pass -1 to test the current clock.
        if (currentTime == -1) {
            currentTime = new Date().getTime();
        }
        LogHelper.d("blue", "currentTime = " + currentTime + ", baseTime = " + baseTime, null);
        // A time equal to baseTime counts as new.
        old = currentTime < baseTime;
        LogHelper.d("blue", (old ? "use old" : "user new"), null);
        return old;
    }
}
