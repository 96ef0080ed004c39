/*
 * Runs the app's main screen: a bottom menu with home, message and me tabs sits over one content
 * frame, and launch and push intents are routed either to tab fragments or to pages hosted by
 * ContainActivity. Tab fragments come from the compatible provider. showFragment swaps them with
 * hide and show, while addFragment replaces the frame's content and adds it to the back stack;
 * currentFragment and selectedMenuView record what is on screen. The first intent goes through
 * handleLaunchIntent from initData and later ones through onNewIntent. EventBus events, a local
 * logout broadcast and a locale receiver drive login, logout and badge refresh. The
 * platform-upgrade prompt passes from showCheckResult through showUpdateInfo to a dialog whose
 * confirm path collects a password for upgradePlatform.
 */
package com.mm.android.phone.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cloud.buss.task.DeviceListTask;
import com.cloud.buss.task.SendPushIdTask;
import com.cloud.saas.saassdk.LCSDK_RestApi;
import com.mm.android.base.devicemain.MainNativationHelper;
import com.mm.android.base.devicemain.MultiLoginListenerService;
import com.mm.android.base.devicemain.DeviceListHelper;
import com.mm.android.base.devicemain.contract.MainContract;
import com.mm.android.base.devicemain.presenter.MainPresenterImpl;
import com.mm.android.base.event.RefreshableEvent;
import com.mm.android.base.utils.AccountCleaner;
import com.mm.android.base.utils.AppConfig;
import com.mm.android.base.utils.AppUtils;
import com.mm.android.base.utils.FavoritePlayHelper;
import com.mm.android.base.utils.PushIdStatus;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.gdmssphone.MyApplication;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.messagemodule.common.PushClient;
import com.mm.android.mobilecommon.AppManager;
import com.mm.android.mobilecommon.base.dialog.BaseCenterDialog;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.cloud.db.DatabaseHelper;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.dialog.CommonEnterPasswordDialog;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.dmss.message.MessageCenterEvent;
import com.mm.android.mobilecommon.dmss.message.MessageHWOpenEvent;
import com.mm.android.mobilecommon.entity.MenuItem;
import com.mm.android.mobilecommon.entity.ServiceAddressInfo;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.main.UpdatePlatformInfo;
import com.mm.android.mobilecommon.eventCollection.EventCollectionType;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.eventbus.event.GoLoginSuccessEvent;
import com.mm.android.mobilecommon.eventbus.event.LogoutSuccessEvent;
import com.mm.android.mobilecommon.eventbus.event.QueryDeviceListEvent;
import com.mm.android.mobilecommon.eventbus.event.account.ReLoginEvent;
import com.mm.android.mobilecommon.eventbus.event.message.UniMessageEvent;
import com.mm.android.mobilecommon.mm.db.GroupManager;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;
import com.mm.android.mobilecommon.utils.CommonHelper;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.OSHelper;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.mobilecommon.widget.ChooseAlertDialogIndex;
import com.mm.android.phone.cloud.AddGroupLandDialogFragment;
import com.mm.android.phone.cloud.CloudPwdDialogFragment;
import com.mm.android.phone.common.KeyHandler;
import com.mm.android.phone.main.dialog.GuideVideoDialog;
import com.mm.android.phone.main.dialog.UpdatePlatformDialog;
import com.mm.android.playmodule.base.BasePlayFragment;
import com.mm.android.playmodule.base.PlayParentFragment;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.sdk.collection.aspect.EventCollect;
import com.mm.android.usermodule.support.LoginKeys;
import com.mm.db.AlarmKeyManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * T is fixed by initPresenter, which casts a MainPresenterImpl to T. The MainContract.MainView
 * callbacks below (showCheckResult, showUpdateInfo, showPasswordError, showLoginFailure,
 * openFunction, showMenu) are the view side this screen offers to its presenter.
 */
@SuppressLint("UseSparseArrays")
public class CCTVMainActivity<T extends MainContract.MainPresenter> extends BaseMvpActivity<T> implements MainContract.MainView {


    private View mainMenuLayout;
    private ImageView messageRedImage;
    private GifImageView messageRedGif;
    private TextView bottomMeText;
    private FrameLayout contentFrame;
    /**
     * The fragment last placed in the content frame by addFragment, showFragment or
     * setCurrentFragment. The duplicate guard compares against it, showFragment hides it before
     * showing another, and back keys and activity results are forwarded to it.
     */
    private Fragment currentFragment;
    /**
     * Only ever assigned this, in onCreate. Every navigation helper returns early while it is
     * null, and once it is set the instanceof checks on it always pass.
     */
    private Activity currentActivity;
    private MultiLoginConnection multiLoginConnection;

    /**
     * Raised by the locale receiver. showIndexFragment asks for a fresh index fragment while it is
     * true and resets it on every call.
     */
    private boolean localeChanged;
    private BroadcastReceiver localeReceiver;

