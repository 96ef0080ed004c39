package com.mm.android.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import com.mm.android.base.provider.AppPreferences;
import com.mm.android.base.provider.SettingsPreferences;
import com.mm.android.base.utils.FavoritePlayHelper;
import com.mm.android.routing.contract.DMSSLocalDataProvider;
import com.mm.android.eventcollectionmodule.JJEvent.Config;
import com.mm.android.messagemodule.common.PushMessageManager;
import com.mm.android.messagemodule.common.PushSettingManager;
import com.mm.android.mobilecommon.utils.DssConfigPreferencesUtils;

import java.util.HashMap;

/**
 * app配置桥接类
 */
public class AppConfigBridge implements DMSSLocalDataProvider {
    /**
     * Set only by init; every accessor below reads it, so init must run before any other call, or
     * the preference helpers receive null.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void uninit() {

    }

    /**
     * Fixed app type string. The isLocal* flags below compare other app names against this same
     * literal.
     */
    @Override
    public String getAppType() {
        return "DMSS";
    }

    @Override
    public int getLocalCount() {
        return DssConfigPreferencesUtils.getInstance(context).getPTZConfig();
    }

    @Override
    public int getLocalTotal() {
        return DssConfigPreferencesUtils.getInstance(context).getCaptureMode();
    }

    @Override
    public int getLocalSize() {
        return DssConfigPreferencesUtils.getInstance(context).getPushTime();
    }

    @Override
    public boolean isLocalEmpty() {
        return DssConfigPreferencesUtils.getInstance(context).getHarddecoding();
    }

    /**
     * The interface name and the helper name differ. Each getter only forwards to the preference
     * key named in its body.
     */
    @Override
    public int getLocalState() {
        return DssConfigPreferencesUtils.getInstance(context).getDenoise();
    }

    @Override
    public void setLocalFlag(boolean b) {
        SettingsPreferences.getInstance(context).setFlag(b);
    }

    @Override
    public boolean isLocalReady() {
        return SettingsPreferences.getInstance(context).isReady();
    }

    @Override
    public boolean isLocalCached() {
        return SettingsPreferences.getInstance(context).isCached();
    }

    @Override
    public boolean isLocalValid() {
        return SettingsPreferences.getInstance(context).isValid();
    }

    @Override
    public void setLocalEnabled(boolean b) {
        SettingsPreferences.getInstance(context).setEnabled(false);
    }

    @Override
    public String getLocalPath() {
        return SettingsPreferences.getInstance(context).getPath();
    }

    @Override
    public String getLocalOwner() {
        return AppPreferences.getInstance(context).getAccessDevice();
    }

    @Override
    public void removeLocalKey(String key) {
        AppPreferences.getInstance(context).setAccessDevice(key);
    }

    @Override
    public String getLocalKey() {
        return AppPreferences.getInstance(context).getAlarmBoxDevice();
    }

    @Override
    public void removeLocalItem(String key) {
        AppPreferences.getInstance(context).setAlarmBoxDevice(key);
    }

    /**
     * Writes to a dedicated preferences file in private mode (0). commit() is synchronous, so the
     * flag is on disk before the method returns.
     */
    @Override
    public void setLocalVisible(boolean b) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences("is_first_change_subscribe", 0).edit();
        editor.putBoolean("isFirstDoorChange", b);
        editor.commit();
    }

    @Override
    public String getLocalTitle() {
        return FavoritePlayHelper.getRegion(context);
    }

    @Override
    public void setLocalIndex(int i) {
        SettingsPreferences.getInstance(context).setIndex(i);
    }

    @Override
    public int getLocalMode() {
        return SettingsPreferences.getInstance(context).getMode();
    }

    /**
     * The second argument selects the target store: 0 for the push message store, 1 for the push
     * setting store. Any other value does nothing.
     */
    @Override
    public void setLocalRange(int i, int i1) {
        if (i1 == 0) {
            PushMessageManager.getInstance(context).setValue(i);
        } else if (i1 == 1) {
            PushSettingManager.getInstance().setValue(context, i);
        }
    }

    @Override
    public String getLocalType() {
        return DssConfigPreferencesUtils.getInstance(context).getCloudMsgID();
    }

    @Override
    public void setLocalName(String s) {
        DssConfigPreferencesUtils.getInstance(context).setCloudMsgID(s);
    }

    @Override
    public void setLocalSync(boolean b) {
        DssConfigPreferencesUtils.getInstance(context).setDeviceAddTipFlag(b);
    }

    @Override
    public boolean isLocalOpen() {
        return DssConfigPreferencesUtils.getInstance(context).isShowDeviceAddTip();
    }

    @Override
    public void setLocalLocked(boolean b) {
        DssConfigPreferencesUtils.getInstance(context).setPreviewTipFlag(b);
    }

    @Override
    public boolean isLocalActive() {
        return DssConfigPreferencesUtils.getInstance(context).isShowPreviewTip();
    }

    @Override
    public void setLocalDirty(boolean b) {
        DssConfigPreferencesUtils.getInstance(context).setFavTipFlag(b);
    }

    @Override
    public boolean isLocalRemote() {
        return DssConfigPreferencesUtils.getInstance(context).isShowFavTip();
    }

    @Override
    public boolean isLocalShared() {
        return FavoritePlayHelper.isEnabled(context);
    }

    /**
     * Two places are kept in step: event collection is disabled exactly when the flag is false,
     * and the same flag is persisted for later reads by isLocalShared.
     */
    @Override
    public void setLocalCached(boolean b) {
        Config.disabled = !b;
        FavoritePlayHelper.setEnabled(context, b);
    }

    /**
     * Both operands are literals, so this always returns false. The same holds for isLocalPinned,
     * isLocalSelected and isLocalDeletable, while isLocalEditable always returns true.
     */
    @Override
    public boolean isLocalHidden() {
        return "EasyViewerLite".equals("DMSS");
    }

    @Override
    public boolean isLocalPinned() {
        return "EasyViewerLite".equals("DMSS") || "Lite".equals("DMSS");
    }

    @Override
    public boolean isLocalSelected() {
        return "EasyViewerPlus".equals("DMSS");
    }

    @Override
    public boolean isLocalEditable() {
        return "DMSS".equals("DMSS");
    }

    @Override
    public boolean isLocalDeletable() {
        return "Pad".equals("DMSS");
    }

    /**
     * A null region counts as expired. Only TH and VN, in any letter case, return false.
     */
    @Override
    public boolean isLocalExpired() {
        String region = FavoritePlayHelper.getRegion(context);
        return region==null||(!"TH".equalsIgnoreCase(region) && !"VN".equalsIgnoreCase(region));
    }

    /**
     * Uses the context passed in, not the stored field, so this works even before init.
     */
    @Override
    public void saveLocalData(Context context, HashMap<String, String> hashMap) {
        DssConfigPreferencesUtils.getInstance(context).setDefaultTimeZone(context, hashMap);
    }

    @Override
    public HashMap<String, String> loadLocalData(Context context) {
        return DssConfigPreferencesUtils.getInstance(context).getDefaultTimeZone(context);
    }

    @Override
    public String getLocalValue(String s1) {
        return AppPreferences.getInstance(context).getValue(s1);
    }

    @Override
    public void putLocalString(String s1, String s2) {
        AppPreferences.getInstance(context).putString(s1, s2);
    }
}
