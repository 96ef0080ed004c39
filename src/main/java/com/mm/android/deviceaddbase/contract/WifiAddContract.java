/*
 * Contract for a Wi-Fi add step. The presenter sets up and releases a scan against a Context and
 * starts or stops it. The view shows the Wi-Fi name and net info, and hears connect, disconnect
 * and state changes.
 */
package com.mm.android.deviceaddbase.contract;

import android.content.Context;

import com.company.NetSDK.DEVICE_NET_INFO_EX;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface WifiAddContract {
    interface View2 extends IBaseView {
        void showWifiName(String wifiName);

        void onWifiConnected();

        void showWifiNetInfo(DEVICE_NET_INFO_EX netInfo);

        void onWifiDisconnected();

        boolean isWifiConnecting();

        void onWifiStateChanged(int state);
    }

    interface Presenter extends IBasePresenter {
        void initWifiScan(Context context);

        void releaseWifiScan(Context context);

        void startWifiScan();

        void stopWifiScan();
    }
}
