/*
 * hasPermission checks fine location with ContextCompat. requestPermission always passes the
 * device type to the view first. It then asks the system for the permission only when the view's
 * context is an Activity and the permission is not yet granted.
 */
package com.mm.android.deviceaddbase.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mm.android.deviceaddbase.contract.PermissionContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.mvp.BasePresenter;

/**
 * Wired set-up: finding the device on the LAN needs the location permission; the screen shows the
 * device type's picture meanwhile.
 */
public class PermissionPresenter<T extends PermissionContract.View2> extends BasePresenter<T> implements PermissionContract.Presenter {

    public PermissionPresenter(T view) {
        super(view);
    }

    @Override
    public boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission() {
        mView.get().showPermissionError(DeviceAddManager.getAddInfo().getDeviceType());
        Context context = mView.get().getContextInfo();
        if (context instanceof Activity && !hasPermission(context)) {
            // The answer arrives in the Activity's onRequestPermissionsResult with request code
            // 100, not in this presenter.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }
}
