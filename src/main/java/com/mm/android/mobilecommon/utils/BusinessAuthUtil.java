/*
 * Recognises server error codes that mean authorization failed and maps them to internal codes.
 * errorCodesString and errorCodesInt are parallel arrays: index i of one pairs with index i of the
 * other. Any new entry must therefore go into both arrays at the same position.
 */
package com.mm.android.mobilecommon.utils;

import android.text.TextUtils;

public class BusinessAuthUtil {

    public final static int Unauthorized = 401;
    public static final int USER_SINGLE_SIGN_ERROR=1112;    //在其他地方登陆失效
    public final static int USER_FREEZE = 1107;             //账号不存在或被冻结
    public static final int THIRD_TOKEN_INVALID = 2004;     //第三方token异常

    public static final int REQUEST_USERNAME_OR_PSW_ERROR = 12000;           //账户名密码错误
    public static final int REQUEST_LOGIN_EXPIRED = 12001;                   //token过期请重新登陆
    public static final int REQUEST_TOKEN_INVALID = 12002;                   //无效Token
    public static final int REQUEST_PARAMS_ERROR_CONTENT_MD5_ERROR = 11006;          //MD5校验错误
    public static final int REQUEST_PARAMS_ERROR_ILLEGAL_CLIENT_INTERVERTION = 11007;//非法客户端干预
    public static final int REQUEST_PARAMS_ERROR_REQUEST_USERNAME_ERROR = 11010;     //存盘请求用户名校验错误
    public static final int REQUEST_PARAMS_ERROR_SIGNATURE_FORMAT_ERROR = 11012;     //签名格式错误

    /**
     * Held as text because isAuthFailed(String) and getAuthIntCode compare against codes received
     * as strings.
     */
    private static String[] errorCodesString = new String[] {
            String.valueOf(Unauthorized),
            String.valueOf(USER_FREEZE),
            String.valueOf(THIRD_TOKEN_INVALID) ,
            String.valueOf(USER_SINGLE_SIGN_ERROR),
            String.valueOf(REQUEST_PARAMS_ERROR_CONTENT_MD5_ERROR),
            String.valueOf(REQUEST_PARAMS_ERROR_ILLEGAL_CLIENT_INTERVERTION),
            String.valueOf(REQUEST_PARAMS_ERROR_REQUEST_USERNAME_ERROR),
            String.valueOf(REQUEST_PARAMS_ERROR_SIGNATURE_FORMAT_ERROR),
            String.valueOf(REQUEST_USERNAME_OR_PSW_ERROR),
            String.valueOf(REQUEST_LOGIN_EXPIRED),
            String.valueOf(REQUEST_TOKEN_INVALID),
    };

    // 与errorCodesString一一对应的内部错误码
    private static int[] errorCodesInt = new int[] {
            3,
            2008,
            13,
            2027,
            3,
            3,
            3,
            3,
            3,
            13,
            2027,
    };
    /**
     * 未授权或令牌失效
     */
    public static boolean isAuthFailed(String code) {
        boolean isFailed = false;
        for(String errorCode : errorCodesString){
            if(TextUtils.equals(code, errorCode)){
                isFailed = true;
                break;
            }
        }
        return isFailed;
    }

    /**
     * 未授权或令牌失效
     */
    public static boolean isAuthFailed(int code) {
        boolean isFailed = false;
        // Matches against the internal codes in errorCodesInt, not the server codes. So 401
        // returns false while 3 returns true.
        for(int errorCode : errorCodesInt){
            if(code == errorCode){
                isFailed = true;
                break;
            }
        }
        return isFailed;
    }
    /**
     * Returns the internal code paired with the matching server code; for example "12001" sits at
     * index 9 and gives 13. An unmatched or null code leaves the index at 0 and yields the first
     * entry's code, 3.
     */
    public static int getAuthIntCode(String errorCode){
        int temIndex  = 0;
        for(int i=0;i<errorCodesString.length;i++){
            if(TextUtils.equals(errorCode, errorCodesString[i])){
                temIndex = i;
            }
        }
        return errorCodesInt[temIndex];
    }

}