    private BaseCenterDialog commonDialog;
    private GuideVideoDialog guideVideoDialog;
    private UpdatePlatformDialog updatePlatformDialog;
    private PrivacyDialogFragment privacyDialog;
    /**
     * Read from the NoAnswerCall extra of a typed push intent. When it is true, the push type
     * handed to savePushMessage is forced to 3.
     */
    private boolean noAnswerCall = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReLogin(ReLoginEvent event) {
        // Only code "0" clears the account, and every other code is ignored. If the bundle's
        // NoInvalidToast flag is true, the account is cleared with an empty message; otherwise it
        // is cleared with the token-invalid string.
        if (event.getCode().equals("0")){
            Bundle bundle = event.getBundle();
            boolean hideToast = bundle.getBoolean("NoInvalidToast", false);
            if (hideToast){
                AccountCleaner.clearAccount(this, "", 0);
            }else{
                AccountCleaner.clearAccount(this, getResources().getString(com.mm.android.mobilecommon.R.string.user_login_token_invalid), 0);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // The checks below are independent ifs rather than an else chain. An event that matches
        // several of them, for example a RefreshableEvent carrying a card action code, runs every
        // matching branch in order.
        String code = event.getCode();

        if (event instanceof QueryDeviceListEvent) {
            // Once the device list query reports it is over, the message provider reloads both
            // local and cloud devices, so messages are matched against the current device sets.
            if ("CODE_QUERY_DEVICE_OVER".equals(event.getCode())) {
                ProviderRouter.getMessageProvider().refreshLocalDevices();
                ProviderRouter.getMessageProvider().refreshCloudDevices();
            }
        }

        if (event instanceof RefreshableEvent) {
            RefreshableEvent refreshable = (RefreshableEvent) event;
            // refresh() runs for every RefreshableEvent. Only the cloud-storage login code then
            // goes on to open the device list (or the login page when there is no token), with
            // from_home_page false.
            refreshable.refresh();
            if ("cloud_storage_login_success_action".equalsIgnoreCase(code)) {
                openDeviceListOrLogin(false);
            }
        }
        if ("device_manager_card_hide_action".equals(code)) {
            // Hiding the card gives the content frame the whole height (no bottom margin) and
            // removes the bottom menu.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentFrame.setLayoutParams(params);
            mainMenuLayout.setVisibility(View.GONE);
        }

        if ("device_manager_card_show_action".equals(code)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The 61 dp margin keeps the content clear of the bottom menu. dip2px converts it to
            // pixels, so a density of 3.0 gives roughly 183 px.
            params.bottomMargin = AppUtils.dip2px(this, 61.0F);
            contentFrame.setLayoutParams(params);
            mainMenuLayout.setVisibility(View.VISIBLE);
        }
        if (event instanceof MessageHWOpenEvent) {
            LogUtil.i("info", "MessageHWOpenEvent");
            MessageHWOpenEvent messageHWOpenEvent = (MessageHWOpenEvent) event;
            Intent intent =   messageHWOpenEvent.getIntent();
            // The wrapped intent goes through onNewIntent, which also makes it this activity's
            // current intent, so it is routed the same way as a tapped notification.
            onNewIntent(intent);
        }
        if (event instanceof DeviceManagerCommonEvent) {
            // Deleting a device also deletes its messages: local devices by the bundle's uid,
            // cloud devices by the bundle's serial number.
            if ("device_delete_local_action".equals(event.getCode())) {
                String iUid = ((DeviceManagerCommonEvent) event).getBundle().getString("uid");
                ProviderRouter.getMessageProvider().deleteLocalDeviceMessages(iUid);
            } else if ("device_delete_cloud_action".equals(event.getCode())) {
                String sn = ((DeviceManagerCommonEvent) event).getBundle().getString("sn");
                ProviderRouter.getMessageProvider().deleteCloudDeviceMessages(sn);
            }
        }

        if (event instanceof MessageCenterEvent) {
            if ("messag_tab_point_action".equals(event.getCode())) {
                LogHelper.d("blue", "MESSAGE_TAB_RED_POINT_ACTION", null);
                refreshMessageRedPoint();
            }
        }

        if (event instanceof LogoutSuccessEvent) {
            LogHelper.d("blue", "CCTVMain loginout login", null);
            // After logout the Me fragment is no longer told to show an upgrade. Cloud messages
            // are cleared before the unread state is recomputed, so the badge reflects local
            // messages only.
            needShowUpgrade = false;
            ProviderRouter.getMessageProvider().clearCloudMessages();
            ProviderRouter.getMessageProvider().refreshUnreadState();
        }

        if (event instanceof UniMessageEvent) {
            // An unread change in the push center refreshes the badge in the same way as the
            // message-tab event above.
            if ("event_message_pushcenter_unread_change".equals(event.getCode())) {
                refreshMessageRedPoint();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoLoginSuccessEvent event) {
        // Runs after login. DatabaseHelper is cleared first. Only when the event carries a service
        // address is that address normalised, stored as the address for all services, and followed
        // by a device-list request.
        DatabaseHelper.clearHelper();
        LogHelper.d("blue", "CCTVMainActivity GoLoginSuccessEvent receive", null);
        String serviceAddress = event.getmBundle().getString("serviceAddressInfo");
        if (serviceAddress != null) {
            serviceAddress = StringUtils.checkServerAddress(serviceAddress);
            ServiceAddressInfo serviceAddressInfo_all = new ServiceAddressInfo();
            serviceAddressInfo_all.setAll_Addr(serviceAddress);
            AppConfig.setServiceAddressInfo(serviceAddressInfo_all);
            DeviceListHelper.getInstance().init(this, false);
            String username = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
            String password = ProviderRouter.getUserProvider().getToken();
            // MyApplication's isRequestingDeviceList flag is set before execute and cleared in the
            // callback whatever the result. A second login event, or onNewIntent, therefore does
            // not start a parallel request while one is running.
            if (!MyApplication.getInstance().isRequestingDeviceList) {
                LogHelper.d("blue", "cctvmain onMessageEvent start request device list", null);
                MyApplication.getInstance().isRequestingDeviceList = true;
                DeviceListTask deviceListTask = new DeviceListTask(this, username, password, new DeviceListTask.DeviceListCallBack() {
                    @Override
                    public void deviceListResult(int query_result) {
                        MyApplication.getInstance().isRequestingDeviceList = false;
                    }
                });
                deviceListTask.execute(new String[]{""});
            }
        }
        String token = ProviderRouter.getUserProvider().getToken();
        // When a token exists, the REST SDK gets the app id, client type 1, an id made of the
        // literal "uuid\" prefix plus the account name, and the token as session. If the package
        // lookup fails, the version string falls back to "2.60".
        if (!TextUtils.isEmpty(token)) {
            String versionName;
            try {
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionName = "2.60";
            }
            String userId = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
            LCSDK_RestApi.getInstance().init(ProviderRouter.getAppProvider().getAppId(), 1, "uuid\\" + userId, token);
            LCSDK_RestApi.getInstance().setClientUaInfo("phone", versionName, Build.VERSION.CODENAME, Build.BRAND, "");
        }
        LogUtil.d("CCTVMainActivity", "getUsername:" + ProviderRouter.getApiAccountCustomProvider().getUsername(3)
                + "--getAccountEmail:" + ProviderRouter.getApiAccountCustomProvider().getAccountEmail()
                + "--" + ProviderRouter.getUserProvider().getUserInfo());
        // The account check needs all three conditions: cloud enabled, upgrade check enabled and
        // login policy 100. The same three tests guard showUpdatePlatformDialog,
        // loadLocationAndDevices and checkUpdatePlatform.
        if (ProviderRouter.getAppProvider().isCloudEnabled() && ProviderRouter.getDMSSLocalDataProvider().isUpgradeCheckEnabled() && ProviderRouter.getAppProvider().getLoginPolicy() == 100) {
            mPresenter.checkAccount(ProviderRouter.getApiAccountCustomProvider().getAccountEmail(), AppUtils.getVersionName(this));
        }
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.main_center_layout);
    }

    @Override
    protected void initView() {
        initMenuViews();
        contentFrame = findViewById(R.id.main_content_fragment);
        bottomMeText = findViewById(R.id.bottom_bar_me_txt);
    }

    @Override
    protected void initPresenter() {
        // The unchecked cast ties T to MainPresenterImpl. initCloudSdk runs here and again in
        // initServicesAndData when a cloud token exists.
        mPresenter = (T) new MainPresenterImpl(this);
        mPresenter.initCloudSdk(this);
    }

    @Override
    public void initData() {
        // The index fragment is shown before the launch intent is handled. That way showFragment
        // already has a current fragment to hide if the intent opens the message or me tab. The
        // receivers and the service binding set up here are released in onDestroy.
        GroupManager.instance().delDefaultGroup();
        showIndexFragment(true);
        registerLogoutReceiver();
        handleLaunchIntent();
        initServicesAndData();
        refreshMessageRedPoint();
        showDownloadPrompts();

        registerLocaleReceiver();
    }

    /**
     * Routes the creating intent by its source extra, which defaults to 0. Source 9 opens the door
     * container (code 101), 8 is a door call, 11 an alarm box and 10 the push tab; every other
     * value is treated as a typed push or a system push.
     */
    private void handleLaunchIntent() {
        // 点击推送消息栏打开
        int source = getIntent().getIntExtra("source", 0);
        int NoAnswerCallSource = 101;
        if (source == 9) {
            clearPushNotification();
            navigateByCode(NoAnswerCallSource);
        } else if (source == 8) {
            clearPushNotification();
            // NoAnswerCall defaults to true when the extra is absent. A missing notify time (-1)
            // or one older than 30000 ms opens the container. For example, a call sent 12000 ms
            // ago opens the calling screen, while one sent 45000 ms ago opens the container.
            boolean answerFlag = getIntent().getBooleanExtra("NoAnswerCall", true);
            if (answerFlag) {
                long msgNotifyTime = getIntent().getLongExtra("msg_notify_time", -1);
                if (-1 == msgNotifyTime || System.currentTimeMillis() - msgNotifyTime > 30000) {
                    navigateByCode(NoAnswerCallSource);
                } else {
                    String msg = getIntent().getStringExtra("msg");
                    ARouter.getInstance().build("/DMSSPlayModule/activity/ DoorCallingActivity")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .withInt("source", 8)
                            .withBoolean("type", true).withString("msg", msg).withBoolean("NoAnswerCall", true)
                            .navigation();
                }
            } else {
                // With NoAnswerCall false, showPushTab runs with no varargs, so the push fragment
                // receives this intent's extras as its arguments.
                navigateByCode(7);
            }
        } else if (source == 11) {
            openAlarmBoxFromIntent();
        }else if (source == 10){
            clearPushNotification();

            navigateByCode(7);
        } else {
            String msg;
            if (getIntent().getBooleanExtra("type", false)) {
                msg = getIntent().getStringExtra("msg");
                // A typed push defaults to push type 2 here, and checkSdcardForPush does no
                // storage check for type 2. onNewIntent defaults to 0 instead, which is checked.
                int pushType = getIntent().getIntExtra("pushType", 2);
                noAnswerCall = getIntent().getBooleanExtra("NoAnswerCall", false);
                if (noAnswerCall) {
                    pushType = 3;
                }
                this.clearPushNotification();
                this.savePushMessage(msg, pushType);
            } else {
                boolean sys_push = getIntent().getBooleanExtra("sys_push", false);
                boolean sys_push_real = getIntent().getBooleanExtra("sys_push_real", false);
                boolean break_push = getIntent().getBooleanExtra("break_push", false);
                // System, real-time and break pushes open the message tab with the whole extras
                // bundle. The three flags and type are then removed, so a later read of this
                // intent does not act on them again.
                if (sys_push || sys_push_real || break_push) {
                    this.showMessageWithBundle(this.getIntent().getExtras());
                }

                getIntent().removeExtra("sys_push");
                getIntent().removeExtra("sys_push_real");
                getIntent().removeExtra("break_push");
            }
            getIntent().removeExtra("type");
        }
    }

    private void initMenuViews() {
        // Binds the three bottom tabs to the shared click listener and marks home as selected.
        // loadLocationAndDevices calls this again after a failed location update to reset the
        // menu.
        mainMenuLayout = findViewById(R.id.main_menu_layout);
        messageRedImage = findViewById(R.id.menu_message_red);
        messageRedGif = findViewById(R.id.menu_message_red_gif);

        indexMenuView = findViewById(R.id.menu_index);
        messageMenuView = findViewById(R.id.menu_message);
        meMenuView = findViewById(R.id.menu_me);
        indexMenuView.setSelected(true);
        indexMenuView.setOnClickListener(menuClickListener);
        messageMenuView.setOnClickListener(menuClickListener);
        meMenuView.setOnClickListener(menuClickListener);
        indexPageView = findViewById(R.id.index_page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the currentActivity null-guards below pass for
        // anything that the superclass's onCreate triggers.
        this.currentActivity = this;
        LogHelper.d("blue", "CCTVMainActiivty onCreate", null);
        MyApplication.getInstance().addActivity(this);

        if (OSHelper.isNotPadModeAndSDKGteLollipopAndNotO()) {
            // On matching phones, shared-element transitions draw inside the view hierarchy
            // instead of the window overlay.
            getWindow().setSharedElementsUseOverlay(false);
        }

        super.onCreate(savedInstanceState);
        // Requests a 32-bit RGBA window surface for the screen's content, including video
        // previews.
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    private void showDownloadPrompts() {
        // In setting mode, the Me tab caption shows the settings string instead of its usual text.
        if ("EasyViewerLite".equals("DMSS") || ProviderRouter.getDMSSLocalDataProvider().isSettingMode()) {
            bottomMeText.setText(com.mm.android.mobilecommon.R.string.common_setting);
        }

        if ("EasyViewerLite".equals("DMSS") && !FavoritePlayHelper.isEasyViewerTipClosed(this)) {
            // Each download prompt is a non-cancelable dialog with a never-show check box. Ticking
            // the box and pressing either button stores the closed flag through
            // FavoritePlayHelper, so the prompt's own condition fails from then on. Only the
            // positive button opens the store page.
            new ChooseAlertDialogIndex.Builder(CCTVMainActivity.this)
                    .setCheckMessage(com.mm.android.mobilecommon.R.string.easyviewlite_download_tips)
                    .setCheckText(com.mm.android.mobilecommon.R.string.add_device_init_never_tip, null)
                    .setIsCheckMode(true)
                    .setNegativeButton(com.mm.android.mobilecommon.R.string.common_cancel, new ChooseAlertDialogIndex.OnClickListener() {
                        @Override
                        public void onClick(ChooseAlertDialogIndex dialog, int which) {
                            if (dialog.isCheck()) {
                                FavoritePlayHelper.closeEasyViewerTip(CCTVMainActivity.this);
                            }
                            dialog.dismiss();
                        }
                    }).setPositiveButton(com.mm.android.mobilecommon.R.string.easyviewlite_download, new ChooseAlertDialogIndex.OnClickListener() {
                @Override
                public void onClick(ChooseAlertDialogIndex dialog, int which) {
                    if (dialog.isCheck()) {
                        FavoritePlayHelper.closeEasyViewerTip(CCTVMainActivity.this);
                    }

                    dialog.dismiss();
                    openEasyViewerMarket();
                }
            }).setCancelable(false).show();
        }

        if ("Lite".equals("DMSS") && !FavoritePlayHelper.isPlusTipClosed(this)) {
            new ChooseAlertDialogIndex.Builder(CCTVMainActivity.this)
                    .setCheckMessage(com.mm.android.mobilecommon.R.string.go_download_plus)
                    .setCheckText(com.mm.android.mobilecommon.R.string.add_device_init_never_tip, null)
                    .setIsCheckMode(true)
                    .setNegativeButton(com.mm.android.mobilecommon.R.string.common_cancel, new ChooseAlertDialogIndex.OnClickListener() {
                        @Override
                        public void onClick(ChooseAlertDialogIndex dialog, int which) {
                            if (dialog.isCheck()) {
                                FavoritePlayHelper.closePlusTip(CCTVMainActivity.this);
                            }
                            dialog.dismiss();
                        }
                    }).setPositiveButton(com.mm.android.mobilecommon.R.string.easyviewlite_download, new ChooseAlertDialogIndex.OnClickListener() {
                @Override
                public void onClick(ChooseAlertDialogIndex dialog, int which) {
                    if (dialog.isCheck()) {
                        FavoritePlayHelper.closePlusTip(CCTVMainActivity.this);
                    }

                    dialog.dismiss();
                    openGdmssMarket();

                }
            }).setCancelable(false).show();
        }
    }

    private void registerLocaleReceiver() {
        localeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A system locale change releases the application, finishes every activity tracked
                // by AppManager and ends the process with System.exit(0). Nothing keeps running
                // with strings loaded under the old locale.
                localeChanged = true;
                LogHelper.d("blue", "receiver LOCALE_CHANGED , exit", null);
                MyApplication.getInstance().release();
                AppManager.getAppManager().finishAllActivity();
                System.exit(0);
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // This is a system broadcast, so it is registered with the activity context rather than
        // LocalBroadcastManager; onDestroy unregisters it.
        registerReceiver(localeReceiver, filter);
    }

    private void openEasyViewerMarket() {
        // The device language picks the store. For "zh" one store app's package is set on the
        // intent; otherwise the platform store's package is set. If that package is not installed,
        // startActivity throws, and the catch opens the same app's web page in a browser.
        if ("zh".equals(getResources().getConfiguration().locale.getLanguage())) {
            try {
                Uri uri = Uri.parse("market://details?id=com.mm.android.direct.EasyViewerPro");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.tencent.android.qqdownloader");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                Uri uri = Uri.parse("http://sj.qq.com/myapp/detail.htm?apkName=com.mm.android.direct.EasyViewerPro");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } else {
            try {
                Uri uri = Uri.parse("market://details?id=com.mm.android.direct.EasyViewerPro");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.android.vending");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.mm.android.direct.EasyViewerPro");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
            }
        }
    }

    private void openGdmssMarket() {
        // Same store choice and browser fallback as openEasyViewerMarket, but for the other app's
        // package id.
        if ("zh".equals(getResources().getConfiguration().locale.getLanguage())) {
            try {
                Uri uri = Uri.parse("market://details?id=com.mm.android.direct.gdmssphone");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.tencent.android.qqdownloader");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                Uri uri = Uri.parse("http://sj.qq.com/myapp/detail.htm?apkName=com.mm.android.direct.gdmssphone");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } else {
            try {
                Uri uri = Uri.parse("market://details?id=com.mm.android.direct.gdmssphone");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.android.vending");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.mm.android.direct.gdmssphone");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
            }
        }
    }

    @Override
    public void showPasswordError(String email, String uuid, String message) {
        // An edit-mode dialog. The confirm button's onClick is empty; the typed text arrives
        // through onEditClick, which passes it with the email and uuid to upgradePlatform. message
        // appears as the error line, and it is empty on the first prompt from onOkClicked.
        CommonEnterPasswordDialog.Builder builder = new CommonEnterPasswordDialog.Builder(CCTVMainActivity.this);
        builder.setMessage(com.mm.android.mobilecommon.R.string.user_pwd_login_please_input_password).
                setPositiveButton(com.mm.android.mobilecommon.R.string.mobile_common_confirm, new CommonEnterPasswordDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonEnterPasswordDialog dialog, int which) {

                    }

                    @Override
                    public void onEditClick(String password) {
                        LogUtil.d("CCTVMainActivity", "password entered");
                        mPresenter.upgradePlatform(email, password, uuid);
                    }
                }).setNegativeButton(com.mm.android.mobilecommon.R.string.mobile_common_cancel).setIsEditMode(true).setErrorMessage(message).show();
    }

    @Override
    public void showLoginFailure(String name, String password, String deviceName) {
        // A non-edit retry dialog. Retry resends the same three values to upgradePlatform: name
        // and password as received, and deviceName in the third position, where showPasswordError
        // passes the uuid.
        CommonEnterPasswordDialog.Builder builder = new CommonEnterPasswordDialog.Builder(CCTVMainActivity.this);
        builder.setMessage(com.mm.android.mobilecommon.R.string.platform_upgrade_fail_tip).setPositiveButton(com.mm.android.mobilecommon.R.string.smartconfig_retry, new CommonEnterPasswordDialog.OnClickListener() {
            @Override
            public void onClick(CommonEnterPasswordDialog dialog, int which) {
                mPresenter.upgradePlatform(name, password, deviceName);
            }

            @Override
            public void onEditClick(String value) {
                LogUtil.d("CCTVMainActivity", "password entered");
            }
        }).setNegativeButton(com.mm.android.mobilecommon.R.string.upgrade_cancel).setIsEditMode(false).show();
    }

    @Override
    public void showUpdateInfo(UpdatePlatformInfo updateInfo) {
        String email;
        String updateInfoUpdateDate;
        // A null updateInfo does nothing. The uuid is read as epoch milliseconds and formatted
        // with the app date format, so a non-numeric uuid makes Long.parseLong throw.
        if (updateInfo != null) {
            email = ProviderRouter.getApiAccountCustomProvider().getAccountEmail();
            updateInfoUpdateDate = ProviderRouter.getAppProvider().getDateFormat().format(new Date(Long.parseLong(updateInfo.getUuid())));
            // With messageMark 1, the dialog is posted unless this date is already stored for the
            // email or the dialog is on screen. Any other mark only stores the date, which makes
            // needUpdatePlatform false until the stored value and today's formatted date differ.
            if (updateInfo.getMessageMark() == 1) {
                boolean equals = ProviderRouter.getDMSSLocalDataProvider().getUpgradeTipDate(email).equals(updateInfoUpdateDate);
                if (!equals) {
                    if (updatePlatformDialog != null && updatePlatformDialog.getDialog() != null && updatePlatformDialog.getDialog().isShowing()) {
                        return;
                    } else {
                        postUpdateDialog(updateInfoUpdateDate, email);
                    }
                }
            } else {
                ProviderRouter.getDMSSLocalDataProvider().setUpgradeTipDate(email, updateInfoUpdateDate);
            }
        }
    }

    public void postUpdateDialog(String date, String email) {
        // The dialog fragment has to be created and shown on the UI thread. runOnUiThread runs the
        // lambda at once when already on that thread and posts it otherwise.
        runOnUiThread(() -> {
            CCTVMainActivity.this.showUpdatePlatformDialog(email, date);

        });
    }

    private void showUpdatePlatformDialog(String email, String date) {
        // Re-checks the same three conditions as the account check. Both buttons end by storing
        // the date: cancel stores it only after the follow-up notice is acknowledged, and OK
        // stores it before opening the password prompt.
        if (ProviderRouter.getAppProvider().isCloudEnabled() && ProviderRouter.getDMSSLocalDataProvider().isUpgradeCheckEnabled() && ProviderRouter.getAppProvider().getLoginPolicy() == 100) {
            updatePlatformDialog = new UpdatePlatformDialog(this);
            updatePlatformDialog.setCancelable(false);
            updatePlatformDialog.show(getSupportFragmentManager(), "UpdatePlatformDialog");
            updatePlatformDialog.setListener(new UpdatePlatformDialog.PlatformUpdateListener() {
                @Override
                public void onCancelClicked() {
                    CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(currentActivity);
                    builder.setCancelable(false);
                    builder.setMessage(com.mm.android.mobilecommon.R.string.go_upgrade_tip);
                    builder.setPositiveButton(com.mm.android.mobilecommon.R.string.common_button_know, (dialog, which) -> {
                        dialog.dismiss();
                        ProviderRouter.getDMSSLocalDataProvider().setUpgradeTipDate(email, date);
                    }).show();
                }

                @Override
                public void onOkClicked() {
                    String uuid = ProviderRouter.getDMSSLocalDataProvider().getUuid();
                    ProviderRouter.getDMSSLocalDataProvider().setUpgradeTipDate(email, date);
                    showPasswordError(email, uuid, "");
                }
            });
        }

    }

    private void refreshMessageRedPoint() {
        // Without unread messages the badge returns to the plain message icon. With unread
        // messages it switches to the unread selector, and the one-shot gif plays only when a new
        // arrival is flagged.
        if (ProviderRouter.getMessageProvider().hasUnreadMessage()) {
            if (messageRedImage != null) {
                messageRedImage.setImageResource(com.mm.android.mobilecommon.R.drawable.common_softkey_message_unread_selector);
            }

            if (ProviderRouter.getMessageProvider().isNewMessageArrived()) {
                // The arrival flag is consumed before the animation, so each arrival plays the gif
                // once. The gif variant follows the tab's selected state, loops once from its
                // first frame, and is swapped back for the static badge after its own duration; an
                // 800 ms gif is hidden after 800 ms.
                ProviderRouter.getMessageProvider().setNewMessageArrived(false);
                if (messageRedImage.isSelected()) {
                    messageRedGif.setImageResource(com.mm.android.mobilecommon.R.drawable.message_new_h);
                } else {
                    messageRedGif.setImageResource(com.mm.android.mobilecommon.R.drawable.message_new_n);
                }
                messageRedImage.setVisibility(View.GONE);
                messageRedGif.setVisibility(View.VISIBLE);
                GifDrawable drawable = (GifDrawable) messageRedGif.getDrawable();
                drawable.setLoopCount(1);
                drawable.reset();
                int duration = drawable.getDuration();
                LogHelper.d("blue", "duration = " + duration, null);
                // new Handler() uses the calling thread's looper, so this method has to run on a
                // looper thread such as the main thread.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        LogHelper.d("blue", "mMenuMessageRedGif gone", null);
                        messageRedGif.setVisibility(View.GONE);
                        messageRedImage.setVisibility(View.VISIBLE);

                    }
                }, duration);

            }
        } else {
            if (messageRedImage != null) {
                messageRedImage.setImageResource(com.mm.android.mobilecommon.R.drawable.common_softkey_message);
            }
        }
    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Play fragments, multi-player fragments, the cloud password dialog and the add-group
        // dialog may rotate with the sensor unless orientation is fixed. Only the two play
        // fragment types keep the screen on. Any other fragment returns the screen to portrait and
        // clears keep-screen-on.
        boolean instance = fragment instanceof BasePlayFragment;
        boolean isSinglePlayerFragment = fragment instanceof PlayParentFragment;
        // The multi-player test is evaluated only when the fragment is neither play type, so the
        // provider is not asked about those.
        boolean multiPlayerFragment = !instance && !isSinglePlayerFragment && ProviderRouter.getDMSSPlayCompatibleProvider().isMultiPlayFragment(fragment);
        boolean isPwdDialogFragment = fragment instanceof CloudPwdDialogFragment;
        boolean isAddGroup = fragment instanceof AddGroupLandDialogFragment;

        if (instance || isSinglePlayerFragment || multiPlayerFragment || isPwdDialogFragment || isAddGroup) {
            if (!ProviderRouter.getDMSSLocalDataProvider().isOrientationFixed()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            if (instance || isSinglePlayerFragment) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            boolean fullPlayer = ProviderRouter.getDMSSPlayCompatibleProvider().isFullPlayFragment(fragment);
            // A full-screen player locks portrait, which overrides the sensor setting made just
            // above.
            if (fullPlayer && !ProviderRouter.getDMSSLocalDataProvider().isOrientationFixed()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (!ProviderRouter.getDMSSLocalDataProvider().isOrientationFixed()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only in-process broadcasts reach this receiver. The auth-error logout clears the
            // account with the token-invalid message, posts LogoutSuccessEvent for other
            // subscribers, and then clears cloud messages and recomputes unread state.
            if (intent == null) {
                return;
            }
            if ("logout_by_auth_error".equals(intent.getAction())) {
                String login_token_invalid = getResources().getString(com.mm.android.mobilecommon.R.string.user_login_token_invalid);
                AccountCleaner.clearAccount(CCTVMainActivity.this, login_token_invalid, 0);
                EventBus.getDefault().post(new LogoutSuccessEvent(null));
                LogHelper.d("blue", "CCTVMain loginout mLocalReceiver", null);

                ProviderRouter.getMessageProvider().clearCloudMessages();
                ProviderRouter.getMessageProvider().refreshUnreadState();
            }
        }
    };

    private void registerLogoutReceiver() {
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this process
        // are delivered. unregisterLogoutReceiver removes it in onDestroy.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("logout_by_auth_error");
        manager.registerReceiver(logoutReceiver, filter);
    }

    private void unregisterLogoutReceiver() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.unregisterReceiver(logoutReceiver);
    }

    /**
     * Maps menu codes to screens: 1 main fragment, 2 live play, 3 default fragment, 4 home
     * container, 6 settings, 7 push tab, 8 Me fragment, 9 device list or login, 101 door
     * container, 102 alarm box list. The isRePush varargs are passed on only for 7, 8 and 101, and
     * a code without a case, such as 5, does nothing.
     */
    private void navigateByCode(int code, int... isRePush) {
        switch (code) {
            case 1:
                showMainFragment();
                break;
            case 2:
                openLivePlay();
                break;
            case 3:
                showDefaultFragment();
                break;
            case 4:
                openHomeContainer(false);
                break;

            case 6:
                openSettingsContainer();
                break;

            case 7:
                showPushTab(isRePush);
                break;

            case 8:
                showFragmentWithBundle(null, isRePush);
                break;

            case 9:
                openDeviceListOrLogin(false);
                break;

            case 101:
                openContainerForIntent(false, isRePush);
                break;

            case 102:
                openAlarmBoxList(false);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogHelper.d("blue", "CCTVMainActivity onNewIntent", null);

        String serviceAddress;
        // setIntent must come before the checks, because every getIntent() read below and in the
        // helpers it calls has to see this new intent rather than the one that created the
        // activity.
        this.setIntent(intent);
        // A logout intent re-initialises the SaaS SDK and app keys, then opens the login screen.
        // greenChannel skips ARouter interceptors. The REST SDK is re-initialised only if a token
        // still exists, and no further routing happens.
        if (intent.getBooleanExtra("logout", false)) {
            String appId = ProviderRouter.getAppProvider().getAppId();
            int appType = 1;
            String appVersionName = AppUtils.getVersionName(this);
            ProviderRouter.getSaasProvider().initSdk(appId, "phone", "", "", "", appVersionName, appType);
            ProviderRouter.getAppProvider().setAppKeys(LoginKeys.ACCESS_KEY,LoginKeys.SECRET_KEY);
            ARouter.getInstance().build("/UserModule/activity/UserLoginActivity").withInt("from", 0).greenChannel().navigation(getApplicationContext());

            String token = ProviderRouter.getUserProvider().getToken();
            if (!TextUtils.isEmpty(token)) {
                int appType2 = 1;
                String appVersionName2 = appVersionName;
                String userId = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
                String sessionId = token;
                LCSDK_RestApi.getInstance().init(ProviderRouter.getAppProvider().getAppId(), appType2, "uuid\\" + userId, sessionId);
                LCSDK_RestApi.getInstance().setClientUaInfo("phone", appVersionName2, Build.VERSION.CODENAME, Build.BRAND, "");
            }
            return;
        }

        // Any from extra other than -1 repeats the post-login setup of
        // onMessageEvent(GoLoginSuccessEvent) and ends there. With a token, from 3 opens the
        // device list and from 5 the push tab.
        if (intent.getIntExtra("from", -1) != -1) {

            serviceAddress = getIntent().getStringExtra("serviceAddressInfo");
            LogHelper.i("info", "serviceAddress=" + serviceAddress, null);
            if (serviceAddress != null) {
                serviceAddress = StringUtils.checkServerAddress(serviceAddress);
                ServiceAddressInfo serviceAddressInfo_all = new ServiceAddressInfo();
                serviceAddressInfo_all.setAll_Addr(serviceAddress);
                AppConfig.setServiceAddressInfo(serviceAddressInfo_all);
                DeviceListHelper.getInstance().init(this, false);
                String username = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
                String password = ProviderRouter.getUserProvider().getToken();
                if (!MyApplication.getInstance().isRequestingDeviceList) {
                    LogHelper.d("blue", "cctvmain onNewIntent start request device list", null);
                    MyApplication.getInstance().isRequestingDeviceList = true;
                    DeviceListTask deviceListTask = new DeviceListTask(this, username, password, new DeviceListTask.DeviceListCallBack() {
                        @Override
                        public void deviceListResult(int query_result) {
                            MyApplication.getInstance().isRequestingDeviceList = false;
                        }
                    });
                    deviceListTask.execute(new String[]{""});
                }
            }
            String token = ProviderRouter.getUserProvider().getToken();
            if (!TextUtils.isEmpty(token)) {
                int appType2 = 1;
                String appVersionName2 = AppUtils.getVersionName(this);
                String userId = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
                String sessionId = token;
                LCSDK_RestApi.getInstance().init(ProviderRouter.getAppProvider().getAppId(), appType2, "uuid\\" + userId, sessionId);
                LCSDK_RestApi.getInstance().setClientUaInfo("phone", appVersionName2, Build.VERSION.CODENAME, Build.BRAND, "");
                if (intent.getIntExtra("from", -1) == 3) {
                    openDeviceListOrLogin(false);
                } else if (intent.getIntExtra("from", -1) == 5) {
                    showPushTab();
                }
            }
            return;
        }
        // The VIP path skips push routing but still reaches the snapshot and playback checks at
        // the end. main_page_index 1 and 3 both return before those checks.
        if (getIntent().getBooleanExtra("VIP", false)) {
            int hVip = getIntent().getIntExtra("channelId", -1);
            int channelNum = getIntent().getIntExtra("channelNum", 0);
            openVipChannel(hVip, getIntent().getStringExtra("deviceName") + " - " + getIntent().getStringExtra("channelName"), channelNum);
        } else {
            int mainIndex = getIntent().getIntExtra("main_page_index", -1);
            if (mainIndex == 1) {
                showDefaultFragment();
                return;
            } else if (mainIndex == 3) {
                // Page index 3 with a general_goto extra opens the Me fragment with general_goto
                // 1. Passing a non-null bundle also makes showFragmentWithBundle select the Me
                // tab.
                if (getIntent().getIntExtra("general_goto", -1) != -1) {
                    indexPageView.setBackgroundColor(0);
                    Bundle bundle_add = new Bundle();
                    bundle_add.putInt("general_goto", 1);
                    showFragmentWithBundle(bundle_add);
                }
                return;
            }


            // Uses the same source routing as handleLaunchIntent, except that a typed push
            // defaults to push type 0, which makes checkSdcardForPush test external storage.
            int source = getIntent().getIntExtra("source", 0);
            if (source == 9) {
                clearPushNotification();
                navigateByCode(101);
            } else if (source == 8) {
                this.clearPushNotification();
                boolean answerFlag = getIntent().getBooleanExtra("NoAnswerCall", true);
                Bundle bundle = getIntent().getExtras();
                if (answerFlag) {
                    long msgNotifyTime = getIntent().getLongExtra("msg_notify_time", -1);
                    if (-1 == msgNotifyTime || System.currentTimeMillis() - msgNotifyTime > 30000) {
                        navigateByCode(101);
                    } else {
                        String msg = getIntent().getStringExtra("msg");
                        ARouter.getInstance().build("/DMSSPlayModule/activity/ DoorCallingActivity")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .withInt("source", 8)
                                .withBoolean("type", true).withString("msg", msg).withBoolean("NoAnswerCall", true)
                                .navigation();
                    }
                } else {
                    navigateByCode(7);
                }
            } else {
                if (source == 11) {
                    openAlarmBoxFromIntent();
                }else if (source == 10){
                    clearPushNotification();
                    navigateByCode(7);
                } else {
                    String msg;
                    if (getIntent().getBooleanExtra("type", false)) {
                        msg = getIntent().getStringExtra("msg");
                        int pushType = getIntent().getIntExtra("pushType", 0);
                        noAnswerCall = getIntent().getBooleanExtra("NoAnswerCall", false);
                        if (noAnswerCall) {
                            pushType = 3;
                        }
                        this.clearPushNotification();
                        this.savePushMessage(msg, pushType);
                    } else {
                        boolean sys_push = getIntent().getBooleanExtra("sys_push", false);
                        boolean sys_push_real = getIntent().getBooleanExtra("sys_push_real", false);
                        boolean break_push = getIntent().getBooleanExtra("break_push", false);
                        if (sys_push || sys_push_real || break_push) {
                            this.showMessageWithBundle(this.getIntent().getExtras());
                        }
                        getIntent().removeExtra("sys_push");
                        getIntent().removeExtra("sys_push_real");
                        getIntent().removeExtra("break_push");
                    }
                }

            }
        }
        if (getIntent() != null && getIntent().hasExtra("snapshot_goto_local_file")) {
            // The snapshot extra opens the home container page (index type 6) and passes on
            // whether to go to local files.
            openSnapshotContainer((boolean) getIntent().getBooleanExtra("snapshot_goto_local_file", false));
        }

        if (getIntent() != null && getIntent().hasExtra("playback_one_hour")) {
            int iChannelID = getIntent().getIntExtra("channel_id", 0);
            // isSdcardAvailable shows the storage-full toast when space is short.
            isSdcardAvailable(iChannelID);
        }
    }

    private void clearPushNotification() {
        // Cancels the app's notification and, if the msg extra maps to a stored alarm id (not -1),
        // removes that alarm entry before recomputing unread state.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(AppUtils.getNotificationId(this));
        String key = getIntent().getStringExtra("msg");
        int id = AlarmKeyManager.getInstance().getAlarmId(key);
        if (id != -1) {
            AlarmKeyManager.getInstance().removeAlarm(id);
        }

        ProviderRouter.getMessageProvider().refreshUnreadState();
    }


    /**
     * isGoToPushTab carries the storage result from checkSdcardForPush. Tab selection is set by
     * hand because showFragment does not touch the menu.
     */
    private void showPushMessageFragment(boolean mark, String msg, int pushType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPushEvent", true);
        bundle.putBoolean("isGoToPushTab", mark);
        bundle.putString("msg", msg);
        bundle.putInt("pushType", pushType);
        Fragment mFragment = ProviderRouter.getDMSSCompatibleProvider().getMessageFragment();

        // usca is set to true in the arguments only when isNeedCloudAccount returns false.
        boolean usca = OEMMoudle.instance().isNeedCloudAccount();
        if (!usca) {
            bundle.putBoolean("usca", true);
        }

        mFragment.setArguments(bundle);
        this.showFragment(mFragment);
        indexMenuView.setSelected(false);
        messageMenuView.setSelected(true);
        meMenuView.setSelected(false);
        selectedMenuView = messageMenuView;
        indexPageView.setBackgroundColor(0x00000000);
    }

    /**
     * ContainActivity shows the VIP channel page for index type 0, with channel id, count and
     * display name in index_params.
     */
    private void openVipChannel(int iChannelId, String sDeviceName, int iChannelNum) {
        Bundle bundle = new Bundle();
        bundle.putInt("channelId", iChannelId);
        bundle.putInt("channelNum", iChannelNum);
        bundle.putString("textName", sDeviceName);
        bundle.putBoolean("VIP", true);
        Intent intent = new Intent(this, ContainActivity.class);
        intent.putExtra("index_type", 0);
        intent.putExtra("index_params", bundle);
        startActivity(intent);
    }

    private void savePushMessage(String msg, int pushType) {
        // msg is a "::"-separated record. Field 1 is the alarm id, field 3 the alarm type and
        // field 7 the store key. A record with fewer than eight fields throws inside the try, is
        // only logged, and still reaches checkSdcardForPush.
        try {
            SharedPreferences pref = getSharedPreferences("pushMessage", MODE_PRIVATE);
            String str = msg;
            String[] inforStr = str.split("::");
            String key = inforStr[7] + "";


            // && binds tighter than ||, so this reads (FaceComparision with more than 17 fields)
            // or (FaceDetection with more than 10 fields). For these the read flag sits 9 from the
            // end, so 20 fields means index 11. Other records try 2, then 3, then 5 from the end,
            // and the first "0" found becomes "1".
            if (inforStr[3].contains("FaceComparision") && inforStr.length > 17 || (inforStr[3].equals("FaceDetection") && inforStr.length > 10)) {
                if ("0".equals(inforStr[inforStr.length - 9])) {
                    // 未读, 改为已读
                    inforStr[inforStr.length - 9] = "1";
                }
            } else if ("0".equals(inforStr[inforStr.length - 2])) {
                // 未读, 改为已读
                inforStr[inforStr.length - 2] = "1";
            } else {
                if ("0".equals(inforStr[inforStr.length - 3])) {
                    // 未读, 改为已读
                    inforStr[inforStr.length - 3] = "1";
                } else {
                    if ("0".equals(inforStr[inforStr.length - 5])) {
                        // 未读, 改为已读
                        inforStr[inforStr.length - 5] = "1";
                    }
                }
            }
            // Rejoins the fields with "::" and then deletes the two trailing separator characters,
            // so the stored string has the same layout as the input.
            StringBuilder readMsg = new StringBuilder();
            for (int i = 0; i < inforStr.length; i++) {
                readMsg.append(inforStr[i]);
                readMsg.append("::");
            }
            readMsg.delete(readMsg.length() - 2, readMsg.length());
            str = readMsg.toString();

            SharedPreferences.Editor editor = pref.edit();

            // On the first save ever, when first is missing, the record goes under key "0" and
            // first and last are set to 0 and 1. Later saves store it under field 7, replacing any
            // earlier record with the same key.
            if (pref.getInt("first", -1) == -1) {
                editor.putString(String.valueOf(0), str);
                editor.putInt("first", 0);
                editor.putInt("last", 1);
            } else {
                String value = pref.getString(key, null);
                if (value == null) {
                    editor.putString(key, str);
                } else {
                    editor.putString(key, str);
                }
            }
            // Edits are committed only for alarm ids below 1000000. A larger id leaves them
            // unwritten, and a non-numeric id throws into the catch.
            int iAlarmID = Integer.parseInt(inforStr[1]);
            if (iAlarmID < 1000000) {
                editor.commit();
            }

            String alarmType = inforStr[3];
            // Storage alarms open the message fragment directly and return, so checkSdcardForPush
            // is skipped for them.
            if (alarmType.equals("StorageNotExist") || alarmType.equals("StorageLowSpace") || alarmType.equals("StorageFailure")) {
                showPushFragment(Integer.parseInt(inforStr[1]), inforStr[0]);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        checkSdcardForPush(msg, pushType);
    }


    private void checkSdcardForPush(String msg, int pushType) {
        // Type 0 needs mounted external storage with enough space. When storage is full, a toast
        // appears and the go-to-push-tab mark turns off; when it is unmounted, only a toast
        // appears. Type 1 only needs storage mounted. Every other type, such as 2 or 3, shows the
        // fragment with the mark on.
        boolean markForShowPush = true;
        switch (pushType) {
            case 0:
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (!AppUtils.hasEnoughStorage()) {
                        showToast(com.mm.android.mobilecommon.R.string.common_msg_sdcard_full);
                        markForShowPush = false;
                    }
                } else {
                    showToast(com.mm.android.mobilecommon.R.string.pb_sdcard_not_exist);
                }
                break;
            case 1:
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    showToast(com.mm.android.mobilecommon.R.string.pb_sdcard_not_exist);
                    markForShowPush = false;
                }
                break;
            default:
                break;
        }
        this.showPushMessageFragment(markForShowPush, msg, pushType);
    }

    private void showPushFragment(int iAlarmID, String msg) {
        Fragment mFragment2;

        // Both branches mark the arguments as a push event. The only difference is usca=true when
        // no cloud account is needed.
        boolean usca = OEMMoudle.instance().isNeedCloudAccount();
        if (!usca) {
            mFragment2 = ProviderRouter.getDMSSCompatibleProvider().getMessageFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isPushEvent", true);
            bundle.putBoolean("usca", true);
            mFragment2.setArguments(bundle);
        } else {
            mFragment2 = ProviderRouter.getDMSSCompatibleProvider().getMessageFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isPushEvent", true);
            mFragment2.setArguments(bundle);
        }

        // Unlike showFragment, this replaces the frame's content without adding to the back stack
        // and leaves currentFragment unchanged.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_content_fragment, mFragment2);
        transaction.commitAllowingStateLoss();
        indexMenuView.setSelected(false);
        messageMenuView.setSelected(true);
        meMenuView.setSelected(false);
        selectedMenuView = messageMenuView;
        indexPageView.setBackgroundColor(0x00000000);

    }

    private void showMainFragment() {
        if (this.currentActivity == null) {
            return;
        }
        // The main fragment goes through addFragment, so it replaces the frame and joins the back
        // stack instead of being shown as a tab.
        Fragment mainFragment = ProviderRouter.getDMSSCompatibleProvider().getMainFragment((Bundle) null);
        if (this.currentActivity instanceof CCTVMainActivity) {
            ((CCTVMainActivity) this.currentActivity).addFragment(mainFragment);
        }
    }

    private void showIndexFragment(boolean isFirstEnter) {
        if (this.currentActivity == null) {
            return;
        }
        // A main screen that opens (or a changed locale) takes a new home list; a tab tap, the one it has.
        Fragment indexFragment = ProviderRouter.getDMSSCompatibleProvider().getIndexFragment(localeChanged || isFirstEnter);
        Bundle bundle = new Bundle();
        bundle.putBoolean("firstEnter", isFirstEnter);
        indexFragment.setArguments(bundle);
        // Cleared on every call, so one locale change forces only a single fresh index fragment.
        localeChanged = false;
        if (this.currentActivity instanceof CCTVMainActivity) {
            ((CCTVMainActivity) this.currentActivity).showFragment(indexFragment);
        }
        indexMenuView.setSelected(true);
        messageMenuView.setSelected(false);
        meMenuView.setSelected(false);
        indexPageView.setBackgroundColor(0x00000000);
    }

    private void showDefaultFragment() {
        if (this.currentActivity == null) {
            return;
        }
        // The default fragment goes on the back stack like the main fragment, and all three tabs
        // are shown unselected.
        Fragment mainFragment = ProviderRouter.getDMSSCompatibleProvider().getDefaultFragment();
        if (this.currentActivity instanceof CCTVMainActivity) {
            ((CCTVMainActivity) this.currentActivity).addFragment(mainFragment);
        }
        indexMenuView.setSelected(false);
        messageMenuView.setSelected(false);
        meMenuView.setSelected(false);
        indexPageView.setBackgroundColor(0x00000000);
    }

    public boolean openLivePlay() {
        if (this.currentActivity == null) {
            return false;
        }

        // Returns false without a current activity or when storage is short, after showing the
        // storage-full toast. Otherwise it adds a preview play fragment through addFragment and
        // returns true.
        if (!AppUtils.hasEnoughStorage()) {
            showToast(com.mm.android.mobilecommon.R.string.common_msg_sdcard_full);
            return false;
        }

        Fragment previewFragment = ProviderRouter.getDMSSCompatibleProvider().getPlayFragment(new Bundle(), PlayParentFragment.PLAY_TYPE_PREVIEW);
        if (this.currentActivity instanceof CCTVMainActivity) {
            ((CCTVMainActivity) this.currentActivity).addFragment(previewFragment);
        }

        return true;
    }

    /**
     * True only when a current activity exists and storage has enough space; a shortage shows the
     * storage-full toast.
     */
    public boolean isSdcardAvailable(int cameraId) {
        if (this.currentActivity == null) {
            return false;
        }
        if (!AppUtils.hasEnoughStorage()) {
            showToast(com.mm.android.mobilecommon.R.string.common_msg_sdcard_full);
            return false;
        }

        return true;
    }

    private void openSettingsContainer() {
        if (this.currentActivity == null) {
            return;
        }
        // ContainActivity picks its page from index_type: 0 VIP channel, 3 door container, 4 alarm
        // box, 5 device list, 6 home or snapshot, 8 settings, 10 login. The index_params bundle
        // carries that page's arguments.
        Intent intent = new Intent(this, ContainActivity.class);
        intent.putExtra("index_type", 8);
        intent.putExtra("index_params", new Bundle());
        startActivity(intent);
    }

    public void openHomeContainer(boolean from_index) {
        if (this.currentActivity == null) {
            return;
        }
        // openHomeContainer and openSnapshotContainer both use index type 6 and differ only in the
        // flag carried in index_params.
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_home_page", from_index);
        Intent intent = new Intent(this, ContainActivity.class);
        intent.putExtra("index_type", 6);
        intent.putExtra("index_params", bundle);
        startActivity(intent);
    }


    public void openSnapshotContainer(boolean goToLocalFile) {
        if (this.currentActivity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("snapshot_goto_local_file", goToLocalFile);
        Intent intent = new Intent(this, ContainActivity.class);
        intent.putExtra("index_type", 6);
        intent.putExtra("index_params", bundle);
        startActivity(intent);
    }

    private void showFragmentWithBundle(Bundle bundle, int... sysPush) {
        if (this.currentActivity == null) {
            return;
        }

        // A non-null bundle gets needShowUpgrade added, becomes the Me fragment's arguments and
        // selects the Me tab. A null bundle builds fresh arguments with needShowUpgrade and
        // sys_push when any varargs are passed, and leaves tab selection to the caller, as the
        // menu click does.
        Fragment reply_fragment = ProviderRouter.getDMSSCompatibleProvider().getMeFragment();
        if (bundle != null) {
            bundle.putBoolean("needShowUpgrade", needShowUpgrade);
            reply_fragment.setArguments(bundle);
            showFragment(reply_fragment);
            selectMeTab();
        } else if (this.currentActivity instanceof CCTVMainActivity) {

            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("needShowUpgrade", needShowUpgrade);

            if (sysPush.length > 0) {
                bundle1.putBoolean("sys_push", true);
            }
            reply_fragment.setArguments(bundle1);
            showFragment(reply_fragment);
        }
    }

    public void selectMeTab() {
        // Besides the selected flags, this updates selectedMenuView, so a later tap on Me is
        // ignored by the click listener.
        indexMenuView.setSelected(false);
        messageMenuView.setSelected(false);
        meMenuView.setSelected(true);
        selectedMenuView = meMenuView;
    }

    public void showMessageTab(int... reopenPushVerify) {
        if (this.currentActivity == null) {
            return;
        }

        // The message fragment's arguments hold only usca, which is set to true when no cloud
        // account is needed; the varargs are not read.
        Fragment mFragment = ProviderRouter.getDMSSCompatibleProvider().getMessageFragment();
        Bundle bundle = new Bundle();

        boolean usca = OEMMoudle.instance().isNeedCloudAccount();
        if (!usca) {
            bundle.putBoolean("usca", true);
        }

        mFragment.setArguments(bundle);
        if (this.currentActivity instanceof CCTVMainActivity) {
            ((CCTVMainActivity) this.currentActivity).showFragment(mFragment);
        }

        indexMenuView.setSelected(false);
        messageMenuView.setSelected(true);
        meMenuView.setSelected(false);
        selectedMenuView = messageMenuView;
        indexPageView.setBackgroundColor(0x00000000);
    }

    public void showPushTab(int... reopenPushVerify) {
        if (this.currentActivity == null) {
            return;
        }

        Fragment pushFragment = ProviderRouter.getDMSSCompatibleProvider().getMessageFragment();
        Bundle pushBundle = new Bundle();
        // No varargs use the current intent's extras; two varargs add repush to a fresh bundle;
        // one vararg gives a fresh bundle. The fragment receives a clone, so clearing pushBundle
        // afterwards leaves its arguments intact.
        if (reopenPushVerify.length == 0) {
            pushBundle = getIntent().getExtras();
        }
        if (reopenPushVerify.length == 2) {
            pushBundle.putBoolean("repush", true);
        }
        boolean usca = OEMMoudle.instance().isNeedCloudAccount();
        if (!usca) {
            pushBundle.putBoolean("usca", true);
        }
        if (null == pushBundle) {
            pushBundle = new Bundle();
        }
        pushFragment.setArguments((Bundle) pushBundle.clone());
        pushBundle.clear();
        if (this.currentActivity instanceof CCTVMainActivity) {
            ((CCTVMainActivity) this.currentActivity).showFragment(pushFragment);
        }
        indexMenuView.setSelected(false);
        messageMenuView.setSelected(true);
        meMenuView.setSelected(false);
        selectedMenuView = messageMenuView;
        indexPageView.setBackgroundColor(0x00000000);
    }

    private void showMessageWithBundle(Bundle bundle) {
        if (this.currentActivity == null) {
            return;
        }

        Fragment mFragment = ProviderRouter.getDMSSCompatibleProvider().getMessageFragment();
        // bundle must be non-null because it is cloned. The clone keeps the caller's bundle and
        // the fragment's arguments separate.
        mFragment.setArguments((Bundle) bundle.clone());
        if (this.currentActivity instanceof CCTVMainActivity) {
            ((CCTVMainActivity) this.currentActivity).showFragment(mFragment);
        }

        indexMenuView.setSelected(false);
        messageMenuView.setSelected(true);
        meMenuView.setSelected(false);
        selectedMenuView = messageMenuView;
        indexPageView.setBackgroundColor(0x00000000);
    }

    public void openContainerForIntent(boolean from_index, int... callBack) {
        if (this.currentActivity == null) {
            return;
        }

        // NoAnswerCall defaults to true when absent. A first vararg of 0 sends empty arguments;
        // otherwise the intent's extras are sent. Those extras are read before NoAnswerCall is set
        // to false on the intent, so the container still sees the value it had.
        boolean source = getIntent().getBooleanExtra("NoAnswerCall", true);
        Bundle arguments = null;
        if (callBack != null && callBack.length > 0 && callBack[0] == 0) {
            arguments = new Bundle();
        } else {
            arguments = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        }
        if (source) {
            getIntent().putExtra("NoAnswerCall", false);
        }
        arguments.putBoolean("from_home_page", from_index);
        Intent intent = new Intent(this, ContainActivity.class);
        intent.putExtra("index_type", 3);
        intent.putExtra("index_params", arguments);
        startActivity(intent);
    }

    public void openAlarmBoxList(boolean from_index) {
        if (this.currentActivity == null) {
            return;
        }

        // Decoder boxes (type 3) come first and NVRs (type 2) are appended, and only the first
        // device is passed. For example, with no boxes and two NVRs the first NVR is passed, and
        // with neither the argument is null.
        List<Device> lstNVRList = DeviceManager.instance().getAllDevice(2);
        List<Device> lstDecoderBox = DeviceManager.instance().getAllDevice(3);
        if (lstDecoderBox == null || lstDecoderBox.size() == 0) {
            lstDecoderBox = new ArrayList<Device>();
        }

        if (lstNVRList != null && lstNVRList.size() > 0) {
            lstDecoderBox.addAll(lstNVRList);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("alarmBoxInfo", lstDecoderBox.size() == 0 ? null : lstDecoderBox.get(0));
        bundle.putBoolean("from_home_page", from_index);
        Intent intent = new Intent(this, ContainActivity.class);
        intent.putExtra("index_type", 4);
        intent.putExtra("index_params", bundle);
        startActivity(intent);

    }

    private void openAlarmBoxFromIntent() {
        if (this.currentActivity == null) {
            return;
        }

        // box_id defaults to -1 when the extra is absent, and whatever DeviceManager returns for
        // that id is passed as the alarm box.
        int box_id = getIntent().getIntExtra("box_id", -1);
        Device nvrDeviceInf = DeviceManager.instance().getDeviceByID(box_id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("alarmBoxInfo", nvrDeviceInf);
        Intent intent = new Intent(this, ContainActivity.class);
        intent.putExtra("index_type", 4);
        intent.putExtra("index_params", bundle);
        startActivity(intent);
    }

    public void openDeviceListOrLogin(boolean isMain) {
        // Without a token the login page opens with from 3, the same value onNewIntent checks to
        // open the device list once a token exists. With a token the device list opens directly.
        String token = ProviderRouter.getUserProvider().getToken();
        if (TextUtils.isEmpty(token)) {
            openContainerFrom(3, isMain);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_home_page", isMain);
            Intent intent = new Intent(this, ContainActivity.class);
            intent.putExtra("index_type", 5);
            intent.putExtra("index_params", bundle);
            startActivity(intent);
        }
    }

    public void openContainerFrom(int from, boolean isMain) {
        // Opens the login page (index type 10), recording which feature asked for it in from and
        // whether the request came from the home page.
        Bundle loginBundle = new Bundle();
        loginBundle.putInt("from", from);
        loginBundle.putBoolean("from_home_page", isMain);
        Intent intent = new Intent(this, ContainActivity.class);
        intent.putExtra("index_type", 10);
        intent.putExtra("index_params", loginBundle);
        startActivity(intent);
    }

    private void initServicesAndData() {
        // Binds MultiLoginListenerService for the activity's lifetime; onDestroy unbinds it.
        // Without a token, only local devices and unread state are refreshed.
        multiLoginConnection = new MultiLoginConnection();
        Intent intent = new Intent();
        intent.setClass(this, MultiLoginListenerService.class);
        bindService(intent, multiLoginConnection, Context.BIND_AUTO_CREATE);
        if (TextUtils.isEmpty(ProviderRouter.getUserProvider().getToken())) {
            ProviderRouter.getMessageProvider().refreshLocalDevices();
            ProviderRouter.getMessageProvider().refreshUnreadState();
        } else {
            // When the build needs no cloud account but a token exists, the login info is cleared
            // and the presenter logs out, and the cloud setup below is skipped.
            boolean usca = OEMMoudle.instance().isNeedCloudAccount();
            if (!usca) {
                ProviderRouter.getUserProvider().setLoginInfo("", "");
                mPresenter.logout(this);
                return;
            }
            DeviceListHelper.getInstance().init(this, true);
            mPresenter.initCloudSdk(this);
            ProviderRouter.getAppProvider().setUserArea(ProviderRouter.getUserProvider().getUserArea());
            String appId = ProviderRouter.getAppProvider().getAppId();
            String appVersionName = UIUtils.getAppVersionName(getApplicationContext());
            int deviceType = 1;
            ProviderRouter.getSaasProvider().initSdk(appId, "phone", "", "", "", appVersionName, deviceType);
            loadLocationAndDevices();
            // The push token is uploaded only once per success. Result code 1 marks it uploaded;
            // any other code leaves it pending for the next start. An empty or null token skips
            // the upload.
            if (!PushIdStatus.isUploaded()) {
                final String pushToken;

                PushClient pushClient = PushClient.getInstance();
                pushToken = pushClient.getPushToken(this);
                if (pushToken != null && !pushToken.equals("")) {
                    final String eareaTicket = OEMMoudle.instance().getSenderID();
                    SendPushIdTask dcPushIdTask = new SendPushIdTask(eareaTicket, pushToken, ProviderRouter.getAppProvider().getAccountId(),
                            TimeUtils.getTimeOffset(), new SendPushIdTask.SendPushIdListener() {
                        @Override
                        public void onSendPushIdResult(int code) {
                            if (code == 1) {
                                PushIdStatus.setUploaded(true);
                            } else {
                                PushIdStatus.setUploaded(false);
                            }
                        }
                    });
                    dcPushIdTask.execute(new String[]{""});
                }
            }
        }
    }

    private void loadLocationAndDevices() {
        // getGpsInfo returns a two-element array of latitude and longitude, which is sent with the
        // location update.
        double[] latLongStrings = CommonHelper.getGpsInfo(this);
        double latitude = latLongStrings[0];
        double longitude = latLongStrings[1];
        ProviderRouter.getUserProvider().updateLocation(latitude, longitude, new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                // what 1 is success: the device list is fetched and the account check runs under
                // the usual three conditions. This task passes a null callback and does not touch
                // isRequestingDeviceList. Any other result clears the account, posts a logout and
                // resets the menu views.
                if (msg.what == 1) {
                    String username = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
                    String password = ProviderRouter.getUserProvider().getToken();
                    DeviceListTask deviceListTask = new DeviceListTask(CCTVMainActivity.this, username, password, null);
                    deviceListTask.execute(new String[]{""});

                    if (ProviderRouter.getAppProvider().isCloudEnabled() && ProviderRouter.getDMSSLocalDataProvider().isUpgradeCheckEnabled() && ProviderRouter.getAppProvider().getLoginPolicy() == 100) {
                        mPresenter.checkAccount(ProviderRouter.getApiAccountCustomProvider().getAccountEmail(), AppUtils.getVersionName(getContextInfo()));
                    }

                } else {
                    AccountCleaner.clearAccount(CCTVMainActivity.this);
                    EventBus.getDefault().post(new LogoutSuccessEvent(null));
                    initMenuViews();
                }
            }
        });
    }

    /**
     * The menu's functions go where navigateByCode takes the presenter's menu ids; a preview of a
     * VIP channel, the message tab, the alarm box and the Me tab take the bundle that their callers
     * prepare, and an alarm message's playback opens its events screen on the playback tab.
     */
    @Override
    public void openFunction(MainNativationHelper.FunctionMode functionMode, Bundle bundle) {
        switch (functionMode) {
            case preivew:
                // A preview bundle with VIP true opens that channel directly; otherwise the main
                // fragment is shown.
                if (bundle != null && bundle.getBoolean("VIP", false)) {
                    openVipChannel(bundle.getInt("channelId", -1), bundle.getString("textName"), bundle.getInt("channelNum", 0));
                } else {
                    navigateByCode(1);
                }
                break;
            case playback:
                navigateByCode(2);
                break;
            case devicemanager:
                navigateByCode(3);
                break;
            case cloud:
                navigateByCode(9);
                break;
            case door:
                navigateByCode(101);
                break;
            case message:
                if (bundle == null) {
                    showMessageTab();
                } else {
                    showMessageWithBundle(bundle);
                }
                break;
            case alarmbox:
                if (bundle == null) {
                    openAlarmBoxList(false);
                } else {
                    // With a bundle, the alarm box page opens through the main provider with page
                    // 4, matching ContainActivity's alarm box index type.
                    ProviderRouter.getDMSSMainProvider().openPage(this, bundle, 4);
                }
                break;
            case user:
                // The non-null empty bundle sends showFragmentWithBundle down its first branch,
                // which also selects the Me tab.
                showFragmentWithBundle(new Bundle());
                break;
            case message_playback:
                ARouter.getInstance().build("/MainModule/activity/PushEventsTabActivity").with(bundle).navigation(this);
                break;
        }
    }

    @Override
    public void showMenu(List<MenuItem> menuItems) {

    }

    /**
     * Set to true by showCheckResult and reset to false on logout. showFragmentWithBundle passes
     * it to the Me fragment as needShowUpgrade.
     */
    private boolean needShowUpgrade;

    @Override
    public void showCheckResult(boolean update) {
        // A true result is broadcast to the upgrade module, and update info is fetched only if no
        // tip has been recorded for this account under today's date. A false result changes
        // nothing, so an earlier true stays set until logout.
        if (update) {
            // 发送接收升级模块消息
            this.needShowUpgrade = update;
            Bundle bundle = new Bundle();
            bundle.putBoolean("bool_param", update);
            EventBus.getDefault().post(new DMSSCommonEvent(DMSSCommonEvent.CHECKUPGRADERESULT_ACTION, bundle));
        }

        if (update && needUpdatePlatform()) {
            LogUtil.i("updatePlatform", "updatePlatformToDcloud start");
            String uuid = ProviderRouter.getDMSSLocalDataProvider().getUuid();
            mPresenter.fetchUpdateInfo(uuid, AppUtils.getVersionName(this));
        }
    }

    private boolean needUpdatePlatform() {
        // Compares the tip date stored for the account email with today's date in the app format.
        // The stored value must not be null. Equal strings mean the prompt was already handled
        // today, so the result is false.
        String email = ProviderRouter.getApiAccountCustomProvider().getAccountEmail();
        String serverDate = ProviderRouter.getDMSSLocalDataProvider().getUpgradeTipDate(email);
        String platformDate = ProviderRouter.getAppProvider().getDateFormat().format(System.currentTimeMillis());
        return !serverDate.equals(platformDate);
    }

    /**
     * The home page container and the three tab views. selectedMenuView is the tab that the click
     * listener treats as already open.
     */
    private View indexPageView;
    private View indexMenuView;
    private View messageMenuView;
    private View meMenuView;
    private View selectedMenuView;

    public void addFragment(Fragment fragment) {
        // A fragment of the same class as the visible current one is skipped only when it has no
        // arguments; fragments with arguments always go through. The new one replaces the frame
        // and joins the back stack, so back returns to the previous content.
        if (currentFragment != null && currentFragment.getClass().getName().equalsIgnoreCase(fragment.getClass().getName()) && currentFragment.isVisible()) {
            if (fragment.getArguments() == null) {
                return;
            }
        }
        currentFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_content_fragment, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        // Uses the same duplicate guard as addFragment. Fragments already added are only shown and
        // new ones are added, while the current one is hidden rather than removed, so switching
        // tabs keeps each tab's instance. State loss is allowed so the transaction can be
        // committed after onSaveInstanceState.
        if (currentFragment != null && currentFragment.getClass().getName().equalsIgnoreCase(fragment.getClass().getName()) && currentFragment.isVisible()) {
            if (fragment.getArguments() == null) {
                return;
            }
        }
        if (fragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(fragment).commitAllowingStateLoss();
            currentFragment = fragment;
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.main_content_fragment, fragment);
            transaction.commitAllowingStateLoss();
            currentFragment = fragment;
        }
    }

    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The scroll-to-top event is posted before the same-tab check, so tapping home while
            // it is already selected scrolls the device list to the top.
            if (AppUtils.isScrollTopEnabled() && v.getId() == R.id.menu_index) {
                EventBus.getDefault().post(new DeviceManagerCommonEvent("device_list_smooth_scroll_top"));
            }
            // Tapping the tab that is already open does nothing else. Otherwise the selection
            // moves to the tapped view before its page is shown.
            if (v == selectedMenuView) {
                return;
            }

            indexMenuView.setSelected(false);
            messageMenuView.setSelected(false);
            meMenuView.setSelected(false);
            v.setSelected(true);
            selectedMenuView = v;

            switch (v.getId()) {
                case R.id.menu_index:
                    indexPageView.setBackgroundColor(0x00000000);
                    showIndexFragment(false);
                    break;

                case R.id.menu_message:
                    indexPageView.setBackgroundColor(0x00000000);
                    showMessageTab();
                    break;

                case R.id.menu_me:
                    indexPageView.setBackgroundColor(0x00000000);
                    showFragmentWithBundle(null);
                    break;

                default:
                    break;
            }
        }
    };
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Clearing the fragment state after the superclass writes it means a recreated activity
        // restores no fragments; initData builds fresh ones instead.
        super.onSaveInstanceState(outState);
        outState.putParcelable("android:support:fragments", null);
    }

