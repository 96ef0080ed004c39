/*
 * Shows the detector being added and, when the user activates, starts pairing it with the host
 * held in DeviceAddManager's add info. dispatchBundleData caches the host, serial and device type
 * from add info, shows a name and icon chosen from the type, and enables the activate button only
 * when the DAO holds at least one ARC device. activate fetches the host's area/room list on a
 * worker thread and calls startPairing only when no enabled area is in mode "p1" or "T". Because
 * activate and startPairing read the fields cached by dispatchBundleData, that method must run
 * first.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.mm.android.deviceaddbase.contract.ActivateContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.resource.R;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.List;

public class DetectorInfoPresenterImpl<T extends ActivateContract.View2> extends BasePresenter<T> implements ActivateContract.Presenter {

    private Context context;
    /**
     * Host taken from add info in dispatchBundleData. It stays null until then, and
     * isActivateRequired reports whether it is set.
     */
    private DeviceEntity deviceEntity;
    private String deviceSn;
    private String deviceType;

    public DetectorInfoPresenterImpl(T t, Context context) {
        super(t);
        this.context = context;
    }

    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);
        // These three reads are the only place the fields are filled, so activate and startPairing
        // depend on this call having run.
        deviceEntity = DeviceAddManager.getAddInfo().getHostDevice();
        deviceSn = DeviceAddManager.getAddInfo().getSn();
        deviceType = DeviceAddManager.getAddInfo().getDeviceType();
        String detectorName;
        // The remote-control name and icon are the default and stay in place when the type
        // contains none of the model constants. The ARA24 branch sets the same pair.
        int resId = R.drawable.devicemanager_adddevice_detector_control_n;
        detectorName = context.getString(R.string.add_detector_find_gatecontrol);
        if(deviceType.contains(DeviceAddManager.MODEL_ARD323)){
            detectorName = context.getString(R.string.add_detector_find_gatemagnetism);
            resId =R.drawable.devicemanager_adddevice_detector_gatemagnetism_n;
        }else if(deviceType.contains(DeviceAddManager.MODEL_ARD1233)) {
            detectorName = context.getString(R.string.add_detector_find_gatepir);
            resId = R.drawable.devicemanager_adddevice_detector_pir_n;
        }else if(deviceType.contains(DeviceAddManager.MODEL_ARA12)){
            detectorName = context.getString(R.string.add_detector_find_gatewaring);
            resId = R.drawable.devicemanager_adddevice_detector_warning_n;
        }else if(deviceType.contains(DeviceAddManager.MODEL_ARA24)){
            detectorName = context.getString(R.string.add_detector_find_gatecontrol);
            resId = R.drawable.devicemanager_adddevice_detector_control_n;
        }
        // The name and icon are shown before the DAO is read, so they appear even when the button
        // ends up disabled.
        mView.get().showActivateResult(detectorName, deviceSn, resId);
        List<DeviceEntity> arcDevices = DeviceDao.getInstance(ProviderRouter.getAppProvider().getAppContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getARCDeviceList();
        // Only whether the list is empty matters: one stored ARC device or more enables the
        // button, and an empty list disables it.
        boolean isPairingEnabled = arcDevices.size() > 0;
        mView.get().setActivateButtonEnabled(isPairingEnabled);
    }


    @Override
    public boolean isActivateRequired() {
        // Returns true exactly when dispatchBundleData found a host device in add info.
        boolean flag = false;
        if (deviceEntity != null) {
            flag = true;
        }
        return flag;
    }

    @Override
    public void activate() {
        // The handler below hides this dialog in every branch.
        mView.get().showProgressDialog(R.string.common_msg_wait, false);

        DHBaseHandler handler = new DHBaseHandler(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                mView.get().hideProgressDialog();
                // Any what other than 1, or a null or empty list, leads to the config-failed
                // toast.
                if (1 == msg.what) {
                    List<AreaRoomBean> areaRoomBeanList = (List<AreaRoomBean>) msg.obj;
                    if (areaRoomBeanList != null && areaRoomBeanList.size() > 0) {
                        List<AreaRoomBean> areaRoomBeans = new ArrayList<>();
                        for (AreaRoomBean areaRoomBean : areaRoomBeanList) {
                            // An area blocks pairing when it is enabled and its mode equals "p1"
                            // or "T", ignoring case. With areas (enabled, "t") and (enabled, "D"),
                            // one match is found, so the toast is shown and startPairing is not
                            // called.
                            if (areaRoomBean.isEnable() && ("p1".equalsIgnoreCase(areaRoomBean.getMode()) || "T".equalsIgnoreCase(areaRoomBean.getMode()))) {
                                areaRoomBeans.add(areaRoomBean);
                            }
                        }

                        if (areaRoomBeans.size() > 0) {
                            mView.get().showToastInfo(R.string.defence_is_setting_please_dis, Toast.LENGTH_SHORT);
                        } else {
                            //开始配对
                            startPairing();
                        }
                    } else {
                        mView.get().showToastInfo(R.string.common_msg_get_cfg_failed, Toast.LENGTH_SHORT);
                    }
                } else {
                    mView.get().showToastInfo(R.string.common_msg_get_cfg_failed, Toast.LENGTH_SHORT);
                }
            }
        };

        BaseRxOnSubscribe task = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // Uses the host cached by dispatchBundleData. The 30000 value passed below is the
                // provider timeout.
                String loginSn = deviceEntity.getSN();
                String loginName = deviceEntity.getUserName();
                String loginPwd = deviceEntity.getRealPwd();
                ArrayList<AreaRoomBean> areaRoomBeanList = ProviderRouter.getSaasProvider().getAreaRoomList(loginSn, loginName, loginPwd, 30000);
                handler.obtainMessage(1, areaRoomBeanList).sendToTarget();
            }
        };
        new RxThread().createThread(task);
    }

    /**
     * Sends startPair for the peripheral in add info with kind, type and subtype strings chosen
     * from its device type. On a true result it calls onActivateStarted.
     */
    public void startPairing() {
        mView.get().showProgressDialog(R.string.common_msg_wait, false);

        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (1 == msg.what) {
                    boolean result = (boolean) msg.obj;
                    if (result) {
                        // Writes the cached host back into add info before notifying the view, so
                        // later steps read the same host through getHostDevice.
                        DeviceAddManager.getAddInfo().setHostDevice(deviceEntity);
                        mView.get().onActivateStarted();
                    } else {
                        mView.get().showToastInfo(R.string.start_pair_failed, Toast.LENGTH_SHORT);
                    }
                } else {
                    // A message other than what 1 is cast to BusinessException and shown as tip
                    // text.
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, context), Toast.LENGTH_SHORT);
                }
            }
        };

        BaseRxOnSubscribe task = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                String loginSn = deviceEntity.getSN();
                String loginName = deviceEntity.getUserName();
                String loginPwd = deviceEntity.getRealPwd();
                String peripheralSn = DeviceAddManager.getAddInfo().getSn();
                // These defaults match the ARD1233 branch and are used when the type contains none
                // of the model constants. The first contains test that matches decides the
                // strings.
                String kindName = "Defence";
                String typeName = "PassiveInfrared";
                String subType = "ARD1233-W2";
                String mDeviceSubType = DeviceAddManager.getAddInfo().getDeviceType();
                if(mDeviceSubType.contains(DeviceAddManager.MODEL_ARD323)){
                    kindName = "Magnetomer";
                    typeName = "DoorMagnetism";
                    subType = "ARD323-W2";
                }else if(mDeviceSubType.contains(DeviceAddManager.MODEL_ARD1233)){
                    kindName = "Defence";
                    typeName = "PassiveInfrared";
                    subType = "ARD1233-W2";
                }else if(mDeviceSubType.contains(DeviceAddManager.MODEL_ARA12)){
                    kindName = "AlarmBell";
                    typeName = "AlarmBell";
                    subType = "ARA12-W2";
                }else if(mDeviceSubType.contains(DeviceAddManager.MODEL_ARA24)) {
                    kindName = "RemoteControl";
                    typeName = "RemoteControl";
                    subType = "ARA24-W2";
                }
                // Blocks the worker for up to the 15000 timeout, and the boolean goes to the
                // handler with what 1.
                boolean result = ProviderRouter.getSaasProvider().startPair(loginSn, loginName, loginPwd, peripheralSn, kindName, typeName, subType, 15000);
                handler.obtainMessage(1, result).sendToTarget();
            }
        };
        new RxThread().createThread(task);
    }
}
