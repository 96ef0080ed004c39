/*
 * Runs the cloud-access step for a device being added and then routes the view on by whether the
 * flow is soft-AP. dispatchBundleData must run first, because setRetryFlags passes the MAC it
 * stores to a CloudAccessTask together with a fixed user name and the password from the shared add
 * info. The task reports to onCloudAccessResult, since this presenter is its callback.
 * retryRequest asks for confirmation and then routes the same way, while cancelRetry only
 * re-applies the stored password.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mm.android.common.res.R;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.deviceaddbase.contract.RetryContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.buss.commonmodule.cloud.CloudAccessCallback;
import com.mm.buss.commonmodule.cloud.CloudAccessTask;

public class CloudAccessPresenter<T extends RetryContract.View2, M extends DeviceAddManager> extends BasePresenter<T> implements RetryContract.Presenter, CloudAccessCallback {

    private M model;
    private Context context;
    /**
     * Stays null if the bundle is null or has no "mac" entry.
     */
    private String mac;

    public CloudAccessPresenter(T t, Context context) {
        super(t);

        this.context = context;
        model = (M) new DeviceAddManager();
    }

    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);

        if (bundle != null) {
            mac = bundle.getString("mac");
            LogHelper.d("blue", "cloud access mac = " + mac, null);
        }
    }

    @Override
    public void setRetryFlags(boolean noticeInfoEnable, boolean isPowerBatteryDevices) {
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        // The string arguments go in the order MAC, user name, password.
        new CloudAccessTask(
                noticeInfoEnable,
                isPowerBatteryDevices,
                model.getVideoFormat(context),
                this
        ).execute(new String[]{
                mac, "admin",
                DeviceAddManager.getAddInfo().getPwd()});
    }

    @Override
    public void retryRequest() {
        CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(context);
        builder.setMessage(R.string.init_device_cloud_exit_tips);
        builder.setPositiveButton(R.string.common_confirm, new com.mm.android.mobilecommon.dialog.CommonAlertDialog.OnClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog, int which) {
                // Soft-AP flows show the retry screen, and all others hide it.
                if (DeviceAddManager.getAddInfo().isSoftap()) {
                    mView.get().onRetryShown();
                } else {
                    mView.get().onRetryHidden();
                }
            }
        });
        builder.setNegativeButton(R.string.common_cancel, new com.mm.android.mobilecommon.dialog.CommonAlertDialog.OnClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    public void cancelRetry() {
        String defaultPwd = DeviceAddManager.getAddInfo().getPwd();
        // A null or empty stored password skips the call entirely.
        if (TextUtils.isEmpty(defaultPwd)) {
            return;
        }
        model.modifyDevicePassword(DeviceAddManager.getAddInfo().getSn(), defaultPwd);
    }

    @Override
    public void onCloudAccessResult(int resultCode) {
        mView.get().hideProgressDialog();
        LogHelper.d("blue", "cloud access resultCode=" + resultCode, null);
        // resultCode is only logged. The success toast and the routing below run the same way for
        // every value.
        mView.get().showToastInfo(context.getResources().getString(R.string.device_init_succeed), 20000);
        if (DeviceAddManager.getAddInfo().isSoftap()) {
            mView.get().onRetryShown();
        } else {
            mView.get().onRetryHidden();
        }
    }
}
