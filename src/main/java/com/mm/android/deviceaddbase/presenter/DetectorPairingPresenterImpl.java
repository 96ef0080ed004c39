/*
 * Drives the pairing wait screen. It shows an icon for the peripheral type, polls the host for its
 * paired peripherals, and cancels pairing on request. saveAlarmParts resets a counter and posts
 * countdownTask to a Handler. The task reruns every second, and on every sixth tick it queries the
 * host's device info on a worker thread. pairHandler scans each returned system info list for a
 * part whose serial equals the add-info serial and passes every match to the view. resetAlarmParts
 * notifies the view and removes the pending tick.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.deviceaddbase.contract.AlarmPartContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceInfo;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.resource.R;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.List;

public class DetectorPairingPresenterImpl<T extends AlarmPartContract.View2> extends BasePresenter<T> implements AlarmPartContract.Presenter {
    private Context context;
    /**
     * Seconds elapsed since saveAlarmParts, counting from 0 up to 60, where countdownTask stops
     * reposting itself.
     */
    private int countdownSeconds = 0;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the presenter, so the
     * ticks run on that thread.
     */
    private Handler handler;

    public DetectorPairingPresenterImpl(T t, Context context) {
        super(t);
        this.context = context;
        handler = new Handler();
    }

    @Override
    public void loadAlarmParts() {
        // The icon defaults to the remote-control image when the type contains none of the model
        // constants. The ARA24 branch sets the same image.
        String deviceSubType = DeviceAddManager.getAddInfo().getDeviceType();
        int resId = R.drawable.devicemanager_adddevice_detector_control;
        if(deviceSubType.contains(DeviceAddManager.MODEL_ARD323)){
            resId = R.drawable.devicemanager_adddevice_detector_gatemagnetism;
        }else if(deviceSubType.contains(DeviceAddManager.MODEL_ARD1233)){
            resId = R.drawable.devicemanager_adddevice_detector_pir;
        }else if(deviceSubType.contains(DeviceAddManager.MODEL_ARA12)){
            resId = R.drawable.devicemanager_adddevice_detector_warning;
        }else if(deviceSubType.contains(DeviceAddManager.MODEL_ARA24)) {
            resId = R.drawable.devicemanager_adddevice_detector_control;
        }
        mView.get().showAlarmPartCount(resId);
    }

    @Override
    public void saveAlarmParts() {
        // Resetting to 0 makes each start run the full 0 to 60 sequence, with a query on the first
        // tick.
        countdownSeconds = 0;
        handler.post(countdownTask);
    }

    @Override
    public void selectAlarmPart(final int action) {
        mView.get().showProgressDialog(R.string.common_msg_wait, false);

        // This local handler hides the field of the same name inside this method only.
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                // A false result or an error gives a toast, but the action callback below still
                // runs afterwards.
                if (msg.what == 1) {
                    boolean result = (boolean) msg.obj;
                    if (!result) {
                        mView.get().showToastInfo(R.string.cancel_pair_failed, Toast.LENGTH_SHORT);
                    }
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, context), Toast.LENGTH_SHORT);
                }

                // Action 1 reports the parts as loaded and action 2 clears them. Any other value
                // only closes the dialog and shows possible toasts.
                if (action == 1) {
                    mView.get().onAlarmPartsLoaded();
                } else if (action == 2) {
                    mView.get().clearAlarmParts();
                }
            }
        };

        BaseRxOnSubscribe task = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // Reads the host and peripheral serial from add info, so a host must have been
                // stored by a successful startPair. 15000 is the provider timeout.
                String loginSn = DeviceAddManager.getAddInfo().getHostDevice().getSN();
                String loginName = DeviceAddManager.getAddInfo().getHostDevice().getUserName();
                String loginPwd = DeviceAddManager.getAddInfo().getHostDevice().getRealPwd();
                String peripheralSn = DeviceAddManager.getAddInfo().getSn();
                boolean result = ProviderRouter.getSaasProvider().cancelPair(loginSn, loginName, loginPwd, peripheralSn, 15000);
                handler.obtainMessage(1, result).sendToTarget();
            }
        };
        new RxThread().createThread(task);
    }

    @Override
    public void resetAlarmParts() {
        mView.get().onAlarmPartsEmpty();
        // Removes only the tick still waiting in the queue. A query already running on a worker
        // can still post to pairHandler afterwards.
        handler.removeCallbacks(countdownTask);
    }

    // Ticks once a second for up to 60 seconds and queries the host's peripherals every 6th tick
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Queries run on ticks 0, 6, 12 and so on up to 60, which gives 11 queries across 61
            // runs of this task.
            if (countdownSeconds % 6 == 0) {
                BaseRxOnSubscribe task = new BaseRxOnSubscribe(pairHandler) {
                    @Override
                    public void doTask() throws BusinessException {
                        DeviceEntity deviceEntity = DeviceAddManager.getAddInfo().getHostDevice();
                        String loginPassword = deviceEntity.getRealPwd();
                        // Builds a one-element request list with the host's serial, user name and
                        // real password. The 30000 value is the provider timeout.
                        ArcDeviceReq deviceReq = new ArcDeviceReq(deviceEntity.getSN(), deviceEntity.getUserName(), loginPassword);
                        List<ArcDeviceReq> devices = new ArrayList<>();
                        devices.add(deviceReq);
                        List<ArcDeviceInfo> deviceList = ProviderRouter.getSaasProvider().getArcDeviceInfoList(devices, 30000);
                        pairHandler.obtainMessage(1, deviceList).sendToTarget();
                    }
                };
                new RxThread().createThread(task);
            }

            // At 60 the task neither increments nor reposts, so the tick at 60 is the last, and it
            // still runs a query.
            if (countdownSeconds != 60) {
                countdownSeconds += 1;
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Handles poll results. Messages other than what 1 are ignored without a toast, and the next
     * poll still runs on schedule.
     */
    LCBusinessHandler pairHandler = new LCBusinessHandler(context) {
        @Override
        public void handleBusiness(Message msg) {
            if (1 == msg.what) {
                LogHelper.d("blue", "current sn = " + DeviceAddManager.getAddInfo().getSn(), null);
                List<ArcDeviceInfo> devices = (List<ArcDeviceInfo>) msg.obj;
                if (devices != null && devices.size() > 0) {
                    for (int i = 0; i < devices.size(); i++) {
                        if (devices.get(i).getSystemInfoList() != null && devices.get(i).getSystemInfoList().size() > 0) {
                            List<AlarmPartEntity> peripheralList = devices.get(i).getSystemInfoList();
                            for (int j = 0; j < peripheralList.size(); j++) {
                                LogHelper.d("blue", "part sn =" + peripheralList.get(j).getSn(), null);
                                // The add-info serial is checked for null before a
                                // case-insensitive comparison. A matching part is passed to
                                // showAlarmPart on every poll that returns it, not only on the
                                // first.
                                if (DeviceAddManager.getAddInfo().getSn() != null && DeviceAddManager.getAddInfo().getSn().equalsIgnoreCase(peripheralList.get(j).getSn())) {
                                    mView.get().showAlarmPart(peripheralList.get(j));
                                }
                            }
                        }
                    }
                }
            }
        }
    };
}
