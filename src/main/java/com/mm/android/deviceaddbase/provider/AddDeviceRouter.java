/*
 * Routes requests to add a device to the AddDeviceActivity page through ARouter, passing the add
 * way as the int extra addWay. Add way 100 needs the camera: if it is not yet granted, a dialog
 * naming the app is shown, and its next button launches the permission request. After that request
 * the page opens whether the permission is granted or denied, with a toast on denial.
 * startAddDevice follows the same flow but also forwards the caller's bundle, and the two other
 * start entries delegate to it; init and uninit do nothing.
 */
package com.mm.android.deviceaddbase.provider;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.deviceadd.R;
import com.mm.android.deviceaddphone.p_wificheck.WifiCheckActivity;
import com.mm.android.routing.contract.DeviceAddProvider;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class AddDeviceRouter implements DeviceAddProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public void uninit() {

    }

    @Override
    public void openAddDevicePage(final Activity context, final int addWay) {
        // 添加方式为100时需先获取相机权限
        if (addWay == 100) {
            // When the camera is already granted, no dialog appears and the else branch navigates
            // at once.
            if (!HiPermission.checkPermission(context, Manifest.permission.CAMERA)) {
                String appName = "";
                try {
                    // The app name is read from the manifest meta-data key app_name and inserted
                    // into the camera tip; if the package lookup fails it stays an empty string.
                    appName = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("app_name");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String tips = String.format(context.getString(R.string.permission_camera_tips), appName);
                new CommonAlertDialog.Builder(context)
                        .setMessage(tips)
                        .setPositiveButton(R.string.smartconfig_next, new CommonAlertDialog.OnClickListener() {
                            @Override
                            public void onClick(CommonAlertDialog dialog, int which) {
                                // onClose and onFinish are left empty, so only the deny and
                                // guarantee callbacks lead to navigation.
                                HiPermission.create(context).checkSinglePermission(Manifest.permission.CAMERA, new PermissionCallback() {
                                    @Override
                                    public void onClose() {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onDeny(String s, int i) {
                                        // Denial is reported with a toast but does not block: the
                                        // add page still opens with the same add way.
                                        Toast.makeText(context, R.string.permission_refused_tips, Toast.LENGTH_LONG).show();

                                        ARouter.getInstance().build("/deviceaddmodule/activity/AddDeviceActivity")
                                                .withInt("addWay", addWay)
                                                .navigation();
                                    }

                                    @Override
                                    public void onGuarantee(String s, int i) {
                                        ARouter.getInstance().build("/deviceaddmodule/activity/AddDeviceActivity")
                                                .withInt("addWay", addWay)
                                                .navigation();
                                    }
                                });
                            }
                        })
                        .show();
            } else {
                ARouter.getInstance().build("/deviceaddmodule/activity/AddDeviceActivity")
                        .withInt("addWay", addWay)
                        .navigation();
            }

        } else {
            // Every add way other than 100 opens the page directly, with no permission check.
            ARouter.getInstance().build("/deviceaddmodule/activity/AddDeviceActivity")
                    .withInt("addWay", addWay)
                    .navigation();
        }
    }


    @Override
    public void startAddDevice(final Activity activity, final int addWay, final Bundle args) {
        // 添加方式为100时需先获取相机权限
        if (addWay == 100) {
            // Same permission flow as openAddDevicePage, but every route also forwards the caller's args
            // bundle.
            if (!HiPermission.checkPermission(activity, Manifest.permission.CAMERA)) {
                String appName = "";
                try {
                    appName = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("app_name");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String tips = String.format(activity.getString(R.string.permission_camera_tips), appName);
                new CommonAlertDialog.Builder(activity)
                        .setMessage(tips)
                        .setPositiveButton(R.string.smartconfig_next, new CommonAlertDialog.OnClickListener() {
                            @Override
                            public void onClick(CommonAlertDialog dialog, int which) {
                                HiPermission.create(activity).checkSinglePermission(Manifest.permission.CAMERA, new PermissionCallback() {
                                    @Override
                                    public void onClose() {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onDeny(String s, int i) {
                                        // As in openAddDevicePage, denial shows the toast and the
                                        // page still opens, here carrying the caller's bundle.
                                        Toast.makeText(activity, R.string.permission_refused_tips, Toast.LENGTH_LONG).show();

                                        // The caller's bundle is copied in first and addWay is
                                        // written after it, so an addWay key inside args is
                                        // overridden by the method's argument.
                                        ARouter.getInstance().build("/deviceaddmodule/activity/AddDeviceActivity")
                                                .with(args)
                                                .withInt("addWay", addWay)
                                                .navigation();
                                    }

                                    @Override
                                    public void onGuarantee(String s, int i) {
                                        ARouter.getInstance().build("/deviceaddmodule/activity/AddDeviceActivity")
                                                .with(args)
                                                .withInt("addWay", addWay)
                                                .navigation();
                                    }
                                });
                            }
                        })
                        .show();
            } else {
                ARouter.getInstance().build("/deviceaddmodule/activity/AddDeviceActivity")
                        .with(args)
                        .withInt("addWay", addWay)
                        .navigation();
            }

        } else {
            // Add ways other than 100 go straight to the page with args and addWay.
            ARouter.getInstance().build("/deviceaddmodule/activity/AddDeviceActivity")
                    .with(args)
                    .withInt("addWay", addWay)
                    .navigation();
        }
    }

    @Override
    public void startDeviceAdd(Activity activity, int addWay, Bundle args) {
        // Delegates unchanged, so this entry shares the camera check and the args forwarding.
        startAddDevice(activity, addWay, args);
    }

    @Override
    public void startAddDeviceForResult(Activity activity, int addWay, Bundle args) {
        // Routes exactly as startAddDevice does; no request code is passed to navigation.
        startAddDevice(activity, addWay, args);
    }

    @Override
    public Class getWifiCheckActivityClass() {
        // The Wi-Fi check screen, not the add page that the other entries navigate to.
        return WifiCheckActivity.class;
    }

}
