/*
 * Presenter for a device's linked white light and its brightness gear, read and written through
 * the SaaS provider against the device's getIp() value. start reads the linkageWhiteLight ability
 * and sets the view's enabled state, and setStatus writes that ability as on or off. stop reads
 * the bright gear list and keeps the first value in brightGear, which getMode returns and setMode
 * overwrites. Each request runs on the shared RxThread and reports back through its own
 * DHBaseHandler, so the view is touched only from those handlers. A device must come from intent
 * or bundle data before any request.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.DeviceStatusContract;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.entity.GearInfo;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.user.AbilityStatusInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LinkageLightPresenter<T extends DeviceStatusContract.View2> extends BasePresenter<T> implements DeviceStatusContract.Presenter {
    private Device device;
    /**
     * Zero until stop loads a gear or setMode sets one; nothing in this class sends it to the
     * device.
     */
    private int brightGear;

    public LinkageLightPresenter(T view) {
        super(view);
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        // A null intent or bundle keeps the device already stored.
        if (intent == null) {
            return;
        }
        this.device = (Device) intent.getSerializableExtra("device");
    }

    @Override
    public void dispatchBundleData(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        this.device = (Device) bundle.getSerializable("device");
    }

    @Override
    public Device getDevice() {
        return device;
    }

    @Override
    public int getMode() {
        return brightGear;
    }

    @Override
    public void setMode(int mode) {
        brightGear = mode;
    }

    RxThread rxThread = new RxThread();
    /**
     * Field initializers run after the super(view) call returns, so mView is already set when
     * these handlers are built.
     */
    private DHBaseHandler lightStateHandler = new DHBaseHandler<T>(mView) {
        @Override
        protected void handleBussiness(Message msg) {
            // Message 1 carries the parsed on/off flag; any other code shows the loading state
            // instead.
            if (msg.what == 1) {
                boolean lightState = (boolean) msg.obj;
                mView.get().setEnabled(lightState );
            }else {
                mView.get().showLoading();
            }
        }
    };

    @Override
    public void start() {
        final BaseRxOnSubscribe rxOnSubscribe = new BaseRxOnSubscribe(lightStateHandler) {
            @Override
            public void doTask() throws BusinessException {
                List<String> abilityList = new ArrayList<String>();
                abilityList.add("linkageWhiteLight");
                AbilityStatusInfo abilityStatusInfo = ProviderRouter.getSaasProvider().getAbilityStatus(device.getIp(), abilityList, null, 15000);
                Handler handler = getHander();
                // Nothing is posted when the provider returns no info or no map, so the view keeps
                // its current state.
                if (handler != null && abilityStatusInfo != null && abilityStatusInfo.getDeviceMap() != null) {
                    // Only the text on, in any letter case, counts as enabled; off, a missing key
                    // or any other value gives false.
                    boolean state = "on".equalsIgnoreCase((String)abilityStatusInfo.getDeviceMap().get("linkageWhiteLight"));
                    handler.obtainMessage(1, state).sendToTarget();
                }
            }
        };
        rxThread.createThread(rxOnSubscribe);
    }

    private DHBaseHandler lightSetHandler = new DHBaseHandler<T>(mView) {
        @Override
        protected void handleBussiness(Message msg) {
            // The wait dialog opened by setStatus is closed first, whatever the outcome.
            mView.get().hideProgressDialog();
            if (msg.what == 1) {
                boolean isEnabled = (boolean)msg.obj;
                if (isEnabled) {
                    mView.get().hideLoading();
                }else {
                    mView.get().showSuccess();
                }
            }else {
                mView.get().showSuccess();
            }
        }
    };
    @Override
    public void setStatus(final boolean selected) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        final BaseRxOnSubscribe rxOnSubscribe = new BaseRxOnSubscribe(lightSetHandler) {
            @Override
            public void doTask() throws BusinessException {
                AbilityStatusInfo abilityStatusInfo = new AbilityStatusInfo();
                HashMap<String, String> deviceMap = new HashMap<>();
                // The request carries only the linkageWhiteLight key, set from the selected flag.
                deviceMap.put("linkageWhiteLight", selected ? "on" : "off");
                abilityStatusInfo.setDeviceMap(deviceMap);
                boolean isEnabled = ProviderRouter.getSaasProvider().setAbilityStatus(device.getIp(), "", abilityStatusInfo, 15000);
                Handler handler = getHander();
                if (handler != null) {
                    handler.obtainMessage(1, isEnabled).sendToTarget();
                }
            }
        };
        rxThread.createThread(rxOnSubscribe);
    }

    private DHBaseHandler gearHandler = new DHBaseHandler<T>(mView) {
        @Override
        protected void handleBussiness(Message msg) {
            if (msg.what == 1) {
                List<GearInfo> gearList = (List<GearInfo>) msg.obj;
                // An empty list is treated as a failure and leaves brightGear unchanged; when
                // several gears come back, only the first value is used.
                if (gearList.size() > 0) {
                    brightGear = gearList.get(0).getValue();
                    mView.get().showCount(brightGear);
                }else {
                    mView.get().showFailure();
                }
            }else {
                mView.get().showFailure();
            }
        }
    };
    @Override
    public void stop() {
        final BaseRxOnSubscribe rxOnSubscribe = new BaseRxOnSubscribe(gearHandler) {
            @Override
            public void doTask() throws BusinessException {
                List<String> abilityList = new ArrayList<String>();
                abilityList.add("bright");
                // Asks only for the bright gear; the returned list goes to gearHandler as message
                // 1.
                List<GearInfo> abilityStatusInfo = ProviderRouter.getSaasProvider().getGearInfo(device.getIp(), abilityList, 15000);
                Handler handler = getHander();
                if (handler != null) {
                    handler.obtainMessage(1, abilityStatusInfo).sendToTarget();
                }
            }
        };
        rxThread.createThread(rxOnSubscribe);
    }
}