    /**
     * Public so that code which changes the frame's content directly can keep currentFragment in
     * step with it.
     */
    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A KeyHandler fragment that returns false makes this method swallow the key. If it
            // returns true, or the fragment is not a KeyHandler, the home screen is opened and the
            // activity stays alive rather than finishing.
            if (currentFragment != null && currentFragment instanceof KeyHandler) {
                boolean consume = ((KeyHandler) currentFragment).handleKeyDown(keyCode, event);
                if (!consume) {
                    return true;
                }
            }
            goToLauncherHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goToLauncherHome() {
        // Starts the launcher's home screen, which sends this task to the background.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.d("CCTVMainActivity", "onActivityResult", null);
        // Request 113 with RESULT_OK opens the VIP channel described by the current intent's
        // extras. Any other result finishes the activity and ends the process. Every result is
        // then forwarded to the current fragment.
        if (requestCode == 113) {
            if (resultCode == Activity.RESULT_OK) {
                int hVip = getIntent().getIntExtra("channelId", -1);
                int channelNum = getIntent().getIntExtra("channelNum", 0);
                openVipChannel(hVip, getIntent().getStringExtra("deviceName") + " - " + getIntent().getStringExtra("channelName"), channelNum);
            } else {
                finish();
                System.exit(0);
            }
        }

        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @EventCollect(eventType = EventCollectionType.EventType.dm_config_becomeActiveAPP)
    @Override
    protected void onResume() {
        super.onResume();

        // Records that the main page is current and re-runs the platform upgrade check each time
        // the screen returns to the foreground.
        FavoritePlayHelper.saveCurrentPage(getApplicationContext(), "CCTV");
        checkUpdatePlatform();
    }

    private void checkUpdatePlatform() {
        // The check is skipped while the privacy, common or guide dialog is showing. Otherwise it
        // runs under the three usual conditions, and only when no tip is recorded for today.
        if (privacyDialog != null && privacyDialog.getDialog() != null && privacyDialog.getDialog().isShowing()) {
            return;
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            return;
        }
        if (guideVideoDialog != null && guideVideoDialog.getDialog() != null && guideVideoDialog.getDialog().isShowing()) {
            return;
        }
        if (ProviderRouter.getAppProvider().isCloudEnabled() && ProviderRouter.getDMSSLocalDataProvider().isUpgradeCheckEnabled() && ProviderRouter.getAppProvider().getLoginPolicy() == 100 && needUpdatePlatform()) {
            mPresenter.checkAccount(ProviderRouter.getApiAccountCustomProvider().getAccountEmail(), AppUtils.getVersionName(this));
        }
    }

    @EventCollect(eventType = EventCollectionType.EventType.dm_config_enterBackground)
    @Override
    protected void onDestroy() {
        // Releases what initData set up: the locale receiver, the local logout receiver and the
        // multi-login service binding.
        super.onDestroy();

        unregisterReceiver(localeReceiver);

        unregisterLogoutReceiver();

        unbindService(multiLoginConnection);
    }
}
