/*
 * Fetches the area/room list of one device and hands the enabled entries to the view.
 * dispatchIntentData must run before loadAreaRooms. It reads the "deviceSN" extra and loads the
 * matching DeviceEntity from DeviceDao, and loadAreaRooms later sends that device's serial, user
 * name and password to getAreaRoomList. Results come back through an LCBusinessHandler, which
 * closes the progress dialog and shows either the filtered rooms or an error toast.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AreaRoomListContract;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.List;

public class AreaRoomListPresenter<T extends AreaRoomListContract.View2> extends BasePresenter<T> implements AreaRoomListContract.Presenter {
    private String deviceSN;
    private DeviceEntity device;
    private Context context;



    public AreaRoomListPresenter(T view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            deviceSN = intent.getStringExtra("deviceSN");
            // The DAO is opened for the current account's user name; the device found here is
            // reused by every later loadAreaRooms call.
            device = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceBySN(deviceSN);
        }
    }

    @Override
    public String getAreaName() {
        // Returns the device serial taken from the intent, not a stored area name; it stays null
        // until dispatchIntentData has seen a non-null intent.
        return deviceSN;
    }

    @Override
    public void loadAreaRooms() {
        mView.get().showProgressDialog(AppResources.StringRes.common_msg_wait, false);
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                // Code 1 is the success message posted by doTask below; every other code is read
                // as carrying a BusinessException, which UniBusinessErrorTip turns into toast
                // text.
                if (msg.what == 1) {
                    ArrayList<AreaRoomBean> list = (ArrayList<AreaRoomBean>) msg.obj;
                    List<AreaRoomBean> enableList = new ArrayList<>();
                    if (list != null) {
                        for (AreaRoomBean item : list) {
                            if (item.isEnable()) {
                                enableList.add(item);
                            }
                        }
                        // If the list is null or nothing is enabled, showAreaRooms is not called,
                        // so the view keeps what it showed before; three rooms with only one
                        // enabled yield a one-item list.
                        if (enableList.size() > 0) {
                            mView.get().showAreaRooms(enableList);
                        }
                    }
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, context), Toast.LENGTH_SHORT);
                }
            }
        };
        BaseRxOnSubscribe subscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                String deviceSN = device.getSN();
                String loginName = device.getUserName();
                String loginPwd = device.getRealPwd();
                ArrayList<AreaRoomBean> list = ProviderRouter.getSaasProvider().getAreaRoomList(deviceSN, loginName, loginPwd, 15000);
                // Posts the raw list with code 1; filtering happens in handleBusiness, not here.
                handler.obtainMessage(1, list).sendToTarget();
            }
        };
        new RxThread().createThread(subscribe);
    }
}
