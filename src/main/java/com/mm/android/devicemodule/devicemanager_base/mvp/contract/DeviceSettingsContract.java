/*
 * Declares a broad view and presenter pair for device settings pages. The view exposes setters for
 * titles, values, flags, colours, hints and resources, plus display calls for device version,
 * alarm-out info, status codes, upgrade progress and cloud-upgrade checks. It can also hand back
 * its Activity and start other activities by class. The presenter mirrors Android lifecycle
 * callbacks and adds load, save, submit, bind, refresh and delete actions, and it exposes the
 * Device and the current Wi-Fi info.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.company.NetSDK.NET_OUT_CHECK_CLOUD_UPGRADER;
import com.mm.android.mobilecommon.cloud.bean.DeviceVersion;
import com.mm.android.mobilecommon.entity.alarmbox.AllAlarmOutInfo;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.wifi.CurWifiInfo;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface DeviceSettingsContract {
    interface View2 extends IBaseView {
        void setChannelName(String msg);

        void showIds(List<Long> ids);

        void showEmpty();

        void hideLoading();

        void setValues(int deviceId,int number);

        void setEnabledFlags(boolean enabled ,boolean simpleMode);

        void setFlags(boolean loading, boolean clear);

        /**
         * Lets the presenter reach the host Activity. The two startActivity methods below take an
         * Intent together with the target class.
         */
        Activity getActivity();

        void showText(String msg);

        /**
         * Takes an error message, the device serial and a DeviceVersion in one call, so a failure
         * and a result share this single entry.
         */
        void showDeviceVersion(String errMsg, String devSerialNo, DeviceVersion deviceVersion);

        void showAlarmOutInfo(AllAlarmOutInfo alarmOutInfo);

        void showStatusCode(int errorCode);

        void startActivityWithClass(Intent data,Class cls);

        void startActivityForResultWithClass(Intent intent,int requestCode,Class cls);

        /**
         * Takes a percent together with a separate upgradePhase int.
         */
        void showProgress(int percent, int upgradePhase);

        /**
         * Takes the NetSDK cloud-upgrade check output struct directly, with no conversion into an
         * app entity.
         */
        void showCloudUpgrade(NET_OUT_CHECK_CLOUD_UPGRADER cloudUpgrader);

        void setIndex(int index);

        void setTitle(String title);

        void setValue(int value);

        void setEnabled(boolean enabled);

        void setVisible(boolean visible);

        void refresh();

        void setCount(int count);

        void setSubtitle(String content);

        void setLoading(boolean loading);

        void setSummary(String status);

        void setColor(int color);

        void setHint(String hint);

        void setResId(int resId);
    }

    interface Presenter extends IBasePresenter {
        void load();

        void setName(String name);

        void setEnabled(boolean enabled);

        void selectItem(int pos);

        boolean isChecked();

        void openPage(String link, Bundle bundle);

        void setIndex(int index);

        void setVisible(boolean visible);

        void setChecked(boolean check);

        int getCount();

        /**
         * These hooks share the names of Android's lifecycle callbacks. The interface itself sets
         * no order among them, so any order depends on the caller and the implementation.
         */
        void onDestroy();

        void onCreate();

        void onResume();

        void onPause();

        void onSave();

        void onSubmit();

        void onStop();

        void onStart();

        Device getDevice();

        void onBind();

        void onUnbind();

        void deleteDevice();

        void onRefresh();

        void onLoad();

        void onCancel();

        void onConfirm();

        void onSelect();

        CurWifiInfo getWifiInfo();

    }
}
