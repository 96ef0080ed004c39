/*
 * Supplies account data and opens the legal web pages for the shared account interface. Each page
 * method builds an Intent for CommonWebViewActivity. It takes the configured web host, or a
 * built-in host when that is empty, and folds the device's country code into one of three region
 * tags. It then appends a page path and the client id from OEMMoudle as a query parameter. The
 * account getters read through the user provider held by ProviderRouter, and getUsername picks the
 * name format by a numeric mode. init creates the RxThread that uninit releases, so init must come
 * first.
 */
package com.mm.android.base.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.mm.android.base.utils.AppConfig;
import com.mm.android.base.utils.FavoritePlayHelper;
import com.mm.android.base.views.CommonWebViewActivity;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.sdk.user.AccountCustomProvider;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.LogUtil;

import java.io.File;

public class AccountProvider implements AccountCustomProvider {

    private static String appDirName = "easy4ip";
    private static String[] cacheDirs = new String[]{"snapshot", "video", "mp4", "thumb", "facedetection", "cache"};
    private final static String cacheRootDir = Environment.getExternalStorageDirectory() + File.separator + appDirName + File.separator;

    RxThread thread;

    @Override
    public void init(Context context) {
        thread = new RxThread();
    }

    @Override
    public void uninit() {
        thread.uninit();
    }

    @Override
    public void goUserPolicy(Context context) {
        Intent intent = new Intent();
        String country = FavoritePlayHelper.getCountryCode(context);
        // The title is chosen from the raw country code before it is folded below. CA and US get
        // the terms-and-conditions title; every other code gets the service-policy title.
        intent.putExtra("title_center", (country.equals("CA") || country.equals("US")) ? R.string.terms_Conditions : R.string.user_register_service_policy);
        String webAddress = AppConfig.getInstance().getViewWeb_Addr();
        // An empty or null configured address falls back to the built-in host on port 443, so the
        // URL never has a blank host.
        if (TextUtils.isEmpty(webAddress)) {
            webAddress = "app.easy4ipcloud.com:443";
        }

        // Folds the country into the region tag used in the page name: CN, HK, MO and TW give CN,
        // CA and US give USA, and anything else gives EU. For example, DE ends the page name in
        // enEU.html.
        if (country.equals("CN") || country.equals("HK") || country.equals("MO") || country.equals("TW")) {
            country = "CN";
        } else if (country.equals("CA") || country.equals("US")) {
            country = "USA";
        } else {
            country = "EU";
        }
        // The region tag sits right after "_en", so region USA gives
        // ".../register_privacy_dmss_enUSA.html?client-id=" followed by the client id.
        String suffix = "/Base_newdmssbaseapp_viewWeb/register_privacy_dmss_en" + country + ".html?client-id=" + OEMMoudle.instance().getClientId();
        LogHelper.i("info", "user=https://" + webAddress + suffix, null);

        intent.putExtra("URL", "https://" + webAddress + suffix);
        intent.setClass(context, CommonWebViewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void goPrivacyPolicy(Context context) {
        Intent intent = new Intent();
        // The privacy page always uses the same title, whatever the country.
        intent.putExtra("title_center", R.string.user_register_privacy_policy);

        String webAddress = AppConfig.getInstance().getViewWeb_Addr();
        if (TextUtils.isEmpty(webAddress)) {
            webAddress = "app.easy4ipcloud.com:443";
        }

        // Same region folding as goUserPolicy. Here it comes after the host lookup, since the
        // title does not depend on the country.
        String country = FavoritePlayHelper.getCountryCode(context);
        if (country.equals("CN") || country.equals("HK") || country.equals("MO") || country.equals("TW")) {
            country = "CN";
        } else if (country.equals("CA") || country.equals("US")) {
            country = "USA";
        } else {
            country = "EU";
        }
        String suffix = "/Base_newdmssbaseapp_viewWeb/privacy_policy_dmss_en" + country + ".html?client-id=" + OEMMoudle.instance().getClientId();
        LogHelper.i("info", "pri=https://" + webAddress + suffix, null);
        intent.putExtra("URL", "https://" + webAddress + suffix);
        intent.setClass(context, CommonWebViewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void goCCPAPrivacyNotice(Context context) {
        // No title extra is set for this notice.
        Intent intent = new Intent();

        String webAddress = AppConfig.getInstance().getViewWeb_Addr();
        if (TextUtils.isEmpty(webAddress)) {
            webAddress = "app.easy4ipcloud.com:443";
        }

        // The region is fixed to USA, so every country code opens the same page.
        String country = "USA";

        String suffix = "/Base_newdmssbaseapp_viewWeb/ccpa_privacy_dmss_en" + country + ".html?client-id=" + OEMMoudle.instance().getClientId();
        LogHelper.i("info", "pri=https://" + webAddress + suffix, null);
        intent.putExtra("URL", "https://" + webAddress + suffix);
        intent.setClass(context, CommonWebViewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getUsername(int i) {
        String username = "";
        if (3 == i) {
            username = ProviderRouter.getUserProvider().getAccountName();
        } else if (4 == i) {
            username = "uuid\\" + ProviderRouter.getUserProvider().getAccountName();
        } else {
            LogUtil.e("medivh", "AccountCustomProvider.getUsername, invalid usage:" + i);
        }
        return username;
    }

    @Override
    public String getAccountEmail() {
        return ProviderRouter.getUserProvider().getEmail();
    }

    public void getEncryptPermisson(Handler handler) {

    }

    public void setEncryptPermisson(boolean status, Handler handler) {

    }

    @Override
    public String getCountry(Context context) {
        return FavoritePlayHelper.getCountryCode(context);
    }

    @Override
    public String getLoginName() {
        // Delegates to mode 3, so the result is the plain account name without the uuid prefix.
        return getUsername(3);
    }

    /** The saved log in of the account: user name and password. */
    @Override
    public String[] getServerInfo() {
        // Index 0 holds the user name and index 1 the password; both are read from the user
        // provider on each call.
        return new String[]{ProviderRouter.getUserProvider().getUserName(), ProviderRouter.getUserProvider().getAccountPassword()};
    }
}
