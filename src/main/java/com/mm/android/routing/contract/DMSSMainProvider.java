/*
 * Declares the main module's contract, resolved by ProviderRouter.getDMSSMainProvider and
 * getMainProvider. It starts play or other pages from an Activity with a Bundle and an int
 * selector, handles push bundles, returns error and login tip texts, and exposes boolean
 * environment and state checks.
 */
package com.mm.android.routing.contract;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.mm.android.mobilecommon.base.IBaseProvider;

public interface DMSSMainProvider extends IBaseProvider {
    String getAppFeatures();

    void startPlay(Activity activity, Bundle bundle, int indexType);

    String getPushToken();

    /**
     * All eight parameters are positional: two longs (id, time) and five Strings (text, detail,
     * param, extra, key). Swapping any two of the same type still compiles, so callers must keep
     * this order.
     */
    boolean stopAlarmBoxPush(long id, String text, String detail, long time, int type, String param, String extra, String key);

    String getErrorDescription(Context context, int param, String type);

    void openPage(Activity activity, Bundle bundle, int i);

    void dispatchPushBundle(Bundle bundle);

    boolean isProduction();

    boolean isTest();

    boolean isDev();

    boolean isE2E();

    String createSnapshotPath(String type);

    void releasePlayId(String title);

    boolean isReleaseMode();

    boolean isE2EEnabled();

    boolean isMainEnabled();

    boolean isMainLoaded();

    boolean isMainSynced();

    boolean isMainDirty();

    boolean isMainVisible();

    String getLoginErrorTip(Activity activity, int errorCode, String type);

    void openMainWithText(Activity activity, int param, String type);
}
