/*
 * Lists, deletes and tests the phone entries stored on a device. dispatchIntentData must run first
 * to load the device record from the local DeviceDao, since every request sends its SN, user name
 * and real password. loadPhones keeps the device's full slot list in phoneList. It copies the
 * entries with a non-empty number into validPhones, which is what the view shows and getPhones
 * returns. Each request runs in an RxThread task and reports back through an LCBusinessHandler
 * that first hides the progress dialog.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mm.android.devicemodule.devicemanager_base.mvp.contract.PhoneBindContract;
import com.mm.android.devicemodule.AppResources;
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

public class PhoneListPresenter<T extends PhoneBindContract.View2> extends BasePresenter<T> implements PhoneBindContract.Presenter{

    private String deviceSN;
    private DeviceEntity device;
    private Context context;
    /**
     * Filtered view of phoneList holding only slots with a number. It is created once, then
     * cleared and refilled in place, so a caller holding the list from getPhones sees later
     * changes.
     */
    private ArrayList<ArcPhoneBean> validPhones;
    /**
     * Raw slot list from the last successful load, empty slots included. It stays null until
     * loadPhones delivers a non-null list, and removePhone depends on it.
     */
    private ArrayList<ArcPhoneBean> phoneList;


    public PhoneListPresenter(T view, Context context) {
        super(view);
        this.context = context;

        validPhones = new ArrayList<>();
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null ) {
            deviceSN = intent.getStringExtra("deviceSN");
            device = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(deviceSN);

        }
    }

    @Override
    public void loadPhones() {

        mView.get().showProgressDialog(AppResources.string.common_msg_wait, false);
        final LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    // A null list on success leaves both lists and the view as they were.
                    if (msg.obj != null) {
                       phoneList = (ArrayList<ArcPhoneBean> ) msg.obj;
                        validPhones.clear();
                        // Blank numbers mark unused slots. For example, slots with numbers "123",
                        // "" and "456" show as two entries.
                        for (ArcPhoneBean arcPhoneBean : phoneList) {
                            if (!TextUtils.isEmpty(arcPhoneBean.getPhoneNum())) {
                                validPhones.add(arcPhoneBean);
                            }
                        }
                        mView.get().showPhones(validPhones);
                    }
                } else {
                    BusinessException e = (BusinessException) msg.obj;
                    String tip = UniBusinessErrorTip.getErrorTip(e, context);
                    mView.get().showToastInfo(tip, Toast.LENGTH_SHORT);
                }
            }
        };

        BaseRxOnSubscribe operatorThread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                ArrayList<ArcPhoneBean> list = ProviderRouter.getSaasProvider().getArcPhoneList(device.getSN(), device.getUserName(), device.getRealPwd(), 15000);
                handler.obtainMessage(1, list).sendToTarget();
            }
        };
        new RxThread().createThread(operatorThread);
    }

    @Override
    public void removePhone(final ArcPhoneBean arcPhoneBean) {
        mView.get().showProgressDialog(AppResources.string.common_msg_wait, false);
        final LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    boolean success = (boolean) msg.obj;
                    if (success) {
                        // A successful delete is mirrored locally by blanking the number of the
                        // slot with the same index rather than removing the slot. This keeps
                        // phoneList's slot layout, and the rebuild below drops the entry from
                        // validPhones without reloading.
                        for (ArcPhoneBean phoneBean : phoneList) {
                            if (phoneBean.getIndex() == arcPhoneBean.getIndex()) {
                                phoneBean.setPhoneNum("");
                            }
                        }
                        validPhones.clear();
                        for (ArcPhoneBean arcPhoneBean : phoneList) {
                            if (!TextUtils.isEmpty(arcPhoneBean.getPhoneNum())) {
                                validPhones.add(arcPhoneBean);
                            }
                        }
                        mView.get().showPhones(validPhones);
                    } else {
                        mView.get().showToastInfo(AppResources.string.phone_manage_delete_failed, Toast.LENGTH_SHORT);
                    }
                } else {
                    BusinessException e = (BusinessException) msg.obj;
                    String tip = UniBusinessErrorTip.getErrorTip(e, context);
                    mView.get().showToastInfo(tip, Toast.LENGTH_SHORT);
                }
            }
        };

        BaseRxOnSubscribe operatorThread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // The slot is identified by its index only; the number itself is not sent.
                boolean isSuccess = ProviderRouter.getSaasProvider().deleteArcPhone(device.getSN(), device.getUserName(), device.getRealPwd(), arcPhoneBean.getIndex(), 15000);
                handler.obtainMessage(1, isSuccess).sendToTarget();
            }
        };
        new RxThread().createThread(operatorThread);
    }

    @Override
    public void addPhone(final ArcPhoneBean arcPhoneBean, final String testType) {
        mView.get().showProgressDialog(AppResources.string.common_msg_wait, false);
        final LCBusinessHandler resultHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    boolean success = (boolean) msg.obj;
                    if (success) {
                        // Only "CALL" and "SMS" have messages, so any other testType shows nothing
                        // on success or failure.
                        if ("CALL".equals(testType)) {
                            mView.get().showToastInfo(AppResources.string.call_test_success, 20000);
                        } else if ("SMS".equals(testType)) {
                            mView.get().showToastInfo(AppResources.string.sms_test_success, 20000);
                        }
                    } else {
                        if ("CALL".equals(testType)) {
                            mView.get().showToastInfo(AppResources.string.call_test_failed, 20000);
                        } else if ("SMS".equals(testType)) {
                            mView.get().showToastInfo(AppResources.string.sms_test_failed, 20000);
                        }
                    }
                } else {
                    // Unlike the other requests, an error message here shows the same test-failed
                    // toast rather than the BusinessException tip.
                    if ("CALL".equals(testType)) {
                        mView.get().showToastInfo(AppResources.string.call_test_failed, 20000);
                    } else if ("SMS".equals(testType)) {
                        mView.get().showToastInfo(AppResources.string.sms_test_failed, 20000);
                    }
                }
            }
        };

        BaseRxOnSubscribe operatorThread = new BaseRxOnSubscribe(resultHandler) {
            @Override
            public void doTask() throws BusinessException {
                boolean success = ProviderRouter.getSaasProvider().testArcPhone(device.getSN(), device.getUserName(), device.getRealPwd(), arcPhoneBean.getIndex(), testType, 70000);
                resultHandler.obtainMessage(1, success).sendToTarget();
            }
        };
        new RxThread().createThread(operatorThread);
    }

    @Override
    public String getPhoneName() {
        // Returns the device serial read from the intent, not a phone number. It is null before
        // dispatchIntentData runs.
        return deviceSN;
    }

    @Override
    public ArrayList<ArcPhoneBean> getPhones() {
        // Returns the live validPhones list, not a copy.
        return validPhones;
    }
}
