/*
 * Presenter for an alarm device's defence settings: an all-defence flag kept in the local device
 * database, plus sound, vibrate and notify switches read from and written to the device.
 * dispatchIntentData must run first, since it sets device and deviceEntity, which the other
 * methods read. Each device call builds a handler and wraps a doTask in a BaseRxOnSubscribe that
 * posts its result to that handler with what 1. It then runs the task through the shared rxThread.
 * Load methods update the view only on success; set methods show a wait dialog and report failure
 * with a toast.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.MotionSettingContract;
import com.mm.android.provider.ProviderManager;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.AppConstant;

public class ArcDefencePresenter<T extends MotionSettingContract.View2> extends BasePresenter<T> implements MotionSettingContract.Presenter {
    private Device device;
    private DeviceEntity deviceEntity;
    /**
     * A single RxThread reused by all six device read and write methods.
     */
    private RxThread rxThread;
    private Context context;

    public ArcDefencePresenter(T view, Context context) {
        super(view);
        this.context = context;
        this.rxThread = new RxThread();
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            // The intent must carry a Device under AppConstant.DEVICE, since its cloud serial
            // number is read right away to look up the entity in the DeviceDao opened for the
            // current account.
            this.device = (Device) intent.getSerializableExtra(AppConstant.DEVICE);
            this.deviceEntity = DeviceDao.getInstance(context, ProviderManager.getAccountProvider().getUsername(3)).getDeviceBySN(device.getCloudDevice().getSN());
            if (this.deviceEntity != null) {
                // A stored allDefence of 0 means enabled; any other value shows as disabled.
                mView.get().showAllDefenceEnabled(this.deviceEntity.getAllDefence() == 0);
            }
        }
    }

    @Override
    public String getDeviceSn() {
        // Reads the serial from the intent's Device rather than from deviceEntity, so it still
        // works when the database lookup found nothing, but only after dispatchIntentData has run.
        return device.getCloudDevice().getSN();
    }

    @Override
    public void setAllDefenceEnabled(boolean isSuccess) {
        DeviceDao instance = DeviceDao.getInstance(context, ProviderManager.getAccountProvider().getUsername(3));
        // Writes 0 for enabled and 1 for disabled, the same mapping used when reading. The view
        // and other listeners are updated only when the row update reports more than zero rows
        // changed, so a missing entity or no matching row changes nothing.
        if (deviceEntity != null && instance.updateDeviceAllDefence(deviceEntity.getSN(), isSuccess?0:1) > 0) {
            mView.get().showAllDefenceEnabled(isSuccess);
            Bundle bundle = new Bundle();
            bundle.putBoolean("allDefenceShow", isSuccess);
            // Other screens learn of the change through this named event, which carries the new
            // state under the allDefenceShow key.
            new DeviceManagerCommonEvent("update_arc_all_defence_show_status",bundle).notifyEvent();
        }
    }

    @Override
    public void loadSoundEnabled() {
        DHBaseHandler dhBaseHandler = new DHBaseHandler<T>(this.mView) {
            @Override
            protected void handleBussiness(Message message) {
                // Only a what of 1 is handled, so a failed read leaves the current view state as
                // it was and shows nothing.
                if (message.what == 1) {
                    boolean isSuccess = (boolean) message.obj;
                    mView.get().showSoundEnabled(isSuccess);
                }
            }
        };
        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(dhBaseHandler) {
            @Override
            public void doTask() throws BusinessException {
                // deviceEntity must be set here, because the serial, user name and real password
                // all come from the stored entity.
                String deviceSn = deviceEntity.getSN();
                String username = deviceEntity.getUserName();
                String password = deviceEntity.getRealPwd();
                boolean isSuccess = ProviderManager.getDeviceConfigProvider().getSoundEnabled(deviceSn, username, password, 15000);
                // The read value goes to the handler as obj with what 1, which is the only case
                // handleBussiness acts on.
                dhBaseHandler.obtainMessage(1, isSuccess).sendToTarget();
            }
        };
        rxThread.createThread(baseRxOnSubscribe);
    }

    /**
     * isSuccess here is the requested new sound state, not a result; the view switches to it only
     * after the device confirms the change.
     */
    @Override
    public void setSoundEnabled(boolean isSuccess) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait,false);
        LCBusinessHandler lcBusinessHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message message) {
                mView.get().hideProgressDialog();
                // A what of 1 carries the device's yes/no answer, and a false answer gets the
                // generic save-failed toast. Any other what is taken as an error whose obj is a
                // BusinessException, which UniBusinessErrorTip turns into a message.
                if(message.what == 1) {
                    boolean isChangeSuccess = (boolean) message.obj;
                    if(isChangeSuccess) {
                        mView.get().showSoundEnabled(isSuccess);
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_failed, 0);
                    }
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) message.obj,context,new int[0]), 0);

                }
            }
        };
        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(lcBusinessHandler) {
            @Override
            public void doTask() throws BusinessException {
                String deviceSn = deviceEntity.getSN();
                String username = deviceEntity.getUserName();
                String password = deviceEntity.getRealPwd();
                // The requested state is passed through unchanged; the reply flag, not isSuccess,
                // decides what the handler shows.
                boolean isChangeSuccess = ProviderManager.getDeviceConfigProvider().setSoundEnabled(deviceSn, username, password,isSuccess,15000);
                lcBusinessHandler.obtainMessage(1, isChangeSuccess).sendToTarget();
            }
        };
        rxThread.createThread(baseRxOnSubscribe);
    }

    @Override
    public void loadVibrateEnabled() {
        DHBaseHandler dhBaseHandler = new DHBaseHandler<T>(this.mView) {
            @Override
            protected void handleBussiness(Message message) {
                // Same read pattern as the sound switch: success updates the vibrate toggle and
                // anything else is ignored.
                if (message.what == 1) {
                    boolean isSuccess = (boolean) message.obj;
                    mView.get().showVibrateEnabled(isSuccess);
                }
            }
        };
        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(dhBaseHandler) {
            @Override
            public void doTask() throws BusinessException {
                String deviceSn = deviceEntity.getSN();
                String username = deviceEntity.getUserName();
                String password = deviceEntity.getRealPwd();
                boolean isSuccess = ProviderManager.getDeviceConfigProvider().getVibrateEnabled(deviceSn, username, password, 15000);
                dhBaseHandler.obtainMessage(1, isSuccess).sendToTarget();
            }
        };
        rxThread.createThread(baseRxOnSubscribe);
    }

    @Override
    public void setVibrateEnabled(boolean isSuccess) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait,false);
        // Vibrate writes follow the sound flow step for step; only the provider call and the view
        // method differ.
        LCBusinessHandler lcBusinessHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message message) {
                mView.get().hideProgressDialog();
                if(message.what == 1) {
                    boolean isChangeSuccess = (boolean) message.obj;
                    if(isChangeSuccess) {
                        mView.get().showVibrateEnabled(isSuccess);
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_failed, 0);
                    }
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) message.obj,context,new int[0]), 0);
                }
            }
        };
        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(lcBusinessHandler) {
            @Override
            public void doTask() throws BusinessException {
                String deviceSn = deviceEntity.getSN();
                String username = deviceEntity.getUserName();
                String password = deviceEntity.getRealPwd();
                boolean isChangeSuccess = ProviderManager.getDeviceConfigProvider().setVibrateEnabled(deviceSn, username, password,isSuccess,15000);
                lcBusinessHandler.obtainMessage(1, isChangeSuccess).sendToTarget();
            }
        };
        rxThread.createThread(baseRxOnSubscribe);
    }

    @Override
    public void loadNotifyEnabled() {
        DHBaseHandler dhBaseHandler = new DHBaseHandler<T>(this.mView) {
            @Override
            protected void handleBussiness(Message message) {
                // Failures are dropped here as in the other load methods, so the toggle keeps
                // whatever it showed before.
                if (message.what == 1) {
                    boolean isSuccess = (boolean) message.obj;
                    mView.get().showNotifyEnabled(isSuccess);
                }
            }
        };
        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(dhBaseHandler) {
            @Override
            public void doTask() throws BusinessException {
                String deviceSn = deviceEntity.getSN();
                String username = deviceEntity.getUserName();
                String password = deviceEntity.getRealPwd();
                boolean isSuccess = ProviderManager.getDeviceConfigProvider().getNotifyEnabled(deviceSn, username, password, 15000);
                dhBaseHandler.obtainMessage(1, isSuccess).sendToTarget();
            }
        };
        rxThread.createThread(baseRxOnSubscribe);
    }

    @Override
    public void setNotifyEnabled(boolean isSuccess) {
        // The wait dialog opened here is closed as the first step of handleBusiness on every reply
        // path.
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait,false);
        LCBusinessHandler lcBusinessHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message message) {
                mView.get().hideProgressDialog();
                if(message.what == 1) {
                    boolean isChangeSuccess = (boolean) message.obj;
                    if(isChangeSuccess) {
                        mView.get().showNotifyEnabled(isSuccess);
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_failed, 0);
                    }
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) message.obj,context,new int[0]), 0);
                }
            }
        };
        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(lcBusinessHandler) {
            @Override
            public void doTask() throws BusinessException {
                String deviceSn = deviceEntity.getSN();
                String username = deviceEntity.getUserName();
                String password = deviceEntity.getRealPwd();
                // On a true reply the view is set to the requested notify state; the value is not
                // read back from the device.
                boolean isChangeSuccess = ProviderManager.getDeviceConfigProvider().setNotifyEnabled(deviceSn, username, password,isSuccess,15000);
                lcBusinessHandler.obtainMessage(1, isChangeSuccess).sendToTarget();
            }
        };
        rxThread.createThread(baseRxOnSubscribe);
    }
}
