/*
 * Presents one alarm part of a hub device. Its state arrives through dispatchIntentData or
 * dispatchBundleData and leaves through toBundle under the same three keys, and the setters change
 * only the cached ArcPartInfo. loadPartInfo and renamePart pass the hub's serial, user name and
 * real password to the model with a DHBaseHandler that hides the progress dialog and treats
 * message code 1 as success. checkAreaConflicts reuses the area list from the intent, or fetches
 * one on an RxThread, and reports whether any enabled area is in mode p1 or T. Once device is set,
 * loadPartInfo and renamePart also read alarmPart, so both must be loaded together.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.devicemodule.DeviceModuleRes.StringRes2;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.PartDeviceContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.ArcPartModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.PartModelImpl;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for one alarm part under a hub device; holds the hub, the part entry and the part's
 * editable settings, and each setter edits the local ArcPartInfo only and redraws it. Nothing is
 * pushed to the device except the name in renamePart(String).
 */
public class ArcPartPresenter2<T extends PartDeviceContract.View2,M extends ArcPartModel>
        extends BasePresenter<T>
        implements PartDeviceContract.Presenter {

    /**
     * The part entry. Its sn identifies the part in every model call, and its name is what
     * getPartName returns.
     */
    private AlarmPartEntity alarmPart;
    private DeviceEntity device;
    /**
     * The part's editable settings, null until a dispatch method or loadPartInfo supplies them;
     * while null, the setters skip the edit but still call showPartInfo with null.
     */
    private ArcPartInfo partInfo;
    private ArrayList<AreaRoomBean> areaRooms = null;

    /**
     * The cast is unchecked and erased at runtime, so a PartModelImpl is stored whatever M is
     * declared as.
     */
    protected M model;

    public ArcPartPresenter2(T view) {
        super(view);
        model = (M) new PartModelImpl();
    }

    /**
     * Reads the same "device", "device_part" and "ArcPartInfo" keys that toBundle writes, plus the
     * intent-only area cache; a missing extra sets its field to null, and a null intent leaves
     * every field unchanged.
     */
    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            // Cached area list; when present, checkAreaConflicts() checks it instead of querying the
            // provider.
            areaRooms = (ArrayList<AreaRoomBean>) intent.getSerializableExtra("allAreaDatas");
            device = (DeviceEntity) intent.getSerializableExtra("device");
            alarmPart = (AlarmPartEntity) intent.getSerializableExtra("device_part");
            LogUtil.d("ArcPartPresenter","mPartSn:"+alarmPart+"--mDevice:"+device);
            partInfo = (ArcPartInfo) intent.getSerializableExtra("ArcPartInfo");
        }
    }

    /**
     * areaRooms is not in the bundle, so a presenter rebuilt only from a bundle fetches areas from
     * the provider in checkAreaConflicts.
     */
    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);
        if (bundle != null) {
            device = (DeviceEntity) bundle.getSerializable("device");
            alarmPart = (AlarmPartEntity) bundle.getSerializable("device_part");
            partInfo = (ArcPartInfo) bundle.getSerializable("ArcPartInfo");
        }
    }

    public void loadPartInfo() {
        if(device!=null) {
            mView.get().showProgressDialog(StringRes2.common_msg_wait, false);

            String sn = device.getSN();
            String userName = device.getUserName();
            String password = device.getRealPwd();

            LogUtil.d("ArcPartPresenter","mPartSn:"+alarmPart+"--sn:"+sn+"--userName:"+userName);
            // Code 1 carries an ArcPartInfo that replaces partInfo, so later setter edits apply to
            // the fetched settings; any other code keeps the old partInfo and shows a toast.
            DHBaseHandler handler = new DHBaseHandler<T>(mView) {
                @Override
                protected void handleBussiness(Message msg) {
                    // setLoading(true) runs on both success and failure.
                    mView.get().setLoading(true);
                    mView.get().hideProgressDialog();
                    if (msg.what == 1) {
                        partInfo = (ArcPartInfo) msg.obj;
                        mView.get().showPartInfo(partInfo);
                    } else {
                        mView.get().showToastInfo(StringRes2.text_get_failed);
                    }
                }
            };
            model.getPartInfo(sn, userName, password, alarmPart.getSn(), handler);
        }
    }

    /**
     * Returns an empty string rather than null when no part is loaded.
     */
    public String getPartName() {
        if(alarmPart!=null)
            return alarmPart.getName();
        else
            return "";
    }

    /**
     * Counterpart of dispatchBundleData, which reads these keys back.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device",device);
        bundle.putSerializable("device_part",alarmPart);
        bundle.putSerializable("ArcPartInfo",partInfo);
        return bundle;
    }

    /**
     * Writes the name to both alarmPart and partInfo so the part entry and its settings agree;
     * this is local only, and renamePart is what sends a name to the device.
     */
    public void setPartName(String name) {
        if(alarmPart!=null)
            alarmPart.setName(name);
        if(partInfo!=null)
            partInfo.setName(name);
        mView.get().showPartInfo(partInfo);
    }

    public void setDuration(int time) {
        if(partInfo!=null)
            partInfo.setDuration(time);
        mView.get().showPartInfo(partInfo);
    }

    public void setVolumeAndBeep(int voice,boolean blewIn) {
        if(partInfo!=null) {
            partInfo.setVolume(voice);
            partInfo.setBeepIndication(blewIn);
        }
        mView.get().showPartInfo(partInfo);
    }

    public void setDelayEnable(boolean open_sound) {
        if(partInfo!=null)
            partInfo.setDelayEnable(open_sound);
        mView.get().showPartInfo(partInfo);
    }

    /**
     * The bell flag is stored as a one-element list: true gives [-1], false gives [-2].
     */
    public void setBellEnable(boolean one_key_util) {
        if(partInfo!=null) {
            ArrayList<Integer> integers = new ArrayList<>();
            if (one_key_util)
                integers.add(-1);
            else
                integers.add(-2);
            partInfo.setBellEnable(integers);
        }
        mView.get().showPartInfo(partInfo);
    }

    /**
     * Unlike the other setters, this one, setSubSystems(int) and setSosEnable(boolean) do not
     * redraw the view.
     */
    public void setRecordEnable(boolean video) {
        if(partInfo!=null)
            partInfo.setRecordEnable(video);
    }

    /**
     * Replaces the whole arm profile list with one entry: true gives ["AtHome"], false gives
     * ["Outdoor"].
     */
    public void setArmMode(boolean mode) {
        if(partInfo!=null) {
            List<String> integers = new ArrayList<>();
            if (mode)
                integers.add("AtHome");
            else
                integers.add("Outdoor");
            partInfo.setArmProfile(integers);
        }
        mView.get().showPartInfo(partInfo);
    }

    public void setLedIndication(boolean led) {
        if(partInfo!=null)
            partInfo.setLedIndication(led);
        mView.get().showPartInfo(partInfo);
    }

    public void setRssi(int sign) {
        if(partInfo!=null)
            partInfo.setRssi(sign);
        mView.get().showPartInfo(partInfo);
    }

    public void setFullDayAlarm(boolean fullTime) {
        if(partInfo!=null)
            partInfo.setFullDayAlarm(fullTime);
        mView.get().showPartInfo(partInfo);
    }

    /**
     * leaveTime goes to disableDelay and enterTime to enableDelay; for example, setDelays(30, 10)
     * stores disableDelay 30 and enableDelay 10.
     */
    public void setDelays(int leaveTime,int enterTime) {
        if(partInfo!=null) {
            partInfo.setDisableDelay(leaveTime);
            partInfo.setEnableDelay(enterTime);
        }
        mView.get().showPartInfo(partInfo);
    }

    public void setExtAlarmEnable(boolean ignore) {
        if(partInfo!=null)
            partInfo.setExtAlarmEnable(ignore);
        mView.get().showPartInfo(partInfo);
    }

    public void setSensitivity(int grade) {
        if(partInfo!=null)
            partInfo.setSensitivity(grade);
        mView.get().showPartInfo(partInfo);
    }

    /**
     * Replaces the subsystem list with the single entry pos; for example, pos 2 gives [2].
     */
    public void setSubSystems(int pos) {
        if(partInfo!=null) {
            List<Integer> integers = new ArrayList<>();
            integers.add(pos);
            partInfo.setSubSystems(integers);
        }
    }

    public void setSosEnable(boolean sos) {
        if(partInfo != null)
            partInfo.setSosEnable(sos);
        mView.get().showPartInfo(partInfo);
    }

    public void showAlarmPart() {
        mView.get().showAlarmPart(alarmPart);
    }

    /**
     * dismissLoading runs only for a shared hub (isShared == 1), and it runs even when no part
     * type was shown.
     */
    public void showPartType() {
        if(alarmPart!=null)
            mView.get().showMessage(alarmPart.getType());
        if (device != null && device.getIsShared() == 1) {
            mView.get().dismissLoading();
        }
    }

    /**
     * On success, meaning code 1 and a true result, the view receives the hub, the new name and
     * the part serial; alarmPart itself is not renamed here, so setPartName is the local
     * counterpart.
     */
    public void renamePart(String name) {
        if(device!=null) {
            String sn = device.getSN();
            String userName = device.getUserName();
            String password = device.getRealPwd();

            mView.get().showProgressDialog(StringRes2.common_msg_wait, false);
            DHBaseHandler handler = new DHBaseHandler<T>(mView) {
                @Override
                protected void handleBussiness(Message msg) {
                    mView.get().setLoading(true);
                    mView.get().hideProgressDialog();
                    if (msg.what != 1) {
                        mView.get().showToastInfo(StringRes2.emap_save_failed);
                        return;
                    }
                    // Unboxes obj, so code 1 here must carry a Boolean.
                    boolean result = (Boolean) msg.obj;
                    LogUtil.d("ArcPartPresenter", "modifyArcPartName result:" + msg.obj);
                    if (result) {
                        mView.get().showDevice(device.toDevice(), name, alarmPart.getSn());
                    } else {
                        mView.get().showToastInfo(StringRes2.emap_save_failed);
                    }
                }
            };
            model.updatePart(sn, userName, password, alarmPart.getSn(), name, handler);
        }
    }

    /**
     * Ends in exactly one of three outcomes: a config-failure toast, a "defence is set" toast, or
     * onSuccess.
     */
    public void checkAreaConflicts() {
        if(device == null)
            return;
        mView.get().showProgressDialog(StringRes2.common_msg_wait, false);

        final DHBaseHandler handler = new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                mView.get().hideProgressDialog();
                switch (msg.what) {
                    case 1:
                        List<AreaRoomBean> areaRoomBeans = (List<AreaRoomBean>) msg.obj;
                        // A null or empty list counts as a failed config read, not as "no
                        // conflicts".
                        if(areaRoomBeans == null || areaRoomBeans.size() <= 0 ) {
                            mView.get().showToastInfo(StringRes2.common_msg_get_cfg_failed,0);
                            return;
                        }

                        List<AreaRoomBean> list = new ArrayList<>();

                        for( AreaRoomBean roomBean : areaRoomBeans ){
                            // An area blocks when it is enabled and its mode is p1 or T, ignoring
                            // case; for example, an enabled "P1" area blocks, while a disabled "T"
                            // area does not.
                            if( roomBean.isEnable() && ("p1".equalsIgnoreCase(roomBean.getMode()) || "T".equalsIgnoreCase(roomBean.getMode())) ){
                                list.add(roomBean);
                            }
                        }

                        // One blocking area is enough to show the toast and withhold onSuccess.
                        if( list.size() > 0 ){
                            mView.get().showToastInfo(StringRes2.defence_is_setting_please_dis,0);
                        }else{
                            mView.get().onSuccess();
                        }
                        break;
                    default:
                        mView.get().showToastInfo(StringRes2.common_msg_get_cfg_failed,0);
                        break;
                }
            }
        };
        // The cached list is used only when it is non-empty; an empty cache triggers a fresh
        // fetch.
        if(areaRooms == null || areaRooms.size() == 0) {
            BaseRxOnSubscribe subscriber = new BaseRxOnSubscribe(handler) {
                @Override
                public void doTask() throws BusinessException {
                    String password = device.getRealPwd();
                    // Runs on the worker thread with a 30,000 ms timeout, and the result is posted
                    // as code 1 even when it is null, so a null result reaches the empty-list
                    // check.
                    ArrayList<AreaRoomBean> areaRoomBeans = ProviderRouter.getSaasProvider().getAreaRooms(device.getSN(), device.getUserName(), password, 30*1000);
                    handler.obtainMessage(1,areaRoomBeans).sendToTarget();
                }
            };
            new RxThread().createThread(subscriber);
        } else {
            // The cached path also goes through the handler, so both paths run the same check in
            // handleBussiness.
            handler.obtainMessage(1,areaRooms).sendToTarget();
        }
    }
}
