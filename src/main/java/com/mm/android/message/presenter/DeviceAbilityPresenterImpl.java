/*
 * Loads and saves the on/off states of a device channel's motion detection and its smart motion
 * detection (smdHuman/smdVehicle) switches, and shows them through a SwitchContract.View2.
 * dispatchIntentData resolves the device and channel from intent extras and the account's local
 * database. It then calls loadAbilityStatus, which queries only the abilities that the device or
 * channel reports. Each query or save runs a network call in a BaseRxOnSubscribe on an RxThread
 * and posts the result as message what 1 to an LCBusinessHandler. That handler's handleBusiness
 * updates the view through updateAbilityView. The fields channelNum, device and channel are set in
 * dispatchIntentData and read by the other methods, so it must run first.
 */
package com.mm.android.message.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.message.contract.SwitchContract;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.user.AbilityStatusInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceAbilityPresenterImpl<T extends SwitchContract.View2> extends BasePresenter<T> implements SwitchContract.Presenter {

    private Context context;
    /**
     * Channel index used as the key in every request and to pick the matching entry from
     * responses; -1 when the extra is absent, and forced to 0 on devices with at most one channel.
     */
    private int channelNum;
    private DeviceEntity device;
    private ChannelEntity channel;

    public DeviceAbilityPresenterImpl(T view, Context ctx) {
        super(view);
        this.context = ctx;
    }

    //保存从上一个Activity回传的数据
    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            int deviceId = intent.getIntExtra("deviceId", -1);
            channelNum = intent.getIntExtra("channelNum", -1);

            // The "deviceId" extra is offset by 1000000 before the lookup, and the DAO is scoped
            // to the account name from getUsername(3).
            device = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceById(deviceId - 1000000);
            // Single-channel devices always use channel 0, e.g. a channelNum extra of 2 with a
            // channel count of 1 becomes 0, so the channel lookup and the request keys point at
            // the only channel.
            if (device.getChannelCount() <= 1) {
                channelNum = 0;
            }

            // Must follow the reset above, because the channel is looked up by serial and the
            // possibly rewritten channelNum.
            channel = ChannelDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getChannelBySNAndNum(device.getSN(), channelNum);

            // Runs last because isAbilitySupported dereferences both device and channel.
            loadAbilityStatus();
        }
    }

    /**
     * 加载移动侦测和扩展智能侦测的状态信息
     */
    private void loadAbilityStatus() {
        // Either ability key triggers one motion query, and getMotionDetectType picks which single
        // type is sent.
        if (isAbilitySupported("AlarmMD") || isAbilitySupported("MobileDetect")) {
            mView.get().showLoading();
            List<String> list = new ArrayList<>();
            list.add(getMotionDetectType());
            queryAbilityStatus(list);
        }

        // This query is independent of the motion one, so both can be in flight at the same time.
        if (isAbilitySupported("VideoMotionSMD")) {
            // Only the first query shows the loading indicator; the first result to arrive hides it.
            List<String> list = new ArrayList<>();
            list.add(DeviceEntity.AbilitysSwitch.smdHuman.name());
            list.add(DeviceEntity.AbilitysSwitch.smdVehicle.name());
            queryAbilityStatus(list);
        }
    }

    /**
     * 移动侦测类型 MotionDetect/MobileDetect
     */
    private String getMotionDetectType() {
        String type = DeviceEntity.AbilitysSwitch.motionDetect.name();
        // MobileDetect takes precedence, e.g. a channel reporting both AlarmMD and MobileDetect is
        // queried and saved as mobileDetect.
        if (isAbilitySupported("MobileDetect")) {
            type = DeviceEntity.AbilitysSwitch.mobileDetect.name();
        }
        return type;
    }

    /**
     * 判断是否支持对应的能力
     */
    private boolean isAbilitySupported(String key) {
        LogHelper.d("blue","device ability = " + device.getAbility(),null);
        LogHelper.d("blue","channel ability = " + channel.getAbility(),null);
        // With at most one channel, a key on either the device or the channel counts. With more
        // channels only the channel entity is checked, e.g. at channel count 4 a key found only in
        // the device ability is treated as unsupported.
        if (device.getChannelCount() <= 1 ) {
            return device.hasAbility(key) || channel.hasAbility(key);
        } else {
            return channel.hasAbility(key);
        }
    }

    /**
     * 获取指定通道的能力配置信息
     */
    private void queryAbilityStatus(final List<String> types) {
        LCBusinessHandler businessHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                // Runs for every result, success or failure, so each finished query hides the
                // loading indicator.
                mView.get().hideLoading();
                LogHelper.d("blue","type = " + types.get(0),null);
                // Any what other than 1 is treated as failure and pushes the first requested
                // type's switch to off with async true.
                if (msg.what == 1) {
                    AbilityStatusInfo statusInfo = (AbilityStatusInfo) msg.obj;
                    if(statusInfo != null) {
                        SparseArray<HashMap<String, String>> channelArray = statusInfo.getChannelArray();
                        if (channelArray != null && channelArray.size() > 0) {
                            // Only the entry keyed by channelNum is applied; each key whose value
                            // is "on" (case-insensitive) sets its switch on, and any other value
                            // sets it off.
                            for (int i = 0; i < channelArray.size(); i++) {
                                int channel = channelArray.keyAt(i);
                                if (channel == channelNum) {
                                    HashMap<String, String> channelMap = channelArray.valueAt(i);
                                    for (String key : channelMap.keySet()) {
                                        updateAbilityView(key, "on".equalsIgnoreCase(channelMap.get(key)),false);
                                    }
                                    break;
                                }
                            }
                        }

                        // Device-level states are applied after the channel ones, so a key present
                        // in both ends with the device value.
                        HashMap<String, String> deviceMap = statusInfo.getDeviceMap();
                        if (deviceMap != null && !deviceMap.isEmpty()) {
                            for (String key : deviceMap.keySet()) {
                                updateAbilityView(key, "on".equalsIgnoreCase(deviceMap.get(key)),false);
                            }
                        }
                    }
                } else {
                    updateAbilityView(types.get(0), false, true);
                }
            }
        };

        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(businessHandler) {
            @Override
            public void doTask() throws BusinessException {
                Map abilities = new HashMap<>();
                // The request maps the channel number as a string to the requested types, e.g. "0"
                // -> [smdHuman, smdVehicle].
                abilities.put(String.valueOf(channelNum), types);
                AbilityStatusInfo statusInfo = ProviderRouter.getSaasProvider().getAbilityStatus(device.getSN(),null,abilities,15000);
                // If getHander returns null the status is dropped and handleBusiness never sees a
                // success message.
                Handler handler = getHander();
                if (handler != null) {
                    Message message = handler.obtainMessage(1, statusInfo);
                    message.sendToTarget();
                }
            }
        };
        new RxThread().createThread(baseRxOnSubscribe);
    }

    /**
     * 更新视图界面的数据
     */
    private void updateAbilityView(String key, boolean state,boolean async) {
        // Motion keys drive setSwitches and both smd keys drive updateSwitches; other keys are
        // ignored. Because smdHuman and smdVehicle share one switch, the last one applied decides
        // its state.
        if (DeviceEntity.AbilitysSwitch.motionDetect.name().equalsIgnoreCase(key) || DeviceEntity.AbilitysSwitch.mobileDetect.name().equalsIgnoreCase(key)) {
            mView.get().setSwitches(state,async);
        } else if (DeviceEntity.AbilitysSwitch.smdHuman.name().equalsIgnoreCase(key) || DeviceEntity.AbilitysSwitch.smdVehicle.name().equalsIgnoreCase(key)) {
            mView.get().updateSwitches(state,async);
        }
    }

    /**
     * 开启/关闭移动侦测
     */
    @Override
    public void setNotifyEnabled(boolean isOpen) {
        // Uses the same type selection as the query, so the saved key matches the one that was
        // read.
        final List<String> list = new ArrayList<>();
        list.add(getMotionDetectType());
        saveAbilityStatus(list, isOpen);
    }

    @Override
    public void setVoiceEnabled(boolean isOpen) {
        // Both smd types are written with one state, matching the single view switch that
        // updateAbilityView drives for either key.
        final List<String> list = new ArrayList<>();
        list.add(DeviceEntity.AbilitysSwitch.smdHuman.name());
        list.add(DeviceEntity.AbilitysSwitch.smdVehicle.name());
        saveAbilityStatus(list, isOpen);
    }

    private void saveAbilityStatus(final List<String> types, final boolean isOpen) {
        mView.get().showProgressDialog(MessageModuleResources.string.common_msg_wait, false);
        LCBusinessHandler saveHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                LogHelper.d("blue","set type = " + types.get(0),null);
                if (msg.what == 1) {
                    // msg.obj is the Boolean posted by doTask. Only the first type updates the
                    // view, which still covers both smd types because they share one switch.
                    if ((Boolean) msg.obj) {
                        updateAbilityView(types.get(0), isOpen,false);
                        mView.get().showToastInfo(MessageModuleResources.string.common_msg_save_cfg_success);
                    } else {
                        mView.get().showToastInfo(MessageModuleResources.string.common_msg_save_cfg_failed);
                    }
                } else {
                    // On failure the presenter only shows the toast and leaves the view's switch
                    // state as it was.
                    mView.get().showToastInfo(MessageModuleResources.string.common_msg_save_cfg_failed);
                }
            }
        };

        BaseRxOnSubscribe saveSubscribe  = new BaseRxOnSubscribe(saveHandler) {
            @Override
            public void doTask() throws BusinessException {
                AbilityStatusInfo statusInfo = new AbilityStatusInfo();
                SparseArray<HashMap<String, String>> subChannelArray = new SparseArray<>();
                HashMap<String, String> subMap = new HashMap<>();

                // Each type gets the same value, e.g. isOpen true for smart detection gives
                // {smdHuman:"on", smdVehicle:"on"} stored under channelNum.
                for (String key:types){
                    subMap.put(key, isOpen ? "on" : "off");
                }

                subChannelArray.put(channelNum, subMap);
                statusInfo.setChannelArray(subChannelArray);
                // The channel number is sent both as the string argument and as the key inside the
                // channel array.
                boolean isSuccess = ProviderRouter.getSaasProvider().setAbilityStatus(device.getSN(),String.valueOf(channelNum),statusInfo,30000);

                Handler handler = getHander();
                if (handler != null) {
                    Message message =  handler.obtainMessage(1,Boolean.valueOf(isSuccess));
                    message.sendToTarget();
                }
            }
        };
        new RxThread().createThread(saveSubscribe);
    }
}
