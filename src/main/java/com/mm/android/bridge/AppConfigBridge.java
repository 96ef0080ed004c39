/*
 * Adapts app-wide settings to the DMSSLocalDataProvider contract by handing almost every call to a
 * preference singleton (DssConfigPreferencesUtils, SettingsPreferences, AppPreferences), to
 * FavoritePlayHelper or to OEMMoudle. Each of these is fetched per call with the context saved by
 * init, so init must run before any such call. The one exception is the saveLocalData and
 * loadLocalData pair, which uses the context passed in. Many flags are fixed constants, and
 * several methods only forward to another member, such as the three screen-size flags to isHdApp.
 * The single context field is the only state the class keeps.
 */
package com.mm.android.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mm.android.base.provider.AppPreferences;
import com.mm.android.base.provider.SettingsPreferences;
import com.mm.android.base.utils.FavoritePlayHelper;
import com.mm.android.routing.contract.DMSSLocalDataProvider;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.eventcollectionmodule.JJEvent.Config;
import com.mm.android.messagemodule.common.PushMessageManager;
import com.mm.android.messagemodule.common.PushSettingManager;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;
import com.mm.android.mobilecommon.utils.DssConfigPreferencesUtils;

import java.util.HashMap;
import java.util.List;

import com.mm.android.mobilecommon.entity.ServerInfo;

/**
 * app配置桥接类
 */
public class AppConfigBridge implements DMSSLocalDataProvider {
    /**
     * Set by init and passed to every singleton lookup below; uninit leaves it in place.
     */
    private Context context;

    /**
     * Until this runs, the field is null and each delegating method passes null to getInstance.
     */
    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void uninit() {

    }

    /**
     * Fixed app type string. The isSettingMode, isGuideDisabled, isPlusSplashStyle,
     * isFullFeatureVersion and isHdApp flags below compare app names against this same literal.
     */
    @Override
    public String getAppType() {
        return "DMSS";
    }

    /**
     * Go by the called getter, not the method name: this reads the PTZ config value, and the next
     * two read capture mode and push time.
     */
    public int getLocalCount() {
        return DssConfigPreferencesUtils.getInstance(context).getPTZConfig();
    }

    public int getLocalTotal() {
        return DssConfigPreferencesUtils.getInstance(context).getCaptureMode();
    }

    public int getLocalSize() {
        return DssConfigPreferencesUtils.getInstance(context).getPushTime();
    }

    @Override
    public boolean isHardDecodeEnabled() {
        return DssConfigPreferencesUtils.getInstance(context).getHarddecoding();
    }

    /**
     * Reads the stored denoise setting.
     */
    public int getLocalState() {
        return DssConfigPreferencesUtils.getInstance(context).getDenoise();
    }

    public void setLocalFlag(boolean b) {
        SettingsPreferences.getInstance(context).setFlag(b);
    }

    public boolean isLocalReady() {
        return SettingsPreferences.getInstance(context).isReady();
    }

    public boolean isLocalCached() {
        return SettingsPreferences.getInstance(context).isCached();
    }

    public boolean isLocalValid() {
        return SettingsPreferences.getInstance(context).isValid();
    }

    public void setLocalEnabled(boolean b) {
        SettingsPreferences.getInstance(context).setEnabled(b);
    }

    /**
     * The SaaS provider is whatever path string SettingsPreferences holds.
     */
    @Override
    public String getSaasProvider() {
        return SettingsPreferences.getInstance(context).getPath();
    }

    @Override
    public String getSelectedDeviceIp() {
        // The selected device is kept in the AppPreferences access-device entry; the setter below
        // overwrites that same entry.
        return AppPreferences.getInstance(context).getAccessDevice();
    }

    @Override
    public void setSelectedDeviceIp(String key) {
        AppPreferences.getInstance(context).setAccessDevice(key);
    }

    @Override
    public String getLastArcDeviceIp() {
        // Shares the alarm-box device entry with its setter and with setCurrentDeviceIp, so a
        // write through either setter is what this returns.
        return AppPreferences.getInstance(context).getAlarmBoxDevice();
    }

    @Override
    public void setLastArcDeviceIp(String key) {
        AppPreferences.getInstance(context).setAlarmBoxDevice(key);
    }

