/*
 * Logs in to a remote domain account, imports its device list, and remembers the login in the
 * "dss_config" preferences. loadCloudSetting reads the stored name, password, type and flags into
 * fields. connectCloud saves the entered credentials and fetches devices on a new thread, adding
 * unseen ones to the local store. It then posts what 100 with the result code to the handler,
 * which runs on the main thread, writes the auto-login flags and updates the view. The remaining
 * three methods open a web page chosen by ddnsType, so setCloudSettingValue must run before them
 * for a non-default type.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.mm.android.common.res.R;
import com.mm.android.deviceaddbase.contract.CloudSettingContract;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.logic.utility.ConfigLoader;

import java.util.ArrayList;
import java.util.List;

public class DdnsLoginPresenter<T extends CloudSettingContract.View2> extends BasePresenter<T> implements CloudSettingContract.Presenter {

    private Context context;
    private String ddnsName, ddnsPassword;
    private int ddnsType;
    /**
     * autoLoginEnabled is derived as autoLogin OR ddnsLogined when settings are loaded, and the
     * view reads it through isCloudAutoConnect.
     */
    private boolean autoLogin = false;
    private boolean ddnsLogined = false;       // 用于记录是否登陆过远程域名获取的设备列表（可能登陆时候会异常保存为false）
    private boolean autoLoginEnabled = false;


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message is dropped only when the cloud option is off and the view is not active at
            // the same time.
            if (!mView.get().isCloudEnabled() && !mView.get().isViewActive()) {
                return;
            }
            if (msg.what == 100) {
                // The timeout text is the default and stays the message for code -1. An unknown
                // nonzero code such as 3 writes no flags, shows no toast and leaves the setting
                // value unchanged.
                int toastId = R.string.common_msg_request_timeout;

                SharedPreferences.Editor editor = context.getSharedPreferences("dss_config", 0).edit();
                // The view's registered state is what gets saved as the auto-login flag on success
                // and for an empty device list.
                boolean isAutoLogin = mView.get().isCloudRegistered();
                if (msg.arg1 != 0) {
                    switch (msg.arg1) {
                        case 2:
                            toastId = R.string.common_msg_pwd_modify_login_error;
                            editor.putBoolean("ddnsAutoLogin", false);      // 用于下次登陆（记录密码错误的异常）
                            editor.putBoolean("ddnsLogined", false);
                            break;
                        case 1:
                            toastId = R.string.ddns_empty_dev;
                            editor.putBoolean("ddnsAutoLogin", isAutoLogin);
                            editor.putBoolean("ddnsLogined", true);
                            break;
                        case -1:
                            editor.putBoolean("ddnsAutoLogin", false);     // 用于下次登陆（记录一般异常）
                            editor.putBoolean("ddnsLogined", false);
                            break;
                    }

                    editor.commit();

                    if ((msg.arg1 == -1 || msg.arg1 == 1)) {
                        mView.get().showToastInfo(toastId, 0);
                        mView.get().showCloudSettingValue(4);
                    } else if (msg.arg1 == 2) {
                        mView.get().showCloudSettingValue(0);
                    }

                    // Only the empty-list case shows the error view on the failure path, and the
                    // success path below calls it as well.
                    if (toastId == R.string.ddns_empty_dev) {
                        mView.get().showCloudError();
                    }

                } else {            // 登陆成功
                    editor.putBoolean("ddnsAutoLogin", isAutoLogin);
                    editor.putBoolean("ddnsLogined", true);
                    editor.commit();

                    // Tells other parts of the app that devices were imported.
                    DeviceManagerCommonEvent event = new DeviceManagerCommonEvent("cloud_import_action");
                    event.notifyEvent();
                    mView.get().showCloudError();
                }
            }
        }
    };


    public DdnsLoginPresenter(T t, Context context) {
        super(t);
        this.context = context;
    }


    @Override
    public void loadCloudSetting() {
        SharedPreferences config = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
        ddnsName = config.getString("ddnsName", "");
        ddnsPassword = config.getString("ddnsPassword", "");
        ddnsType = config.getInt("ddnsType", 4);
        autoLogin = config.getBoolean("ddnsAutoLogin", false);
        // A missing key defaults to true, so on first use auto-connect reports enabled even though
        // auto-login defaults to false.
        ddnsLogined = config.getBoolean("ddnsLogined", true);
        autoLoginEnabled = autoLogin || ddnsLogined;
        mView.get().onCloudSettingChanged();
    }


    @Override
    public int getCloudStatus() {
        return ddnsType;
    }

    @Override
    public void setCloudSettingValue(int value) {
        ddnsType = value;
    }

    @Override
    public String getCloudRegion() {
        return ddnsName;
    }

    @Override
    public boolean isCloudAutoConnect() {
        return autoLoginEnabled;
    }

    @Override
    public void connectCloud() {
        ddnsName = mView.get().getCloudAccount();
        // An empty account stops here, before any preference is written.
        if (ddnsName.length() == 0) {
            mView.get().showToastInfo(R.string.cloud_disk_account_null, 0);
            return;
        }

        ddnsPassword = mView.get().getCloudPassword();
        // Types 1 and 2 store and send the MD5 hex of the password, so the value later loaded from
        // preferences is the hash. Other types keep the typed text.
        if (ddnsType == 2 || ddnsType == 1) {
            ddnsPassword = ConfigLoader.md5Hex(ddnsPassword);
        }

        SharedPreferences config = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString("ddnsName", ddnsName);
        editor.putString("ddnsPassword", ddnsPassword);
        editor.putInt("ddnsType", ddnsType);
        editor.commit();


        mView.get().showProgressDialog(R.string.common_msg_wait, false);

        // Copied into a final local so the worker thread can post to it.
        final Handler handler = this.handler;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Device> mDeviceList = new ArrayList<Device>();
                // The handler treats 0 as success, 1 as an empty list, 2 as a password error and
                // -1 as a general failure.
                int result = LoginModule.instance().getDeviceListByAccount(ddnsName, ddnsPassword, ddnsType, mDeviceList);
                for (Device dev : mDeviceList) {

                    // A device is inserted only when neither its name nor its IP and port pair is
                    // already stored.
                    if (!DeviceManager.instance().isNameExist(dev.getDeviceName(), 0) && !DeviceManager.instance().isDevExist(dev.getIp(), String.valueOf(dev.getPort()), 0)) {
                        DeviceManager.instance().insertCloudDevice(dev, context.getString(R.string.remote_chn_num), context.getString(R.string.fun_alarm_out));
                    }
                }
                Message msg = new Message();
                msg.what = 100;
                msg.arg1 = result;
                handler.sendMessage(msg);

                mView.get().hideProgressDialog();
            }
        }).start();
    }

    @Override
    public void disconnectCloud() {
        // Type 1 selects one site and every other type selects the second. Here the registration
        // page is opened.
        Uri eventUri = Uri.parse(ddnsType == 1 ? "https://www.dns-alpha.example/users/registerLink"
                : "https://www.dns-beta.example/users/registerLink");

        Intent intent = new Intent(Intent.ACTION_VIEW, eventUri);

        mView.get().showCloudSettingIntent(intent);
    }

    @Override
    public void registerCloud() {
        // Opens the password-recovery page on the site chosen by the same type rule.
        Uri eventUri = Uri.parse(ddnsType == 1 ? "https://www.dns-alpha.example/users/getpass"
                : "https://www.dns-beta.example/users/getpass");
        Intent intent = new Intent(Intent.ACTION_VIEW, eventUri);

        mView.get().showCloudSettingIntent(intent);
    }

    @Override
    public void unregisterCloud() {

        Intent intent;
        // Opens the site's home page under the same type rule.
        Uri eventUri = Uri.parse(ddnsType == 1 ? "https://www.dns-alpha.example"
                : "https://www.dns-beta.example");
        intent = new Intent(Intent.ACTION_VIEW, eventUri);

        mView.get().showCloudSettingIntent(intent);
    }
}
