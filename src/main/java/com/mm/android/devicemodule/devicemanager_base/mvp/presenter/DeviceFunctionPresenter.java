/*
 * Presenter for a per-device page: it takes the device from the launching Intent, refreshes it
 * from the local or cloud store, and drives the view. Through the view it sets which numbered rows
 * show, the title, push subscription, the alarm push pages, preview and deletion. Devices with id
 * 1000000 or more go through DeviceDao and ChannelDao, keyed by the current account's username.
 * Smaller ids go through DeviceManager, ChannelManager and LoginModule. dispatchIntentData must
 * run before anything else, because it sets device and channelNum and builds the DeviceOperator
 * and DeviceSettingsPresenter helpers that most lifecycle and action methods forward to. Logins,
 * unbinding and deletion run on background threads and report back through the view, Handler
 * messages or posted events.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.cloud.buss.task.UnBindDeviceTask;
import com.cloud.buss.task.UnShareConfigTask;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_OUT_FIND_GROUP_INFO;
import com.company.NetSDK.NET_OUT_GET_MOBILE_PUSHER_CAPS;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicebase.helper.AlarmBoxHelper;
import com.mm.android.devicemodule.devicemanager_base.settings.DeviceOperator;
import com.mm.android.devicemodule.devicemanager_base.settings.DeviceSettingsPresenter;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.DeviceSettingsContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceShareModelImpl;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.channelname.ChannelNameModule;
import com.mm.android.mobilecommon.cloud.commonmodule.DeviceLoginParams;
import com.mm.android.mobilecommon.cloud.commonmodule.LoginSAASModule;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.AlarmPartDao;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.dmss.AppDefine;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.share.ShareFriendInfo;
import com.mm.android.mobilecommon.entity.wifi.CurWifiInfo;
import com.mm.android.mobilecommon.eventbus.event.AlarmboxEvent;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mm.db.AlarmBoxDevice;
import com.mm.android.mobilecommon.mm.db.AlarmPart;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.db.DoorDevice;
import com.mm.android.mobilecommon.mm.db.PushManager;
import com.mm.android.mobilecommon.mm.params.IN_PushAlarm;
import com.mm.android.mobilecommon.mm.params.IN_PushAlarmStop;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.CommonHelper;
import com.mm.android.mobilecommon.utils.SynchronizeLocalDeviceHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.buss.commonmodule.push.MobilePushHelper;
import com.mm.db.AlarmDbHelper;
import com.mm.db.AlarmKeyManager;
import com.mm.db.ZoneDbHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class DeviceFunctionPresenter<T extends DeviceSettingsContract.View2> extends
        BasePresenter<T> implements
        UnShareConfigTask.OnShareConfigResultListener, DeviceSettingsContract.Presenter {
    /**
     * Helper built in dispatchIntentData. It handles selection, save/load, stop/destroy, refresh,
     * index and enable actions, and the upgrade state of local type 1 devices.
     */
    private DeviceOperator operator;
    /**
     * Helper built in dispatchIntentData. It handles rooms, ability channels, audio encode, share
     * status, Wi-Fi info, and the upgrade state of every device except local type 1.
     */
    private DeviceSettingsPresenter settings;
    /**
     * The device being shown. It is replaced by a fresh copy from the store in dispatchIntentData
     * and onCreate, so other code must not keep references to an earlier instance.
     */
    private Device device;
    /**
     * Selected channel number, or -1 when the page covers the whole device. It is only set for
     * type 0 devices with more than one channel, and getCount returns it.
     */
    private int channelNum = -1;
    private boolean wholeDevice;
    /**
     * The next four fields are filled by loadPushCaps on a login thread and read by openAlarmPage
     * when it builds the local alarm push Intent.
     */
    private boolean supportPushEventSchedule = false;
    private boolean supportRPCPush = false;
    private boolean supportFaceDB = false;
    private NET_OUT_FIND_GROUP_INFO faceDBInfo = null;
    /**
     * Room list from the launching Intent, handed to settings.loadRooms in onCancel.
     */
    private ArrayList<AreaRoomBean> areaRooms = null;

    /**
     * Passed to DeviceOperator as its message handler; handleMessage has no body here.
     */
    Handler operatorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Passed to DeviceSettingsPresenter as its message handler; handleMessage has no body here.
     */
    Handler settingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    public DeviceFunctionPresenter(T view) {
        super(view);
    }

    /**
     * Reads the launch extras and sets up the presenter state. The Intent must carry "device": the
     * code dereferences it straight away, and every other method relies on it. The page works on
     * one channel when channelNum was supplied for a multi-channel type 0 device. Otherwise it
     * works on the whole device.
     */
    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            areaRooms = (ArrayList<AreaRoomBean>) intent
                    .getSerializableExtra("allAreaDatas");
            device = (Device) intent.getSerializableExtra("device");

            // ids from 1000000 up belong to cloud devices, offset from their database id
            if (device.getId() >= 1000000) {
                DeviceDao deviceDao = DeviceDao
                        .getInstance(ProviderRouter.getAppProvider()
                                .getAppContext(), ProviderRouter.getApiAccountCustomProvider()
                                .getUsername(3));
                // The cloud row is looked up by the id with the offset removed. For example,
                // device id 1000042 reads row 42.
                DeviceEntity entity = deviceDao.getDeviceById(device.getId() - 1000000);
                if (entity != null) {
                    // The entity's real password is copied into its password field before
                    // toDevice, so the converted Device carries the usable credential.
                    entity.setPassWord(entity.getRealPwd());
                    // toDevice builds a new Device. The channel list that came with the Intent is
                    // saved first and put back afterwards, so it is not lost.
                    ArrayList<Channel> channels = device.getChannelList();
                    device = entity.toDevice();
                    device.setChannelList(channels);
                }
            } else {
                // For local type 2 devices only the alarm flag is refreshed from the stored copy.
                // All other fields stay as passed in the Intent.
                if (device.getType() == 2) {
                    Device device1 = DeviceManager.instance().getDeviceByID(device.getId());
                    if (device1 != null) {
                        device.setAlarm(device1.isAlarm());
                    }
                }
            }

            // Example: a type 0 device with 4 channels and extra channelNum 2 gets channelNum 2.
            // The same extra on a 1-channel device leaves channelNum at -1.
            if (device.getType() == 0
                    && device.getChannelCount() > 1) {
                channelNum = intent.getIntExtra("channelNum", -1);
            }
            // wholeDevice reads the extra directly and does not apply the type and channel-count
            // test above. In the 1-channel example, channelNum is -1 but wholeDevice is false.
            wholeDevice = intent.getIntExtra("channelNum", -1) == -1;
            // Both helpers receive this presenter and its Handler. Methods that forward to
            // operator or settings therefore need dispatchIntentData to have run with a non-null
            // Intent.
            settings = new DeviceSettingsPresenter<>(mView.get(), this,
                    settingHandler);
            operator = new DeviceOperator<>(mView.get(), this,
                    operatorHandler);
        }
    }

    @Override
    public void onSelect() {
        operator.select(device);
    }

    /**
     * Starts an asynchronous id lookup for the given name. Message what 1 carries the List<Long>
     * that loadIds posts, and the view shows it. Any other message is treated as an error, and its
     * resource id is read from arg1. The progress dialog is hidden on either outcome.
     */
    @Override
    public void setName(String name) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);

        DHBaseHandler dhBaseHandler = new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    List<Long> ids = (List<Long>) msg.obj;
                    mView.get().showIds(ids);
                } else {
                    mView.get().setResId(msg.arg1);
                }
            }
        };

        loadIds(name, dhBaseHandler);
    }

    @Override
    public void onCancel() {
        settings.loadRooms(device, areaRooms);
    }

    @Override
    public void onConfirm() {
        settings.loadAbilityChannels(device);
    }

    @Override
    public void setVisible(boolean visible) {
        settings.setAudioEncode(visible, device);
    }

    /**
     * Runs getIdList with a 15-second timeout on an RxThread worker and posts the list as message
     * 1 to the handler. If getIdList throws a BusinessException, doTask ends before message 1 is
     * sent.
     */
    private void loadIds(final String name, final DHBaseHandler handler) {
        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                List<Long> ids = ProviderRouter.getSaasProvider().getIdList
                        (name, 15 * 1000);
                if (handler != null) {
                    Message m = handler.obtainMessage(1, ids);
                    m.sendToTarget();
                }
            }
        };
        RxThread rt = new RxThread();
        rt.createThread(baseRxOnSubscribe);
    }

    /**
     * Rebuilds the whole page from device and channelNum, calling setValues(rowId, visibility) for
     * each numbered row. Blocks run in order, so a later call for the same row wins: row 501 is
     * set by device type and then forced GONE when message subscribe is hidden. Some rows are only
     * ever set one way here, so their other state comes from the view's initial layout. Rows 104,
     * 303, 304, 305, 310, 311, 600, 601 and 602 are only made visible, and rows 401 and 403 are
     * only hidden.
     */
    @Override
    public void load() {
        // For cloud devices the title comes from the cloud entity; for local devices it comes from
        // the Device itself.
        if (device.getId() >= 1000000) {
            mView.get().setTitle(device.getCloudDevice().getDeviceName());
        } else {
            mView.get().setTitle(device.getDeviceName());
        }

        // On a channel page, row 100 is hidden, row 101 is shown, and the channel name is looked
        // up. Cloud devices use getIp() as the serial, as onCreate and openCloudPreview also do. A
        // missing channel row leaves the name as it was.
        if (getCount() != -1) {
            mView.get().setValues(100, View.GONE);
            mView.get().setValues(101, View.VISIBLE);
            if (device.getId() >= 1000000) {
                ChannelDao channelDao = ChannelDao
                        .getInstance(ProviderRouter.getAppProvider()
                                .getAppContext(), ProviderRouter.getApiAccountCustomProvider()
                                .getUsername(3));
                ChannelEntity channelEntity = channelDao
                        .getChannelBySNAndNum(device.getIp(), getCount());
                if (channelEntity != null) {
                    mView.get().setChannelName(channelEntity.getName());
                }
            } else {
                Channel channel = ChannelManager.instance().getChannelByDIDAndNum(device.getId(), getCount());
                if (channel != null) {
                    mView.get().setChannelName(channel.getName());
                }
            }
        }

        if (device.getId() >= 1000000) {
            // Row 102 is shown for cloud devices, except for type 6 devices and for the
            // whole-device page of a multi-channel device. On that whole-device page it stays
            // visible only for type 12. Example: a type 12 device with 4 channels and channelNum
            // -1 shows it, and the same page for type 3 hides it.
            if (device.getCloudDevice().getDeviceType() == 6
                    || (device.getCloudDevice().getChannelCount() > 1 &&
                    getCount() == -1)) {
                if (device.getCloudDevice().getDeviceType() == 12) {
                    mView.get().setValues(102, View.VISIBLE);
                } else {
                    mView.get().setValues(102, View.GONE);
                }
            } else {
                mView.get().setValues(102, View.VISIBLE);
            }
        }

        // Row 105 appears only on the whole-device page of a cloud device that has at least one of
        // the three audio encode abilities. Every other case hides it.
        if (device.getId() >= 1000000 && getCount() == -1 &&
                (device.getCloudDevice().hasAbility("AudioEncodeControl")
                        || device.getCloudDevice().hasAbility("AudioEncodeControlV2")
                        || device.getCloudDevice().hasAbility("AECV3"))) {
            LogHelper.d("blue", "audio ability AudioEncodeControl = " + device.getCloudDevice().hasAbility("AudioEncodeControl"), null);
            LogHelper.d("blue", "audio ability AudioEncodeControlV2 = " + device.getCloudDevice().hasAbility("AudioEncodeControlV2"), null);
            LogHelper.d("blue", "audio ability AECV3 = " + device.getCloudDevice().hasAbility("AECV3"), null);
            mView.get().setValues(105, View.VISIBLE);
        } else {
            mView.get().setValues(105, View.GONE);
        }

        if (device.getId() >= 1000000) {
            // Cloud devices always get the motion-setting summary. Row 103 is then hidden for
            // types 5, 6, 8, 9, 11 and 12, for platform 0, and for the whole-device page of a
            // multi-channel device; otherwise it is shown.
            mView.get().setSummary
                    (mView.get().getContextInfo().getString(AppResources.StringRes2.fix_device_function_motion_setting));
            if (device.getCloudDevice().getDeviceType() == 5 || device.getCloudDevice
                    ().getDeviceType() ==
                    9 || device.getCloudDevice().getDeviceType() == 8 || device.getCloudDevice
                    ().getDeviceType() ==
                    6 || device.getCloudDevice().getDeviceType() == 11 ||
                    device.getCloudDevice().getDeviceType() == 12) {
                mView.get().setValues(103, View.GONE);
            } else if (device.getCloudDevice().getDevPlatform() == 0) {
                mView.get().setValues(103, View.GONE);
            } else if (device.getCloudDevice().getChannelCount() > 1
                    && getCount() == -1) {
                mView.get().setValues(103, View.GONE);
            } else {
                mView.get().setValues(103, View.VISIBLE);
            }

            // For cloud type 5 the count is hidden, the color is reset to 0, and the switch
            // follows the device's alarm flag.
            if (device.getCloudDevice().getDeviceType() == 5) {
                mView.get().setCount(View.GONE);
                mView.get().setColor(0);
                mView.get().setVisible(device.isAlarm());
            }
        } else {
            // For local types 2 and 3 the count is hidden, the color is reset to 0, and the switch
            // is set from isAlarm.
            if (device.getType() == 3 || device
                    .getType() == 2) {
                mView.get().setCount(View.GONE);
                mView.get().setColor(0);

                if ((device.getType() == 3
                        || device.getType() == 2
                        || device.getType() == 4) && device
                        .isAlarm()) {
                    mView.get().setVisible(true);
                } else if (device.getType() == 1
                        && ((DoorDevice) device).getSubscribe() == 1) {
                    mView.get().setVisible(true);
                } else {
                    mView.get().setVisible(false);
                }
            }
        }

        // Row 104 for multi-channel cloud devices: on the whole-device page it is shown as soon as
        // any stored channel of the serial has the CCR ability. On a channel page, only that
        // channel's CCR ability counts.
        if (device.getId() >= 1000000 && device.getCloudDevice
                ().getChannelCount() > 1) {
            if (channelNum == -1) {
                List<ChannelEntity> channelEntityList = ChannelDao
                        .getInstance(ProviderRouter.getAppProvider().getAppContext(),
                                ProviderRouter.getApiAccountCustomProvider()
                                        .getUsername(3))
                        .getChannelListBySN(device.getCloudDevice().getSN());
                for (ChannelEntity channel : channelEntityList) {
                    LogHelper.d("blue", "channel ability = " + channel.getAbility(), null);
                    if (channel.hasAbility("CCR")) {
                        mView.get().setValues(104, View.VISIBLE);
                        break;
                    }
                }
            } else {
                // A missing channel row leaves row 104 unchanged.
                ChannelEntity channelEntity = ChannelDao
                        .getInstance(ProviderRouter.getAppProvider().getAppContext(),
                                ProviderRouter.getApiAccountCustomProvider()
                                        .getUsername(3))
                        .getChannelBySNAndNum(device.getCloudDevice().getSN(), channelNum);
                LogHelper.d("blue", "channel ability = " + (channelEntity != null ? channelEntity.getAbility() : null), null);
                if (channelEntity != null && channelEntity.hasAbility("CCR")) {
                    mView.get().setValues(104, View.VISIBLE);
                }
            }
        } else if (device.getId() >= 1000000) {
            if (device.getCloudDevice().hasAbility("CustomRing")) {
                mView.get().setValues(104, View.VISIBLE);
            }
        }

        // Rows 201, 202/203, 301 and 302 below follow the same pattern: shown for one id range,
        // platform and type combination, and hidden for every other device.
        if (device.getId() >= 1000000 && device.getCloudDevice
                ().getDevPlatform() == 2 && device.getCloudDevice().getDeviceType() == 5) {
            mView.get().setValues(201, View.VISIBLE);
        } else {
            mView.get().setValues(201, View.GONE);
        }

        if (device.getId() >= 1000000 && device.getCloudDevice
                ().getDevPlatform() == 2 && device.getCloudDevice().getDeviceType() == 6) {
            mView.get().setValues(202, View.VISIBLE);
            mView.get().setValues(203, View.VISIBLE);
        } else {
            mView.get().setValues(202, View.GONE);
            mView.get().setValues(203, View.GONE);
        }

        if (device.getId() < 1000000 && device.getType() == 3) {
            mView.get().setValues(301, View.VISIBLE);
        } else {
            mView.get().setValues(301, View.GONE);
        }

        // Row 311 is only turned on, for local type 3; other devices keep its layout state.
        if (device.getId() < 1000000 && device.getType() == 3) {
            mView.get().setValues(311, View.VISIBLE);
        }

        if (device.getId() >= 1000000 && device.getCloudDevice().getDevPlatform() == 2 &&
                (device.getCloudDevice().getDeviceType() == 5 || device
                        .getCloudDevice().getDeviceType() == 12)) {
            mView.get().setValues(302, View.VISIBLE);
        } else {
            mView.get().setValues(302, View.GONE);
        }

        // Rows 303, 304, 305 and 600 to 602 below are only turned on. Row 303 is for cloud types 8
        // and 9, rows 304 and 305 are for the SearchLight and WhiteLight abilities, and rows 600
        // to 602 are for cloud type 11.
        if (device.getId() >= 1000000 && (device.getCloudDevice()
                .getDeviceType() == 9 || device.getCloudDevice().getDeviceType() == 8)) {
            mView.get().setValues(303, View.VISIBLE);
        }

        if (device.getId() >= 1000000 && device.getCloudDevice().hasAbility("SearchLight")) {
            mView.get().setValues(304, View.VISIBLE);
        }

        if (device.getId() >= 1000000 && device.getCloudDevice().hasAbility("WhiteLight")) {
            mView.get().setValues(305, View.VISIBLE);
        }

        if (device.getId() >= 1000000 && device.getCloudDevice().getDevPlatform() == 2 &&
                device.getCloudDevice().getDeviceType() == 6) {
            mView.get().setValues(306, View.VISIBLE);
        } else {
            mView.get().setValues(306, View.GONE);
        }

        // Local type 2 devices show rows 307 and 309 together; every other device hides both.
        if (device.getId() < 1000000 && device.getType() == 2) {
            mView.get().setValues(307, View.VISIBLE);
            mView.get().setValues(309, View.VISIBLE);
        } else {
            mView.get().setValues(307, View.GONE);
            mView.get().setValues(309, View.GONE);
        }

        if (device.getId() < 1000000 && device.getType() == 4) {
            mView.get().setValues(310, View.VISIBLE);
        }

        if (device.getId() >= 1000000 && device.getCloudDevice().getDeviceType() == 11) {
            mView.get().setValues(600, View.VISIBLE);
        }

        if (device.getId() >= 1000000 && device.getCloudDevice().getDeviceType() == 11) {
            mView.get().setValues(601, View.VISIBLE);
        }

        if (device.getId() >= 1000000 && device.getCloudDevice().getDeviceType() == 11) {
            mView.get().setValues(602, View.VISIBLE);
        }

        // Row 401 is hidden for cloud types 6 and 11 and for local types 2, 3 and 4. Nothing here
        // makes it visible.
        if (device.getId() >= 1000000 && (device.getCloudDevice()
                .getDeviceType() == 6 || device.getCloudDevice().getDeviceType() == 11)) {
            mView.get().setValues(401, View.GONE);
        }

        if (device.getId() < 1000000 && (device.getType() == 3 ||
                device.getType() == 2 ||
                device.getType() == 4)) {
            mView.get().setValues(401, View.GONE);
        }

        // Row 402 can only appear for cloud devices that are not platform 0 and not type 6. Local
        // devices always hide it.
        if (device.getId() >= 1000000) {
            if ((device.getCloudDevice().getDevPlatform() == 0 ||
                    device.getCloudDevice().getDeviceType() == 6)) {
                mView.get().setValues(402, View.GONE);
            } else {
                mView.get().setValues(402, View.VISIBLE);
            }
        } else {
            mView.get().setValues(402, View.GONE);
        }

        // Row 403 is hidden for cloud devices without the WLAN ability, for cloud type 11, and for
        // all local devices. It is never shown here.
        if (device.getId() >= 1000000) {
            if (!device.getCloudDevice().hasAbility("WLAN") ||
                    device.getCloudDevice().getDeviceType() == 11) {
                mView.get().setValues(403, View.GONE);
            }
        } else {
            mView.get().setValues(403, View.GONE);
        }

        // Row 404 appears for platform 2 cloud devices other than types 6 and 11. Its subtitle
        // reads the "open" string when encrypt mode is 1, and is empty otherwise.
        if (device.getId() >= 1000000 && device.getCloudDevice()
                .getDevPlatform() == 2 && device.getCloudDevice().getDeviceType() != 6 &&
                device.getCloudDevice().getDeviceType() != 11) {
            mView.get().setValues(404, View.VISIBLE);
            String isShow = device.getCloudDevice().getEncryptMode() == 1 ?
                    mView.get().getContextInfo().getString(AppResources.StringRes2.common_button_open) : "";
            mView.get().setSubtitle(isShow);
        } else {
            mView.get().setValues(404, View.GONE);
        }

        // Row 405 is hidden only for platform 2 type 6 cloud devices and for all local devices.
        if (device.getId() >= 1000000) {
            if (device.getCloudDevice().getDevPlatform() == 2 &&
                    device.getCloudDevice().getDeviceType() == 6) {
                mView.get().setValues(405, View.GONE);
            } else {
                mView.get().setValues(405, View.VISIBLE);
            }
        } else {
            mView.get().setValues(405, View.GONE);
        }

        // Row 406 shows for cloud devices not on platform 0, and for local type 1 devices.
        if (device.getId() >= 1000000) {
            if (device.getCloudDevice().getDevPlatform() == 0) {
                mView.get().setValues(406, View.GONE);
            } else {
                mView.get().setValues(406, View.VISIBLE);
            }
        } else {
            if (device.getType() == 1) {
                mView.get().setValues(406, View.VISIBLE);
            } else {
                mView.get().setValues(406, View.GONE);
            }
        }

        // Row 501 starts hidden for cloud types 5, 6, 8, 9, 11 and 12 and for local types 1 to 4.
        // The check further down can still hide it for every device.
        if (device.getId() >= 1000000) {
            if (device.getCloudDevice().getDeviceType() == 6 ||
                    device.getCloudDevice().getDeviceType() == 5
                    || device.getCloudDevice().getDeviceType() == 8
                    || device.getCloudDevice().getDeviceType() == 9
                    || device.getCloudDevice().getDeviceType() == 11 ||
                    device.getCloudDevice().getDeviceType() == 12) {
                mView.get().setValues(501, View.GONE);
            } else {
                mView.get().setValues(501, View.VISIBLE);
            }
        } else {
            if (device.getType() == 3
                    || device.getType() == 2
                    || device.getType() == 1
                    || device.getType() == 4) {
                mView.get().setValues(501, View.GONE);
            } else {
                mView.get().setValues(501, View.VISIBLE);
            }
        }

        // Row 504 follows isChecked, and only cloud devices reach it, because isChecked reads the
        // cloud entity.
        if (device.getId() >= 1000000) {
            if (isChecked()) {
                mView.get().setValues(504, View.VISIBLE);
            } else {
                mView.get().setValues(504, View.GONE);
            }
        }

        // This runs after the row 501 block above, so the global "message subscribe hidden"
        // setting overrides the per-type choice.
        if (ProviderRouter.getDMSSLocalDataProvider().isMessageSubscribeHidden()) {
            mView.get().setValues(501, View.GONE);
        }

        // Row 502 uses the same type lists as row 501 but has no global override.
        if (device.getId() >= 1000000) {
            if (device.getCloudDevice().getDeviceType() == 6 ||
                    device.getCloudDevice().getDeviceType() == 5
                    || device.getCloudDevice().getDeviceType() == 8 || device
                    .getCloudDevice().getDeviceType() == 9 ||
                    device.getCloudDevice().getDeviceType() == 11 ||
                    device.getCloudDevice().getDeviceType() == 12) {
                mView.get().setValues(502, View.GONE);
            } else {
                mView.get().setValues(502, View.VISIBLE);
            }
        } else {
            if (device.getType() == 1
                    || device.getType() == 2
                    || device.getType() == 3
                    || device.getType() == 4) {
                mView.get().setValues(502, View.GONE);
            } else {
                mView.get().setValues(502, View.VISIBLE);
            }
        }

        if (device.getId() < 1000000 && device.getType() == 0) {
            mView.get().setValues(503, View.VISIBLE);
        } else {
            mView.get().setValues(503, View.GONE);
        }

        // The cloud entry is enabled only when the device or selected channel is online and has a
        // motion detect ability. Both checks may read the channel table.
        if (device.getId() >= 1000000) {
            mView.get().setEnabled(isDeviceOnline() && hasMotionDetect());
        }

        mView.get().showEmpty();

        // The first flag is true only when the cloud online string is "false", ignoring case; any
        // other value, such as an empty string, counts as not offline. The second flag marks a
        // device shared to this account, which has share state 1.
        if (device.getId() >= 1000000) {
            mView.get().setFlags("false".equalsIgnoreCase(device.getCloudDevice().getIsOnline()),
                    device.getCloudDevice().getIsShared() == 1);
        }
    }

    /**
     * True for cloud device types 5, 8 and 9. It reads the cloud entity, so load only calls it for
     * cloud ids.
     */
    @Override
    public boolean isChecked() {
        return device.getCloudDevice().getDeviceType() == 5
                || device.getCloudDevice().getDeviceType() == 8
                || device.getCloudDevice().getDeviceType() == 9;
    }

    public boolean isWholeDevice() {
        return wholeDevice;
    }

    @Override
    public Device getDevice() {
        return device;
    }

    /**
     * Returns the selected channel number, or -1 when the page covers the whole device.
     */
    @Override
    public int getCount() {
        return channelNum;
    }

    /**
     * Refreshes device from the store again. Unlike dispatchIntentData, the cloud lookup here uses
     * the serial held in getIp() rather than the offset id, and keeps the channel list already on
     * device.
     */
    @Override
    public void onCreate() {
        if (device.getId() >= 1000000) {
            DeviceDao deviceDao = DeviceDao
                    .getInstance(ProviderRouter.getAppProvider()
                            .getAppContext(), ProviderRouter.getApiAccountCustomProvider()
                            .getUsername(3));
            DeviceEntity entity = deviceDao.getDeviceBySN(device.getIp());
            if (entity != null) {
                entity.setPassWord(entity.getRealPwd());
                ArrayList<Channel> channels = device.getChannelList();
                device = entity.toDevice();
                device.setChannelList(channels);
            }
        } else {
            // For local devices the stored copy replaces device; when none is found the passed
            // device is kept.
            Device stored = DeviceManager.instance().getDeviceByID(device.getId());
            if (stored != null) {
                device = stored;
            }
        }
    }

    @Override
    public void onStart() {
        settings.showShareStatus(device);
    }

    /**
     * Local type 1 devices use the operator's upgrade check; all others use the settings helper.
     * onPause splits the same way when opening the upgrade page.
     */
    @Override
    public void onResume() {
        if (device.getType() == 1 && device.getId() < 1000000) {
            operator.requestUpgradeState(device, false);
        } else {
            settings.requestUpgradeState(device);
        }
    }

    @Override
    public void onPause() {
        if (device.getType() == 1 && device.getId() < 1000000) {
            operator.openUpgradePage(device);
        } else {
            settings.openUpgradePage(device);
        }
    }

    @Override
    public void onStop() {
        operator.stop(device);
    }

    @Override
    public void onSave() {
        operator.save(device);
    }

    @Override
    public void onLoad() {
        operator.load(device);
    }

    /**
     * Loads Wi-Fi info through the settings helper. getWifiInfo then returns whatever that helper
     * currently holds.
     */
    @Override
    public void onSubmit() {
        settings.loadWifiInfo(device);
    }

    @Override
    public CurWifiInfo getWifiInfo() {
        return settings.getCurWifiInfo();
    }

    /**
     * Opens the alarm push configuration for the device. Platform 2 cloud type 0 devices open it
     * at once. Other type 0 devices first log in on a background thread to read their alarm input
     * state and push capabilities. Local type 1 devices log in and open the door push page; local
     * type 4 devices open the access push page without logging in. Other types do nothing.
     */
    @Override
    public void onBind() {
        final int deviceId = device.getId();
        if (deviceId >= 1000000) {

            DeviceDao deviceDao = DeviceDao
                    .getInstance(ProviderRouter.getAppProvider().getAppContext(),
                            ProviderRouter.getApiAccountCustomProvider().getUsername(3));
            DeviceEntity entity = deviceDao.getDeviceById(deviceId - 1000000);
            // A cloud row removed since the page opened (a sync) leaves the tap without effect.
            // Platform 2 opens the alarm page directly with 0 alarm inputs and no device login.
            if (entity == null) {
                return;
            }
            if (entity.getDevPlatform() == 2) {
                if (device.getType() == 0)
                    openAlarmPage(0, deviceId);
            } else {
                if (device.getType() == 0) {
                    mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);

                    // The login, the INetSDK query with its 5000 ms timeout, and the capability
                    // reads all block, so they run off the UI thread. A zero handle means login
                    // failed; loginDevice has already shown the error, and only the progress
                    // dialog is hidden.
                    new Thread() {
                        public void run() {
                            long lLoginHandle = loginDevice(deviceId);
                            if (lLoginHandle != 0) {
                                // model starts at 0 and is the alarm input count passed to the
                                // page. A failed QueryIOControlState keeps it at 0.
                                Integer model = new Integer(0);
                                boolean ret = INetSDK.QueryIOControlState(lLoginHandle,
                                        1, null, model, 5000);
                                if (!ret) {
                                    model = 0;
                                }

                                // This must come before openAlarmPage: the local branch of that
                                // method copies the support flags and face database info that
                                // loadPushCaps just filled.
                                loadPushCaps(lLoginHandle);

                                openAlarmPage(model.intValue(), deviceId);
                            }

                            mView.get().hideProgressDialog();
                        }
                    }.start();
                }
            }
        } else {
            if (device.getType() == 0) {
                mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);

                new Thread() {
                    public void run() {
                        // Same login, query and capability sequence as the cloud branch above, run
                        // for local type 0 devices.
                        long lLoginHandle = loginDevice(deviceId);
                        if (lLoginHandle != 0) {
                            Integer model = new Integer(0);
                            boolean ret = INetSDK.QueryIOControlState(lLoginHandle,
                                    1, null, model, 5000);
                            if (!ret) {
                                model = 0;
                            }

                            loadPushCaps(lLoginHandle);

                            openAlarmPage(model.intValue(), deviceId);
                        }

                        mView.get().hideProgressDialog();
                    }
                }.start();
            } else if (device.getType() == 1) {
                mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Door devices: after login, the pusher capabilities are read. The VTO
                        // short number is fetched only when the channel supports unanswered-call
                        // or profile alarm-transmit events; otherwise an empty string is passed.
                        long lLoginHandle = loginDevice(deviceId);
                        if (lLoginHandle != 0) {
                            NET_OUT_GET_MOBILE_PUSHER_CAPS stuRPCPusherCaps =
                                    MobilePushHelper.getInstance().getPusherCapsDetail
                                            (lLoginHandle);
                            String vtoShortNumber = "";
                            if (stuRPCPusherCaps.stuChannelSubscribeEvent.bIsSupportCallNoAnswered
                                    || stuRPCPusherCaps.stuChannelSubscribeEvent
                                    .bIsSupportProfileAlarmTransmit) {
                                vtoShortNumber = MobilePushHelper.getInstance()
                                        .getVtoShortNumber(lLoginHandle);
                                LogHelper.d("blue", "vtoShortNumber = " + vtoShortNumber, null);
                            }

                            mView.get().hideProgressDialog();
                            Intent intent = new Intent();
                            intent.putExtra("deviceId", deviceId);
                            intent.putExtra("RPCCaps", stuRPCPusherCaps);
                            intent.putExtra("VTOShortNumber", vtoShortNumber);
                            // The door push page is started for a result with request code 0, with
                            // the device id, the capabilities struct and the short number as
                            // extras.
                            mView.get().startActivityForResultWithClass(intent, 0, ProviderRouter
                                    .getPushConfigProvider().getDoorPushPage());
                        } else {
                            mView.get().hideProgressDialog();
                        }
                    }
                }).start();
            } else if (device.getType() == 4) {
                // Access devices open their push page straight away, with only the device id.
                Intent intent = new Intent();
                intent.putExtra("deviceId", deviceId);
                mView.get().startActivityWithClass(intent, ProviderRouter.getPushConfigProvider().getAccessPushPage());
            }
        }
    }

    /**
     * Reads pusher capabilities over an existing login handle and stores them for openAlarmPage. A
     * new NET_OUT_FIND_GROUP_INFO(20) is created on every call. Face database support is probed
     * only when notifications can be added and the channels report the FaceComparision alarm
     * ability. A failed findGroupInfo is only logged, and the struct is still passed on.
     * supportFaceDB is only ever set to true, so once set it stays true for this presenter.
     */
    public void loadPushCaps(long lLoginHandle) {
        NET_OUT_GET_MOBILE_PUSHER_CAPS stuRPCPusherCaps =
                MobilePushHelper.getInstance().getPusherCapsDetail(lLoginHandle);
        supportPushEventSchedule = stuRPCPusherCaps.bPushEventSchedule;
        LogHelper.d("blue", "mSupportPushEventSchedule = " + supportPushEventSchedule, null);
        supportRPCPush = stuRPCPusherCaps.bAddNotification;
        LogHelper.d("blue", "mSupportRPCPush = " + supportRPCPush, null);

        faceDBInfo = new NET_OUT_FIND_GROUP_INFO(20);
        if (stuRPCPusherCaps.bAddNotification && MobilePushHelper.getInstance().checkAlarmAbility
                (lLoginHandle, device.getChannelCount(), "FaceComparision")) {
            supportFaceDB = true;
            boolean getFaceSuc = MobilePushHelper.getInstance().findGroupInfo(lLoginHandle,
                    faceDBInfo);
            if (getFaceSuc) {
                LogHelper.d("blue", "face db get success", null);
            } else {
                LogHelper.d("blue", "face db get failed", null);
            }
            LogHelper.d("blue", "mSupportFaceDB = " + supportFaceDB, null);
        }
    }

    /**
     * Subscribes or cancels push for the device according to checked. The call depends on type:
     * type 1 uses cloud push for cloud ids and subscribe/cancel with a fresh IN_PushAlarm for
     * local ids, types 2 and 3 use alarm push, and type 4 uses access push. The progress dialog
     * shown first is hidden in openPage when a result event for this device arrives.
     */
    @Override
    public void setChecked(boolean checked) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        if (device.getType() == 1) {
            if (checked) {
                if (device.getId() >= 1000000) {
                    ProviderRouter.getPushConfigProvider().setCloudPush(device.getId(), checked);
                } else {
                    ProviderRouter.getPushConfigProvider().subscribePush(device.getId(),
                            new IN_PushAlarm(), "");
                }
            } else {
                if (device.getId() >= 1000000) {
                    ProviderRouter.getPushConfigProvider().setCloudPush(device.getId(), checked);
                } else {
                    ProviderRouter.getPushConfigProvider().cancelPush(device.getId(),
                            new IN_PushAlarm());
                }
            }
        } else if (device.getType() == 3
                || device.getType() == 2) {
            if (checked) {
                ProviderRouter.getPushConfigProvider().subscribeAlarmPush(device.getId());
            } else {
                ProviderRouter.getPushConfigProvider().cancelAlarmPush(device.getId());
            }
        } else if (device.getType() == 4) {
            if (checked) {
                ProviderRouter.getPushConfigProvider().subscribeAccessPush(device.getId());
            } else {
                ProviderRouter.getPushConfigProvider().cancelAccessPush(device.getId());
            }
        }
    }

    /**
     * Handles push result events. Events whose bundle deviceId differs from this device are
     * ignored, and a bundle without the key reads -1. For a matching device the dialog is hidden
     * even on an unknown event. Only the two success events change the loading switch: subscribe
     * success sets it on, and cancel success sets it off.
     */
    @Override
    public void openPage(String event, Bundle data) {
        if (data.getInt("deviceId", -1) == device.getId()) {
            mView.get().hideProgressDialog();
            if ("message_subscribe_success".equals(event)) {
                mView.get().showToastInfo(AppResources.StringRes2.push_push_success);
                mView.get().setLoading(true);
            } else if ("message_subscribe_failed".equals(event)) {
                mView.get().showToastInfo(AppResources.StringRes2.push_push_failed);
            } else if ("message_cancel_subscribe_success".equals(event)) {
                mView.get().showToastInfo(AppResources.StringRes2.push_cancel_push);
                mView.get().setLoading(false);
            } else if ("message_cancel_subscribe_failed".equals(event)) {
                mView.get().showToastInfo(AppResources.StringRes2.push_cancel_push_failed);
            }
        }
    }

    /**
     * Online check for cloud devices. With at most one channel it compares the online string with
     * "true", ignoring case. With several channels, the whole-device page is offline. A channel
     * page is online only when its stored row has online status 0, so a missing row counts as
     * offline. Example: 4 channels, channelNum 2, status 0 gives true.
     */
    public boolean isDeviceOnline() {
        if (device.getCloudDevice().getChannelCount() <= 1) {
            return "true".equalsIgnoreCase(device.getCloudDevice().getIsOnline());
        } else {
            if (channelNum == -1) {
                return false;
            }
            ChannelDao channelDao = ChannelDao
                    .getInstance(ProviderRouter.getAppProvider().getAppContext(),
                            ProviderRouter.getApiAccountCustomProvider()
                                    .getUsername(3));
            ChannelEntity channelEntity = channelDao
                    .getChannelBySNAndNum(device.getCloudDevice().getSN(), channelNum);
            if (channelEntity == null) {
                return false;
            } else {
                LogHelper.d("blue", "channelEntity onlinestatus = " +
                        channelEntity.getOnlineStatus(), null);
                return channelEntity.getOnlineStatus() == 0;
            }
        }
    }

    /**
     * True if any one of the three motion detect abilities is present, each checked through
     * hasAbility.
     */
    public boolean hasMotionDetect() {
        return hasAbility("AlarmMD") || hasAbility("MobileDetect") || hasAbility("VideoMotionSMD");
    }

    /**
     * Ability check scoped to the page. For devices with at most one channel, the device entity's
     * ability also counts, with the selected channel row checked as well when there is one. For
     * multi-channel devices only a channel row counts. With no channel selected the check uses a
     * newly built ChannelEntity instead of a stored row.
     */
    private boolean hasAbility(final String ability) {
        ChannelDao channelDao = ChannelDao
                .getInstance(ProviderRouter.getAppProvider().getAppContext(),
                        ProviderRouter.getApiAccountCustomProvider()
                                .getUsername(3));
        if (device.getCloudDevice().getChannelCount() <= 1) {
            ChannelEntity channelEntity = new ChannelEntity();
            if (channelNum != -1) {
                channelEntity = channelDao.getChannelBySNAndNum(device.getCloudDevice()
                        .getSN(), channelNum);
            }
            return device.getCloudDevice().hasAbility(ability) || channelEntity
                    .hasAbility(ability);
        } else {
            ChannelEntity channelEntity = new ChannelEntity();
            if (channelNum != -1) {
                channelEntity = channelDao.getChannelBySNAndNum(device.getCloudDevice()
                        .getSN(), channelNum);
            }
            return channelEntity.hasAbility(ability);
        }
    }

    @Override
    public void setIndex(int index) {
        operator.setIndex(index, device);
    }

    /**
     * Opens live view. Type 3 goes to the wired alarm preview before the id is checked. Other
     * cloud ids use cloud preview, and local ids log in first through startLocalPreview.
     */
    @Override
    public void onUnbind() {
        if (getDevice().getType() == 3) {
            openWiredAlarm(getDevice());
        } else {
            if (getDevice().getId() >= 1000000) {
                openCloudPreview(getDevice());
            } else {
                startLocalPreview(getDevice());
            }
        }
    }

    /**
     * Routes deletion. A cloud device shared to this account is unshared, an owned cloud device is
     * unbound, and a local device is removed from the local store.
     */
    @Override
    public void deleteDevice() {
        if (device.getId() >= 1000000) {
            if (device.getCloudDevice().getIsShared() == 1) {
                showUnshareDialog(device);
            } else {
                confirmDeleteDevice(device);
            }
        } else {
            confirmDeleteLocal(device);
        }
    }

    /**
     * Blocking login that returns the native handle, or 0 on failure after toasting the error
     * message for the returned code. It must be called off the UI thread. Cloud ids log in with
     * the stored entity and the user account; local ids log in with the DeviceManager copy.
     */
    private long loginDevice(final int deviceId) {
        long lLoginHandle = 0;
        if (deviceId >= 1000000) {
            String userName = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
            DeviceDao deviceDao = DeviceDao
                    .getInstance(ProviderRouter.getAppProvider()
                            .getAppContext(), userName);
            DeviceEntity entity = deviceDao.getDeviceById(deviceId - 1000000);
            LoginHandle handle = LoginModule.instance()
                    .getLoginCloudHandle(entity,
                            ProviderRouter.getUserProvider().getUserAccount());
            lLoginHandle = handle.handle;
            if (lLoginHandle == 0) {
                LogHelper.d("blue", "INetSDK.GetLastError = " + INetSDK.GetLastError(), null);
                LogHelper.i("blue", "login devcie failed:" + deviceId, null);
                mView.get().showToastInfo(ProviderRouter.getAppProvider().getErrorMessage(handle.errorCode,
                        ProviderRouter.getAppProvider().getAppContext()));
            }
        } else {
            Device entity = DeviceManager.instance().getDeviceByID(deviceId);
            LoginHandle handle = LoginModule.instance()
                    .getLoginHandle(entity);
            lLoginHandle = handle.handle;
            if (lLoginHandle == 0) {
                LogHelper.i("blue", "login devcie failed:" + deviceId, null);
                mView.get().showToastInfo(ProviderRouter.getAppProvider().getErrorMessage(handle.errorCode,
                        ProviderRouter.getAppProvider().getAppContext()));
            }
        }
        return lLoginHandle;
    }

    /**
     * Starts the alarm push page for a result, with request code 0. The cloud branch rebuilds the
     * offset id from the entity, so row 42 goes out as 1000042, the same as the incoming deviceId.
     * The local branch also passes the push capability fields from loadPushCaps. isDirectVTO is
     * true there only for a device that has a VTO and exactly one channel. In both branches uid
     * comes from the presenter's device, not from the looked-up entity.
     */
    private void openAlarmPage(final int alarmCount, final int deviceId) {
        Intent intent;
        if (deviceId >= 1000000) {
            DeviceDao deviceDao = DeviceDao
                    .getInstance(ProviderRouter.getAppProvider()
                            .getAppContext(), ProviderRouter.getApiAccountCustomProvider()
                            .getUsername(3));
            DeviceEntity entity = deviceDao.getDeviceById(deviceId - 1000000);
            intent = new Intent();
            intent.putExtra("isDirectVTO", false);
            intent.putExtra("name", entity.getDeviceName());
            intent.putExtra("deviceId", entity.getId() + 1000000);
            intent.putExtra("uid", device.getUid());
            intent.putExtra("alarmInCount", alarmCount);
            intent.putExtra("channelNum", channelNum);

            mView.get().startActivityForResultWithClass(intent, 0, ProviderRouter.getPushConfigProvider().getCloudAlarmPushPage());
        } else {
            Device entity = DeviceManager.instance().getDeviceByID(deviceId);
            intent = new Intent();
            intent.putExtra("isDirectVTO", entity.isHasVTO() && entity
                    .getChannelCount() == 1);
            intent.putExtra("name", entity.getDeviceName());
            intent.putExtra("deviceId", entity.getId());
            intent.putExtra("uid", device.getUid());
            intent.putExtra("alarmInCount", alarmCount);
            intent.putExtra("supportPushEventSchedule", supportPushEventSchedule);
            intent.putExtra("supportRPCPush", supportRPCPush);
            intent.putExtra("supportFaceDB", supportFaceDB);
            intent.putExtra("faceDBInfo", faceDBInfo);
            intent.putExtra("channelNum", channelNum);

            mView.get().startActivityForResultWithClass(intent, 0, ProviderRouter.getPushConfigProvider().getLocalAlarmPushPage());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        operator.setEnabled(enabled, device);
    }

    @Override
    public void onDestroy() {
        operator.destroy(device);
    }

    @Override
    public void onRefresh() {
        operator.refresh(device);
    }

    @Override
    public void selectItem(int pos) {
        operator.selectItem(pos, device);
    }

    /**
     * Both play flags are set on the caller's bundle before it is handed to the play provider with
     * the window type ordinal.
     */
    private void openPlayPage(Bundle bundle, int playWinNum) {
        bundle.putBoolean("play_show_settings", false);
        bundle.putBoolean("play_show_none", true);
        ProviderRouter.getDMSSPlayCompatibleProvider().openPlay
                (bundle, playWinNum);
    }

    /**
     * Builds the wired alarm preview from up to 4 distinct channel ids, taken in zone key order.
     * Example: zone values 5, 5 and 7 give [5, 7]; more distinct values stop at four. The device
     * itself goes in the bundle as alarm_device.
     */
    private void openWiredAlarm(Device device) {
        ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
        Map zoneChannels = loadZoneChannels(device);
        if (zoneChannels != null && zoneChannels.entrySet().size() != 0) {
            for (Object o : zoneChannels.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (!integerArrayList.contains(entry.getValue())) {
                    integerArrayList.add((Integer) entry.getValue());
                }
                if (integerArrayList.size() >= 4) {
                    break;
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("gIds", integerArrayList);
        bundle.putSerializable("alarm_device", device);
        bundle.putBoolean("isPushWireAlarm", true);
        openPlayPage(bundle, AppDefine.PlayType.preview.ordinal());
    }

    /**
     * Returns the zone-to-channel map saved for this device's IP in SharedPreferences. Only keys
     * containing the CHANNELID prefix are kept, and only when the value is not -1; clearWiredZones
     * writes -1 to mark an empty zone. The values are cast to int, since clearWiredZones stores
     * them with putInt. Keys compare as strings, so "..._10" would sort before "..._2";
     * clearWiredZones only writes zones 1 to 8.
     */
    private Map<String, Integer> loadZoneChannels(Device mCurDevice) {
        TreeMap mZoneDaos = new TreeMap();
        SharedPreferences sp = mView.get().getActivity().getSharedPreferences
                ("WIRED_ALARM_DEVICE_ZONE_" + mCurDevice.getIp(), 0);
        if (sp == null) {
            return null;
        }
        Map map = sp.getAll();
        if (map != null) {

            Iterator keys = map.entrySet().iterator();

            while (keys.hasNext()) {
                Map.Entry entry = (Map.Entry) keys.next();
                if (((String) entry.getKey()).contains("WIRED_ALARM_DEVICE_ZONE_IPC_CHANNELID_")) {
                    int zoneDao = (int) entry.getValue();
                    if (zoneDao != -1) {
                        mZoneDaos.put((String) entry.getKey(), zoneDao);
                    }
                }
            }
        }

        List<Map.Entry<String, Integer>> plist = new ArrayList<Map.Entry<String, Integer>>(mZoneDaos.entrySet());
        // sort
        Collections.sort(plist, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                return compareEntries((Map.Entry<String, Integer>) arg0,
                        (Map.Entry<String, Integer>) arg1);
            }

            public int compareEntries(Map.Entry<String, Integer> o1,
                                      Map.Entry<String, Integer> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        mZoneDaos.clear();
        // copy to map
        for (Map.Entry<String, Integer> mapping : plist) {
            mZoneDaos.put(mapping.getKey(), mapping.getValue());
        }

        return mZoneDaos;
    }

    /**
     * Cloud preview is keyed by the serial in getIp(). Type 5 opens the door play type. Other
     * types open preview, in single-window mode when the device has at most one channel.
     */
    private void openCloudPreview(Device device) {
        Bundle bundle = new Bundle();
        bundle.putString("previewType", "cloud");
        bundle.putString("deviceSN", device.getIp());
        if (device.getCloudDevice().getDeviceType() == 5) {
            openPlayPage(bundle, AppDefine.PlayType.door.ordinal());
        } else {
            if (device.getChannelCount() <= 1) {
                bundle.putBoolean("play_with_single_window", true);
            }
            openPlayPage(bundle, AppDefine.PlayType.preview.ordinal());
        }
    }

    /**
     * Logs in to a local device on a background thread, then opens the play page that fits the
     * type. On failure, error code 199 re-adds the device with the new login mode and shows
     * nothing. The other codes are reported on the UI thread: some show a remaining-attempts or
     * login-error dialog, some show a lock dialog, one shows a compatibility-mode dialog, and any
     * other code shows a toast.
     */
    protected void startLocalPreview(final Device device) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);

        new Thread(new Runnable() {

            @Override
            public void run() {
                LogHelper.d("blue", "startPreviewByLocal",null);
                final LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
                LogHelper.d("blue", "get handle over",null);
                if (loginHandle.handle == 0) {
                    LinkedList<Device> localDevices = new LinkedList<>();
                    localDevices.add(device);
                    // addLocalDevices checks for 199 again itself, so this guard and that one must
                    // agree.
                    if (loginHandle.errorCode == 199) {
                        addLocalDevices(loginHandle, localDevices);
                    }

                    mView.get().getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            mView.get().hideProgressDialog();
                            switch (loginHandle.errorCode) {
                                case -2147483548:
                                case -2147483547:
                                case -2147483531:
                                case 201:
                                case 202:
                                case 217:
                                    // The remaining-attempts message is used only when 1 to 5
                                    // tries are left; the count fills both format arguments. Any
                                    // other count falls through to the generic login error tip
                                    // below.
                                    if (loginHandle.leftLogTimes > 0 && loginHandle.leftLogTimes <= 5) {
                                        String msg = String.format(mView.get().getActivity().getResources().getString(AppResources.StringRes2.device_add_login_error_count),
                                                loginHandle.leftLogTimes, loginHandle.leftLogTimes);
                                        new CommonAlertDialog.Builder(mView.get().getActivity())
                                                .setMessage(msg)
                                                .setNegativeButton(
                                                        AppResources.StringRes2.device_add_kown_tag,
                                                        new CommonAlertDialog.OnClickListener() {
                                                            @Override
                                                            public void onClick(
                                                                    CommonAlertDialog dialog,
                                                                    int which) {
                                                                dialog.dismiss();
                                                            }
                                                        }).setCancelable(false).show();
                                        break;
                                    }

                                    String errorInfo = ProviderRouter.getDMSSMainProvider()
                                            .getLoginErrorTip(mView.get().getActivity(),
                                                    loginHandle.errorCode, "");

                                    new CommonAlertDialog.Builder(mView.get().getActivity())
                                            .setMessage(errorInfo)
                                            .setNegativeButton(
                                                    AppResources.StringRes2.device_add_kown_tag,
                                                    new CommonAlertDialog.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                CommonAlertDialog dialog,
                                                                int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }).setCancelable(false).show();
                                    break;
                                case -2147483544:
                                case 205:
                                    new CommonAlertDialog.Builder(mView.get().getActivity())
                                            .setMessage(AppResources.StringRes2.device_add_lock_tag)
                                            .setNegativeButton(AppResources.StringRes2.common_cancel,
                                                    new CommonAlertDialog.OnClickListener() {
                                                        @Override
                                                        public void onClick(CommonAlertDialog dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }).setCancelable(false)
                                            .show();

                                    break;
                                case 199:
                                    break;
                                case 220:
                                    new CommonAlertDialog.Builder(mView.get()
                                            .getActivity())
                                            .setMessage(AppResources.StringRes2.gx_login_with_compatible_mode_fail)
                                            .setNegativeButton(
                                                    AppResources.StringRes2.device_add_kown_tag,
                                                    new CommonAlertDialog.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                CommonAlertDialog dialog,
                                                                int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }).show(true);
                                    break;
                                default:
                                    String errorTip = ProviderRouter.getDMSSMainProvider()
                                            .getLoginErrorTip(mView.get().getActivity(),
                                                    loginHandle.errorCode, "");
                                    mView.get().showToastInfo(errorTip, 0);
                                    break;
                            }

                        }
                    });

                } else {
                    // Alarm boxes load their parts over the new handle and save any that come
                    // back. They then post an AlarmboxEvent before starting play through the main
                    // provider with mode 4. A type 2 device that is not an AlarmBoxDevice matches
                    // none of the branches below.
                    if (device.getType() == 2
                            && device instanceof AlarmBoxDevice) {
                        ArrayList<AlarmPart> alarmParts = AlarmBoxHelper.loadAlarmParts(mView.get().getActivity(), loginHandle,
                                (AlarmBoxDevice) device);
                        if (alarmParts != null && alarmParts.size() > 0) {
                            AlarmDbHelper.getInstance().addAlarmParts(alarmParts);
                        }
                        EventBus.getDefault().post(new AlarmboxEvent(""));
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("alarmBoxInfo", device);
                        bundle.putBoolean("play_show_settings", false);
                        bundle.putBoolean("play_show_none", true);

                        ProviderRouter.getDMSSMainProvider().startPlay(
                                mView.get().getActivity(), bundle, 4);
                    } else {
                        if (device.getType() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("gIds", device.getId());
                            openPlayPage(bundle, AppDefine.PlayType.door.ordinal());
                        } else if (device.getType() == 4) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("gIds", device.getId());
                            openPlayPage(bundle, AppDefine.PlayType.access.ordinal());
                        } else if (device.getType() == 0) {
                            LogHelper.d("blue", "update channel name start",null);
                            List<String> nameList = new ArrayList<String>();
                            // Channel names are read over the login and written to ChannelManager
                            // before the channel list is read, so the preview gets the updated
                            // names. A return value other than 0 keeps the stored names.
                            int nRet = ChannelNameModule.instance().getChannelNames(loginHandle, -1, nameList);
                            if (nRet == 0) {
                                ChannelManager.instance().updateChannelNames(device.getId(), nameList.toArray(new String[nameList.size()]));
                            }
                            LogHelper.d("blue", "update channel name over",null);

                            ArrayList<Integer> channelIds = new ArrayList<Integer>();
                            List<Channel> channels = ChannelManager.instance().getNormalChannelsByDid(device.getId());
                            for (Channel c : channels) {
                                channelIds.add(c.getId());
                            }

                            Bundle bundle = new Bundle();
                            // Example: a device with one normal channel opens preview in
                            // single-window mode, while three channels pass [id1, id2, id3] as
                            // gIds.
                            if (channelIds.size() <= 1) {
                                bundle.putBoolean("play_with_single_window", true);
                            }
                            bundle.putIntegerArrayList("gIds", channelIds);
                            openPlayPage(bundle, AppDefine.PlayType.preview.ordinal());
                        } else if (device.getType() == 3) {
                            // Wired alarm devices build the same gIds list as openWiredAlarm: up
                            // to four distinct zone channels.
                            ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
                            Map zoneChannels = loadZoneChannels(device);
                            if (zoneChannels != null && zoneChannels.entrySet().size() != 0) {
                                for (Object o : zoneChannels.entrySet()) {
                                    Map.Entry entry = (Map.Entry) o;
                                    if (!integerArrayList.contains(entry.getValue())) {
                                        integerArrayList.add((Integer) entry.getValue());
                                    }
                                    if (integerArrayList.size() >= 4) {
                                        break;
                                    }
                                }
                            }

                            Bundle bundle = new Bundle();
                            bundle.putIntegerArrayList("gIds", integerArrayList);
                            bundle.putSerializable("alarm_device", device);
                            bundle.putBoolean("isPushWireAlarm", true);
                            openPlayPage(bundle, AppDefine.PlayType.preview.ordinal());
                        }
                    }
                    mView.get().hideProgressDialog();
                }
            }

        }).start();

    }

    /**
     * Only for error code 199: it builds login parameters for the given local devices and adds
     * them again with the common login type.
     */
    private void addLocalDevices(LoginHandle loginHandle, LinkedList<Device> localDevices) {
        if (loginHandle.errorCode == 199) {
            List<DeviceLoginParams> loginParamsList = LoginSAASModule.instance().
                    getDeviceLoginParamsForLocal(localDevices);
            LoginSAASModule.instance().addDeviceWithNewMode(loginParamsList, LoginModule.LOGIN_COMMON_TYPE);
        }
    }


    /**
     * Posts the shared DEVICE_DELETED event; both the cloud and local delete paths call it after
     * removing their records.
     */
    private void notifyDeviceDeleted() {
        CommonHelper.notifyDMSSCommonEvent(DMSSCommonEvent.DEVICE_DELETED);
    }


    /**
     * Asks for confirmation and then removes this account's share of the device. The
     * UnShareConfigTask runs on a new cached thread pool, and its result comes back to
     * onShareConfigResult because this presenter is the listener.
     */
    protected void showUnshareDialog(final Device device) {
        new CommonAlertDialog.Builder(mView.get().getActivity())
                .setMessage(AppResources.StringRes2.dev_msg_delete)
                .setCancelable(false)
                .setNegativeButton(AppResources.StringRes2.common_cancel, null)
                .setPositiveButton(AppResources.StringRes2.common_title_del, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        mView.get()
                                .showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
                        List userDevices = new ArrayList();
                        userDevices.add(device.getCloudDevice());
                        // Platform 100 sends the numeric user id as a string. Other platforms send
                        // the open user id.
                        new UnShareConfigTask(
                                ProviderRouter.getAppProvider().getPlatform() == 100 ?
                                        String.valueOf(ProviderRouter.getUserProvider().getUserId()) : ProviderRouter
                                        .getUserProvider()
                                        .getUserInfo().getOpenUserId(), userDevices, DeviceFunctionPresenter.this)
                                .executeOnExecutor(Executors.newCachedThreadPool());
                    }
                }).show();
    }

    /**
     * Only result 20000 counts as success. On success the local cloud row is deleted, the deleted
     * event and the cloud delete action with the serial are posted, and loading is hidden; any
     * other result shows a delete-failed toast. The DeviceDao here is opened with the logic
     * account username, while the rest of the class uses the API account one.
     */
    @Override
    public void onShareConfigResult(int resultType) {
        mView.get().hideProgressDialog();
        if (resultType == 20000) {
            DeviceDao deviceDao = DeviceDao.getInstance(ProviderRouter.getAppProvider()
                            .getAppContext(),
                    ProviderRouter.getLogicAccountCustomProvider().getUsername
                            (3));
            deviceDao.deleteById(getDevice().getCloudDevice().getId());
            notifyDeviceDeleted();
            Bundle extras = new Bundle();
            extras.putString("sn", getDevice().getCloudDevice().getSN());
            new DeviceManagerCommonEvent(
                    "device_delete_cloud_action",
                    extras).notifyEvent();
            mView.get().hideLoading();
        } else {
            mView.get().showToastInfo(AppResources.StringRes2.play_module_delete_failed,
                    0);
        }
    }

    /**
     * Confirms unbinding an owned cloud device and then unbinds it. The message starts as the
     * push-cancel text and is switched to the delete text for cloud ids, which are the only ids
     * deleteDevice sends here.
     */
    protected void confirmDeleteDevice(final Device device) {
        int message = AppResources.StringRes2.device_delete_push_cancel;
        if (device.getId() >= 1000000) {
            message = AppResources.StringRes2.dev_msg_delete;
        }
        new CommonAlertDialog.Builder(mView.get().getActivity())
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(AppResources.StringRes2.common_cancel, null)
                .setPositiveButton(AppResources.StringRes2.common_title_del, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        mView.get()
                                .showProgressDialog(AppResources.StringRes2.common_msg_wait, false);

                        // Platform 101 checks the share list first. If any entry has share type
                        // "1", deletion is refused until that is cancelled. An empty or null list
                        // goes straight to unbinding.
                        if (ProviderRouter.getAppProvider().getPlatform() == 101) {
                            LCBusinessHandler businessHandler = new LCBusinessHandler() {
                                @Override
                                public void handleBusiness(Message msg) {
                                    // Message 1000 carries the friend list. Any other message
                                    // carries a BusinessException, which is shown as a toast after
                                    // the dialog is hidden.
                                    if (msg.what == 1000) {
                                        List<ShareFriendInfo> shareInfos = (List<ShareFriendInfo>) msg.obj;
                                        if (shareInfos != null && shareInfos.size() > 0) {
                                            boolean isShared = false;
                                            for (ShareFriendInfo info : shareInfos) {
                                                if ("1".equals(info.getShareType())) {
                                                    isShared = true;
                                                }
                                            }

                                            if (isShared) {
                                                mView.get().hideProgressDialog();
                                                mView.get().showToastInfo(
                                                        AppResources.StringRes2.cancel_deposti_before_delete,
                                                        0
                                                );
                                            } else {
                                                unbindCloudDevice(device);
                                            }

                                        } else {
                                            unbindCloudDevice(device);
                                        }
                                    } else {
                                        mView.get().hideProgressDialog();
                                        mView.get().showToastInfo(
                                                UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj,
                                                        mView.get().getActivity(), new int[]{}),
                                                0
                                        );
                                    }
                                }
                            };
                            DeviceShareModelImpl deviceShareModel = new DeviceShareModelImpl();
                            deviceShareModel.loadFriends(businessHandler, device.getCloudDevice().getSN());
                        } else {
                            unbindCloudDevice(device);
                        }

                    }
                })
                .show();
    }

    /**
     * Unbinds the serial on the server through UnBindDeviceTask. Only result 20000 continues;
     * anything else hides the dialog and shows an error toast. On success, the server-side delete
     * starts in the background and the local tables are cleared. The final hide and notify calls
     * run whether or not a user account is present.
     */
    private void unbindCloudDevice(final Device device) {
        new UnBindDeviceTask(device.getCloudDevice().getSN(),
                new UnBindDeviceTask.OnUnBindDeviceResultListener() {
                    @Override
                    public void onUnBindDeviceResult(int resultType) {
                        if (resultType != 20000) {
                            mView.get().hideProgressDialog();
                            mView.get().showToastInfo(
                                    AppResources.StringRes2.cloud_delete_device_error, 0);
                        } else {
                            // The server delete runs in the background without waiting. Its
                            // BusinessException is only printed, so local cleanup goes ahead
                            // either way.
                            deleteCloudDevice(device.getCloudDevice().getSN());
                            // Local cleanup runs only with a non-empty user account. It removes
                            // the device row and the channel rows by serial, removes the gateway
                            // parts of type 11 devices, clears local data with type 0, and posts
                            // the cloud delete action.
                            if (!TextUtils.isEmpty(ProviderRouter.getUserProvider()
                                    .getUserAccount())) {
                                String userName = ProviderRouter.getApiAccountCustomProvider()
                                        .getUsername(3);
                                DeviceDao deviceDao = DeviceDao
                                        .getInstance(mView.get().getActivity(),
                                                userName);
                                deviceDao.deleteById(device
                                        .getCloudDevice().getId());
                                ChannelDao channelDao = ChannelDao
                                        .getInstance(mView.get()
                                                        .getActivity(),
                                                userName);
                                channelDao.deleteBySn(device.getCloudDevice().getSN());
                                if (device.getCloudDevice().getDeviceType() == 11) {
                                    AlarmPartDao aPartDao = AlarmPartDao.getInstance(
                                            mView.get().getActivity(), userName);
                                    aPartDao.delAllArcDeviceGateWayPartsByDeviceSn
                                            (device.getCloudDevice().getSN());
                                }

                                ProviderRouter.getDMSSLocalDataProvider().deleteDeviceData(device.getId(),
                                        0);
                                Bundle extras = new Bundle();
                                extras.putString("sn", device.getCloudDevice().getSN());
                                new DeviceManagerCommonEvent(
                                        "device_delete_cloud_action",
                                        extras).notifyEvent();
                                // If the device had push records, they are removed first. Then a
                                // background thread logs in, stops push for this app's token, and
                                // logs out; the logout must come after stopPush, which uses the
                                // handle.
                                if (PushManager.instance().isDeviceSubscribed(device
                                        .getId())) {
                                    PushManager.instance().delPushByDeviceId(device
                                            .getId());
                                    new Thread() {
                                        public void run() {
                                            String token = ProviderRouter.getDMSSMainProvider()
                                                    .getPushToken();
                                            LoginHandle loginHandle = LoginModule
                                                    .instance().getLoginHandle(device);
                                            IN_PushAlarmStop stopAlarmAccpet = new IN_PushAlarmStop();
                                            stopAlarmAccpet.strRegisterID = token;
                                            MobilePushHelper.getInstance()
                                                    .stopPush(loginHandle
                                                                    .handle,
                                                            stopAlarmAccpet);
                                            LoginModule.instance()
                                                    .logOut(device.getId());
                                        }
                                    }.start();
                                }

                            }

                            mView.get().hideProgressDialog();
                            notifyDeviceDeleted();
                            mView.get().hideLoading();
                        }
                    }
                }
        )
                .executeOnExecutor(Executors.newCachedThreadPool());
    }


    /**
     * Confirms deleting a local device. A device marked as synced from the cloud (flag 1), when
     * the OEM setup needs syncing and a user is logged in, is first removed from the sync service
     * with its encrypted key and a 15-second timeout. Only a true result leads to local deletion
     * and clearing its login mode. Any other device is deleted locally at once.
     */
    protected void confirmDeleteLocal(final Device device) {
        new CommonAlertDialog.Builder(mView.get().getActivity())
                .setMessage(AppResources.StringRes2.device_delete_push_cancel)
                .setCancelable(false)
                .setPositiveButton(AppResources.StringRes2.common_title_del, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        String userAccount = ProviderRouter.getUserProvider()
                                .getUserAccount();
                        if (device.getFromCloudLocal() == 1 && OEMMoudle.instance().isNeedSynchronize() &&
                                !TextUtils.isEmpty(userAccount)) {
                            mView.get().showProgressDialog
                                    (AppResources.StringRes2.common_msg_wait, false);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        final boolean result = ProviderRouter.getSaasProvider()
                                                .deleteSyncDevice
                                                        (getDeviceKey(device), 15 * 1000);
                                        LogHelper.d("blue", " delete result = " + result, null);
                                        mView.get().getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A false result and a thrown BusinessException end
                                                // the same way: the delete-failed toast is shown and
                                                // the local record is kept.
                                                if (result) {
                                                    deleteDevice(device);
                                                    DeviceManager.instance()
                                                            .clearLoginMode(device.getId());
                                                } else {
                                                    mView.get().showToastInfo(AppResources
                                                            .StringRes2.play_module_delete_failed,
                                                            0);
                                                }
                                                mView.get().hideProgressDialog();
                                            }
                                        });
                                    } catch (BusinessException e) {
                                        e.printStackTrace();

                                        mView.get().getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mView.get().showToastInfo(AppResources
                                                        .StringRes2.play_module_delete_failed,
                                                        0);
                                                mView.get().hideProgressDialog();
                                            }
                                        });

                                    }
                                }
                            }).start();
                        } else {
                            deleteDevice(device);
                        }
                    }
                })
                .setNegativeButton(
                        AppResources.StringRes2.common_cancel,
                        new CommonAlertDialog.OnClickListener() {

                            @Override
                            public void onClick(CommonAlertDialog dialog, int which) {

                            }
                        }).show();
    }


    /**
     * Fire-and-forget server delete with a 15-second timeout; a failure is printed and not
     * reported to the caller.
     */
    private void deleteCloudDevice(final String sn) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ProviderRouter.getSaasProvider().deleteDeviceBySn
                            (sn, 15 * 1000);
                } catch (BusinessException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    protected String getDeviceKey(Device device) {
        String onlyKey = "";
        String typeStr = "CCTV";
        switch (device.getType()) {
            case 0:
                typeStr = "CCTV";
                break;
            case 1:
                typeStr = "DOOR";
                break;
            case 2:
                typeStr = "ALARM";
                break;
        }
        switch (device.getDeviceType()) {
            case 0:
            case 1:
                onlyKey = device.getIp() + "_" + typeStr;
                break;
            case 2:
                onlyKey = device.getIp() + "_" + typeStr;
                break;
            case 3:
                onlyKey = device.getIp() + "_" + device.getPort() + "_" + typeStr;
                break;
            case 4:
                onlyKey = device.getIp() + "_" + typeStr;
                break;
            case 5:
                onlyKey = device.getIp() + "_" + typeStr;
                break;
        }

        return SynchronizeLocalDeviceHelper.getEncryptStr(
                ProviderRouter.getUserProvider().getEncryptKey(), onlyKey);

    }

    /**
     * Removes a local device and everything stored for it on a background thread, then notifies on
     * the UI thread. A device with push records first has push stopped over a fresh login, before
     * the channels and push rows are deleted and the device is logged out. A device without push
     * records is logged out first and then cleared the same way.
     */
    protected void deleteDevice(final Device device) {
        if (PushManager.instance().isDeviceSubscribed(device.getId())) {
            new Thread() {
                @Override
                public void run() {
                    DeviceManager.instance().delDeviceById(device.getId());

                    Bundle extras = new Bundle();
                    extras.putString("uid", device.getUid());
                    new DeviceManagerCommonEvent(
                            "device_delete_local_action",
                            extras).notifyEvent();

                    String token = ProviderRouter.getDMSSMainProvider().getPushToken();
                    LoginHandle loginHandle = LoginModule
                            .instance().getLoginHandle(device);
                    // Alarm boxes stop push through the main provider, with a name built from the
                    // package name with dots turned into underscores. Example: "a.b.app" becomes
                    // "a_b_app_alarmbox". The other types stop push with the app's token.
                    if (device.getType() == 2) {
                        ProviderRouter.getDMSSMainProvider().stopAlarmBoxPush(loginHandle.handle,
                                token,
                                (mView.get().getActivity().getPackageName()
                                        .replace(".", "_") + "_alarmbox"), 1000L, 3,
                                device.getUid(),
                                device.getDeviceName(), "");
                    } else {
                        IN_PushAlarmStop stopAlarmAccpet = new IN_PushAlarmStop();
                        stopAlarmAccpet.strRegisterID = token;
                        MobilePushHelper.getInstance().stopPush(loginHandle.handle,
                                stopAlarmAccpet);
                    }
                    ChannelManager.instance().deleteChannelsByDid(device.getId());
                    PushManager.instance().delPushByDeviceId(device.getId());
                    // Per-type cleanup: types 0 and 1 clear provider data, type 2 clears alarm and
                    // zone rows by IP, and type 3 resets the wired zones in SharedPreferences.
                    if (device.getType() == 0) {
                        ProviderRouter.getDMSSLocalDataProvider().deleteDeviceData(device.getId(),
                                device.getType());
                    } else if (device.getType() == 1) {
                        ProviderRouter.getDMSSLocalDataProvider().deleteDeviceData(device.getId(),
                                device.getType());
                    } else if (device.getType() == 2) {
                        AlarmDbHelper.getInstance().deleteByIp(device.getIp
                                ());
                        ZoneDbHelper.getInstance().deleteByIp(device.getIp
                                ());
                    } else if (device.getType() == 3) {
                        clearWiredZones(device);
                    }

                    // Alarm keys are removed by uid for types 2 and 3 and by id for all other
                    // types.
                    if (device.getType() == 2 || device.getType() ==
                            3) {
                        AlarmKeyManager.getInstance().deleteByUid(device.getUid());
                    } else {
                        AlarmKeyManager.getInstance().deleteById(device.getId());
                    }

                    LoginModule.instance().logOut(device.getId());
                    mView.get().getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            notifyDeviceDeleted();
                            mView.get().hideLoading();
                        }
                    });
                }
            }.start();
        } else {
            // Devices without push records need no stopPush, so logout comes first and the same
            // store and per-type cleanup follows.
            new Thread() {
                @Override
                public void run() {
                    LoginModule.instance().logOut(device.getId());
                    DeviceManager.instance().delDeviceById(device.getId());
                    ChannelManager.instance().deleteChannelsByDid(device.getId());
                    PushManager.instance().delPushByDeviceId(device.getId());

                    Bundle extras = new Bundle();
                    extras.putString("uid", device.getUid());
                    new DeviceManagerCommonEvent(
                            "device_delete_local_action",
                            extras).notifyEvent();


                    if (device.getType() == 0) {
                        ProviderRouter.getDMSSLocalDataProvider().deleteDeviceData(device.getId(),
                                device.getType());
                    } else if (device.getType() == 1) {
                        ProviderRouter.getDMSSLocalDataProvider().deleteDeviceData(device.getId(),
                                device.getType());
                    } else if (device.getType() == 2) {
                        AlarmDbHelper.getInstance().deleteByIp(device.getIp
                                ());
                        ZoneDbHelper.getInstance().deleteByIp(device.getIp
                                ());
                    } else if (device.getType() == 3) {
                        clearWiredZones(device);
                    }

                    if (device.getType() == 2 || device.getType() ==
                            3) {
                        AlarmKeyManager.getInstance().deleteByUid(device.getUid());
                    } else {
                        AlarmKeyManager.getInstance().deleteById(device.getId());
                    }
                    mView.get().getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            notifyDeviceDeleted();
                            mView.get().hideLoading();
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Resets wired zones 1 to 8 in this IP's SharedPreferences: an empty serial and name, and
     * channel -1, which loadZoneChannels skips. Other keys in the file are left as they are.
     */
    private void clearWiredZones(Device mCurDevice) {
        SharedPreferences sp = ProviderRouter.getAppProvider().getAppContext()
                .getSharedPreferences("WIRED_ALARM_DEVICE_ZONE_" + mCurDevice.getIp(), 0);
        if (sp == null) {
            return;
        }

        SharedPreferences.Editor ed = sp.edit();
        for (int i = 1; i < 9; ++i) {
            ed.putString("WIRED_ALARM_DEVICE_ZONE_IPC_SN_" + i, "");
            ed.putInt("WIRED_ALARM_DEVICE_ZONE_IPC_CHANNELID_" + i, -1);
            ed.putString("WIRED_ALARM_DEVICE_ZONE_IPC_NAME_" + i, "");
            ed.commit();
        }
    }
}
