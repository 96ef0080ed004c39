/*
 * Sets the chime type of the device from the intent and chooses which chime devices are related to
 * it, talking to the SaaS provider inside RxThread tasks whose results reach the view through
 * LCBusinessHandler messages. loadAboutInfo reads the type and current relations, builds a
 * checklist of the account's door devices of type 6, and posts it. setAboutInfo writes the type,
 * removes the relations recorded by the last load and relates every checked row. Both tasks read
 * deviceEntity, so dispatchIntentData must run first. setAboutInfo also depends on a prior load to
 * know which relations to delete.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AboutDsContract;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.doorbell.AboutDSInfo;
import com.mm.android.mobilecommon.entity.doorbell.RelateChimeInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.List;

public class ChimeBindPresenter<T extends AboutDsContract.View2> extends BasePresenter<T> implements AboutDsContract.Presenter {

    /**
     * Filled by loadAboutInfo and read by setAboutInfo; this list stays null until a load has
     * finished.
     */
    private List<String> relateChimeSns;
    /**
     * Read from the intent's deviceEntity extra, and its SN is used for every provider call in
     * both tasks.
     */
    private DeviceEntity deviceEntity;
    /**
     * Written by the load task from getChimeType and by setType from the view; setAboutInfo sends
     * whatever value the field holds when its task runs.
     */
    private int type;
    private Context context;

    public ChimeBindPresenter(T view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            deviceEntity = (DeviceEntity) intent.getSerializableExtra("deviceEntity");
        }
    }

    @Override
    public void loadAboutInfo() {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        final LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    // The type reaches the view only on success, after the task has already stored
                    // it in the field.
                    mView.get().setType(type);
                    List<AboutDSInfo> data = (List<AboutDSInfo>) msg.obj;
                    if (data != null) {
                        mView.get().showAboutInfo(data);
                    }
                } else {
                    // Any message other than what 1 is cast to BusinessException, so this path
                    // needs obj to hold one.
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, context), 0);
                }
            }
        };
        BaseRxOnSubscribe rxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // The provider calls pass timeouts of 60000 and 10000. A BusinessException thrown
                // by either ends the task before the list is built or posted.
                type = ProviderRouter.getSaasProvider().getChimeType(deviceEntity.getSN(), 60000);
                List<RelateChimeInfo> relateChimeInfos = ProviderRouter.getSaasProvider().getRelateChimeList(deviceEntity.getSN(), 10000);
                // Replaced with a fresh list on every load, even when the provider returns null,
                // so after a finished load it is empty rather than null when nothing is related.
                relateChimeSns = new ArrayList<>();
                if (relateChimeInfos != null) {
                    for (RelateChimeInfo relateChimeInfo : relateChimeInfos) {
                        relateChimeSns.add(relateChimeInfo.getBellSN());
                    }
                }
                // Door devices come from the local DeviceDao for the current account. Only entries
                // whose device type is 6 become checklist rows, and each row starts unchecked.
                List<DeviceEntity> deviceEntities = DeviceDao.getInstance(ProviderRouter.getAppProvider().getAppContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDoorDeviceList();
                List<AboutDSInfo> aboutList = new ArrayList<>();
                for (int i = 0; i < deviceEntities.size(); i++) {
                    if (deviceEntities.get(i).getDeviceType() == 6) {
                        AboutDSInfo aboutInfo = new AboutDSInfo();
                        aboutInfo.setName(deviceEntities.get(i).getDeviceName());
                        aboutInfo.setSn(deviceEntities.get(i).getSN());
                        aboutInfo.setChecked(false);
                        aboutList.add(aboutInfo);
                    }
                }
                // chimes already related to this device start out checked
                for (AboutDSInfo aboutInfo : aboutList) {
                    for (String sn : relateChimeSns) {
                        // Matching ignores case, so a related SN of "ab12" checks a row whose SN
                        // is "AB12".
                        if (sn.equalsIgnoreCase(aboutInfo.getSn())) {
                            aboutInfo.setChecked(true);
                        }
                    }
                }
                // aboutList is always a new list here, possibly empty, so the handler's null check
                // never filters it out.
                handler.obtainMessage(1, aboutList).sendToTarget();
            }
        };
        new RxThread().createThread(rxOnSubscribe);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setAboutInfo(final List<AboutDSInfo> datas) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        final LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    // The success toast passes a duration of 2 * 10000, which is 20000, and then
                    // calls onLoad; the failure toasts pass 0.
                    mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_success, 2 * 10000);
                    mView.get().onLoad();
                } else if (msg.what == 2) {
                    // what 2 is posted by the task when a provider call returns false; its obj is
                    // that false value and is not read here.
                    mView.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_failed, 0);
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, context), 0);
                }
            }
        };
        BaseRxOnSubscribe rxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // The steps run in order: type, then removal of the relations from the last load,
                // then relating the checked rows. Each step runs only if the previous one returned
                // true.
                boolean success = ProviderRouter.getSaasProvider().setChimeType(deviceEntity.getSN(), type, 60000);
                if (!success) {
                    handler.obtainMessage(2, success).sendToTarget();
                    return;
                }
                // drop the previous relations before relating the checked chimes
                if (relateChimeSns != null && relateChimeSns.size() > 0) {
                    success = ProviderRouter.getSaasProvider().deleteRelateChimes(deviceEntity.getSN(), relateChimeSns, 10000);
                    if (!success) {
                        handler.obtainMessage(2, success).sendToTarget();
                        return;
                    }
                }
                // A null or empty list skips relating and still reports success, and so does a
                // list with nothing checked. For example, two rows with only the second checked
                // send just that row's SN.
                if (datas != null && datas.size() > 0) {
                    List<String> checkedSns = new ArrayList<>();
                    for (AboutDSInfo aboutInfo : datas) {
                        if (aboutInfo.isChecked()) {
                            checkedSns.add(aboutInfo.getSn());
                        }
                    }
                    if (checkedSns.size() > 0) {
                        success = ProviderRouter.getSaasProvider().relateChimes(deviceEntity.getSN(), checkedSns, 60000);
                    } else {
                        success = true;
                    }
                    if (!success) {
                        handler.obtainMessage(2, success).sendToTarget();
                        return;
                    }
                }
                handler.obtainMessage(1).sendToTarget();
            }
        };
        new RxThread().createThread(rxOnSubscribe);
    }
}
