/*
 * Presenter that reads and writes part settings of an alarm gateway device. dispatchIntentData
 * must run first: it stores the serial from the deviceSN extra and looks up the DeviceEntity for
 * the current account, which both device calls read for serial and credentials. loadPartInfo asks
 * the device about the first gateway part stored in AlarmPartDao for that serial. selectPart sends
 * a part index and highlight value to the device. Both run their doTask through a new RxThread and
 * report back with what 1 on success.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.ArcPartInfoContract;
import com.mm.android.provider.ProviderManager;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.AlarmPartDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;

import java.util.List;

public class ArcPartPresenter<T extends ArcPartInfoContract.View2> extends BasePresenter<T> implements ArcPartInfoContract.Presenter {

    private DeviceEntity device;
    private ArcPartInfo partInfo;
    private Context context;
    /**
     * Serial taken straight from the intent and used for AlarmPartDao lookups, while device calls
     * use the stored entity's own serial.
     */
    private String deviceSn;

    public ArcPartPresenter(T view,Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if(intent != null) {
            this.deviceSn = intent.getStringExtra("deviceSN");
            // device stays null if the account's DeviceDao has no row for this serial, and both
            // device calls read it.
            device = DeviceDao.getInstance(context, ProviderManager.getAccountProvider().getUsername(3)).getDeviceBySN(deviceSn);
        }
    }

    @Override
    public void loadPartInfo() {
        List<AlarmPartEntity> deviceGatewayParts = AlarmPartDao.getInstance(context,ProviderManager.getAccountProvider().getUsername(3)).getArcDeviceGateWayPartsByDeviceSn(deviceSn);
        // Checked on the calling thread, so an empty part list gives a toast without opening the
        // wait dialog or starting a task.
        if(deviceGatewayParts == null || deviceGatewayParts.size() <= 0) {
            mView.get().showToastInfo(AppResources.StringRes2.heart_keep_no_part, 0);
            return;
        }

        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait,false);
        LCBusinessHandler lcBusinessHandler = new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message message) {

                mView.get().hideProgressDialog();
                if(message.what == 1) {
                    // The result is also kept in the partInfo field. A null obj, sent when the
                    // second lookup finds no parts, gives the same no-part toast as the early
                    // check.
                    partInfo = (ArcPartInfo) message.obj;
                    if(partInfo != null) {
                        mView.get().showPartInfo(partInfo);
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes2.heart_keep_no_part, 0);
                    }
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException)message.obj,context,new int[0]), 0);
                }
            }
        };
        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(lcBusinessHandler) {
            @Override
            public void doTask() throws BusinessException {
                String deviceSn = device.getSN();
                String username = device.getUserName();
                String password = device.getRealPwd();

                // The part list is read again inside the task. The deviceSn field is named through
                // ArcPartPresenter.this because the local deviceSn above shadows it.
                List<AlarmPartEntity> deviceGatewayParts = AlarmPartDao.getInstance(context,ProviderManager.getAccountProvider().getUsername(3)).getArcDeviceGateWayPartsByDeviceSn(ArcPartPresenter.this.deviceSn);

                if(deviceGatewayParts != null && deviceGatewayParts.size() > 0) {
                    // Only the first stored gateway part is queried; its own sn goes to the
                    // provider along with the device's serial and credentials.
                    AlarmPartEntity alarmPartEntity = deviceGatewayParts.get(0);
                    ArcPartInfo partInfo = ProviderManager.getDeviceConfigProvider().getArcPartInfo(deviceSn, username, password,alarmPartEntity.getSn(),15000);
                    lcBusinessHandler.obtainMessage(1, partInfo).sendToTarget();
                } else {
                    lcBusinessHandler.obtainMessage(1, null).sendToTarget();
                }
            }
        };
        RxThread rxThread = new RxThread();
        rxThread.createThread(baseRxOnSubscribe);
    }

    @Override
    public void selectPart(int partIndex, int highlight) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait,false);
        LCBusinessHandler lcBusinessHandler = new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message message) {
                mView.get().hideProgressDialog();
                if(message.what == 1) {
                    boolean isSuccess = (boolean) message.obj;
                    if(isSuccess) {
                        // Success shows the saved toast with 20000 as the second argument, where
                        // every other toast here passes 0, and then calls showLoading.
                        mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_success,20000);
                        mView.get().showLoading();
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_failed, 0);
                    }
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException)message.obj,context,new int[0]), 0);
                }
            }
        };
        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(lcBusinessHandler) {
            @Override
            public void doTask() throws BusinessException {
                String deviceSn = device.getSN();
                String username = device.getUserName();
                String password = device.getRealPwd();
                // partIndex and highlight are sent as given, with no range check here; the
                // device's yes/no reply picks the success or save-failed toast.
                boolean isSuccess = ProviderManager.getDeviceConfigProvider().setArcPartConfig(deviceSn, username, password,partIndex,highlight,15000);
                lcBusinessHandler.obtainMessage(1, isSuccess).sendToTarget();
            }
        };
        RxThread rxThread = new RxThread();
        rxThread.createThread(baseRxOnSubscribe);
    }
}
