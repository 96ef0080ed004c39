/*
 * Joins the phone to the device hot spot and polls on the main looper for the join. initWifiScan
 * starts the connection and binds the process to Wi-Fi, stopWifiScan (re)starts the once-a-second
 * check, and releaseWifiScan cancels it. A join marks the add info as soft-AP; a timeout unbinds
 * the process.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mm.android.deviceaddbase.contract.WifiAddContract;
import com.mm.android.deviceaddbase.helper.WifiNetworkHelper;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.mvp.BasePresenter;

/**
 * Joins the phone to the device's hot spot and waits for it (up to 30 s, checked each second).
 */
public class WifiAddPresenter<T extends WifiAddContract.View2> extends BasePresenter<T> implements WifiAddContract.Presenter {

    private static final int WAIT_SECONDS = 30;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsWaited;
    private final Context context;
    private boolean joined;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            // Polling ends quietly once the view is gone or no longer reports connecting; nothing
            // reposts it until stopWifiScan runs again.
            if (mView.get() == null || !mView.get().isWifiConnecting()) {
                return;
            }
            if (SoftApHotspot.isJoined()) {
                joined = true;
                DeviceAddManager.getAddInfo().setSoftap(true);
                mView.get().onWifiConnected();
            } else if (++secondsWaited >= WAIT_SECONDS) {
                WifiNetworkHelper.unbindProcessFromNetwork(context);
                mView.get().onWifiDisconnected();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public WifiAddPresenter(T view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void startWifiScan() {
        mView.get().showWifiName(DeviceAddManager.getAddInfo().getDeviceType() == null ? "" : DeviceAddManager.getAddInfo().getDeviceType());
        mView.get().onWifiStateChanged(View.VISIBLE);
    }

    @Override
    public void initWifiScan(Context context) {
        WifiNetworkHelper.enableWifi();
        WifiNetworkHelper.connectWifi(SoftApHotspot.name(), "");
        WifiNetworkHelper.bindProcessToWifiNetwork(context);
        joined = false;
    }

    @Override
    public void stopWifiScan() {
        // Resetting the count and removing any pending check first keeps a single poll chain with
        // a fresh 30 s budget.
        secondsWaited = 0;
        handler.removeCallbacks(check);
        handler.postDelayed(check, 1000);
    }

    @Override
    public void releaseWifiScan(Context context) {
        handler.removeCallbacks(check);
        // After a successful join the process binding is left in place; only a failed or abandoned
        // join is unbound here.
        if (!joined) {
            WifiNetworkHelper.unbindProcessFromNetwork(context);
        }
    }
}
