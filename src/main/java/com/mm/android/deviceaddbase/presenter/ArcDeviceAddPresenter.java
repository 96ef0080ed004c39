/*
 * Lets the user pick an alarm host from the locally stored ARC device list and starts pairing the
 * peripheral being added with that host. loadCloudDevices reads the list from DeviceDao and hands
 * it to the view. selectCloudDevice first checks alarm-part capacity, then fetches the host's
 * area/room list on a worker thread. Only when no enabled area is in mode "p1" or "T" does it call
 * pairDetector, which picks the peripheral's kind, type and subtype strings from the device type
 * in DeviceAddManager's add info and calls startPair. Each worker task posts its result with what
 * 1 to a handler, which hides the progress dialog and shows a toast on failure.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.mm.android.deviceaddbase.contract.CloudDeviceListContract;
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

public class ArcDeviceAddPresenter<T extends CloudDeviceListContract.View2> extends BasePresenter<T> implements CloudDeviceListContract.Presenter {

    /**
     * Used by LCBusinessHandler and to turn a BusinessException into message text for the toast.
     */
    private Context context;

    public ArcDeviceAddPresenter(T view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void loadCloudDevices() {
        // The DAO is keyed by the app context and the account username, and the list goes to the
        // view as returned, without filtering.
        List<DeviceEntity> arcDevices = DeviceDao.getInstance(ProviderRouter.getAppProvider().getAppContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getARCDeviceList();
        mView.get().showCloudDevices(arcDevices);
    }

    @Override
    public void selectCloudDevice(final DeviceEntity deviceEntity) {
        DeviceAddManager deviceAddManager = new DeviceAddManager();
        // A true result ends the flow with a limit toast before any progress dialog is shown or
        // any network call is made, so nothing is left open.
        boolean isAlarmPartsFull = deviceAddManager.hasEnoughAlarmParts(deviceEntity.getSN());
        if (isAlarmPartsFull) {//主机下的防区已经达到最大数量
            mView.get().showToastInfo(R.string.detector_max_limit, Toast.LENGTH_SHORT);
            return;
        }

        // Every branch of handleBussiness hides this dialog, so each outcome of the area query
        // closes it.
        mView.get().showProgressDialog(R.string.common_msg_wait, false);

        DHBaseHandler handler = new DHBaseHandler(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                mView.get().hideProgressDialog();
                // A message whose what is not 1 gets the same config-failed toast as a null or
                // empty area list.
                if (1 == msg.what) {
                    List<AreaRoomBean> areaRoomBeanList = (List<AreaRoomBean>) msg.obj;
                    if (areaRoomBeanList != null && areaRoomBeanList.size() > 0) {
                        List<AreaRoomBean> areaRoomBeans = new ArrayList<>();
                        for (AreaRoomBean areaRoomBean : areaRoomBeanList) {
                            // An area counts as busy when it is enabled and its mode equals "p1"
                            // or "T", ignoring case. For example, with areas (enabled, "P1"),
                            // (disabled, "T") and (enabled, "D"), only the first matches, so the
                            // toast is shown and pairing does not start.
                            if (areaRoomBean.isEnable() && ("p1".equalsIgnoreCase(areaRoomBean.getMode()) || "T".equalsIgnoreCase(areaRoomBean.getMode()))) {
                                areaRoomBeans.add(areaRoomBean);
                            }
                        }

                        if (areaRoomBeans.size() > 0) {
                            mView.get().showToastInfo(R.string.defence_is_setting_please_dis, Toast.LENGTH_SHORT);
                        } else {
                             //开始配对
                            pairDetector(deviceEntity);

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
                String loginSn = deviceEntity.getSN();
                String loginName = deviceEntity.getUserName();
                String loginPwd = deviceEntity.getRealPwd();
                // Runs on the RxThread worker and logs in with the selected host's serial, user
                // name and real password. The 30000 value is the timeout passed to the provider.
                ArrayList<AreaRoomBean> areaRoomBeanList = ProviderRouter.getSaasProvider().getAreaRoomList(loginSn, loginName, loginPwd, 30000);
                // Sending the list with what 1 moves the result onto the handler, where view calls
                // are made.
                handler.obtainMessage(1, areaRoomBeanList).sendToTarget();
            }
        };
        new RxThread().createThread(task);
    }

    /**
     * Starts pairing the peripheral whose serial and type are held in DeviceAddManager's add info
     * with the given host. On a true result it stores that host in add info and tells the view
     * through onCloudDevicesEmpty.
     */
    public void pairDetector(final DeviceEntity deviceEntity){
        mView.get().showProgressDialog(R.string.common_msg_wait, false);

        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (1 == msg.what) {
                    boolean result = (boolean) msg.obj;
                    if (result) {
                        // The host is stored only after pairing has started, so later steps that
                        // read getHostDevice, such as cancelling the pairing or polling, use the
                        // host chosen here.
                        DeviceAddManager.getAddInfo().setHostDevice(deviceEntity);
                        mView.get().onCloudDevicesEmpty();
                    } else {
                        mView.get().showToastInfo(R.string.start_pair_failed, Toast.LENGTH_SHORT);
                    }
                } else {
                    // Any message other than what 1 is cast to BusinessException and turned into
                    // tip text with the context.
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
                // These defaults equal the ARD1233 branch and are kept when the device type
                // contains none of the four model constants.
                String kindName = "Defence";
                String typeName = "PassiveInfrared";
                String subType = "ARD1233-W2";
                String mDeviceSubType = DeviceAddManager.getAddInfo().getDeviceType();
                // The tests run in order and the first match wins. A type containing the
                // MODEL_ARD323 value is sent as a door-magnetism part even if it also contains
                // another model constant.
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
                // Blocks the worker for up to the 15000 timeout and yields only a success flag,
                // which the handler maps to the failure toast when false.
                boolean result = ProviderRouter.getSaasProvider().startPair(loginSn, loginName, loginPwd, peripheralSn, kindName, typeName, subType, 15000);
                handler.obtainMessage(1, result).sendToTarget();
            }
        };
        new RxThread().createThread(task);
    }
}
