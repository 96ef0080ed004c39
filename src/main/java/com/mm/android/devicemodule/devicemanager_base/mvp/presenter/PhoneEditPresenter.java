/*
 * Drives a screen that adds or edits one phone entry of a device, along with the SMS and call
 * event types it receives. dispatchIntentData must run first: it fills the device serial, the
 * device record from the local DeviceDao and the existing phone list, and when editing it also
 * fills the phone being edited and pushes that entry's state to the view. saveSelection then picks
 * a path by whether an entry was passed: edit goes through updatePhone and modifyArcPhone, and add
 * goes through a duplicate check and addArcPhone. Both network calls run in an RxThread task and
 * report back through an LCBusinessHandler that hides the progress dialog and shows success or a
 * toast.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.ChannelSelectContract;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.arc.ArcPhoneBean;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.List;

public class PhoneEditPresenter<T extends ChannelSelectContract.View2> extends BasePresenter<T> implements ChannelSelectContract.Presenter{

    private String deviceSN;
    private DeviceEntity device;
    /**
     * Phones already on the device, read from the intent. They are used only to reject duplicate
     * numbers when adding.
     */
    private ArrayList<ArcPhoneBean> arcPhoneBeanList;
    /**
     * Entry being edited. Null means the screen is adding a new phone, and saveSelection branches
     * on this.
     */
    private ArcPhoneBean arcPhoneBean;
    private Context context;

    public PhoneEditPresenter(T view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null ) {
            deviceSN = intent.getStringExtra("deviceSN");
            arcPhoneBeanList = (ArrayList<ArcPhoneBean>) intent.getSerializableExtra("arcPhoneBeanList");
            // Looks the device up by serial in the local database for the account name returned by
            // getUsername(3). Its SN, user name and real password are sent by every later SaaS
            // call.
            device = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(deviceSN);
            arcPhoneBean = (ArcPhoneBean) intent.getSerializableExtra("arcPhoneBean");
            if (arcPhoneBean != null) {
                mView.get().showMessage(arcPhoneBean.getPhoneNum());
                if (arcPhoneBean.getSmsEventType() != null) {
                    boolean isAlarm = false;
                    boolean isSystem = false;
                    boolean isOperation = false;
                    // Each known type name turns on one flag, and other names are ignored. For
                    // example, ["AlarmEvents", "OperationEvents"] gives setAbilities(true, false,
                    // true).
                    for (String eventType : arcPhoneBean.getSmsEventType()) {
                        if (eventType.equals("AlarmEvents")) {
                            isAlarm = true;
                        }
                        if (eventType.equals("SystemEvents")) {
                            isSystem = true;
                        }
                        if (eventType.equals("OperationEvents")) {
                            isOperation = true;
                        }
                    }
                    mView.get().setAbilities(isAlarm, isSystem, isOperation);
                }
                // Only AlarmEvents counts among call event types, and its presence drives the
                // view's select-all state. A null list leaves the view untouched.
                if (arcPhoneBean.getCallEventType() != null) {
                    boolean isAlarm = false;
                    for (String eventType : arcPhoneBean.getCallEventType()) {
                        if (eventType.equals("AlarmEvents")) {
                            isAlarm = true;
                        }
                    }
                    mView.get().setSelectAll(isAlarm);

                }
            }

        }

    }

    @Override
    public void saveSelection(String editPhone, List<String> smsEventTypes, List<String> callEventTypes) {
        if (arcPhoneBean != null) {
            updatePhone(editPhone, smsEventTypes, callEventTypes);
        } else {
            // On the add path, a number that exactly equals any existing entry shows the exists
            // toast and stops before any request. This loop needs arcPhoneBeanList from the
            // intent.
            for (ArcPhoneBean arcPhoneBean : arcPhoneBeanList) {
                if (editPhone.equals(arcPhoneBean.getPhoneNum())) {
                    mView.get().showToastInfo(AppResources.string.phone_manage_exit, Toast.LENGTH_SHORT);
                    return;
                }
            }
            mView.get().showProgressDialog(AppResources.string.common_msg_wait, false);
            final LCBusinessHandler resultHandler = new LCBusinessHandler(context) {
                @Override
                public void handleBusiness(Message msg) {
                    mView.get().hideProgressDialog();
                    // When what is 1, obj carries the boolean from addArcPhone. Any other message
                    // is treated as a failure whose obj is a BusinessException, which
                    // UniBusinessErrorTip turns into a readable tip.
                    if (msg.what == 1) {
                        boolean success = (boolean) msg.obj;
                        if (success) {
                            mView.get().onSuccess();
                        } else {
                            mView.get().showToastInfo(AppResources.string.phone_manage_add_failed, Toast.LENGTH_SHORT);
                        }
                    } else {
                        BusinessException e = (BusinessException) msg.obj;
                        String tip = UniBusinessErrorTip.getErrorTip(e, context);
                        mView.get().showToastInfo(tip, Toast.LENGTH_SHORT);
                    }
                }
            };
            BaseRxOnSubscribe operatorThread = new BaseRxOnSubscribe(resultHandler) {
                @Override
                public void doTask() throws BusinessException {
                    // Runs inside the task started by RxThread. A BusinessException thrown here is
                    // not caught in this method, and only a normal return posts message 1 with the
                    // result.
                    boolean success = ProviderRouter.getSaasProvider().addArcPhone(device.getSN(), device.getUserName(), device.getRealPwd(), editPhone, smsEventTypes, callEventTypes, 15000);
                    resultHandler.obtainMessage(1, success).sendToTarget();

                }
            };
            new RxThread().createThread(operatorThread);
        }
    }

    /**
     * Edit path: sends the edited number and event lists to modifyArcPhone under the stored
     * entry's index, so the device slot stays the same while its contents change. No duplicate
     * check is made here.
     */
    private void updatePhone(String editPhone, List<String> smsEventTypes, List<String> callEventTypes) {
        mView.get().showProgressDialog(AppResources.string.common_msg_wait, false);
        final LCBusinessHandler resultHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    boolean success = (boolean) msg.obj;
                    if (success) {
                        mView.get().onSuccess();
                    } else {
                        // A false result shows the edit-failed toast, the counterpart of the
                        // add-failed toast on the add path.
                        mView.get().showToastInfo(AppResources.string.phone_manage_edit_failed, Toast.LENGTH_SHORT);
                    }
                } else {
                    BusinessException e = (BusinessException) msg.obj;
                    String tip = UniBusinessErrorTip.getErrorTip(e, context);
                    mView.get().showToastInfo(tip, Toast.LENGTH_SHORT);
                }
            }
        };
        BaseRxOnSubscribe operatorThread = new BaseRxOnSubscribe(resultHandler) {
            @Override
            public void doTask() throws BusinessException {
                boolean success = ProviderRouter.getSaasProvider().modifyArcPhone(device.getSN(), device.getUserName(), device.getRealPwd(), arcPhoneBean.getIndex(), editPhone, smsEventTypes, callEventTypes, 15000);
                resultHandler.obtainMessage(1, success).sendToTarget();
            }
        };
        new RxThread().createThread(operatorThread);
    }
}