    public void setLocalVisible(boolean b) {
        // Writes straight to its own preferences file in mode 0 (private), not through a helper;
        // commit is synchronous and its boolean result is dropped.
        SharedPreferences.Editor editor = this.context.getSharedPreferences("is_first_change_subscribe", 0).edit();
        editor.putBoolean("isFirstDoorChange", b);
        editor.commit();
    }

    public String getLocalTitle() {
        // Same region value that isDCloudSelectCountry tests.
        return FavoritePlayHelper.getRegion(context);
    }

    public void setLocalIndex(int i) {
        SettingsPreferences.getInstance(context).setIndex(i);
    }

    @Override
    public int getPreRecordMode() {
        return SettingsPreferences.getInstance(context).getMode();
    }

    @Override
    public void deleteDeviceData(int deviceId, int deviceType) {
        // Only 0 and 1 are handled: 0 goes to PushMessageManager, 1 to PushSettingManager, and any
        // other type does nothing.
        if (deviceType == 0) {
            PushMessageManager.getInstance(context).setValue(deviceId);
        } else if (deviceType == 1) {
            PushSettingManager.getInstance().setValue(context, deviceId);
        }
    }

    @Override
    public String getUuid() {
        // Reads the cloud message ID entry that setLocalName writes, so a value set there is
        // returned here.
        return DssConfigPreferencesUtils.getInstance(context).getCloudMsgID();
    }

    public void setLocalName(String s) {
        DssConfigPreferencesUtils.getInstance(context).setCloudMsgID(s);
    }

    public void setLocalSync(boolean b) {
        // The three setter/getter pairs that follow each share one tip flag: device-add tip here,
        // then preview tip, then favorite tip.
        DssConfigPreferencesUtils.getInstance(context).setDeviceAddTipFlag(b);
    }

    public boolean isLocalOpen() {
        return DssConfigPreferencesUtils.getInstance(context).isShowDeviceAddTip();
    }

    public void setLocalLocked(boolean b) {
        DssConfigPreferencesUtils.getInstance(context).setPreviewTipFlag(b);
    }

    public boolean isLocalActive() {
        return DssConfigPreferencesUtils.getInstance(context).isShowPreviewTip();
    }

    public void setLocalDirty(boolean b) {
        DssConfigPreferencesUtils.getInstance(context).setFavTipFlag(b);
    }

    public boolean isLocalRemote() {
        return DssConfigPreferencesUtils.getInstance(context).isShowFavTip();
    }

    public boolean isUserExperienceEnabled() {
        // Reads only the persisted flag, not Config.disabled.
        return FavoritePlayHelper.isEnabled(context);
    }

    /**
     * Two places are kept in step: event collection is disabled exactly when the flag is false,
     * and the same flag is persisted for later reads by isUserExperienceEnabled.
     */
    public void setUserExperienceEnabled(boolean enabled) {
        Config.disabled = !enabled;
        FavoritePlayHelper.setEnabled(context, enabled);
    }

    /**
     * Both operands are literals, so this always returns false. The same holds for isGuideDisabled,
     * isPlusSplashStyle and isHdApp, while isFullFeatureVersion always returns true.
     */
    @Override
    public boolean isSettingMode() {
        return "EasyViewerLite".equals("DMSS");
    }

    @Override
    public boolean isLocalHidden() {
        // Fixed constant.
        return false;
    }

    @Override
    public boolean isGuideDisabled() {
        return "EasyViewerLite".equals("DMSS") || "Lite".equals("DMSS");
    }

    @Override
    public boolean isPlusSplashStyle() {
        return "EasyViewerPlus".equals("DMSS");
    }

    @Override
    public boolean isFullFeatureVersion() {
        return "DMSS".equals("DMSS");
    }

    @Override
    public boolean isHdApp() {
        return "Pad".equals("DMSS");
    }

    @Override
    public boolean isDCloudSelectCountry() {
        String region = FavoritePlayHelper.getRegion(context);
        // Only TH and VN, in any letter case, give false. For example, null gives true, "th" gives
        // false and "US" gives true.
        return region==null||(!"TH".equalsIgnoreCase(region) && !"VN".equalsIgnoreCase(region));
    }

