/*
 * Supplies account details and storage paths to the SDK's provider router, reading the signed-in
 * user from the user provider on each call. Media paths sit under an external-storage folder fixed
 * when the class loads. init creates the RxThread that uninit shuts down, so init must run first.
 * Several hooks have empty bodies or return null or 0.
 */
package com.cloud.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.sdk.account.IAccountCustomProvider;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.LogUtil;

import java.io.File;

public class AccountCustomProvider implements IAccountCustomProvider{
    private static String FirstFolder = "easy4ip";
    private static String dirFolder[] = new String[]{
            "snapshot","video", "mp4","thumb","facedetection","cache",
    };
    /**
     * Computed once at class load, for example "<external storage>/easy4ip/". It ends with a
     * separator so a folder name can be appended directly.
     */
    private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + File.separator + FirstFolder + File.separator;
    private String mAction;
    RxThread mRxThread;

    public void clearThirdAccountCache(int i) {

    }

    public void modifyPhoneID(String s, String s1, Handler handler) {

    }

    @Override
    public void getEncryptPermisson(Handler handler) {

    }

    @Override
    public void setEncryptPermisson(boolean b, Handler handler) {

    }

    @Override
    public String getCountry(Context context) {
        return null;
    }

    @Override
    public void goPrivacyPolicy(Context context) {

    }

    @Override
    public void goUserPolicy(Context context) {

    }

    @Override
    public void goCCPAPrivacyNotice(Context context) {

    }

    @Override
    public void uninit() {
        // Throws NullPointerException if init has not run, since mRxThread is only set there.
        mRxThread.uninit();
    }

    public String getMediaSavePath() {
        return ALBUM_PATH + ProviderRouter.getUserProvider().getUserFolderName();
    }

    @Override
    public void init(Context context) {
        mRxThread = new RxThread();
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public int startThirdAuthor(Activity activity, String param2) {
        return 0;
    }

    public void onCallback(int code, int var1, Intent intent) {

    }

    @Override
    public String getUsername(int type) {
        String username = "";
        // Type 3 gives the bare user name, and type 4 prefixes it with "uuid\" (one backslash,
        // escaped in the literal). Any other type logs an error and returns "".
        if(3 == type){
            username = ProviderRouter.getUserProvider().getUsername();
        }else if(4 == type){
            username = "uuid\\" + ProviderRouter.getUserProvider().getUsername();
        }else{
            LogUtil.e("bob", "AccountCustomProvider.getUsername, invalid usage:"+type);
        }
        return username;
    }

    @Override
    public String getAccountEmail() {
        return ProviderRouter.getUserProvider().getEmail();
    }

    @Override
    public String getLoginName() {
        return getUsername(3);
    }

    @Override
    public String[] getServerInfo() {
        // Two elements in this order: user name, then account password.
        return new String[]{ProviderRouter.getUserProvider().getUserName(), ProviderRouter.getUserProvider().getAccountPassword()};
    }

    public String getThumbPath(){
        // dirFolder[3] is "thumb", so the result is ALBUM_PATH + user folder + "/thumb/".
        return ALBUM_PATH + ProviderRouter.getUserProvider().getUserFolderName() + File.separator + dirFolder[3] + File.separator;
    }
}
