/*
 * Presenter for a device's storage screen. It takes the Device from intent or bundle data and then
 * serves two view requests. formatDisk shows a wait dialog and runs queryChannels, which fetches
 * the disk total sizes for a number on an RxThread worker. The sizes come back as message 1 to a
 * view-side handler, which hides the dialog and shows either the sizes or an error tip.
 * refreshDisks registers this presenter with the shared HardDiskManager and asks it for the
 * device's disk state, which arrives through onHardDiskState.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.company.NetSDK.SDK_HARDDISK_STATE;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.HardDiskContract;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;
import com.mm.buss.cctv.harddisk.HardDiskManager;
import com.mm.buss.cctv.harddisk.HardDiskManager.HardDiskStateListener;

import java.util.List;

public class DevicePresenter<T extends HardDiskContract.View2> extends BasePresenter<T> implements HardDiskContract.Presenter,HardDiskStateListener {
    private Device device;
    /**
     * -1 means no channel is selected; it is replaced only for type 0 devices that have more than
     * one channel.
     */
    private int channelNum = -1;
    private boolean fromPlayPage;
    private boolean channelUnset;

    public DevicePresenter(T devSettingsBaseActivity) {
        super(devSettingsBaseActivity);
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null){
            device = (Device) intent.getSerializableExtra("device");
            fromPlayPage = intent.getBooleanExtra("is_from_play_page", false);

            // device is read before any null check, so the intent must carry a Device under the
            // device key.
            if (device.getType() == 0 && device.getChannelCount() > 1) {
                channelNum = intent.getIntExtra("channelNum", -1);
            }
            // True whenever the extra is missing or holds -1, whatever the device type, so a
            // single-channel device that is given channel 2 still counts as set.
            channelUnset = (intent.getIntExtra("channelNum", -1) == -1);
        }
    }

    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);
        if (bundle != null) {
            // Only the device is restored from a bundle; the channel and play-page flags keep
            // their current values.
            device = (Device) bundle.getSerializable("device");
        }
    }

    @Override
    public void formatDisk(String number) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        DHBaseHandler handler = new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                mView.get().hideProgressDialog();
                // what 1 comes from queryChannels with the list of total sizes; any other code
                // is a failure and shows its error.
                if (msg.what == 1) {
                    List<Long> totalList = (List<Long>) msg.obj;
                    mView.get().showDiskSizes(totalList);
                }else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, mView.get().getContextInfo()));
                }
            }
        };

        queryChannels(number, handler);
    }

    /**
     * 刷新存储列表
     */
    @Override
    public void refreshDisks() {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        // The listener is registered before the query, so a state reported straight away still
        // reaches onHardDiskState.
        HardDiskManager.getInstance().addListener(this);
        HardDiskManager.getInstance().queryDiskState(device);
    }

    @Override
    public Device getDevice() {
        return device;
    }

    private void queryChannels(final String number, final DHBaseHandler handler) {
        final BaseRxOnSubscribe rxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // Runs on the RxThread worker; a BusinessException thrown here means message 1
                // below is never posted.
                List<Long> totalList  = ProviderRouter.getSaasProvider().getDiskTotalSizes(number, 15000);
                if (handler != null) {
                    // Message 1 carries the list to formatDisk's handler, which closes the wait
                    // dialog and passes the list to the view.
                    handler.obtainMessage(1, totalList).sendToTarget();
                }
            }
        };
        RxThread rxThread = new RxThread();
        rxThread.createThread(rxOnSubscribe);
    }

    @Override
    public void onHardDiskState(int diskId, SDK_HARDDISK_STATE diskState) {
        // Each reported disk id and state is passed to the view unchanged.
        mView.get().showDiskState(diskId,diskState);
    }
}
