/*
 * Wraps device-upgrade calls behind one shared instance. queryDeviceVersion fills a
 * caller-supplied DeviceVersion from the SaaS provider's upgrade info. startDeviceUpgrade passes a
 * device's credentials and an upgrade URL to Easy4IpComponentApi along with a listener. The
 * manager keeps no per-call state, so results travel only through the DeviceVersion argument, the
 * returned code and the listener. UpgradeTask calls queryDeviceVersion from its background thread.
 */
package com.mm.android.devicemodule.devicemanager_base.upgrade;

import com.mm.android.mobilecommon.cloud.bean.DeviceVersion;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.things.UpgradeInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.sdk.ProviderRouter;
import com.mm.easy4IpApi.Easy4IpComponentApi;
import com.mm.easy4IpApi.IAppListener;

/**
 * 升级管理类
 */

public class UpgradeManager {

    private static UpgradeManager instance;

    /**
     * 获取单例
     */
    public static UpgradeManager getInstance() {
        if (null == instance) {
            instance = new UpgradeManager();
        }

        return instance;
    }

    /**
     * 根据sn获取设备的版本
     */
    public int queryDeviceVersion(String deviceSN, DeviceVersion deviceVersion) {
        // A null target returns 60004 before any provider call. A null reply and a
        // BusinessException return the same 60004, so callers cannot tell the three cases apart.
        if(null == deviceVersion) {
            return 60004;
        }

        try {
            UpgradeInfo upgradeInfo = ProviderRouter.getSaasProvider().queryUpgradeInfo(deviceSN, 15000);

            if(null != upgradeInfo) {

                LogUtil.d("devlog", "queryDeviceVersion is enter " + "deviceSN:" + deviceSN + "--" +
                        upgradeInfo.isCanBeUpgrade() + "--" + upgradeInfo.getCurrentVersion() + "--" +
                        upgradeInfo.getUpgradeVersion() + "--" + upgradeInfo.getUpgradeUrl() + "--" +
                        upgradeInfo.getUpgradeDescription());

                // The target is filled only on the 20000 path; on every 60004 path it is left as
                // the caller passed it.
                deviceVersion.setDeviceSN(deviceSN);
                deviceVersion.setCanBeUpgrade(upgradeInfo.isCanBeUpgrade());
                deviceVersion.setSWVersion(upgradeInfo.getCurrentVersion());
                deviceVersion.setUpgradeVersion(upgradeInfo.getUpgradeVersion());
                deviceVersion.setUpgradeUrl(upgradeInfo.getUpgradeUrl());
                deviceVersion.setUpgradeDescription(upgradeInfo.getUpgradeDescription());

                return 20000;
            } else {
                return 60004;
            }
        } catch (BusinessException e) {
            e.printStackTrace();

            return  60004;
        }
    }

    public void startDeviceUpgrade(DeviceEntity deviceEntity, String upgradeUrl, IAppListener a4IpCallbackApi) {
        // Passes the entity's user name, real password and serial number; the outcome arrives
        // through the listener, not a return value.
        Easy4IpComponentApi.instance().startUpgrade(deviceEntity.getUserName(), deviceEntity.getRealPwd(), deviceEntity.getSN(), upgradeUrl, a4IpCallbackApi);
    }
}
