/*
 * Lists the parts in one area or room of an alarm device and switches a per-part setting for
 * testing. dispatchIntentData must run first: it loads the device record from the local DeviceDao
 * and the AreaRoomBean from the intent, and shows the area name. loadTestModes fetches the area's
 * parts and keeps one ArcTestModeBean per matching part in testModes, which toggleControlMode
 * updates after a successful setPartConfig. Requests run in RxThread tasks and report back through
 * an LCBusinessHandler, while checkFullDayDefence reads parts from the local AlarmDbHelper
 * synchronously.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.TestModeContract;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.AlarmPartDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.arc.ArcTestModeBean;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;
import com.mm.db.AlarmDbHelper;

import java.util.ArrayList;
import java.util.List;

public class ZoneTestPresenter<T extends TestModeContract.View2> extends BasePresenter<T> implements TestModeContract.Presenter {

    private String deviceSN;
    private DeviceEntity device;
    private Context context;
    /**
     * Area or room from the intent: its id selects the parts to fetch, and its zone list filters
     * them.
     */
    private AreaRoomBean areaRoom;
    /**
     * Rows shown by the view. Each load that returns parts replaces them, and they are null until
     * then.
     */
    private List<ArcTestModeBean> testModes;

    public ZoneTestPresenter(T mView, Context context) {
        super(mView);
        this.context = context;
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);

        if (intent != null ) {
            deviceSN = intent.getStringExtra("deviceSN");
            device = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(deviceSN);
            areaRoom = (AreaRoomBean) intent.getSerializableExtra("areaRoomBean");
            String deviceSN = intent.getStringExtra("deviceSN");
            AlarmPartDao alarmPartDao = AlarmPartDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
            // Reads the name with no null check, so the intent must carry areaRoomBean.
            mView.get().showMessage(areaRoom.getName());

        }

    }

    /**
     * Returns false and shows the close_24_defence_tips message when a locally stored part of this
     * device has serial sn (ignoring case) and is marked full-day. Otherwise, including for a null
     * sn or no match, it returns true.
     */
    public boolean checkFullDayDefence(String sn) {
        List<AlarmPartEntity> alarmPartEntityList = AlarmDbHelper.getInstance().getAlarmParts(context, device.getSN());
        for (int i = 0; i < alarmPartEntityList.size(); i++) {
            if (sn != null && sn.equalsIgnoreCase(alarmPartEntityList.get(i).getSn())) {
                if (alarmPartEntityList.get(i).isFullDayAlarm()) {
                    mView.get().showToastInfo(AppResources.string.close_24_defence_tips);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void loadTestModes() {
        mView.get().showProgressDialog(AppResources.string.common_msg_wait, false);
        final LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    List<AlarmPartEntity> alarSyncList = (List<AlarmPartEntity>) msg.obj;
                    // An empty result leaves testModes and the view unchanged.
                    if (alarSyncList.size() > 0) {
                        testModes = new ArrayList<>();
                        for (AlarmPartEntity alarmPartEntity : alarSyncList) {
                            for (Integer integer : areaRoom.getZone()) {//防区
                                // A part matches a zone when its short address is one more than
                                // the zone value; for example, zone 0 matches short address 1. A
                                // part matching several listed zones is added once per match.
                                if (integer == alarmPartEntity.getShortAddr() - 1) {
                                    // Alarm bells and remote controls are left out of the list.
                                    if (!("AlarmBell".equalsIgnoreCase(alarmPartEntity.getType()) || "RemoteControl".equalsIgnoreCase(alarmPartEntity.getType()))) {
                                        ArcTestModeBean arcTestModeBean = new ArcTestModeBean();
                                        arcTestModeBean.setPartSN(alarmPartEntity.getSn());
                                        arcTestModeBean.setPartName(alarmPartEntity.getName());
                                        arcTestModeBean.setPartType(alarmPartEntity.getType());
                                        // New rows start with control mode off, since nothing here
                                        // reads the current value from the device.
                                        arcTestModeBean.setControlMode(false);

                                        testModes.add(arcTestModeBean);
                                    }
                                }
                            }
                        }
                        mView.get().showTestModes(testModes);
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
                List<AlarmPartEntity> alarSyncList = ProviderRouter.getSaasProvider().getAreaParts(device.getSN(), device.getUserName(), device.getRealPwd(), Integer.valueOf(areaRoom.getId()), 15000);
                handler.obtainMessage(1, alarSyncList).sendToTarget();
            }
        };
        new RxThread().createThread(operatorThread);
    }

    /**
     * Asks the device to set the part's Sensitivity to the opposite of testMode's current control
     * mode. On a true result it flips the matching row in testModes, found by part serial ignoring
     * case.
     */
    public void toggleControlMode(final ArcTestModeBean testMode) {
        mView.get().showProgressDialog(AppResources.string.common_msg_wait, false);
        final LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    if (Boolean.TRUE.equals(msg.obj)) {
                        for (ArcTestModeBean arcTestModeBean : testModes) {
                            if (arcTestModeBean.getPartSN().equalsIgnoreCase(testMode.getPartSN())) {
                                // The new value comes from the testMode argument, not from the
                                // row, so it matches what was sent to the device.
                                arcTestModeBean.setControlMode(!testMode.getControlMode());
                                break;
                            }
                        }
                    }
                    // Redrawn even on a false result, so the view reflects the unchanged state.
                    mView.get().showTestModes(testModes);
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
                boolean isSuccess = ProviderRouter.getSaasProvider().setPartConfig(device.getSN(), device.getUserName(), device.getRealPwd(), testMode.getPartSN(), "Sensitivity", !testMode.getControlMode(), 15000);
                handler.obtainMessage(1, isSuccess).sendToTarget();
            }
        };
        new RxThread().createThread(operatorThread);


    }
}
