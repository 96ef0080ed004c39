package com.mm.android.message.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.company.NetSDK.CFG_ALARMIN_INFO;
import com.company.NetSDK.CFG_LOCAL_EXT_ALARME_INFO;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.message.cache.MessageCacheManager;
import com.mm.android.message.contract.PushCenterContract;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.messagemodule.handler.QueryByStepHandler;
import com.mm.android.messagemodule.phone.EventsTabActivity;
import com.mm.android.messagemodule.phone.FaceDetectDetail;
import com.mm.android.messagemodule.phone.FaceDetectStrangerDetail;
import com.mm.android.messagemodule.phone.PerimeterDetailActivity;
import com.mm.android.messagemodule.ui.activity.BreakMsgDetailActivity;
import com.mm.android.messagemodule.util.AlarmMessageFilter;
import com.mm.android.mobilecommon.base.dialog.ProgressDialogFragment;
import com.mm.android.messagemodulephone.p_local.AnatomyTempDetectActivity;
import com.mm.android.messagemodulephone.p_local.TrafficJunctionActivity;
import com.mm.android.mobilecommon.base.adapter.CommonSwipeAdapter;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.AlarmPartDao;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.common.AppNotificationBean;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.dmss.message.MessageCenterEvent;
import com.mm.android.mobilecommon.entity.UniDeviceInfo;
import com.mm.android.mobilecommon.entity.alarmbox.CancelMessageAlarm;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageParams;
import com.mm.android.mobilecommon.entity.message.UniMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniPushCenterMessageInfo;
import com.mm.android.mobilecommon.eventbus.event.message.UniMessageEvent;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.mm.db.AlarmPart;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.db.DoorDevice;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.StringUtility;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.sdk.provider.ChannelMessageQuery;
import com.mm.buss.cctv.alarm.AlarmInfoTask;
import com.mm.buss.cctv.alarmbox.AlarmBoxInfoTask;
import com.mm.db.AlarmDbHelper;
import com.mm.db.AlarmKeyManager;
import com.mm.db.Messages;
import com.mm.db.PushMsgHolder;
import com.mm.db.ZoneDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Presenter for the message center. It routes push bundles to detail screens, merges channel
 * messages with local alarm holders, and keeps the push-center red points up to date.
 */
public class MessagePresenter<T extends PushCenterContract.View2> extends BasePresenter<T> implements PushCenterContract.Presenter {

    protected LCBusinessHandler refreshHandler;
    private LCBusinessHandler stepQueryHandler;
    private AtomicBoolean isLoading = new AtomicBoolean(false);
    private AtomicBoolean initialLoad = new AtomicBoolean(true);
    private int messageType = 0;
    private boolean markedRead = false;
    private CommonSwipeAdapter adapter;
    private Activity activity;
    ProgressDialogFragment progressDialog;

    private int[] linkChannels;
    private CountDownLatch latch;

    List<String> pendingUuids = new ArrayList<>();
    int pageOffset = 0;// 页面偏移
    protected HashMap<String, UniPushCenterMessageInfo> pushCenterInfos = new HashMap<>();
    private ChannelMessageQuery channelMessageModel = ProviderRouter.getMessageProvider();
    private RxThread rxThread = new RxThread();

