/*
 * Pairs a presenter with a view. The presenter returns a DeviceEntity and the current Wi-Fi info,
 * connects to a chosen WifiInfo, and starts a scan given an Android Context. The view shows the
 * scanned list, the current Wi-Fi, an int state and a password result per name.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import android.content.Context;

import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.wifi.CurWifiInfo;
import com.mm.android.mobilecommon.entity.wifi.WifiInfo;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface WifiContract {

    interface Presenter extends IBasePresenter {

        void connectWifi(WifiInfo info);

        DeviceEntity getDevice();

        CurWifiInfo getCurrentWifi();

        void startWifiScan(Context context);

    }

    interface View2 extends IBaseView {

        void showWifiState(int state);

        void showCurrentWifi(CurWifiInfo wifi);

        void showPasswordState(String name, boolean isSuc);

        void showWifiList(List<WifiInfo> list);

    }
}
