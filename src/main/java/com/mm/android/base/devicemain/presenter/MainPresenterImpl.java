/*
 * Presenter for the main screen. On construction it builds the menu from AppUtils.getMenuList,
 * filters it by OEM settings, passes it through saved preferences and registers its view with
 * MainNativationHelper. dispatchIntentData reads the launching Intent and chooses the function
 * page the view opens, sending push notifications through handlePushMessage, checkStorage and
 * gotoPushTab. Account work goes through the CloudAccountService: checkAccount and fetchUpdateInfo
 * relay results to the view, while upgradePlatform switches the client to platform type 101, logs
 * in with a signed password and restores type 100 on failure. getMenuPosition and getFunctionMode
 * convert between FunctionMode values, menu IDs and positions.
 */
package com.mm.android.base.devicemain.presenter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cloud.buss.task.SendPushIdTask;
import com.cloud.saas.saassdk.LCSDK_RestApi;
import com.lorreno.opensdk.LCOpenSDK_Api;
import com.mm.android.base.event.EventReporter;
import com.mm.android.base.devicemain.MainNativationHelper;
import com.mm.android.base.devicemain.MainNativationHelper.FunctionMode;
import com.mm.android.base.devicemain.cloud.CloudAccountService;
import com.mm.android.base.devicemain.cloud.CloudAccountServiceImpl;
import com.mm.android.base.devicemain.contract.MainContract;
import com.mm.android.base.utils.AccountCleaner;
import com.mm.android.base.utils.AppUtils;
import com.mm.android.base.utils.FavoritePlayHelper;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.messagemodule.common.PushClient;
import com.mm.android.messagemodule.common.PushMessageManager;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.cloud.db.DatabaseHelper;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.entity.MenuItem;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.main.UpdatePlatformInfo;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.eventbus.event.GoLoginSuccessEvent;
import com.mm.android.mobilecommon.eventbus.event.LoginSuccessEvent;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mm.db.PushManager;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;
import com.mm.android.mobilecommon.utils.DssConfigPreferencesUtils;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.MD5Helper;
import com.mm.android.mobilecommon.utils.PreferencesHelper;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.support.LoginKeys;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MainPresenterImpl<T extends MainContract.MainView, F extends CloudAccountService> extends BasePresenter<T>
        implements MainContract.MainPresenter{

    /**
     * Application context from the app provider; used for menu data, preferences, resources and
     * the push token.
     */
    private Context appContext;

    /**
     * Visible menu entries in display order; findMenuIndex returns positions in this list.
     */
    private List<MenuItem> menuItems;
    /**
     * Always the CloudAccountServiceImpl created in the constructor, cast to F.
     */
    private F service;

    public MainPresenterImpl(T view) {
        super(view);
        appContext = ProviderRouter.getAppProvider().getAppContext();
        service = (F) new CloudAccountServiceImpl();
        MainNativationHelper.setMainView(view);
        // Runs last, after super has stored the view and appContext is set, because loadMenuItems
        // needs both.
        loadMenuItems();
    }

    public void loadMenuItems() {
        // Each map is read for id and image as Integer and title through toString; selectedimg is
        // optional.
        List<Map<String, Object>> menuItemsData = AppUtils.getMenuList(appContext);
        menuItems = new ArrayList<>();
        for (int i = 0; i < menuItemsData.size(); i++) {
            MenuItem menuItem = new MenuItem();
            menuItem.id = (Integer) menuItemsData.get(i).get("id");
            menuItem.imageID = (Integer) menuItemsData.get(i).get("image");
            menuItem.title = menuItemsData.get(i).get("title").toString();
            Object selectedImage = menuItemsData.get(i).get("selectedimg");
            if(selectedImage != null){
                menuItem.selectedImageId = (Integer)selectedImage;
            }

            // Menu ID 9 is the one toMenuId gives FunctionMode.cloud; it is kept only when the OEM
            // configuration needs cloud storage.
            if (OEMMoudle.instance().isNeedCloudStorage() || menuItem.id != 9) {
                menuItems.add(menuItem);
            }
        }

        DssConfigPreferencesUtils dssConfigPreferencesUtils = DssConfigPreferencesUtils.getInstance(appContext);
        // The preferences helper returns the list to show, built from the filtered items; it is
        // copied back into the existing menuItems list instead of replacing it.
        List<MenuItem> tempMenuItems = dssConfigPreferencesUtils.getMenuItemList(menuItems);
        menuItems.clear();
        menuItems.addAll(tempMenuItems);
        mView.get().showMenu(menuItems);
    }

    @Override
    public void logout(final Context context) {
        // Runs on a plain background thread with no completion callback, so callers cannot tell
        // when the cleanup has finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogHelper.i("blue", "onHandleLogout delete group", null);
                LogHelper.i("blue", "onHandleLogout delete message", null);

                //1.删除所有设备的推送消息
                List<DeviceEntity> deviceEntities = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceList();
                // The device list is read before AccountCleaner.clean runs, while the account's
                // login data is still present.
                for (DeviceEntity deviceEntity : deviceEntities) {
                    Device device = deviceEntity.toDevice();
                    PushMessageManager.getInstance(context).deleteByDeviceId(device.getId());
                    // Push records use the entity ID plus 1000000, e.g. entity 42 is removed as
                    // 1000042; handlePushMessage treats IDs of 1000000 and above the same way.
                    PushManager.instance().delPushByDeviceId(deviceEntity.getId() + 1000000);
                }

                LogHelper.i("blue", "onHandleLogout logout", null);
                //2.清除登录信息
                AccountCleaner.clean(context);
                //3.清除数据库帮助类
                DatabaseHelper.clearHelper();
            }
        }).start();
    }

    @Override
    public void initCloudSdk(Context context) {
        String token = ProviderRouter.getUserProvider().getToken();
        // Without a stored token the SDK is left uninitialized and nothing else happens.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String appName = AppUtils.getAppName(context);
        String userName = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
        // The account is passed as the literal prefix uuid\ followed by the username, e.g. user
        // demo becomes uuid\demo.
        LCSDK_RestApi.getInstance().init(ProviderRouter.getAppProvider().getServerUrl(), 1, "uuid\\" + userName, token);
        //初始化clientUa info
        LCSDK_RestApi.getInstance().setClientUaInfo("phone",
                appName,
                android.os.Build.VERSION.CODENAME,
                android.os.Build.BRAND,
                "");
    }


    @Override
    public void dispatchIntentData(Intent intent) {
        // The base presenter handles the intent first; a null intent then ends handling here.
        super.dispatchIntentData(intent);
        if (intent == null) {
            return;
        }
        // Three cases are checked in order: a mainPageData bundle, the VIP flag, and then the
        // source code.
        Bundle bundle = intent.getBundleExtra("mainPageData");
        if (bundle != null) {
            // position arrives as a string and defaults to "0"; a value that fails to parse leaves
            // tabPosition at 0.
            String tab = bundle.getString("position", "0");
            int tabPosition = 0;
            if (!TextUtils.isEmpty(tab)) {
                try {
                    tabPosition = Integer.parseInt(tab);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // -1 means no page is opened; any other value is matched against FunctionMode ordinals
            // by getFunctionMode, e.g. 2 opens the third enum constant and an unmatched 50 falls
            // back to preivew.
            if (tabPosition == -1) {
                return;
            }
            mView.get().openFunction(getFunctionMode(tabPosition), bundle);
        }else if(intent.getBooleanExtra("VIP", false)){
            int channelId = intent.getIntExtra("channelId", -1);
            int channelNum = intent.getIntExtra("channelNum", 0);
            String deviceName = intent.getStringExtra("deviceName");
            String channelName = intent.getStringExtra("channelName");
            // A missing deviceName or channelName appears as the text null, e.g. "null - Front".
            String textName = deviceName + " - " + channelName;

            Bundle bundleVip = new Bundle();
            bundleVip.putInt("channelId", channelId);
            bundleVip.putInt("channelNum", channelNum);
            bundleVip.putString("textName", textName);
            bundleVip.putBoolean("VIP", true);
            mView.get().openFunction(FunctionMode.preivew, bundleVip);
        } else {
            // Source 9 opens the door page, 8 the door page, the call screen or the message page,
            // 11 an alarm box and 10 the message page; any other value is handled as a
            // notification tap or a normal launch.
            int source = intent.getIntExtra("source", 0);
            if (source == 9) {
                boolean isNoAnswerCall = intent.getBooleanExtra("NoAnswerCall", true);
                Bundle bundle1 = intent.getExtras();
                if (isNoAnswerCall) {
                    // The flag is cleared on the intent itself; bundle1 was already copied by
                    // getExtras and still holds the value read here.
                    intent.putExtra("NoAnswerCall", false);
                }
                mView.get().openFunction(FunctionMode.door, bundle1);
            } else if (source == 8) {
                boolean isNoAnswerCall = intent.getBooleanExtra("NoAnswerCall", true);
                Bundle bundle1 = intent.getExtras();
                if (isNoAnswerCall) {
                    long resume_time = intent.getLongExtra("msg_notify_time", -1);
                    // The call screen is reopened only if the notification time is known and at
                    // most 30 * 1000 = 30000 ms old; e.g. a tap 45000 ms after msg_notify_time
                    // opens the door page instead.
                    if (resume_time != -1 && System.currentTimeMillis() - resume_time <= 30 * 1000) {
                        String msg_PlayNative = intent.getStringExtra("msg");
                        ARouter.getInstance().build
                                ("/DMSSPlayModule/activity/ DoorCallingActivity")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .withInt("source", 8)
                                .withBoolean("type", true)
                                .withString("msg", msg_PlayNative)
                                .withBoolean("NoAnswerCall", true)
                                .navigation();
                    } else {
                        mView.get().openFunction(FunctionMode.door, bundle1);
                    }
                } else {
                    // A false NoAnswerCall opens the message page instead of the door page.
                    mView.get().openFunction(FunctionMode.message, bundle1);
                }
            } else if (source == 11) {
                int id = intent.getIntExtra("box_id", -1);
                // A missing box_id gives -1, which is still looked up; whatever getDeviceByID
                // returns is passed as alarmBoxInfo.
                Device deviceByID = DeviceManager.instance().getDeviceByID(id);
                Bundle alarmBoxBundle = new Bundle();
                alarmBoxBundle.putSerializable("alarmBoxInfo", deviceByID);
                mView.get().openFunction(FunctionMode.alarmbox, alarmBoxBundle);
            } else if (source == 10) {
                mView.get().openFunction(FunctionMode.message, intent.getExtras());
            } else {
                boolean isEvent = intent.getBooleanExtra("type", false);
                if (isEvent) {
                    // The notification for this push is cancelled first, using the ID from
                    // AppUtils.getNotificationId.
                    NotificationManager notificationManager = (NotificationManager) mView.get().getContextInfo().getSystemService("notification");
                    notificationManager.cancel(AppUtils.getNotificationId(mView.get().getContextInfo()));
                    String msg = intent.getStringExtra("msg");
                    int pushType = intent.getIntExtra("pushType", 2);
                    boolean isPlayBack = intent.getBooleanExtra("NoAnswerCall", false);
                    // A true NoAnswerCall replaces the pushType extra with 3; otherwise pushType
                    // defaults to 2 when absent.
                    int finalPushType = isPlayBack ? 3 : pushType;
                    handlePushMessage(msg, finalPushType);
                } else {
                    boolean isSys = intent.getBooleanExtra("sys_push", false);
                    if (isSys) {
                        mView.get().openFunction(FunctionMode.user, null);
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                (new EventReporter("display_sysnotify_config")).report();
                            }
                        }, 300L);
                        // Removing the extra means a second dispatch of this intent opens the
                        // preview page instead of repeating the system-notice handling.
                        intent.removeExtra("sys_push");
                    } else {
                        mView.get().openFunction(FunctionMode.preivew, null);
                    }
                }
                // Removing type means a second dispatch of this intent no longer takes the push
                // path.
                intent.removeExtra("type");
            }
        }
    }

    /**
     * Splits the push payload on "::", marks it read, stores it in the pushMessage preferences and
     * opens the message page. Fields used: 0 text, 1 numeric ID, 3 event type, 7 message ID, and
     * the second-to-last field, which is set to "1". Any exception, such as fewer than 8 fields or
     * a non-numeric ID, is printed and falls through to checkStorage, as does any type not listed
     * below.
     */
    private void handlePushMessage(String message, int pushType) {
        try {
            SharedPreferences rSharedPreferences = mView.get().getContextInfo().getSharedPreferences("pushMessage", 0);
            String[] messages = message.split("::");
            String messageId = messages[7];
            // For a 10-field message index 8 is overwritten; the rebuilt string keeps the same
            // number of fields.
            messages[messages.length - 2] = "1";
            StringBuilder msgBuilder = new StringBuilder();
            for (int j = 0; j < messages.length; ++j) {
                msgBuilder.append(messages[j]);
                msgBuilder.append("::");
            }
            // Drops the trailing "::" appended after the last field.
            msgBuilder.delete(msgBuilder.length() - 2, msgBuilder.length());
            String msg = msgBuilder.toString();
            SharedPreferences.Editor editor = rSharedPreferences.edit();
            // The very first stored message is saved under key "0" with first=0 and last=1; later
            // messages are keyed by their message ID, replacing any earlier copy.
            if (rSharedPreferences.getInt("first", -1) == -1) {
                editor.putString(String.valueOf(0), msg);
                editor.putInt("first", 0);
                editor.putInt("last", 1);
            } else {
                String isRead = rSharedPreferences.getString(messageId, null);
                if (isRead == null) {
                    editor.putString(messageId, msg);
                } else {
                    editor.putString(messageId, msg);
                }
            }
            // Edits are committed only for IDs below 1000000, e.g. 1000042 is not saved; this is
            // the same offset logout adds for push records.
            if(Integer.parseInt(messages[1]) < 1000000) {
                editor.commit();
            }

            String type = messages[3];
            // These five event types go straight to the message page and skip the storage check.
            if (type.equals("BatteryLowPower")) {
                this.showPushMessage(Integer.parseInt(messages[1]), messages[0]);
                return;
            }
            if (type.equals("AlarmBoxAlarm")) {
                this.showPushMessage(Integer.parseInt(messages[1]), messages[0]);
                return;
            }

            if (type.equals("StorageNotExist")) {
                this.showPushMessage(Integer.parseInt(messages[1]), messages[0]);
                return;
            }
            if (type.equals("StorageLowSpace")) {
                this.showPushMessage(Integer.parseInt(messages[1]), messages[0]);
                return;
            }
            if (type.equals("StorageFailure")) {
                this.showPushMessage(Integer.parseInt(messages[1]), messages[0]);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkStorage(message, pushType);
    }

    private void showPushMessage(int id, String info) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPushEvent", true);
        mView.get().openFunction(FunctionMode.message, bundle);
    }

    /**
     * pushType 0 warns but still opens the push tab when external storage is not mounted, and
     * blocks the tab when storage is not enough; 1 blocks it when storage is not mounted; other
     * types skip both checks.
     */
    private void checkStorage(String msg, int pushType) {
        boolean isGoToPushTab = true;
        switch (pushType) {
            case 0:
                if (!Environment.getExternalStorageState().equals("mounted")) {
                    mView.get().showToastInfo(R.string.pb_sdcard_not_exist, Toast.LENGTH_SHORT);
                } else if (!AppUtils.isStorageEnough()) {
                    isGoToPushTab = false;
                    mView.get().showToastInfo(R.string.common_msg_sdcard_full, Toast.LENGTH_SHORT);
                }
                break;
            case 1:
                if (!Environment.getExternalStorageState().equals("mounted")) {
                    isGoToPushTab = false;
                    mView.get().showToastInfo(R.string.pb_sdcard_not_exist, Toast.LENGTH_SHORT);
                }
                break;
            default:
        }
        this.gotoPushTab(isGoToPushTab, msg, pushType);
    }

    private void gotoPushTab(boolean isGoToPushTab, String msg, int pushType) {
        Bundle data = new Bundle();
        data.putBoolean("isPushEvent", true);
        data.putBoolean("isGoToPushTab", isGoToPushTab);
        data.putString("msg", msg);
        data.putInt("pushType", pushType);
        FavoritePlayHelper.reset(mView.get().getContextInfo());
        // usca is set only when the OEM configuration does not need a cloud account.
        if(!OEMMoudle.instance().isNeedCloudAccount()) {
            data.putBoolean("usca", true);
        }
        mView.get().openFunction(FunctionMode.message, data);
    }

    @Override
    public void upgradePlatform(String name, String password, String deviceName) {
        // Nothing runs without a live view, so the platform settings are not switched when no view
        // can report the result.
        if (mView == null || mView.get() == null) {
            return;
        }
        String signature = "";
        try {
            // 44 bytes hold the Base64 form of a 32-byte HMAC-SHA256 result, since ceil(32 / 3) *
            // 4 = 44; signatureLen receives the length written.
            byte[] finalSig = new byte[44];
            int[] signatureLen = {0};
            // 以用户名派生的密钥对密码摘要做 HMAC-SHA256 签名
            LCOpenSDK_Api.hmacSha256Base64Encrypt(("KEY_PREFIX_PLACEHOLDER" + MD5Helper.encode(name).toLowerCase()).getBytes("UTF-8"),
                    MD5Helper.encode(password).toLowerCase().getBytes("UTF-8"), finalSig, signatureLen);
            signature = new String(finalSig, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, signature stays empty and the login is still attempted.
            e.printStackTrace();
        }
        String finalPassword = StringUtils.getAccountPasswd(password);
        LogUtil.d("updatePlatformToDcloud", "user:" + name);
        // Switches the global client settings to platform type 101 before the request; the failure
        // branch restores type 100 and the user's own keys, and the success branch leaves them
        // switched.
        ProviderRouter.getAppProvider().setPlatformType(101);
        ProviderRouter.getSaasProvider().initClient(ProviderRouter.getAppProvider().getServerUrl(), "phone", "", "", "", AppUtils.getAppName(appContext), 1);
        ProviderRouter.getAppProvider().setAuthKeys(LoginKeys.ACCESS_KEY, LoginKeys.SECRET_KEY);
        // Cannot be cancelled by the user and is hidden as the first step of the reply handler.
        mView.get().showProgressDialog(R.string.upgrade_progress_tip, false);
        DHBaseHandler handler = new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    // After a successful upgrade the push token, if one exists, is sent again with
                    // the current client ID and time offset.
                    String token = PushClient.getInstance().getPushToken(appContext);
                    if (token != null && !token.equals("")) {
                        new SendPushIdTask(OEMMoudle.instance().getSenderID(), token, ProviderRouter.getAppProvider().getClientId(),
                                TimeUtils.getTimeOffset(), null).execute(new String[]{""});
                    }
                    mView.get().showToastInfo(R.string.upgrade_success);
                    EventBus.getDefault().post(new DMSSCommonEvent(DMSSCommonEvent.UPDATE_PLATFORM_ACTION));
                    // msg.obj is the UniUserInfo posted by the service's login task.
                    onLoginSuccess((UniUserInfo)msg.obj);
                } else {
                    // On failure a null obj is handled; errorCode 3 shows the password error, and
                    // any other error shows the general login failure.
                    BusinessException e = (BusinessException)msg.obj;
                    ProviderRouter.getAppProvider().setPlatformType(100);
                    ProviderRouter.getSaasProvider().initClient(ProviderRouter.getAppProvider().getServerUrl(), "phone", "", "", "", AppUtils.getAppName(appContext), 1);
                    ProviderRouter.getAppProvider().setAuthKeys(ProviderRouter.getUserProvider().getAccessKey(), ProviderRouter.getUserProvider().getToken());
                    if (e != null && e.errorCode == 3) {
                        mView.get().showPasswordError(name, deviceName, appContext.getResources().getString(R.string.login_psw_error));
                    } else {
                        mView.get().showLoginFailure(name, password, deviceName);
                    }
                }
            }
        };
        // signature goes in as the password argument, the converted password as accessToken and
        // deviceName as token.
        service.login(name, signature, finalPassword, deviceName, handler);
    }

    @Override
    public void fetchUpdateInfo(String serviceAddress, String name) {
        // The Handler is created on the calling thread, so results are delivered there; only what
        // 1 is handled, so a failed lookup produces no view callback.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (mView == null || mView.get() == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        mView.get().showUpdateInfo((UpdatePlatformInfo) msg.obj);
                        break;
                }
            }
        };
        service.fetchPlatformInfo(serviceAddress, name, handler);
    }

    @Override
    public void checkAccount(String name, String password) {
        // As in fetchUpdateInfo, only what 1 reaches the view, and a closed view drops the result.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (mView == null || mView.get() == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        mView.get().showCheckResult((boolean) msg.obj);
                        break;
                }
            }
        };
        service.checkPassword(name, password, handler);
    }

    /**
     * first_login is set once, so only the first success on this install reports isFirstLogin
     * true; LoginSuccessEvent is posted before GoLoginSuccessEvent, which carries the entry URL.
     */
    private void onLoginSuccess(UniUserInfo obj) {
        boolean isFirstLogin = false;
        if (!PreferencesHelper.getInstance(appContext).getBoolean("first_login")) {
            isFirstLogin = true;
            PreferencesHelper.getInstance(appContext).set("first_login", true);
        }
        Bundle data = new Bundle();
        data.putBoolean("isFirstLogin", isFirstLogin);
        data.putString("serviceAddressInfo", obj.getEntryUrl());
        EventBus.getDefault().post(new LoginSuccessEvent(null));
        EventBus.getDefault().post(new GoLoginSuccessEvent(data));
    }

    /**
     * Maps a mode to its menu ID and then to that ID's position in the visible menu; the result is
     * -1 when the mode has no ID or its item was filtered out, e.g. cloud (ID 9) when cloud
     * storage is not needed.
     */
    public int getMenuPosition(FunctionMode mode){
        int menuID = toMenuId(mode);
        return findMenuIndex(menuID);
    }

    private int findMenuIndex(int menuID) {
        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem menuItem = menuItems.get(i);
            if (menuItem.getId() == menuID) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Modes not listed here, such as user, return -1.
     */
    private int toMenuId(MainNativationHelper.FunctionMode mode){
        int menuID = -1;
        switch (mode){
            case preivew:
                menuID = 1;
                break;
            case playback:
                menuID = 2;
                break;
            case cloud:
                menuID = 9;
                break;
            case devicemanager:
                menuID = 3;
                break;
            case message:
                menuID = 7;
                break;
            case door:
                menuID = 101;
                break;
            case alarmbox:
                menuID = 102;
                break;
        }
        return menuID;
    }

    /**
     * The argument is matched against enum ordinals, not menu positions; any unmatched value,
     * including a negative one, returns preivew.
     */
    public MainNativationHelper.FunctionMode getFunctionMode(int menuIndex){
        for (MainNativationHelper.FunctionMode mode : MainNativationHelper.FunctionMode.values()) {
            if (mode.ordinal() == menuIndex) {
                return mode;
            }
        }
        return MainNativationHelper.FunctionMode.preivew;
    }

}