    public MessagePresenter(T view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void dispatchIntentData(Intent data) {
        super.dispatchIntentData(data);
    }

    @Override
    public void dispatchBundleData(Bundle data) {
        super.dispatchBundleData(data);
        // A null bundle means no push to handle, so the routing below is skipped.
        if (data == null) {
            return;
        }
        // The first three handlers are checked in order, and the first one that claims the bundle
        // stops dispatch. The last three always run in turn, and each one filters on the "source"
        // value.
        if (handleSysPush(data)) {
            return;
        }
        if (handleSysPushReal(data)) {
            return;
        }
        if (handleBreakPush(data)) {
            return;
        }

        handlePushEvent(data);
        handleDoorPush(data);
        handleAppNotification(data);
    }

    // 处理系统推送
    private boolean handleSysPush(Bundle data) {
        boolean sysPush = data.getBoolean("sys_push", false);
        if (sysPush) {
            UniPushCenterMessageInfo uniPushCenterMessageInfo = new UniPushCenterMessageInfo();
            // Integer.valueOf throws if "msgId" is missing or not numeric. The flag alone is
            // enough to reach this line.
            uniPushCenterMessageInfo.setId(Integer.valueOf(data.getString("msgId")));
            uniPushCenterMessageInfo.mMsgType = UniMessageInfo.MsgType.UserPushMessage;
            mView.get().showMessage(uniPushCenterMessageInfo);
        }
        return sysPush;
    }

    private boolean handleSysPushReal(Bundle data) {
        boolean sysPushReal = data.getBoolean("sys_push_real", false);
        if (sysPushReal) {
            UniPushCenterMessageInfo uniPushCenterMessageInfo = new UniPushCenterMessageInfo();
            uniPushCenterMessageInfo.setId(Integer.valueOf(data.getString("msgId")));
            uniPushCenterMessageInfo.mMsgType = UniMessageInfo.MsgType.SystemMessage;
            mView.get().removeMessage(uniPushCenterMessageInfo);

        }
        return sysPushReal;
    }

    // 处理报修推送
    private boolean handleBreakPush(Bundle data) {
        boolean breakPush = data.getBoolean("break_push", false);
        if (breakPush) {
            Intent intent = new Intent();
            intent.setClass(activity, BreakMsgDetailActivity.class);
            intent.putExtra("fromNotification", true);
            intent.putExtras(data);
            mView.get().openDetail(intent);
        }
        return breakPush;
    }

    private void handlePushEvent(Bundle data) {
        // Source 8 is handled by handleDoorPush and source 10 by handleAppNotification. Every
        // other source comes here.
        if (data != null && data.getInt("source") != 8 && data.getInt("source") != 10) {
            if (!hasValidChannel(data)) {
                return;
            }

            boolean needProccessEvent = data.getBoolean("isPushEvent", false);
            boolean isFromNotify = data.getBoolean("isGoToPushTab", false);
            // The msg is split on "::" and field 3 is read as the alarm type. A msg with fewer
            // than four fields throws ArrayIndexOutOfBoundsException here.
            if (data.getString("msg") != null && "BatteryLowPower".equals(data.getString("msg").split("::")[3])) {
                return;
            }
            // A detail screen opens only when the bundle is both a push event and came from
            // tapping the notification.
            if (needProccessEvent && isFromNotify) {
                int index = AlarmKeyManager.getInstance().findHolderIndex(data.getString("msg"));
                // If no holder is stored for this msg, the generic push detail opens, with no link
                // channels fetched.
                if (index == -1) {
                    openPushDetail(data.getString("msg"), 0);
                } else {
                    PushMsgHolder holder = AlarmKeyManager.getInstance().getHolder(index);
                    // A local alarm opens through the device query only when it has no part name.
                    // A local alarm that has a part name falls through to the generic detail.
                    if (holder.getmStrAlarmType().equals("AlarmLocal") && TextUtils.isEmpty(holder.getmPartName())) {
                        handleLocalAlarm(data.getString("msg"), holder);
                    } else if (holder.getmStrAlarmType().equals("AlarmBoxAlarm")) {
                        handleAlarmBoxAlarm(data.getString("msg"), holder);
                    } else if ("TrafficJunction".equals(holder.getmStrAlarmType()) || "AnatomyTempDetectToPhone".equals(holder.getmStrAlarmType())) {
                        openMsgDetail(holder);
                    } else {
                        openPushDetail(data.getString("msg"), 0);
                    }
                }
            }
        }
    }

    private void handleDoorPush(Bundle data) {
        if (data != null && data.getInt("source") == 8) {
            String doorMsg = data.getString("msg");
            int index = AlarmKeyManager.getInstance().findHolderIndex(doorMsg);
            String[] doorArray;
            if (index != -1) {
                PushMsgHolder holder = AlarmKeyManager.getInstance().getHolder(index);
                if ("AnatomyTempDetectToPhone".equals(holder.getmStrAlarmType())) {
                    openMsgDetail(holder);
                    return;
                }
            }

            doorArray = doorMsg.split("::");
            // Only a 9-field door message whose last field is "true" opens the door events tab.
            // Any other shape is ignored.
            if (doorArray.length == 9 && (doorArray[8].equals("true"))) {

                // Field 3 holds the device id plus 1000000, so the offset is removed before the
                // lookup. For example, "1000042" looks up device 42. A missing device opens nothing.
                DeviceEntity doorEntity = DeviceDao.getInstance(activity, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceById(Integer.parseInt(doorArray[3]) - 1000000);
                if (doorEntity == null) {
                    return;
                }
                Device doorDevice = doorEntity.toDevice();
                Bundle bundle = new Bundle();
                // This rebuilds a five-field msg for the door tab: name::id::0::type::time.
                // Channel 0 is fixed here.
                bundle.putString("msg", doorDevice.getDeviceName() + "::" + doorArray[3] + "::0::" + doorArray[1] + "::" + doorArray[6]);
                ARouter.getInstance().build("/MainModule/activity/DoorPushEventsTabActivityPath").with(bundle).navigation();
            }
        }
    }

    private void handleAppNotification(Bundle data) {
        if (data != null && data.getInt("source") == 10) {
            AppNotificationBean mAppNotificationBean = (AppNotificationBean) data.getSerializable("appNotificationBean");
            // With a sensor SN, the cloud database tables resolve device, part and channel.
            // Without one, the msg string and the local databases are used.
            if (mAppNotificationBean != null && !TextUtils.isEmpty(mAppNotificationBean.getMsgSensorSN())) {

                DeviceDao deviceDao = DeviceDao.getInstance(activity, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
                if (deviceDao.getDeviceBySN(mAppNotificationBean.getMsgDeviceId()) == null) {
                    return;
                }
                AlarmPartEntity alarmPartEntity = AlarmPartDao.getInstance(activity, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getAlarmPartBySn(mAppNotificationBean.getMsgSensorSN());
                if (alarmPartEntity == null || !alarmPartEntity.isChannelIdOpen()) {
                    return;
                }
                // The part's channel id carries the 1000000 offset, so it is removed before the
                // channel lookup.
                ChannelEntity channel = ChannelDao.getInstance(activity, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getChannelEntityById(alarmPartEntity.getChannelId() - 1000000);
                if (channel == null) {
                    return;
                }
                DeviceEntity deivce = deviceDao.getDeviceBySN(channel.getDeviceSN());

                // Device type 5 opens the door events tab with channel 0. Every other type opens
                // the push events tab with the real channel number. The id is offset by 1000000
                // again, to match the msg format that hasValidChannel parses.
                if (deivce != null && deivce.getDeviceType() != 5) {
                    String msg = deivce.getDeviceName() + "::" + (deivce.getId() + 1000000) + "::" + channel.getNum() + "::" + mAppNotificationBean.getMsgType() + "::" + mAppNotificationBean.getMsgDeviceTime();
                    ARouter.getInstance().build("/MainModule/activity/PushEventsTabActivity").withString("msg", msg).navigation();
                } else if (deivce != null && deivce.getDeviceType() == 5) {
                    String msg = deivce.getDeviceName() + "::" + (deivce.getId() + 1000000) + "::0::" + mAppNotificationBean.getMsgType() + "::" + mAppNotificationBean.getMsgDeviceTime();
                    ARouter.getInstance().build("/MainModule/activity/DoorPushEventsTabActivityPath").withString("msg", msg).navigation();
                }

            } else {
                String pushMessage = data.getString("msg");

                String[] strArray = pushMessage.split("::");

                // Field 5 is read as the local message id, and that message is marked checked
                // before anything is shown. A message that is not found causes a null dereference
                // on the next line.
                Messages msg = ZoneDbHelper.getInstance().getMessage(Integer.valueOf(strArray[5]));
                msg.setChecked(true);
                ZoneDbHelper.getInstance().updateMessage(msg);

                Device device = DeviceManager.instance().getDeviceByUID(strArray[1]);
                if (device == null) {
                    return;
                }
                AlarmPart part = AlarmDbHelper.getInstance().getAlarmPart(device.getIp(), Integer.valueOf(strArray[2]));
                // The zone part's associated channel decides the screen: a type-0 device opens
                // channel events, and any other device is treated as a door device.
                Device channelBindDevice = DeviceManager.instance().getDeviceByChannelID(part.getAssDeviceChannelId());
                if (channelBindDevice != null) {
                    if (channelBindDevice.getType() == 0) {
                        Channel chn = ChannelManager.instance().getChannelByID(part.getAssDeviceChannelId());
                        if (chn == null) {
                            return;
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();

                        Messages zonMsg = new Messages();
                        zonMsg.setDeviceName(strArray[0]);
                        zonMsg.setAlarmTime(strArray[4]);

                        bundle.putSerializable("Message", zonMsg);
                        bundle.putInt("ChannelID", chn.getId());
                        intent.putExtras(bundle);
                        intent.setClass(activity, EventsTabActivity.class);
                        activity.startActivity(intent);
                    } else {
                        DoorDevice doorDevice = (DoorDevice) channelBindDevice;

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("DeviceType", 1);
                        bundle.putInt("DeviceID", doorDevice.getId());
                        intent.putExtras(bundle);
                        intent.setClass(activity, EventsTabActivity.class);
                        activity.startActivity(intent);
                    }
                } else {
                    // This branch handles zones with no bound device. It opens events only for
                    // area, tamper, module-lost and AC-loss alarms, and only when a wired channel
                    // mapping exists.
                    int index = AlarmKeyManager.getInstance().findHolderIndex(data.getString("msg"));
                    PushMsgHolder holder = AlarmKeyManager.getInstance().getHolder(index);
                    if ("AreaAlarm".equals(holder.getmStrAlarmType()) || "SystemTamper".equals(holder.getmStrAlarmType())
                            || "ZoneModuleLost".equals(holder.getmStrAlarmType())
                            || "ACLoss".equals(holder.getmStrAlarmType())) {
                        Device zoneDevice = DeviceManager.instance().getDeviceByUID(holder.getmStrUID());
                        if (zoneDevice == null) {
                            return;
                        }
                        int channelID = getWiredAlarmChannel(zoneDevice.getIp(), holder.getmZoneNo());
                        // A value of -1 means no IPC channel was saved for this zone, so nothing
                        // opens.
                        if (channelID != -1) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // This reuses the Messages row loaded above, filled in from the
                            // holder, rather than building a new one.
                            msg.setDeviceName(holder.getmStrDevName());
                            msg.setAlarmTime(holder.mStrDateTime);
                            msg.setZoneNo(holder.getmZoneNo());
                            bundle.putSerializable("Message", msg);
                            bundle.putInt("ChannelID", channelID);
                            bundle.putInt("DeviceType", 0);
                            intent.putExtras(bundle);
                            intent.setClass(activity, EventsTabActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                }

            }
        }
    }

    /**
     * Looks up the IPC channel saved for a wired alarm zone. It returns -1 when there is no
     * activity or no mapping. The preference file is keyed by the device, and the entry is keyed
     * by the zone number. Callers pass the device IP as deviceUID.
     */
    public int getWiredAlarmChannel(String deviceUID, int zoneNo) {
        if (activity == null) {
            return -1;
        }
        SharedPreferences pref = activity.getSharedPreferences("WIRED_ALARM_DEVICE_ZONE_" + deviceUID,
                0);
        if (pref == null) {
            return -1;
        }
        int IPCChannelID = pref.getInt("WIRED_ALARM_DEVICE_ZONE_IPC_CHANNELID_" + zoneNo, -1);
        return IPCChannelID;

    }

    /**
     * Checks that the msg's device and channel (fields 1 and 2) still exist. It returns false for
     * a null msg. Non-numeric fields throw NumberFormatException.
     */
    private boolean hasValidChannel(Bundle data) {
        String msg = data.getString("msg");
        if (msg == null) {
            return false;
        }
        String[] arr = msg.split("::");
        String did = arr[1];
        String chn = arr[2];

        int sn = Integer.parseInt(did);
        // An id of 1000000 or more is a cloud device id carrying the offset, so the check uses the
        // cloud DAO by SN and channel number. Smaller ids are local devices.
        if (sn >= 1000000) {
            DeviceEntity deviceInfo = DeviceDao.getInstance(activity, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceById(Integer.parseInt(did) - 1000000);
            if (null == deviceInfo)
                return false;
            String SN = deviceInfo.getSN();
            ChannelEntity channelInfo = ChannelDao.getInstance(activity, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getChannelBySNAndNum(SN, Integer.parseInt(chn));
            if (channelInfo == null) {
                return false;
            }
        } else {
            if (ChannelManager.instance().getChannelByDIDAndNum(Integer.parseInt(did), Integer.parseInt(chn)) == null) {
                // For alarm-box and local alarms, a missing channel is accepted as long as the
                // device itself exists. Other types need the channel.
                if ("AlarmBoxAlarm".equalsIgnoreCase(arr[3]) || "AlarmLocal".equalsIgnoreCase(arr[3])) {
                    Device box = DeviceManager.instance().getDeviceByID(Integer.parseInt(did));
                    if (box == null) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * In DMSS-compatible mode the bundle goes to the main provider. Otherwise the screen is chosen
     * by the alarm type in field 3, and by field count. linkChannels carries over whatever the
     * last device query left in it, and it may be null.
     */
    private void openPushDetail(String msg, int pushType) {
        String[] arr = msg.split("::");
        if (ProviderRouter.getDMSSCompatibleProvider().isDmssCompatible()) {
            Bundle bundle = new Bundle();
            bundle.putString("msg", msg);
            bundle.putInt("pushType", pushType);
            bundle.putSerializable("linkChannelNums", linkChannels);
            bundle.putBoolean("is_from_notify", true);
            ProviderRouter.getDMSSMainProvider().dispatchPushBundle(bundle);
        } else {
            String alarmType = arr[3];
            if (alarmType.equals("FaceComparision")) {
                Intent intent = new Intent();
                intent.putExtra("msg", msg);
                intent.putExtra("pushType", pushType);
                intent.putExtra("linkChannelNums", linkChannels);
                intent.putExtra("isFromNotification", true);
                // A face-comparison msg with more than 17 fields opens the stranger detail.
                // Shorter ones open the normal face detail.
                if (arr.length > 17) {
                    intent.setClass(activity, FaceDetectStrangerDetail.class);
                } else {
                    intent.setClass(activity, FaceDetectDetail.class);
                }
                activity.startActivity(intent);
            } else if (alarmType.equals("FaceComparision&FaceDetection")) {
                Intent intent = new Intent();
                intent.putExtra("msg", msg);
                intent.putExtra("pushType", pushType);
                intent.putExtra("linkChannelNums", linkChannels);
                intent.putExtra("isFromNotification", true);
                intent.putExtra("FaceDetection", true);
                intent.setClass(activity, FaceDetectStrangerDetail.class);
                activity.startActivity(intent);
            } else if (alarmType.equals("CrossLineDetection") && arr.length > 10) {
                Intent intent = new Intent();
                intent.putExtra("msg", msg);
                intent.putExtra("pushType", pushType);
                intent.putExtra("linkChannelNums", linkChannels);
                intent.setClass(activity, PerimeterDetailActivity.class);
                activity.startActivity(intent);
            } else if (alarmType.equals("CrossRegionDetection") && arr.length > 10) {
                Intent intent = new Intent();
                intent.putExtra("msg", msg);
                intent.putExtra("pushType", pushType);
                intent.putExtra("linkChannelNums", linkChannels);
                intent.setClass(activity, PerimeterDetailActivity.class);
                activity.startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("msg", msg);
                bundle.putInt("pushType", pushType);
                bundle.putIntArray("linkChannelNums", linkChannels);
                ARouter.getInstance().build("/MainModule/activity/PushEventsTabActivity").with(bundle).navigation();

            }
        }
    }

    /**
     * Opens only traffic-junction and temperature-detection holders. Any other type does nothing.
     */
    public void openMsgDetail(PushMsgHolder holder) {
        if (holder.getmStrAlarmType().equals("TrafficJunction")) {
            Intent intent = new Intent();
            intent.putExtra("msgHolder", holder);
            intent.putExtra("msg", holder.getmParseMsg());
            intent.setClass(activity, TrafficJunctionActivity.class);
            activity.startActivity(intent);
        } else if ("AnatomyTempDetectToPhone".equals(holder.getmStrAlarmType())) {
            Intent intent = new Intent();
            intent.putExtra("msgHolder", holder);
            intent.putExtra("msg", holder.getmParseMsg());
            intent.setClass(activity, AnatomyTempDetectActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Queries the device's alarm-in config, so the push detail can show the channels that record
     * on this alarm. The progress dialog is hidden in the callback on both success and error.
     */
    private void handleLocalAlarm(final String msg, final PushMsgHolder holder) {
        showProgress();
        final Device device = DeviceManager.instance().getDeviceByID(holder.getmDeviceId());
        AlarmInfoTask alarmInfoTask = new AlarmInfoTask(device, holder.getmRealChannelNum(),
                new AlarmInfoTask.OnAlarmInfoListener() {

                    @Override
                    public void onAlarmInfoResult(int arg0, CFG_ALARMIN_INFO arg1) {
                        hideProgress();
                        if (arg0 != 0) {
                            mView.get().showToastInfo(ProviderRouter.getAppProvider().getErrorMessage(arg0, activity), 0);
                        } else {
                            // The record mask is turned into the list of channels that record on
                            // this alarm.
                            linkChannels = StringUtility.getUseFulChns(arg1.stuEventHandler.dwRecordMask);
                            for (int i = 0; i < linkChannels.length; i++) {
                                LogHelper.i("blue", "alarm channelNum:" + linkChannels[i], null);
                            }

                            // If no recording channel is linked, this falls back to the alarm's
                            // own channel, clamped to the last channel the device has. For
                            // example, channel 9 on a 4-channel device gives 3.
                            if (linkChannels.length == 0) {
                                linkChannels = new int[1];
                                int local_list_cl = ChannelManager.instance().getChannelCountByDid(device.getId());
                                if (holder.getmRealChannelNum() > local_list_cl) {
                                    linkChannels[0] = local_list_cl - 1;
                                } else {
                                    linkChannels[0] = holder.getmRealChannelNum();
                                }
                            }

                            // The link channels are persisted before the detail opens, so later
                            // views can read them without querying the device again.
                            saveLinkAlarmChannel(linkChannels, device, holder.getmRealChannelNum(),
                                    "AlarmLocal");
                            openPushDetail(msg, 0);
                        }
                    }
                });
        alarmInfoTask.execute();
    }

    /**
     * Same flow as handleLocalAlarm, but it uses the alarm box's external alarm config and saves
     * under "AlarmBoxAlarm".
     */
    private void handleAlarmBoxAlarm(final String msg, final PushMsgHolder holder) {
        showProgress();
        final Device device = DeviceManager.instance().getDeviceByID(holder.getmDeviceId());
        AlarmBoxInfoTask task = new AlarmBoxInfoTask(device, holder.getmRealChannelNum(),
                new AlarmBoxInfoTask.OnAlarmBoxInfoListener() {
                    @Override
                    public void onAlarmBoxInfoResult(int arg0, LoginHandle arg1, CFG_LOCAL_EXT_ALARME_INFO arg2) {
                        hideProgress();
                        if (arg0 != 0) {
                            mView.get().showToastInfo(ProviderRouter.getAppProvider().getErrorMessage(arg0, activity), 0);
                        } else {
                            linkChannels = StringUtility.getUseFulChns(arg2.stuEventHandler.dwRecordMask);
                            for (int i = 0; i < linkChannels.length; i++) {
                                LogHelper.i("blue", "alarm channelNum:" + linkChannels[i], null);
                            }

                            if (linkChannels.length == 0) {
                                linkChannels = new int[1];
                                int local_list_cl = ChannelManager.instance().getChannelCountByDid(device.getId());
                                if (holder.getmRealChannelNum() > local_list_cl) {
                                    linkChannels[0] = local_list_cl - 1;
                                } else {
                                    linkChannels[0] = holder.getmRealChannelNum();
                                }
                            }
                            saveLinkAlarmChannel(linkChannels, device, holder.getmRealChannelNum(),
                                    "AlarmBoxAlarm");
                            openPushDetail(msg, 0);
                        }
                    }
                });
        task.execute();
    }

    /**
     * Merges into the device's stored JSON as {alarmName: {channelNum: [links]}}. An earlier entry
     * for the same channel is replaced, and other types and channels are kept. For example, saving
     * channel 2 with [0,1] under AlarmLocal gives {"AlarmLocal":{"2":[0,1]}}. A JSON error is
     * logged and nothing is saved.
     */
    private void saveLinkAlarmChannel(int[] linkChannels, Device device, int channelNum, String alarmName) {
        try {
            JSONArray array = new JSONArray();
            for (int dwLinkNo : linkChannels) {
                array.put(dwLinkNo);
            }
            String oldLinkAlarmChannels = DeviceManager.instance().getLinkAlarmChannel(device.getId());
            if (!TextUtils.isEmpty(oldLinkAlarmChannels)) {// 之前设备有连动过通道
                JSONObject obj = new JSONObject(oldLinkAlarmChannels);
                if (obj.has(alarmName)) {// 包含：AlarmLocal或AlarmBoxAlarm
                    JSONObject typeObj = obj.getJSONObject(alarmName).put(String.valueOf(channelNum), array);
                    obj.put(alarmName, typeObj);
                } else {// 之前没有保存过该报警类型的数据
                    JSONObject typeObj = new JSONObject().put(String.valueOf(channelNum), array);
                    obj.put(alarmName, typeObj);
                }
                DeviceManager.instance().setLinkAlarmChannel(device.getId(), obj.toString());
                LogHelper.d("blue", "no old ,new alarmNum = " + channelNum + ", saveLinkAlarm = " + obj.toString(), null);
            } else {// 第一次连动通道
                JSONObject obj = new JSONObject().put(String.valueOf(channelNum), array);
                obj = new JSONObject().put(alarmName, obj);
                DeviceManager.instance().setLinkAlarmChannel(device.getId(), obj.toString());
                LogHelper.d("blue", "no old, alarmNum = " + channelNum + ", saveLinkAlarm = " + obj.toString(), null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadMessages() {
        // The type comes from the saved preference, so the list shows the filter the user picked
        // last.
        messageType = ProviderRouter.getAppProvider().getCurrentMessageType();

        mView.get().setRefreshState(messageType);

        mView.get().showMessages(MessageCacheManager.getInstance().getMessagesByType(messageType));

        // 刷新最新消息提示红点
        mView.get().setUnreadCount(MessageCacheManager.getInstance().getPersonalRedPoint() ? View.VISIBLE : View.GONE);

        mView.get().setReadCount(MessageCacheManager.getInstance().getSystemRedPoint() ? View.VISIBLE : View.GONE);

        mView.get().setErrorState(MessageCacheManager.getInstance().getBreakRedPoint() ? View.VISIBLE : View.GONE);

        String username = ProviderRouter.getUserProvider().getAccountName();
        mView.get().setTabIndex(!TextUtils.isEmpty(username) ? View.VISIBLE : View.GONE);

        mView.get().setEditMode((hasPushHolders()) ? View.VISIBLE : View.GONE);

        // This replaces the map with the cached push-center entries. A later handleRefreshResult
        // overwrites it again.
        this.pushCenterInfos = MessageCacheManager.getInstance().getPushCenterMessages(); // 其它类型红点节点

    }

    @Override
    public void refreshList() {
        messageType = ProviderRouter.getAppProvider().getCurrentMessageType();

        mView.get().setRefreshState(messageType);

        List<Object> localAlarmList = MessageCacheManager.getInstance().getMessagesByType(messageType);
        List<Object> messageList = new ArrayList<Object>();
        messageList.addAll(localAlarmList);
        mView.get().showMessages(messageList);
        String username = ProviderRouter.getUserProvider().getAccountName();
        mView.get().setTabIndex(!TextUtils.isEmpty(username) ? View.VISIBLE : View.GONE);

        mView.get().setEditMode(hasPushHolders() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindAdapter(CommonSwipeAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Clears the list, saves the type, then shows the cached messages of that type.
     */
    @Override
    public void selectMessageType(int type) {
        this.messageType = type;
        clearList();
        ProviderRouter.getAppProvider().saveMessageType(messageType);
        List<Object> messageList = MessageCacheManager.getInstance().getMessagesByType(messageType);

        mView.get().showMessages(messageList);

        MessageCacheManager.getInstance().updateAlarmRedPoint(messageList);
    }

    @Override
    public void loadMore() {
        // Reloading always resets the filter to type 0, which is all devices.
        messageType = 0;
        ProviderRouter.getAppProvider().saveMessageType(messageType);

        // 判断是否登录
        if (!ProviderRouter.getUserProvider().isLoggedIn()) {
            showLatestMessages(null);
            mView.get().hideLoading();
        } else {
            // a load that is still running (a pull during the refresh after the device list) is not started twice
            if (isLoading.getAndSet(true)) {
                return;
            }
            // When logged in, two callbacks must count down: the channel query and the push-center
            // refresh. The count of 1 cannot be reached here, because this branch only runs when
            // logged in.
            latch = new CountDownLatch(ProviderRouter.getUserProvider().isLoggedIn() ? 2 : 1);
            if (rxThread == null) return;
            rxThread.createThread(new Observable.OnSubscribe() {
                @Override
                public void call(Object o) {

                    try {
                        // Waits at most 20 seconds for both queries. After that the loading flag
                        // clears and showEmpty is called, whether or not the queries finished.
                        latch.await(20, TimeUnit.SECONDS);
                        // 结束
                        isLoading.set(false);
                        mView.get().showEmpty();
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    } finally {
                        // Nulling the latch makes late callbacks skip their countDown, since they
                        // check for null first.
                        latch = null;
                    }
                }
            });
            // The channel query is started after the waiting thread is created, so the latch
            // already exists before any callback can count it down.
            queryChannelMessages();
            clearAll();
        }
    }

    @Override
    public void markRead(int index) {
        // Adapter items are either channel messages or local PushMsgHolders. Anything that is not
        // a channel message is cast to a holder.
        if (adapter.getItem(index) instanceof UniChannelLatestMessageInfo) {
            final UniChannelLatestMessageInfo messageInfo = (UniChannelLatestMessageInfo) adapter.getItem(index);
            // 通知详情界面
            mView.get().showChannelMessage(messageInfo);
            mView.get().setCount(index);
            channelMessageModel.markRead(messageInfo.getUuid());
            postUnreadChanged();
            markedRead = true;
            // 刷新缓存消息事件
            MessageCacheManager.getInstance().markChannelRead(messageInfo);
        } else {
            PushMsgHolder pushMsgHolder = (PushMsgHolder) adapter.getItem(index);
            AlarmKeyManager.getInstance().markHolderRead(pushMsgHolder.getmStrUID(), pushMsgHolder.getmStrChnNum());
            mView.get().showDeviceMessage(pushMsgHolder.getmStrUID(), pushMsgHolder.getmStrChnNum(),
                    getHolderTitle(pushMsgHolder));
            mView.get().setCount(index);
            // 刷新缓存消息事件
            MessageCacheManager.getInstance().reloadMessagesInBackground();
        }
    }

    @Override
    public void toggleItem(final int index) {
        LogHelper.d("blue", "position = " + index, null);
        LogHelper.d("blue", "selected position = " + mView.get().getSelectedCount(), null);
        if (adapter.getItem(index) instanceof UniChannelLatestMessageInfo) {
            // 删除单个消息
            final UniChannelLatestMessageInfo messageInfo = (UniChannelLatestMessageInfo) adapter.getItem(index);
            if (messageInfo == null) {
                return;
            }
            // Messages on a locked device cannot be deleted, so the tap is ignored with no prompt.
            if (ProviderRouter.getDeviceProvider().isDeviceLocked(messageInfo.getDeviceId())) {
                return;
            }
            new CommonAlertDialog.Builder(activity)
                    .setMessage(MessageModuleResources.string.message_msg_del_confirm)
                    .setPositiveButton(MessageModuleResources.string.mobile_common_confirm, new CommonAlertDialog.OnClickListener() {
                        @Override
                        public void onClick(final CommonAlertDialog dialog, int which) {
                            dialog.dismiss();
                            showProgress();
                            channelMessageModel.deleteChannelMessage(messageInfo.getChildType(), messageInfo
                                    .getDeviceId(), messageInfo.getChildId(), new LCBusinessHandler() {
                                @Override
                                public void handleBusiness(Message msg) {
                                    // The delete callback can arrive after the view is gone, so it
                                    // returns before touching the UI.
                                    if (!mView.get().isViewActive()) {
                                        return;
                                    }
                                    hideProgress();
                                    if (msg.what == 1) {
                                        // The item is removed from the adapter's list first, so
                                        // onAfterDelete sees the shortened list.
                                        adapter.getData().remove(messageInfo);
                                        channelMessageModel.removeLocalMessage(messageInfo);
                                        postUnreadChanged();

                                        // 刷新列表
                                        onAfterDelete(adapter.getData(), index, mView.get().getSelectedCount());

                                        // 刷新缓存消息事件
                                        MessageCacheManager.getInstance().removeChannelMessage(messageInfo);
                                    } else {
                                        mView.get().showToastInfo(MessageModuleResources.string.message_message_deletefailed, 0);
                                    }
                                }
                            });
                        }
                    })
                    .setNegativeButton(MessageModuleResources.string.mobile_common_cancel, null)
                    .setCancelable(false)
                    .show();
        } else {
            final PushMsgHolder msgHolder = (PushMsgHolder) adapter.getItem(index);

            new CommonAlertDialog.Builder(activity)
                    .setMessage(MessageModuleResources.string.message_msg_del_confirm)
                    .setPositiveButton(MessageModuleResources.string.mobile_common_confirm, new CommonAlertDialog.OnClickListener() {

                        @Override
                        public void onClick(CommonAlertDialog dialog, int which) {
                            // 从数据库中删除
                            AlarmKeyManager.getInstance().removeHolder(msgHolder.mStrUID, msgHolder.mStrChnNum);
                            adapter.getData().remove(msgHolder);

                            onAfterDelete(adapter.getData(), index, mView.get().getSelectedCount());

                            // 刷新缓存消息事件
                            MessageCacheManager.getInstance().reloadMessagesInBackground();
                        }
                    })
                    .setNegativeButton(MessageModuleResources.string.mobile_common_cancel, null)
                    .setCancelable(false)
                    .show();
        }
    }

    public boolean hasPushHolders() {
        return AlarmKeyManager.getInstance().hasHolders();
    }

    /**
     * Collects the distinct devices that have type-3 holders and keep device type 2. These are the
     * devices offered for cancelling alarms.
     */
    @Override
    public List<Device> getDevices() {
        List<Device> list = new ArrayList<Device>();
        // The set drops repeated UIDs, so each device is listed once.
        HashSet<String> temp = new HashSet<String>();
        List<PushMsgHolder> alarms = AlarmKeyManager.getInstance().getHoldersByType(3);
        for (int i = 0; i < alarms.size(); i++) {
            temp.add(alarms.get(i).getmStrUID());
        }
        for (String uid : temp) {
            Device dev = DeviceManager.instance().getDeviceByUID(uid);
            if (dev != null && dev.getType() == 2) {
                list.add(dev);
            }
        }

        return list;
    }

    @Override
    public void onItemClick(Object item) {

        // The progress dialog is shown even when the device is null, and in that case nothing
        // hides it.
        Device device = (Device) item;
        showProgress();
        if (device != null) {
            CancelMessageAlarm task = new CancelMessageAlarm(device, new CancelMessageAlarm.OnCancelMessageAlarmListener() {
                @Override
                public void onCancelMessageAlarmResult(int arg0) {
                    hideProgress();
                    if (arg0 == 0) {
                        // Success is shown with a 20000 duration, while failure uses 0.
                        mView.get().showToastInfo(MessageModuleResources.string.alarmbox_message_cancel_alarm_success, 20000);
                    } else {
                        mView.get().showToastInfo(MessageModuleResources.string.alarmbox_message_cancel_alarm_failed, 0);
                    }
                }
            });
            task.execute();
        }
    }

    @Override
    public void clearAll() {

        // The handler is created once and reused on later refreshes.
        if (refreshHandler == null) {
            refreshHandler = new LCBusinessHandler() {
                @Override
                public void handleBusiness(Message msg) {

                    if (mView == null || mView.get() == null || !mView.get().isViewActive()) {
                        return;
                    }
                    // Results are applied only when what is 1 and arg1 is 0. The tab red-point
                    // event and the latch countDown happen on every response, including failures.
                    if (msg.what == 1 && msg.arg1 == 0) {
                        handleRefreshResult((HashMap<String, UniPushCenterMessageInfo>) msg.obj);
                    }
                    // 消息Tab红点事件
                    MessageCenterEvent messageCenterEvent = new MessageCenterEvent("messag_tab_point_action");
                    messageCenterEvent.notifyEvent();
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            };
        }
        channelMessageModel.queryPushCenterMessages(refreshHandler);
    }

    /**
     * 处理push中心返回的消息集合
     */
    public void handleRefreshResult(HashMap<String, UniPushCenterMessageInfo> infos) {
        if (infos == null) {
            return;
        }
        pushCenterInfos = createDefaultInfos();
        for (Map.Entry<String, UniPushCenterMessageInfo> entry : infos.entrySet()) {
            boolean isPresent = false;
            UniPushCenterMessageInfo info = entry.getValue();

            // An id of 0 means there is no message, so the entry is counted as not present without
            // checking the filter.
            if (info.getId() != 0) {
                LogHelper.d("blue", "parsePushCenterInfo info.getId() = " + info.getId(), null);
                LogHelper.d("blue", "info.mMsgType.name() = " + info.mMsgType.name(), null);
                isPresent = AlarmMessageFilter.checkAlarmMessage(info.mMsgType.name(), info.getId(),
                        ProviderRouter.getAppProvider().getContext());
            }

            if (isPresent) {
                AlarmMessageFilter.setAlarmFlag(info.mMsgType);
            } else {
                AlarmMessageFilter.clearAlarmFlag(info.mMsgType);
            }

            mView.get().updateMessage(info, isPresent);

            // Only system, personal and fault messages update ids and red points. The video and
            // cloud album defaults are left as they are.
            switch (info.mMsgType) {
                case SystemMessage:
                    // The lookup relies on createDefaultInfos having made an entry for each of
                    // these types.
                    pushCenterInfos.get(UniMessageInfo.MsgType.SystemMessage.name()).setId(info.getId());
                    MessageCacheManager.getInstance().updateSystemRedPoint(isPresent);
                    break;
                case UserPushMessage:
                    pushCenterInfos.get(UniMessageInfo.MsgType.UserPushMessage.name()).setId(info.getId());
                    MessageCacheManager.getInstance().updatePersonalRedPoint(isPresent);
                    break;
                case FaultOperateMessage:
                    pushCenterInfos.get(UniMessageInfo.MsgType.FaultOperateMessage.name()).setId(info.getId());
                    MessageCacheManager.getInstance().updateBreakRedPoint(isPresent);
                    break;
            }
        }
    }

    // 返回默认的消息对象集合
    public HashMap<String, UniPushCenterMessageInfo> createDefaultInfos() {
        HashMap<String, UniPushCenterMessageInfo> infos = new HashMap<>();
        UniPushCenterMessageInfo uniMessageInfo;
        Context context = ProviderRouter.getAppProvider().getContext();
        for (int i = 0; i < 5; i++) {
            uniMessageInfo = new UniPushCenterMessageInfo();
            uniMessageInfo.setTime(0);
            switch (i) {
                case 0:
                    uniMessageInfo.mMsgType = UniMessageInfo.MsgType.UserPushMessage;
                    uniMessageInfo.mTitle = context.getString(MessageModuleResources.string.message_module_personal);
                    break;
                case 1:
                    uniMessageInfo.mMsgType = UniMessageInfo.MsgType.SystemMessage;
                    uniMessageInfo.mTitle = context.getString(MessageModuleResources.string.message_module_system);
                    break;
                case 2:
                    uniMessageInfo.mMsgType = UniMessageInfo.MsgType.VideoMessage;
                    uniMessageInfo.mTitle = context.getString(MessageModuleResources.string.message_message_videomsg);
                    break;
                case 3:
                    uniMessageInfo.mMsgType = UniMessageInfo.MsgType.CloudAlbum;
                    break;
                case 4:
                    uniMessageInfo.mMsgType = UniMessageInfo.MsgType.FaultOperateMessage;
                    uniMessageInfo.mTitle = context.getString(MessageModuleResources.string.break_msg);
                    break;
            }
            infos.put(uniMessageInfo.mMsgType.name(), uniMessageInfo);
        }
        return infos;
    }

    @Override
    public HashMap<String, UniPushCenterMessageInfo> getLatestMessages() {
        return pushCenterInfos;
    }

    /**
     * 合并报警消息，显示列表。
     */
    private void showLatestMessages(List<UniChannelLatestMessageInfo> channelMsgList) {
        List<Object> messageList = new ArrayList<>();
        if (channelMsgList != null) {
            DeviceDao deviceDao = DeviceDao.getInstance(ProviderRouter.getAppProvider().getAppContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3));
            for (UniChannelLatestMessageInfo channelMsg : channelMsgList) {
                // a channel whose device is no longer on the account is not offered
                if (deviceDao.getDeviceBySN(channelMsg.getDeviceId()) != null) {
                    messageList.add(channelMsg);
                }
            }
        }

        messageList.addAll(AlarmKeyManager.getInstance().getHoldersByType(messageType));
        MessageCacheManager.getInstance().setMessageList(messageList);
        mView.get().showMessages(messageList);

        mView.get().setRefreshState(messageType);

        // New-message tracking runs only for the "all" filter.
        if (messageType == 0) {
            MessageCacheManager.getInstance().receiveLocalNewMsg(messageList);
        }
        MessageCacheManager.getInstance().updateAlarmRedPoint(messageList);

        // In DMSS-compatible (split) mode, the first item opens at once, or the empty pane is
        // shown.
        if (ProviderRouter.getDMSSCompatibleProvider().isDmssCompatible()) {
            if (adapter.getCount() > 0) {
                markRead(0);
            } else {
                showEmptyFragment();
            }
        }
    }

    /**
     * In split mode, this keeps the detail pane in step after a delete. Deleting the open item
     * opens the first one. Deleting an item below the open one opens selectedPosition - 1.
     * Deleting an item above it leaves the pane as it is.
     */
    private void onAfterDelete(List<Object> messageList, int position, int selectedPosition) {
        mView.get().showMessages(messageList);

        if (ProviderRouter.getDMSSCompatibleProvider().isDmssCompatible()) {
            if (position == selectedPosition) {
                if (adapter.getCount() > 0) {
                    markRead(0);
                } else {
                    showEmptyFragment();
                }
            } else {
                if (selectedPosition < position) {
                    if (adapter.getCount() > 0) {
                        markRead(selectedPosition - 1);
                    } else {
                        showEmptyFragment();
                    }
                }
            }
        }
    }

    private void postUnreadChanged() {
        EventBus.getDefault().post(new UniMessageEvent("event_message_unread_change"));
    }

    /*
     * 分批查询各设备通道的最新消息
     */
    @SuppressWarnings({"unchecked", "unchecked"})
    private void queryChannelMessages() {
        // check if login state is true?
        if (!ProviderRouter.getUserProvider().isLoggedIn()) {
            return;
        }

        // 数据基础，判断有没有设备
        final List<UniDeviceInfo> deviceList = new ArrayList<UniDeviceInfo>();
        // The message type picks the device set: 0 is all, 1 is CCTV, 2 is DB and 3 is box
        // devices. Any other value leaves the list empty.
        switch (messageType) {
            case 0:
                deviceList.addAll(ProviderRouter.getDeviceCacheProvider().getAllDevices(true, true));
                break;
            case 1:
                deviceList.addAll(ProviderRouter.getDeviceCacheProvider().getCCTVDevices(true, true));
                break;
            case 2:
                deviceList.addAll(ProviderRouter.getDeviceCacheProvider().getDBDevices(true, true));
                break;
            case 3:
                deviceList.addAll(ProviderRouter.getDeviceCacheProvider().getBoxDevices(true, true));
                break;
        }
        // With no devices, only local holders are shown and the query is skipped. The latch is not
        // counted down in this case, so loadMore waits for its timeout.
        if (deviceList.size() == 0) {
            showLatestMessages(null);
            mView.get().showEmpty();
            return;
        }

        // The handler is created once. It captures the deviceList of that first call, and
        // queryNext refills that same list.
        if (stepQueryHandler == null) {
            stepQueryHandler = new QueryByStepHandler<UniChannelLatestMessageInfo>(activity) {

                @Override
                public void onQueryComplete(boolean stop, Message result) {
                    initialLoad.set(false);

                    postUnreadChanged();

                    if (stop) {
                        if (1 != result.arg1) {
                            mView.get().showToastInfo(UniBusinessErrorTip.getErrorTipInt(result.arg1), Toast
                                    .LENGTH_SHORT);
                        }
                        mView.get().hideLoading();
                    } else {
                        showResult(new ArrayList<UniChannelLatestMessageInfo>());
                    }
                    // The offset resets after each query round, so the next loadMore starts from
                    // the first device again.
                    pageOffset = 0;
                    if (latch != null) {
                        latch.countDown();
                    }
                }

                @Override
                public void queryNext() {
                    if (channelMessageModel != null) {
                        // The device list is refetched before each page, so devices added or
                        // removed during paging are picked up.
                        deviceList.clear();
                        switch (messageType) {
                            case 0:
                                deviceList.addAll(ProviderRouter.getDeviceCacheProvider().getAllDevices(true, true));
                                break;
                            case 1:
                                deviceList.addAll(ProviderRouter.getDeviceCacheProvider().getCCTVDevices(true, true));
                                break;
                            case 2:
                                deviceList.addAll(ProviderRouter.getDeviceCacheProvider().getDBDevices(true, true));
                                break;
                            case 3:
                                deviceList.addAll(ProviderRouter.getDeviceCacheProvider().getBoxDevices(true, true));
                                break;
                        }
                        channelMessageModel.queryLatestMessages(buildQueryParams(deviceList), stepQueryHandler);
                    }
                }

                @Override
                public void onQueryResult(List<UniChannelLatestMessageInfo> messages) {
                    if (!mView.get().isViewActive()) {
                        return;
                    }
                    for (UniChannelLatestMessageInfo channelMessageInfo : messages) {
                        // UUIDs that come back with a message are removed from the pending list.
                        // The ones left over are passed on as having no new message.
                        if (pendingUuids.contains(channelMessageInfo.getUuid())) {
                            pendingUuids.remove(channelMessageInfo.getUuid());
                        }
                    }
                    showResult(messages);
                }

                @Override
                public boolean hasNext() {
                    if (deviceList == null) {
                        return false;
                    }
                    // Paging continues until the offset has passed every device.
                    return pageOffset < deviceList.size();
                }
            };
        }
        channelMessageModel.queryLatestMessages(buildQueryParams(deviceList), stepQueryHandler);
    }

    /**
     * Builds params for the next page of at most 10 devices starting at pageOffset, then moves the
     * offset forward. For example, 23 devices give pages 0–9, 10–19 and 20–22. This also resets
     * pendingUuids for the page.
     */
    private List<UniChannelLatestMessageParams> buildQueryParams(List<UniDeviceInfo> deviceInfos) {
        pendingUuids.clear();
        List<UniChannelLatestMessageParams> paramsList = new ArrayList<>();
        if (deviceInfos == null) {
            return paramsList;
        }

        int size = deviceInfos.size();

        // 当偏移大于实际数值时，截取实际设备
        int top = pageOffset + 10;
        if (top <= size) {
            size = top;
        }
        for (int i = pageOffset; i < size; i++) {
            UniDeviceInfo deviceInfo = deviceInfos.get(i);
            boolean canLinkAp = ProviderRouter.getDeviceCacheProvider().isCanLinkAp(deviceInfo);
            UniChannelLatestMessageParams messageParam = ProviderRouter.getChannelCacheProvider()
                    .createLatestMessageParams(deviceInfo.getSnCode(), canLinkAp);
            paramsList.add(messageParam);
            collectAckIds(messageParam, canLinkAp);
        }
        pageOffset = size;
        return paramsList;
    }

    private void collectAckIds(UniChannelLatestMessageParams params, boolean canLinkAp) {
        List<String> channelIds = params.getChannelIds();
        List<String> apIds = params.getApIds();

        String uuid;
        for (int i = 0; i < channelIds.size(); i++) {
            // The UUID format is deviceId$childId$childTypeOrdinal. It must match
            // UniChannelLatestMessageInfo.getUuid(), so that the pending entries can be matched in
            // onQueryResult.
            uuid = params.getDeviceId() + "$" + channelIds.get(i) +
                    "$" + UniChannelLatestMessageInfo.ChildType.Channel
                    .ordinal();
            pendingUuids.add(uuid);
        }
        // AP child ids are collected only for devices that can link APs.
        if (canLinkAp) {
            for (int i = 0; i < apIds.size(); i++) {
                uuid = params.getDeviceId() + "$" + apIds.get(i)
                        + "$" + UniChannelLatestMessageInfo.ChildType.Ap
                        .ordinal();
                pendingUuids.add(uuid);
            }
        }
    }

    private void showResult(List<UniChannelLatestMessageInfo> messages) {
        if (channelMessageModel == null) {
            return;
        }
        // The pending UUIDs must be set before saving, so the model can account for channels that
        // returned nothing.
        channelMessageModel.setPendingUuids(pendingUuids);
        channelMessageModel.saveMessages(messages);
        List<UniChannelLatestMessageInfo> cachedMessages = channelMessageModel.loadCachedMessages(true, true);
        showLatestMessages(cachedMessages);
    }

    public void clearList() {
        mView.get().showMessages(new ArrayList());
    }

    private void showEmptyFragment() {
        if (ProviderRouter.getDMSSCompatibleProvider().isDmssCompatible()) {// 横向空界面
            Bundle bundle = new Bundle();
            bundle.putString("message_3page_flag_key",
                    "message_local_push_empty_fragment_flag");
            MessageCenterEvent messageCenterEvent = new MessageCenterEvent("message_3page_action",
                    bundle);
            messageCenterEvent.notifyEvent();
        }
    }

    private String getHolderTitle(PushMsgHolder holder) {
        String devName, chnName = "";
        if (holder.getmBelongType() == 0) {
            // A channel number of "-10000" marks a device-level holder, so no channel suffix is
            // added.
            if (holder.getmStrChnNum().equals("-10000")) {
                chnName = "";
            } else {
                Channel chn = ChannelManager.instance()
                        .getChannelByDIDAndNum(holder.getmDeviceId(), Integer.valueOf(holder.getmStrChnNum()));
                if (chn != null) {
                    chnName = "-" + chn.getName();
                }
            }
        } else if (holder.getmBelongType() == 1) {
            chnName = "";
        } else if (holder.getmBelongType() == 2
                || holder.getmBelongType() == 3) {
            chnName = "";
        }
        devName = holder.getmStrDevName() + chnName;
        return devName;
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment();

        }
        // Assumes the activity is a FragmentActivity. The ClassCastException is not caught.
        progressDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "");
    }

    private void hideProgress() {
        if (activity == null) {
            return;
        }
        if (progressDialog == null) {
            return;
        }
        progressDialog.dismiss();

    }
}
