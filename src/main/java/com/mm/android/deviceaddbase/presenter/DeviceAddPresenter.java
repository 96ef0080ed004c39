/*
 * Decides whether the add flow may start and fills the shared add-flow state from an incoming
 * intent. canLaunch requires a connected Wi-Fi network. handleIntent records the device serial,
 * maps the entity's type code to a model constant and stores the resolved add mode in
 * DeviceAddManager. launchIntent then starts the flow with that stored mode, so handleIntent must
 * run first.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mm.android.deviceaddbase.contract.IntentLaunchContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.mvp.BasePresenter;

public class DeviceAddPresenter<T extends IntentLaunchContract.View2> extends BasePresenter<T> implements IntentLaunchContract.Presenter {
    public DeviceAddPresenter(T view) {
        super(view);
    }

    @Override
    public boolean canLaunch(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network's state is read; a phone on mobile data alone gets false.
        NetworkInfo.State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (wifi == NetworkInfo.State.CONNECTED) {
            return true;
        }
        return false;
    }

    @Override
    public void handleIntent(Intent intent) {
        if (intent != null) {
            DeviceAddManager.getAddInfo().setAddWay(104);
            // The intent must carry a DeviceEntity under deviceEntity; it is cast and used without
            // a null check.
            final DeviceEntity deviceEntity = (DeviceEntity) intent.getSerializableExtra("deviceEntity");
            DeviceAddManager.getAddInfo().setSn(deviceEntity.getSN());
            // Each listed type code maps to its model constant; any code not listed falls back to
            // IPC_PREFIX.
            if (deviceEntity.getDeviceType() == 5) {
                DeviceAddManager.getAddInfo().setDeviceType(DeviceAddManager.MODEL_DB11);
            }else if (deviceEntity.getDeviceType() == 6) {
                DeviceAddManager.getAddInfo().setDeviceType(DeviceAddManager.MODEL_DS11);
            }else if (deviceEntity.getDeviceType() == 9) {
                DeviceAddManager.getAddInfo().setDeviceType(DeviceAddManager.MODEL_L26);
            }else if (deviceEntity.getDeviceType() == 8) {
                DeviceAddManager.getAddInfo().setDeviceType(DeviceAddManager.MODEL_C26);
            }else if (deviceEntity.getDeviceType() == 11) {
                DeviceAddManager.getAddInfo().setDeviceType(DeviceAddManager.MODEL_ARC3000H);
            }else {
                DeviceAddManager.getAddInfo().setDeviceType(DeviceAddManager.IPC_PREFIX);
            }
            // resolveAddMode is called after the serial and type are stored, once to save the mode
            // and once again to pass it to the view.
            DeviceAddManager.getAddInfo().setCurrentAddType(DeviceAddManager.getAddInfo().resolveAddMode());
            mView.get().onAddTypeResolved(DeviceAddManager.getAddInfo().resolveAddMode());
        }
    }

    @Override
    public void launchIntent() {
        mView.get().startAddFlow(DeviceAddManager.getAddInfo().getCurrentAddType());
    }
}
