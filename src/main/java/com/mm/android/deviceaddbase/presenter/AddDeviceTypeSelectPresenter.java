/*
 * Drives the device-type picker in the add-device flow. The constructor builds three fixed name
 * lists, and loadChannelNames shows one of them depending on the shared add info from
 * DeviceAddManager.getAddInfo(). filterChannelName writes the chosen name into that shared add
 * info, then either updates the view directly or shows a progress dialog and calls checkOnline.
 * The model reports back through the handler, which stores a P2P type or hands off to
 * handleCloudResult. Every branch reads and writes the same static add-info object, so whatever
 * earlier steps stored there (host device, add way, VTO info, cloud flags) decides the route.
 */
package com.mm.android.deviceaddbase.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mm.android.common.res.R;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.deviceaddbase.contract.ChannelSelectContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.cloud.db.dao.AlarmPartDao;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceTypeSelectPresenter<T extends ChannelSelectContract.View2, M extends DeviceAddManager> extends BasePresenter<T>
        implements ChannelSelectContract.Presenter {

    /**
     * Receives the model's status checks on the main thread and always dismisses the progress
     * dialog opened before checkOnline. What 0 carries the P2P type as a String in obj; every
     * other what value goes to handleCloudResult.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mView.get().hideProgressDialog();
            if (msg.what == 0) {
                DeviceAddManager.getAddInfo().setP2pType((String) msg.obj);
                mView.get().onChannelSelectCleared();
            } else {
                handleCloudResult();
            }
        }
    };
    M model;
    private List<String> fullTypeList;
    private List<String> basicTypeList;
    private List<String> presetTypeList;

    public AddDeviceTypeSelectPresenter(T t) {
        super(t);
        model = (M) new DeviceAddManager();
        LogHelper.d("blue", "AddDeviceTypeSelectPresenter Info = " + DeviceAddManager.getAddInfo().toString(), null);
        initBasicTypes();
        initBasicTypesExtra();
        initPresetTypes();
    }

    /**
     * Order here is display order. The door-access entry is added only when the compatibility
     * provider reports not compatible, so the list holds 11 names in that case and 10 otherwise.
     */
    private void initBasicTypes() {
        fullTypeList = new ArrayList<>();
        fullTypeList.add(DeviceAddManager.WIRED_CAMERA);
        fullTypeList.add(DeviceAddManager.NVR_DEVICES);
        fullTypeList.add(DeviceAddManager.DVR_XVR_DEVICES);
        fullTypeList.add(DeviceAddManager.IVSS);
        fullTypeList.add(DeviceAddManager.WIRELESS_CAMERA);
        fullTypeList.add(DeviceAddManager.DOOR_DEVICES);
        fullTypeList.add(DeviceAddManager.DOORBELL);
        fullTypeList.add(DeviceAddManager.BELL_RING);
        if (!ProviderRouter.getDMSSCompatibleProvider().isCompatible()) {
            fullTypeList.add(DeviceAddManager.DOOR_ACCESS);
        }
        fullTypeList.add(DeviceAddManager.ALARM_BOX);
        fullTypeList.add(DeviceAddManager.ALARM_HOST);
    }

    /**
     * Holds the first six entries of the full list plus the same conditional door-access entry,
     * leaving out doorbells, bell rings and alarm boxes and hosts. It is shown only for add way
     * 101.
     */
    private void initBasicTypesExtra() {
        basicTypeList = new ArrayList<>();
        basicTypeList.add(DeviceAddManager.WIRED_CAMERA);
        basicTypeList.add(DeviceAddManager.NVR_DEVICES);
        basicTypeList.add(DeviceAddManager.DVR_XVR_DEVICES);
        basicTypeList.add(DeviceAddManager.IVSS);
        basicTypeList.add(DeviceAddManager.WIRELESS_CAMERA);
        basicTypeList.add(DeviceAddManager.DOOR_DEVICES);
        if (!ProviderRouter.getDMSSCompatibleProvider().isCompatible()) {
            basicTypeList.add(DeviceAddManager.DOOR_ACCESS);
        }
    }

    /**
     * These four models also skip the online check in filterChannelName and go straight to
     * confirmChannelSelect.
     */
    private void initPresetTypes() {
        presetTypeList = new ArrayList<>();
        presetTypeList.add(DeviceAddManager.MODEL_ARA24);
        presetTypeList.add(DeviceAddManager.MODEL_ARD323);
        presetTypeList.add(DeviceAddManager.MODEL_ARD1233);
        presetTypeList.add(DeviceAddManager.MODEL_ARA12);
    }

    @Override
    public void loadChannelNames() {
        // With a host device set, only the preset models are offered, with a count of 8 and the
        // first entry highlighted, and no type-name list is sent.
        if (DeviceAddManager.getAddInfo().getHostDevice() != null) {
            mView.get().showChannelSelectCount(8);
            mView.get().highlightChannel(0);

            mView.get().showChannelSelection(presetTypeList);
            return;
        }

        if (DeviceAddManager.getAddInfo().getAddWay() != 101) {
            mView.get().showChannelNames(fullTypeList);
            mView.get().showChannelSelectCount(0);
            mView.get().highlightChannel(0);

            mView.get().showChannelSelection(presetTypeList);
        } else {
            // Add way 101 gets the shorter list with count 8 and highlight 8. Every other add way
            // gets the full list with count 0 and highlight 0.
            mView.get().showChannelNames(basicTypeList);
            mView.get().showChannelSelectCount(8);
            mView.get().highlightChannel(8);
        }
    }

    @Override
    public void filterChannelName(String providerName) {

        // An empty user name means nobody is signed in. The two checks below split on it, and
        // either one can return before the add-way routing.
        String devUserName = ProviderRouter.getUserProvider().getUserName();

        // With a user signed in and platform 100, alarm boxes are refused before any add info
        // changes.
        if (!TextUtils.isEmpty(devUserName)) {
            if (ProviderRouter.getAppProvider().getPlatform() == 100
                    && providerName.contains(DeviceAddManager.ALARM_BOX)) {
                mView.get().showToastInfo(R.string.cloud_add_device_not_support, 0);
                return;
            }
        }

        if (TextUtils.isEmpty(devUserName)) {
            // Matching uses contains, so any name that includes one of these constants also takes
            // this early exit.
            if (providerName.contains(DeviceAddManager.BELL_RING)
                    || providerName.contains(DeviceAddManager.DOORBELL)
                    || providerName.contains(DeviceAddManager.MODEL_L26)
                    || providerName.contains(DeviceAddManager.MODEL_C26)
                    || providerName.contains(DeviceAddManager.MODEL_ARD323)
                    || providerName.contains(DeviceAddManager.MODEL_ARD1233)
                    || providerName.contains(DeviceAddManager.MODEL_ARA12)
                    || providerName.contains(DeviceAddManager.MODEL_ARA24)) {

                DeviceAddManager.getAddInfo().setDeviceType(providerName);
                mView.get().deselectAllChannels();
                return;
            }
        }


        // Non-empty VTO info overrides the user's choice: the stored type becomes DOOR_DEVICES
        // whatever providerName was.
        if (!TextUtils.isEmpty(DeviceAddManager.getAddInfo().getVtoInfo())) {
            DeviceAddManager.getAddInfo().setDeviceType(DeviceAddManager.DOOR_DEVICES);
            mView.get().onChannelSelectCleared();
        } else if (DeviceAddManager.getAddInfo().getAddWay() == 102) {
            DeviceAddManager.getAddInfo().setDeviceType(providerName);
            mView.get().onChannelSelectCleared();
        } else if (DeviceAddManager.getAddInfo().getAddWay() == 101) {
            // Here the match is exact, unlike the contains checks elsewhere, and the type is not
            // stored before selectAllChannels.
            if (providerName.equals(DeviceAddManager.ALARM_HOST)
                    || providerName.equals(DeviceAddManager.ALARM_BOX)) {
                mView.get().selectAllChannels();
            } else {
                DeviceAddManager.getAddInfo().setDeviceType(providerName);
                mView.get().onChannelSelectCleared();
            }
        } else {
            if (providerName.contains(DeviceAddManager.MODEL_ARD323)
                    || providerName.contains(DeviceAddManager.MODEL_ARD1233)
                    || providerName.contains(DeviceAddManager.MODEL_ARA12)
                    || providerName.contains(DeviceAddManager.MODEL_ARA24)) {
                DeviceAddManager.getAddInfo().setDeviceType(providerName);
                mView.get().confirmChannelSelect();
                return;
            }

            // The progress dialog shown here is hidden only by the handler once checkOnline's
            // model call reports back.
            DeviceAddManager.getAddInfo().setDeviceType(providerName);
            mView.get().showProgressDialog(R.string.common_msg_wait, false);
            checkOnline();
        }
    }

    @Override
    public void toggleChannel(String providerName) {
        // Only platform 101 can toggle. A signed-in user is checked against stored alarm parts by
        // the device serial, so the same part cannot be added twice.
        if (ProviderRouter.getAppProvider().getPlatform() == 101) {
            // The type is stored before branching, so it stays set even when the toast for an
            // existing part is shown.
            DeviceAddManager.getAddInfo().setDeviceType(providerName);
            if (TextUtils.isEmpty(ProviderRouter.getUserProvider().getUserName())) {
                mView.get().deselectAllChannels();
            } else if (AlarmPartDao.getInstance(ProviderRouter.getAppProvider().getAppContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).
                    existAlarmPartBySn(DeviceAddManager.getAddInfo().getSn())) {
                mView.get().showToastInfo(R.string.part_exit, 0);
            } else {
                mView.get().confirmChannelSelect();
            }
        } else {
            mView.get().showToastInfo(R.string.cloud_add_device_not_support, 0);
        }
    }

    @Override
    public int getChannelCount() {
        // Returns the add-way code rather than a count, for example 101 or 102 as compared in
        // filterChannelName.
        return DeviceAddManager.getAddInfo().getAddWay();
    }

    public void checkOnline() {
        LogHelper.d("blue", "checkIsOnline isCloud = " + DeviceAddManager.getAddInfo().isCloud(), null);
        if (DeviceAddManager.getAddInfo().isCloud()) {
            // In cloud mode the status check is used when a device type is set and the info
            // reports a cloud device, or when connect type is 2. Otherwise, and outside cloud
            // mode, the online check is used. Both paths reply through the same handler.
            if ((DeviceAddManager.getAddInfo().getDeviceType() != null && DeviceAddManager.getAddInfo().isCloudDevice())
                    || DeviceAddManager.getAddInfo().getConnectType() == 2) {
                LogHelper.d("blue", "type is cloud", null);
                model.checkDeviceStatus(handler);
            } else {
                LogHelper.d("blue", "but type is not cloud", null);
                model.checkDeviceOnline(handler);
            }
        } else {
            model.checkDeviceOnline(handler);
        }
    }

    /**
     * Shows the channel selector for alarm gateways, and for alarm boxes on platform 101 with
     * a user signed in. It is hidden in every other case, including a null device type.
     */
    private void handleCloudResult() {

        if (DeviceAddManager.getAddInfo().getDeviceType() != null) {
            if (!TextUtils.isEmpty(ProviderRouter.getUserProvider().getUserName())) {
                if (ProviderRouter.getAppProvider().getPlatform() == 101 && DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.ALARM_BOX)) {
                    mView.get().onChannelSelectShown();
                    return;
                }
            }

            // Uses contains, so any stored type that includes the gateway constant shows the
            // selector.
            if (DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.ALARM_GATEWAY)) {
                mView.get().onChannelSelectShown();
            } else {
                mView.get().hideChannelSelect();
            }

        } else {
            mView.get().hideChannelSelect();
        }

    }
}
