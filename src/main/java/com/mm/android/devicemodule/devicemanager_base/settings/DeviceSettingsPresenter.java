/*
 * Backs the device settings screen. Each public method runs a request off the calling thread
 * through RxThread or the share model, and a handler built in that method applies the result to
 * the view in viewRef. Upgrade state is the one piece of shared state. requestUpgradeState sets
 * isUpgrading and arms stateLatch, and onUpgradeStateResult stores the version fields and releases
 * the latch. openUpgradePage either waits on the latch in a thread or uses the stored fields at
 * once. The last Wi-Fi result is cached for getCurWifiInfo.
 */
package com.mm.android.devicemodule.devicemanager_base.settings;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.upgrade.DeviceUpgradeManager;
import com.mm.android.devicemodule.devicemanager_base.upgrade.UpgradeCallback;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.DeviceSettingsContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceShareModelImpl;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.DeviceFunctionPresenter;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.cloud.CloudUpgradeActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.cloud.CloudUpgradeLatestActivity;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.bean.DeviceVersion;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.share.ShareFriendInfo;
import com.mm.android.mobilecommon.entity.user.AbilityStatusInfo;
import com.mm.android.mobilecommon.entity.wifi.CurWifiInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class DeviceSettingsPresenter<T extends DeviceSettingsContract.View2> implements UpgradeCallback {
    /**
     * Held weakly so the presenter does not keep the screen alive; the share, Wi-Fi and ability
     * handlers drop their result when get() returns null.
     */
    protected WeakReference<T> viewRef;
    private DeviceFunctionPresenter dataModel;
    /**
     * True from an accepted requestUpgradeState until onUpgradeStateResult; openUpgradePage waits
     * on the latch only while it is set.
     */
    private boolean isUpgrading = false;
    /**
     * upgradeStatus, upgradePercent and deviceVersion copy the last upgrade-state result and stay
     * null until one arrives; openUpgradePage uses them to choose and fill the page.
     */
    private String upgradeStatus;
    private String upgradePercent;
    private DeviceVersion deviceVersion;
    /**
     * Released by the upgrade-state result. A request made after it was released gets a new
     * latch, so openUpgradePage waits for the pending result.
     */
    private CountDownLatch stateLatch = new CountDownLatch(1);
    /**
     * Loads the share and deposit list that showShareStatus turns into a hint.
     */
    private DeviceShareModelImpl cloudModel;
    private Handler handler;
    /**
     * Last Wi-Fi info from loadWifiInfo, kept even when its link is not enabled.
     */
    private CurWifiInfo curWifiInfo;


    public DeviceSettingsPresenter(T view,DeviceFunctionPresenter dataModel, Handler handler) {
        this.viewRef = new WeakReference<>(view);
        this.dataModel = dataModel;
        this.handler = handler;
        cloudModel = new DeviceShareModelImpl();
    }

    /**
     * A shared cloud device gets the be-shared hint and no lookup; the friends request is keyed by
     * the device's getIp() value.
     */
    public void showShareStatus(Device mListDevice) {
        if (viewRef == null) {
            return;
        }
        if (viewRef == null) {
            return;
        }
        if(mListDevice.getCloudDevice()!=null&&mListDevice.getCloudDevice().getIsShared()==1){
            viewRef.get().setHint(viewRef.get().getContextInfo().getString(AppResources.StringRes2.device_function_share_be_shared));
            return;
        }
        // Because of ||, getCloudDevice() is reached only for ids of 1000000 and above; those and
        // device type 6 get no lookup.
        if (mListDevice.getId() < 1000000 || mListDevice.getCloudDevice()
                .getDeviceType() == 6) {
            return;
        }
        LCBusinessHandler shareHandler = new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                // Share type "1" counts as deposit and any other type as share, so one of each
                // gives the two texts joined by "/". An empty or null list clears the hint, and
                // what values other than 1000 are ignored.
                if (msg.what == 1000) {
                    if (viewRef == null || viewRef.get() == null) {
                        return;
                    }
                    List<ShareFriendInfo> msgs = (List<ShareFriendInfo>) msg.obj;
                    if (msgs != null && msgs.size() > 0) {
                        boolean hasShare = false;
                        boolean hasDeposit = false;
                        for (ShareFriendInfo info:msgs
                             ) {
                            if ("1".equals(info.getShareType())) {
                                hasDeposit=true;
                            }else {
                                hasShare=true;
                            }
                        }
                        if(hasShare&&hasDeposit){
                            viewRef.get().setHint(viewRef.get().getContextInfo().getString(AppResources.StringRes2.device_function_share_has_share)+"/"+viewRef.get().getContextInfo().getString(AppResources.StringRes2.deposit_has_deposit));
                        }else if(hasShare){
                            viewRef.get().setHint(viewRef.get().getContextInfo().getString(AppResources.StringRes2.device_function_share_has_share));
                        }else if(hasDeposit){
                            viewRef.get().setHint(viewRef.get().getContextInfo().getString(AppResources.StringRes2.deposit_has_deposit));
                        }
                    } else {
                        viewRef.get().setHint("");
                    }
                }
            }
        };
        cloudModel.loadFriends( shareHandler, mListDevice.getIp());
    }

    /**
     * Ids below 1000000 are skipped. Otherwise the request runs only if the platform is 2 or the
     * capacity lists CloudUpdate; other devices are just logged, and isUpgrading keeps its value.
     */
    public void requestUpgradeState(Device mDevice) {
        if (mDevice.getId() >= 1000000) {
            String capacity = mDevice.getCloudDevice()
                    .getCapacity();
            if (mDevice.getCloudDevice()
                    .getDevPlatform() != 2 && (capacity == null || !capacity.contains("CloudUpdate"))) {
                LogHelper.d("blue", "device not contains upgrade condition", null);
            } else {
                LogHelper.d("blue", "device go get upgrade state", null);
                // A released latch cannot be reset, so a new one is made. An unreleased one is
                // kept, so threads already waiting on it are woken by the coming result.
                if (stateLatch.getCount() == 0) {
                    stateLatch = new CountDownLatch(1);
                }
                isUpgrading = true;
                DeviceUpgradeManager.getInstance().requestUpgradeState(mDevice.getCloudDevice(), this);
            }
        }
    }

    /**
     * While a request is pending, shows a wait dialog and waits on a new thread so the caller is
     * not blocked; otherwise it uses the stored fields at once. Either way, an upgradable version
     * opens CloudUpgradeActivity with the SN, status, percent and version. A version with a
     * non-empty software version opens the latest-version page, and a null version opens nothing.
     * In the waiting branch the view is called from that background thread.
     */
    public void openUpgradePage(final Device mDevice) {
        if (isUpgrading) {
            viewRef.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The field is read when the thread starts waiting. An interrupt is only
                        // printed, and the page is still chosen from whatever fields are set.
                        stateLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    viewRef.get().hideProgressDialog();
                    if (deviceVersion != null && deviceVersion.isCanBeUpgrade()) {
                        Intent intent = new Intent();
                        intent.putExtra("devSN", mDevice.getCloudDevice().getSN());
                        intent.putExtra("upgradeStatus", upgradeStatus);
                        intent.putExtra("upgradePercent", upgradePercent);
                        intent.putExtra("deviecVersion", deviceVersion);
                        viewRef.get().startActivityWithClass(intent,CloudUpgradeActivity.class);
                    } else if (deviceVersion != null && !TextUtils.isEmpty(deviceVersion.getSWVersion())) {
                        Intent intent = new Intent();
                        String version = deviceVersion.getSWVersion();
                        intent.putExtra("currentVersion", version);
                        viewRef.get().startActivityWithClass(intent,CloudUpgradeLatestActivity.class);
                    }
                }
            }).start();
        } else {
            if (deviceVersion != null && deviceVersion.isCanBeUpgrade()) {
                Intent intent = new Intent();
                intent.putExtra("devSN", mDevice.getCloudDevice().getSN());
                intent.putExtra("upgradeStatus", upgradeStatus);
                intent.putExtra("upgradePercent", upgradePercent);
                intent.putExtra("deviecVersion", deviceVersion);
                viewRef.get().startActivityWithClass(intent,CloudUpgradeActivity.class);
            } else if (deviceVersion != null && !TextUtils.isEmpty(deviceVersion.getSWVersion())) {
                Intent intent = new Intent();
                String version = deviceVersion.getSWVersion();
                intent.putExtra("currentVersion", version);
                viewRef.get().startActivityWithClass(intent,CloudUpgradeLatestActivity.class);
            }
        }

    }

    /**
     * Only for devices with ids of 1000000 and above that are unshared and have the WLAN ability.
     * The handler uses the no-argument Handler constructor, which binds it to the calling thread's
     * Looper, so this method must be called on a thread that has one.
     */
    public void loadWifiInfo(Device mDevice) {
        if (mDevice.getId() < 1000000) {
            return;
        }
        if (mDevice.getCloudDevice().getIsShared() == 1) {
            return;
        }
        if (!mDevice.getCloudDevice().hasAbility("WLAN")) {
            return;
        }
        LogHelper.d("blue", "start get cur wifi info", null);
        Handler wifiHandler = new Handler()      {
           @Override
           public void handleMessage(Message msg) {
               LogHelper.d("blue", "over get cur wifi info", null);
               if (viewRef == null || viewRef.get() == null) {
                   return;
               }
               if (!viewRef.get().isViewActive()) {
                   return;
               }
               if (msg.what == 1) {
                   // Replaces the cached value even when null or not linked; nothing is stored if
                   // the view is gone or inactive.
                   curWifiInfo = (CurWifiInfo) msg.obj;
                   if (curWifiInfo != null && curWifiInfo.isLinkEnable()) {
                       viewRef.get().showText(curWifiInfo.getSSID());
                   } else {
                       LogHelper.d("blue", "isLinkEnable false", null);
                   }
               }

           }
        };
        BaseRxOnSubscribe wifiSubscribe = new BaseRxOnSubscribe(wifiHandler) {
            @Override
            public void doTask() throws BusinessException {
                // Runs on the RxThread worker with 45000 as the provider's last argument; the
                // result is sent as what 1 only while getHander() still returns a handler.
                CurWifiInfo wifiInfo = ProviderRouter.getSaasProvider().getCurrentWifiInfo(mDevice.getCloudDevice().getSN(), 45000);
                Handler hander = getHander();
                if (hander != null) {
                    hander.obtainMessage(1, wifiInfo).sendToTarget();
                }
            }
        };
        new RxThread().createThread(wifiSubscribe);
    }

    /**
     * Null until a Wi-Fi result reaches an active view; otherwise the last one received.
     */
    public CurWifiInfo getCurWifiInfo() {
        return curWifiInfo;
    }

    @Override
    public void onUpgradeStateResult(int result, String upgradeStatus,
                  String upgradePrecent, DeviceVersion deviceVersion) {
        LogHelper.d("blue", "get cloud upgrade state result = " + result, null);
        // The fields are assigned before the flag is cleared and the latch is released, so a
        // waiting thread reads the new version fields.
        this.upgradeStatus = upgradeStatus;
        this.upgradePercent = upgradePrecent;
        this.deviceVersion = deviceVersion;
        isUpgrading = false;
        stateLatch.countDown();
        // The latch is already released here, so a waiting openUpgradePage thread wakes even when
        // the view is gone.
        if (deviceVersion != null) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            viewRef.get().showDeviceVersion(upgradeStatus, upgradePrecent, deviceVersion);
        } else {
            LogHelper.d("blue", "cloud upgrade state get failed", null);
        }
    }

    /**
     * Shows a wait dialog first; the handler hides it. A null roomBeans fetches the list off the
     * calling thread with the device's SN and credentials, and a given list is posted straight to
     * the handler.
     */
    public void loadRooms(final Device mDevice, ArrayList<AreaRoomBean> roomBeans) {
        viewRef.get().showProgressDialog(AppResources.StringRes2.common_msg_wait,false);
        DHBaseHandler roomHandler = new DHBaseHandler(viewRef) {
            @Override
            protected void handleBussiness(Message msg) {
                viewRef.get().hideProgressDialog();
                if (1 == msg.what) {
                    List<AreaRoomBean> roomBeans =(List<AreaRoomBean>) msg.obj ;
                    if(roomBeans!=null&&roomBeans.size()>0){
                        List<AreaRoomBean> deployedRooms = new ArrayList<>();
                        for (AreaRoomBean roomBean:roomBeans
                             ) {
                            // Counts enabled rooms whose mode is p1 or T ignoring case. For
                            // example, one enabled "P1" room and one disabled "T" room give one
                            // match, so the defence_is_setting_please_dis toast shows instead of
                            // refresh.
                            if(roomBean.isEnable()&&("p1".equalsIgnoreCase(roomBean.getMode())||"T".equalsIgnoreCase(roomBean.getMode()))){
                                deployedRooms.add(roomBean);
                            }
                        }
                        if(deployedRooms.size()>0){
                            viewRef.get().showToastInfo(AppResources.StringRes2.defence_is_setting_please_dis,0);
                        }else {
                            viewRef.get().refresh();
                        }
                    }else {
                        // An empty or null list, like any what other than 1, shows the
                        // get-config-failed toast.
                        viewRef.get().showToastInfo(AppResources.StringRes2.common_msg_get_cfg_failed,0);
                    }
                } else {
                    viewRef.get().showToastInfo(AppResources.StringRes2.common_msg_get_cfg_failed,0);
                }
            }

        };
        if(roomBeans==null){
            BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(roomHandler) {
                @Override
                public void doTask() throws BusinessException {
                    ArrayList<AreaRoomBean> roomBeans =ProviderRouter.getSaasProvider().getAreaRoomList(mDevice.getCloudDevice().getSN(), mDevice.getUserName(), mDevice.getPassWord(), 30000);
                    roomHandler.obtainMessage(1, roomBeans).sendToTarget();

                }
            };
            RxThread thread = new RxThread();
            thread.createThread(baseRxOnSubscribe);
        }else {
            roomHandler.obtainMessage(1, roomBeans).sendToTarget();
        }
    }

    /**
     * Reads channel 0's status for one audio ability, which the worker chooses in priority order.
     */
    public void loadAbilityChannels(final Device mDevice) {
        LCBusinessHandler abilityHanlder = new LCBusinessHandler() {

            @Override
            public void handleBusiness(Message msg) {
                if(msg.what==1){
                    AbilityStatusInfo statusInfo = (AbilityStatusInfo) msg.obj;
                    SparseArray<HashMap<String, String>> channels = statusInfo.getChannelArray();
                    if (channels != null && channels.size() > 0) {
                        for (int index = 0; index < channels.size(); index++) {
                            int channel = channels.keyAt(index);
                            // Only channel key 0 is used. Each of its keys sets the flags in turn,
                            // so with several keys the last one decides; a what other than 1
                            // disables the setting.
                            if (channel == 0) {
                                HashMap<String, String> status = channels.valueAt(index);
                                Set<String> keySet = status.keySet();
                                for (String key : keySet) {
                                    if (viewRef != null && viewRef.get() != null) {
                                        viewRef.get().setEnabledFlags(true,"on".equalsIgnoreCase(status.get(key)));
                                    }
                                }
                                break;
                            }
                        }
                    }
                }else {
                    if (viewRef != null && viewRef.get() != null) {
                        viewRef.get().setEnabledFlags(false,false);
                    }
                }

            }
        };

        BaseRxOnSubscribe getStatus = new BaseRxOnSubscribe(abilityHanlder) {
            @Override
            public void doTask() throws BusinessException {
                List<String> abilityNames = new ArrayList<>();
                // AudioEncodeControl and its V2 both map to audioEncodeControl, otherwise AECV3
                // maps to aecv3; with none of them the list is empty.
                if (mDevice.getCloudDevice().hasAbility("AudioEncodeControl")) {
                    abilityNames.add("audioEncodeControl");
                } else if (mDevice.getCloudDevice().hasAbility("AudioEncodeControlV2")) {
                    abilityNames.add("audioEncodeControl");
                } else if (mDevice.getCloudDevice().hasAbility("AECV3")) {
                    abilityNames.add("aecv3");
                }
                HashMap<String, List<String>> abilitys = new HashMap<>();
                abilitys.put(String.valueOf(0),abilityNames);
                AbilityStatusInfo statusInfo = ProviderRouter.getSaasProvider().getAbilityStatus(mDevice.getCloudDevice().getSN(), null, abilitys, 15000);
                abilityHanlder.obtainMessage(1,statusInfo).sendToTarget();
            }
        };

        new RxThread().createThread(getStatus);
    }

    /**
     * Shows a wait dialog that the handler hides. A true result sets the switch to the requested
     * value and false shows the save-failed toast; any other what is read as a BusinessException
     * and shown as its error tip.
     */
    public void setAudioEncode(final boolean enable, final Device mDevice) {
        viewRef.get().showProgressDialog(AppResources.StringRes2.common_msg_wait,false);
        LCBusinessHandler businessHandler = new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                viewRef.get().hideProgressDialog();
                if(msg.what==1){
                    boolean result = (boolean) msg.obj;
                    if(result){
                        viewRef.get().setEnabledFlags(true,enable);

                    }else {
                        viewRef.get().showToastInfo(AppResources.StringRes2.common_msg_save_cfg_failed, 0);
                    }
                }else {
                    BusinessException obj = (BusinessException) msg.obj;
                    String err= UniBusinessErrorTip.getErrorTip(obj,viewRef.get().getContextInfo(),new int[0]);
                    viewRef.get().showToastInfo(err, 0);
                }
            }
        };

        BaseRxOnSubscribe subscribeSaveStatus = new BaseRxOnSubscribe(businessHandler) {
            @Override
            public void doTask() throws BusinessException {
                // Chooses the ability name in the same priority order as loadAbilityChannels, so
                // the write targets the name that was read.
                List<String> abilityNames = new ArrayList<>();
                if (mDevice.getCloudDevice().hasAbility("AudioEncodeControl")) {
                    abilityNames.add("audioEncodeControl");
                } else if (mDevice.getCloudDevice().hasAbility("AudioEncodeControlV2")) {
                    abilityNames.add("audioEncodeControl");
                } else if (mDevice.getCloudDevice().hasAbility("AECV3")) {
                    abilityNames.add("aecv3");
                }

                AbilityStatusInfo statusInfo = new AbilityStatusInfo();
                SparseArray<HashMap<String, String>> channels = new SparseArray<>();
                int vChannel=0;
                HashMap<String, String> status = new HashMap<String, String>();
                // Each chosen name gets "on" or "off" on channel 0; with no matching ability the
                // map is sent empty.
                for (String abilityName : abilityNames) {
                    status.put(abilityName, enable ? "on" : "off");
                }
                channels.put(vChannel, status);
                statusInfo.setChannelArray(channels);

                boolean result = ProviderRouter.getSaasProvider().setAbilityStatus(mDevice.getCloudDevice().getSN(),
                        String.valueOf(vChannel), statusInfo, 30000);
                businessHandler.obtainMessage(1, result).sendToTarget();

            }
        };
        RxThread thread = new RxThread();
        thread.createThread(subscribeSaveStatus);
    }
}