    public void saveLocalData(Context context, HashMap<String, String> hashMap) {
        // Uses the argument context both for the lookup and the call, so the field set by init
        // plays no part here or in loadLocalData.
        DssConfigPreferencesUtils.getInstance(context).setDefaultTimeZone(context, hashMap);
    }

    public HashMap<String, String> loadLocalData(Context context) {
        return DssConfigPreferencesUtils.getInstance(context).getDefaultTimeZone(context);
    }

    @Override
    public String getUpgradeTipDate(String email) {
        // The email string itself is the preference key, so get and set must be given the same
        // text for a saved date to be found.
        return AppPreferences.getInstance(context).getValue(email);
    }

    @Override
    public void setUpgradeTipDate(String email, String date) {
        AppPreferences.getInstance(context).putString(email, date);
    }

    @Override
    public boolean isCustomBuild() {
        // isNeutralVersion and isOemVersion return this same custom-version flag.
        return OEMMoudle.instance().isCustomVersion();
    }

    @Override
    public boolean isDCloudMode() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one means DCloud mode is
        // off.
        return !TextUtils.isEmpty(OEMMoudle.instance().getTokenSvrAddrDCloud());
    }

    @Override
    public boolean isUpgradeCheckEnabled() {
        // Fixed constants: this and the next five flags are false, isModeSwitchSupported is true,
        // and the two after it are false.
        return false;
    }

    @Override
    public boolean isOrientationFixed() {
        return false;
    }

    @Override
    public boolean isLandscapeMode() {
        return false;
    }

    @Override
    public boolean isWideAddDeviceList() {
        return false;
    }

    @Override
    public boolean isTitleBarAdaptEnabled() {
        return false;
    }

    @Override
    public boolean isLayoutAdjustEnabled() {
        return false;
    }

    @Override
    public boolean isModeSwitchSupported() {
        return true;
    }

    @Override
    public boolean isMessageSubscribeHidden() {
        return false;
    }

    @Override
    public boolean isMallMode() {
        return false;
    }

    @Override
    public boolean isCloudImportEnabled() {
        // Same account check as getDeviceAddProvider.
        return OEMMoudle.instance().isNeedCloudAccount();
    }

    @Override
    public boolean isCardImportEnabled() {
        return false;
    }

    @Override
    public boolean getDeviceAddProvider() {
        return OEMMoudle.instance().isNeedCloudAccount();
    }

    @Override
    public String isFirstSelectCountry() {
        // Returns the helper's stored string as is, not a boolean, despite the is- prefix.
        return FavoritePlayHelper.getIsFirstSelectCountry(context);
    }

    @Override
    public void setCurrentDeviceIp(String ip) {
        // Writes the same entry as setLastArcDeviceIp.
        setLastArcDeviceIp(ip);
    }

    @Override
    public boolean isPad() {
        // Follows isHdApp, so it is false, as are isTabletLayout and isLargeScreen.
        return isHdApp();
    }

    @Override
    public boolean isTabletLayout() {
        return isHdApp();
    }

    @Override
    public boolean isLargeScreen() {
        return isHdApp();
    }

    @Override
    public boolean isNeutralVersion() {
        return OEMMoudle.instance().isCustomVersion();
    }

    @Override
    public boolean isOemVersion() {
        return OEMMoudle.instance().isCustomVersion();
    }

    /** The platform of the signed-in account (100 or 101). */
    @Override
    public int getModuleId() {
        return ProviderRouter.getAppProvider().getPlatform();
    }

    /** The P2P and push servers that the account's log in handed over. */
    @Override
    public List<ServerInfo> getServerInfoList() {
        return ProviderRouter.getP2PProvider().getServerList();
    }

    /** This build is no store variant (Huawei store builds of the DMSS, DMSS HD or easy viewer apps). */
    @Override
    public boolean isDmssHuaweiEnabled() {
        return false;
    }

    @Override
    public boolean isDmssHdHuaweiEnabled() {
        // Fixed false like the flag above.
        return false;
    }

    @Override
    public boolean isEasyViewHuaweiEnabled() {
        return false;
    }
}
