/*
 * Declares the main module's local settings contract, resolved by
 * ProviderRouter.getDMSSLocalDataProvider and five alias getters. Most members are boolean build
 * or layout switches. The rest read or store values such as device IPs, per-email upgrade tip
 * dates and the server list.
 */
package com.mm.android.routing.contract;

import com.mm.android.mobilecommon.base.IBaseProvider;
import com.mm.android.mobilecommon.entity.ServerInfo;
import java.util.List;

public interface DMSSLocalDataProvider extends IBaseProvider {
    boolean isPad();

    boolean getDeviceAddProvider();

    String getAppType();

    boolean isFullFeatureVersion();

    boolean isModeSwitchSupported();

    boolean isTitleBarAdaptEnabled();

    boolean isLayoutAdjustEnabled();

    boolean isDCloudSelectCountry();

    boolean isLandscapeMode();

    boolean isMessageSubscribeHidden();

    void deleteDeviceData(int deviceId, int deviceType);

    /**
     * The selected device IP and the last Arc device IP each have a getter and setter pair, while
     * setCurrentDeviceIp further down has no getter in this interface.
     */
    String getSelectedDeviceIp();

    void setSelectedDeviceIp(String key);

    String getSaasProvider();

    boolean isLargeScreen();

    int getModuleId();

    String getLastArcDeviceIp();

    void setLastArcDeviceIp(String key);

    boolean isWideAddDeviceList();

    boolean isCloudImportEnabled();

    boolean isCardImportEnabled();

    boolean isPlusSplashStyle();

    boolean isLocalHidden();

    boolean isGuideDisabled();

    boolean isCustomBuild();

    boolean isDCloudMode();

    String getUuid();

    boolean isMallMode();

    boolean isTabletLayout();

    boolean isUpgradeCheckEnabled();

    boolean isSettingMode();

    /**
     * Keyed by the email string, so each account has its own date. Both sides pass the date as a
     * String, leaving its format to the implementation.
     */
    String getUpgradeTipDate(String email);

    void setUpgradeTipDate(String email, String date);

    boolean isOrientationFixed();

    boolean isHdApp();

    boolean isNeutralVersion();

    boolean isOemVersion();

    boolean isHardDecodeEnabled();

    int getPreRecordMode();

    void setCurrentDeviceIp(String ip);

    String isFirstSelectCountry();

    List<ServerInfo> getServerInfoList();

    boolean isDmssHuaweiEnabled();

    boolean isDmssHdHuaweiEnabled();

    boolean isEasyViewHuaweiEnabled();
}
