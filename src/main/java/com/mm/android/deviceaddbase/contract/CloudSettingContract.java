/*
 * Pairs a view and a presenter for cloud settings. The view supplies the account, password and
 * enabled and registered flags, and it shows errors, an int value or an Intent. The presenter
 * loads settings, reports status and region, and connects, disconnects, registers or unregisters.
 */
package com.mm.android.deviceaddbase.contract;

import android.content.Intent;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface CloudSettingContract {
    interface View2 extends IBaseView {
        /**
         * connectCloud and registerCloud take no arguments, so any account or password they use
         * must come from somewhere other than their parameters, such as these view getters.
         */
        String getCloudAccount();

        String getCloudPassword();

        boolean isCloudEnabled();

        boolean isCloudRegistered();

        void onCloudSettingChanged();

        void showCloudError();

        void showCloudSettingIntent(Intent intent);

        void showCloudSettingValue(int value);
    }

    interface Presenter extends IBasePresenter {
        void loadCloudSetting();

        int getCloudStatus();

        void setCloudSettingValue(int value);

        String getCloudRegion();

        boolean isCloudAutoConnect();

        void connectCloud();

        void disconnectCloud();

        void registerCloud();

        void unregisterCloud();
    }
}
