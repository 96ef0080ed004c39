/*
 * Loads a device's timed arming schedules and lets the user delete one or switch one on or off.
 * The device is looked up in the local database by the serial from the launching Intent. Each
 * operation shows a wait dialog, calls the device provider with the stored credentials inside
 * doTask on an RxThread, and posts message code 1 with the result to a handler. The handler hides
 * the dialog, updates the shared timeDefences list and redraws the view. dispatchIntentData must
 * run before any of these operations, because every doTask reads the device.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.TimeDefenceContract;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.arc.ArcTimeDefenceBean;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;

public class ArcTimeDefencePresenter<T extends TimeDefenceContract.View2> extends BasePresenter<T> implements TimeDefenceContract.Presenter {

    /**
     * Null until dispatchIntentData runs. Each doTask reads its serial, user name and password, so
     * calling an operation before then throws in doTask.
     */
    private DeviceEntity device;
    /**
     * Created once and never reassigned: a load clears and refills it, and delete and enable edit
     * it in place. The view receives this same instance through showTimeDefences and
     * getTimeDefences, so it sees each of these changes.
     */
    private ArrayList<ArcTimeDefenceBean> timeDefences;
    /**
     * Kept only so that getDefenceName can return it.
     */
    private String deviceSn;
    private Context context;

    public ArcTimeDefencePresenter(T view, Context context) {
        super(view);
        this.context = context;
        timeDefences = new ArrayList<>();
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            deviceSn = intent.getStringExtra("deviceSN");
            device = DeviceDao.getInstance(context, ProviderRouter.getAccountProvider().getUsername(3))
                    .getDeviceBySN(deviceSn);
        }
    }

    @Override
    public void loadTimeDefences() {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                // Code 1 is what doTask posts on success. Any other code is treated as an error
                // whose obj is a BusinessException.
                if (msg.what == 1) {
                    // The switch is enabled after a successful load and disabled after a failed
                    // one.
                    mView.get().setSwitchEnabled(true);
                    // Clearing and refilling keeps the same list instance. Entries with an empty
                    // or null name are dropped: a result of "Night" and "" leaves one entry.
                    timeDefences.clear();
                    for (ArcTimeDefenceBean temp : (ArrayList<ArcTimeDefenceBean> ) msg.obj) {
                        if (!TextUtils.isEmpty(temp.getTimeName())) {
                            timeDefences.add(temp);
                        }
                    }
                    mView.get().showTimeDefences(timeDefences);
                } else {
                    mView.get().setSwitchEnabled(false);
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip(
                            (BusinessException) msg.obj, context), Toast.LENGTH_SHORT);
                }
            }
        };
        BaseRxOnSubscribe sub = new BaseRxOnSubscribe(handler){
            @Override
            public void doTask() throws BusinessException {
                // Runs on the RxThread worker, not the UI thread, and reads the credentials at
                // call time.
                String deviceSN = device.getSN();
                String userName = device.getUserName();
                String password = device.getRealPwd();
                ArrayList<ArcTimeDefenceBean> entity = ProviderRouter.getDeviceProvider().getTimeDefences(deviceSN, userName, password,
                        DEFAULT_COMMAND_TIMEOUT);
                Message msg = handler.obtainMessage(1, entity);
                msg.sendToTarget();
            }
        };
        new RxThread().createThread(sub);

    }

    /**
     * Deletes the given schedule on the device and removes it from the local list.
     */
    @Override
    public void deleteTimeDefence(final ArcTimeDefenceBean timeDefence) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    // A device reply of false shows the delete-failed toast and leaves the list
                    // unchanged.
                    if ((Boolean) msg.obj) {
                        for (int i = 0; i < timeDefences.size(); i++) {
                            // Entries are matched by profile id. break removes only the first
                            // match. The view is redrawn even when nothing matched.
                            if (timeDefence.getTimeProfileId() == timeDefences.get(i).getTimeProfileId()) {
                                timeDefences.remove(i);
                                break;
                            }
                        }
                        mView.get().showTimeDefences(timeDefences);
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes2.time_defence_delete_failed, Toast.LENGTH_SHORT);
                    }
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip(
                            (BusinessException) msg.obj, context), Toast.LENGTH_SHORT);
                }
            }
        };
        BaseRxOnSubscribe sub = new BaseRxOnSubscribe(handler){
            @Override
            public void doTask() throws BusinessException {
                String deviceSN = device.getSN();
                String userName = device.getUserName();
                String password = device.getRealPwd();
                boolean entity = ProviderRouter.getDeviceProvider().deleteTimeDefence(deviceSN, userName, password,
                        timeDefence.getTimeProfileId(), 15000);
                // The Boolean is autoboxed here and unboxed by the cast in handleBusiness.
                Message msg = handler.obtainMessage(1, entity);
                msg.sendToTarget();
            }
        };
        new RxThread().createThread(sub);
    }

    /**
     * The schedule is found by profile id, so the list entry can be a different object from the
     * argument.
     */
    public void setTimeDefenceEnable(final ArcTimeDefenceBean timeDefence, final boolean enable) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        LCBusinessHandler msgHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    if ((Boolean) msg.obj) {
                        for (int i = 0; i < timeDefences.size(); i++) {
                            if (timeDefence.getTimeProfileId() == timeDefences.get(i).getTimeProfileId()) {
                                // The list entry is changed only after the device accepts, so the
                                // shown state follows the device.
                                timeDefences.get(i).setTimeEnable(enable);
                                break;
                            }
                        }
                        mView.get().showTimeDefences(timeDefences);
                    } else {
                        // A reply of false shows the save-failed toast and leaves the list entry
                        // unchanged.
                        mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_failed, Toast.LENGTH_SHORT);
                    }
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip(
                            (BusinessException) msg.obj, context), Toast.LENGTH_SHORT);
                }
            }
        };

        BaseRxOnSubscribe sub = new BaseRxOnSubscribe(msgHandler){
            @Override
            public void doTask() throws BusinessException {
                String deviceSN = device.getSN();
                String userName = device.getUserName();
                String password = device.getRealPwd();
                // The flag is set on the argument before sending, so the bean sent to the device
                // carries the new state. The argument keeps that value whatever the reply.
                timeDefence.setTimeEnable(enable);
                boolean entity = ProviderRouter.getDeviceProvider().setTimeDefence(deviceSN, userName, password, timeDefence,
                        15000);
                Message msg = msgHandler.obtainMessage(1, entity);
                msg.sendToTarget();
            }
        };
        new RxThread().createThread(sub);
    }

    @Override
    public String getDefenceName() {
        // Returns the serial from the Intent, not a schedule name.
        return deviceSn;
    }

    @Override
    public ArrayList<ArcTimeDefenceBean> getTimeDefences() {
        return timeDefences;
    }



    private final static int DEFAULT_COMMAND_TIMEOUT = 20000;
}
