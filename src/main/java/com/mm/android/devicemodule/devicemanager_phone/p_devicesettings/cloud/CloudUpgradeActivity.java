/*
 * Shows a device's current and latest firmware versions and runs an online upgrade from this
 * screen. After the user confirms, a device of type 11 is first checked on a background thread for
 * armed areas and its power type. startUpgrade then hands the job to DeviceUpgradeManager.
 * Progress comes back through onPrgress, through onProgress (fed by a 2-second polling Timer that
 * onResult(20000) starts) and through DEVICE_CLOUD_UPGRAD events, and each of these posts to the
 * main-thread handler: message 1 updates the bar, 2 shows failure and 3 shows success. The shared
 * flags finished, queryEnabled, lastStatus and lastPercent decide which of these callbacks still
 * act.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.upgrade.DeviceUpgradeManager;
import com.mm.android.devicemodule.devicemanager_base.upgrade.QueryProgressTask;
import com.mm.android.devicemodule.devicemanager_base.upgrade.UpgradeDeviceTask;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.cloud.bean.DeviceVersion;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceInfo;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.message.UniAlarmMessageType;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.CommonHelper;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.NetWorkHelper;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.mm.easy4IpApi.IAppListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the upgrade-result, progress and app-listener callbacks so the upgrade tasks report
 * straight into this activity; view changes from these callbacks go through handler rather than
 * touching views directly.
 */
public class CloudUpgradeActivity extends BaseMvpActivity implements UpgradeDeviceTask.UpgradeResultCallback, QueryProgressTask.ProgressCallback, IAppListener {
    /**
     * Read from the launching intent; supplies the version strings, the description, the upgrade
     * URL and the build time used by startUpgrade.
     */
    private DeviceVersion deviceVersion;
    /**
     * Created only in onResult(20000) and cancelled in stopQueryTimer.
     */
    private Timer queryTimer;
    private TextView currentVersion;
    private TextView latestVersion;
    private TextView upgradeDescription;
    private View upgradeContainer;
    private ImageView titleLeftImage;
    private ImageView titleRightImage;
    private TextView titleCenter;
    private View progressPanel;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView upgradeButton;
    private ScrollView contentScroll;
    private TextView upgradeErrorTip;

    /**
     * Set by success message 3 so that later progress and error callbacks return early;
     * startUpgrade and checkUpgradeStatus clear it when a run begins.
     */
    private boolean finished;
    /**
     * Looked up by serial in the local device table; its serial, credentials, type and platform
     * choose every branch below.
     */
    private DeviceEntity device;
    /**
     * Gates each timer tick and decides whether onDestroy posts the upgrade event; it starts true,
     * so leaving before any upgrade also posts it.
     */
    private boolean queryEnabled = true;
    /**
     * With lastStatus, lets onProgress drop a poll whose percent goes backwards within the same
     * status, e.g. after "downloading" 40 a poll of "downloading" 35 is dropped while 40 or 45
     * passes.
     */
    private int lastPercent = 0;//记录上一次进度百分比
    /**
     * Starts empty so the first polled status always differs and is forwarded.
     */
    private String lastStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.device_module_cloud_device_update);
        // Must run before initViews because showVersionInfo reads deviceVersion;
        // checkUpgradeStatus comes last because it changes the views bound there.
        loadDeviceInfo();
        initViews();
        checkUpgradeStatus();
    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);
        String code = baseEvent.getCode();
        // Only the upgrade event code is handled; any other event goes only to the base class.
        if (DMSSCommonEvent.DEVICE_CLOUD_UPGRAD.equalsIgnoreCase(code)) {
            if (device != null) {
                DMSSCommonEvent commonEvent = (DMSSCommonEvent) baseEvent;
                Bundle intent = commonEvent.getBundle();
                String devSN = intent.getString("devSN");
                // Only an event whose devSN equals this device's serial changes the screen.
                if (!TextUtils.isEmpty(devSN) && devSN.equals(device.getSN())) {
                    String upgradeState = intent.getString("upgradeState");
                    // Either success state name, compared ignoring case, posts message 3; any
                    // other or missing state counts as failure.
                    if (upgradeState != null && (UniAlarmMessageType.accessUpgradeSuccess.name().equalsIgnoreCase(upgradeState) || UniAlarmMessageType.upgradeSuccess.name().equalsIgnoreCase(upgradeState))) {
                        handler.sendEmptyMessage(3);
                    } else {
                        // Message 2 carries -120 as obj, but case 2 of the handler does not read
                        // obj, so every failure looks the same to the user.
                        Message msg = handler.obtainMessage(2, -120);
                        handler.sendMessage(msg);
                    }
                }
            }
            // Polling stops for every event of this code, even one for another device or one
            // without devSN.
            stopQueryTimer();
        }
    }

    private void loadDeviceInfo() {
        // The activity must be started with extras; getExtras returning null would throw here.
        Bundle bundle = getIntent().getExtras();
        deviceVersion = (DeviceVersion) bundle.getSerializable("deviecVersion");
        String devSN = bundle.getString("devSN");
        // The device is searched in the DeviceDao opened for the username returned by the account
        // provider.
        String userName = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
        DeviceDao dao = DeviceDao.getInstance(this, userName);
        device = dao.getDeviceBySN(devSN);
    }

    private void initViews() {
        initTitleBar();
        upgradeErrorTip = findViewById(AppResources.IdRes.upgrade_error_tip_tv);
        currentVersion = findViewById(AppResources.IdRes.current_version);
        latestVersion = findViewById(AppResources.IdRes.latest_version);
        upgradeDescription = findViewById(AppResources.IdRes.upgrage_description);
        upgradeButton = findViewById(AppResources.IdRes.upgrade);
        upgradeContainer = findViewById(AppResources.IdRes.upgrade_contianer);
        contentScroll = findViewById(AppResources.IdRes.cloud_upgrade_content);
        progressPanel = findViewById(AppResources.IdRes.progress_panel);
        progressBar = findViewById(AppResources.IdRes.progressbar);
        progressText = findViewById(AppResources.IdRes.progress_text);
        showVersionInfo();
        // Every upgrade goes through a confirm dialog; cancel only dismisses it.
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonAlertDialog.Builder(CloudUpgradeActivity.this)
                        .setMessage(AppResources.StringRes2.device_settings_cloud_upgrade_hints)
                        .setNegativeButton(AppResources.StringRes2.common_cancel,
                                new CommonAlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(CommonAlertDialog dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton(AppResources.StringRes2.common_confirm,
                                new CommonAlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(CommonAlertDialog dialog, int which) {
                                        // The old tip is hidden first so a previous error does not
                                        // stay on screen while the check runs.
                                        if (11 == device.getDeviceType()) {//防区模式，需要判断主机是否布防
                                            upgradeErrorTip.setVisibility(View.GONE);
                                            checkArcDefence();
                                        } else {
                                            startUpgrade();
                                        }
                                    }
                                }).show();
            }
        });
    }

    private void checkArcDefence() {
        // A wait dialog is shown, and the second argument passes false to showProgressDialog,
        // until the business handler hides it on any outcome.
        showProgressDialog(com.mm.android.devicemodule.AppResources.StringRes2.common_msg_wait, false);
        Handler businessHandler = new LCBusinessHandler(this) {
            @Override
            public void handleBusiness(Message msg) {
                hideProgressDialog();
                // what 1 means both queries returned data; what 2, sent by doTask when either
                // query failed or returned no areas, falls to the generic error below.
                if (msg.what == 1) {
                    Bundle bundle = msg.getData();
                    if (null != bundle) {
                        boolean isDefence = bundle.getBoolean("isDefence", false);
                        //若主机已经布防，升级提示用户先进行撤防。
                        if (isDefence) {
                            upgradeErrorTip.setVisibility(View.VISIBLE);
                            upgradeErrorTip.setText(getResources().getText(com.mm.android.devicemodule.AppResources.StringRes2.arc_defence_notallow_updrade));
                            contentScroll.setVisibility(View.VISIBLE);
                            upgradeContainer.setVisibility(View.VISIBLE);
                            upgradeButton.setText(com.mm.android.devicemodule.AppResources.StringRes2.mobile_common_download_manager_retry);

                        } else {
                            //若主机非布防状态，检查外部供电
                            ArcDeviceInfo arcDeviceInfo = (ArcDeviceInfo) bundle.getSerializable("arcDeviceInfo");
                            // arcDeviceInfo cannot be null on this path because doTask sends what
                            // 1 only when it is non-null; power type 1 blocks the upgrade with the
                            // power message.
                            if (null != arcDeviceInfo && arcDeviceInfo.getPowerType() == 1) {
                                upgradeErrorTip.setVisibility(View.VISIBLE);
                                upgradeErrorTip.setText(getResources().getText(com.mm.android.devicemodule.AppResources.StringRes2.arc_main_poewer_disconnect));
                                contentScroll.setVisibility(View.VISIBLE);
                                upgradeContainer.setVisibility(View.VISIBLE);
                                upgradeButton.setText(com.mm.android.devicemodule.AppResources.StringRes2.mobile_common_download_manager_retry);
                            } else {
                                startUpgrade();
                            }
                        }
                    } else {
                        upgradeErrorTip.setVisibility(View.VISIBLE);
                        upgradeErrorTip.setText(getResources().getText(com.mm.android.devicemodule.AppResources.StringRes2.arc_upgrade_error));
                        contentScroll.setVisibility(View.VISIBLE);
                        upgradeContainer.setVisibility(View.VISIBLE);
                        upgradeButton.setText(com.mm.android.devicemodule.AppResources.StringRes2.mobile_common_download_manager_retry);
                    }
                } else {
                    upgradeErrorTip.setVisibility(View.VISIBLE);
                    upgradeErrorTip.setText(getResources().getText(com.mm.android.devicemodule.AppResources.StringRes2.arc_upgrade_error));
                    contentScroll.setVisibility(View.VISIBLE);
                    upgradeContainer.setVisibility(View.VISIBLE);
                    upgradeButton.setText(com.mm.android.devicemodule.AppResources.StringRes2.mobile_common_download_manager_retry);
                }
            }
        };
        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(businessHandler) {
            @Override
            public void doTask() throws BusinessException {
                // The host is queried with the device's own serial and credentials; 15000 and
                // 30000 are passed as-is to the two provider calls.
                ArcDeviceReq arcDeviceReq = new ArcDeviceReq(device.getSN(), device.getUserName(), device.getPassWord());
                int nSupportLink = 15000;
                ArcDeviceInfo arcDeviceInfo = ProviderRouter.getSaasProvider().getArcDeviceInfo(arcDeviceReq, nSupportLink);
                ArrayList<AreaRoomBean> areaRoomBeans = ProviderRouter.getSaasProvider().getAreaRoomList(device.getSN(), device.getUserName(), device.getPassWord(), 30000);
                // An empty area list is treated as a failed query (what 2), not as a disarmed
                // host.
                if (null != arcDeviceInfo && null != areaRoomBeans && areaRoomBeans.size() > 0) {
                    List<AreaRoomBean> listArm = new ArrayList<>();
                    for (AreaRoomBean list : areaRoomBeans) {
                        // The host counts as armed when at least one enabled area has mode "p1" or
                        // "T", ignoring case, e.g. [enabled "P1", disabled "T"] gives true from
                        // the first area alone, while [disabled "p1"] gives false.
                        if (list.isEnable() && ("p1".equalsIgnoreCase(list.getMode()) || "T".equalsIgnoreCase(list.getMode()))) {
                            listArm.add(list);
                        }
                    }
                    boolean isDefence = listArm.size() > 0;
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("arcDeviceInfo", arcDeviceInfo);
                    bundle.putBoolean("isDefence", isDefence);
                    message.setData(bundle);
                    message.what = 1;
                    businessHandler.sendMessage(message);

                } else {
                    businessHandler.obtainMessage(2).sendToTarget();
                }
            }
        };
        RxThread rxThread = new RxThread();
        // doTask runs on the thread RxThread creates, so both network calls stay off the main
        // thread and results come back through businessHandler.
        rxThread.createThread(baseRxOnSubscribe);

    }

    /**
     * Resumes the display of an upgrade already running, using the "upgradeStatus" and
     * "upgradePercent" extras from the launching intent.
     */
    private void checkUpgradeStatus() {
        Intent intent = getIntent();
        String status = intent.getExtras().getString("upgradeStatus");
        String percent = intent.getExtras().getString("upgradePercent");
        LogUtil.d("tmk", "check is enter status:" + status + "--percent:" + percent);
        if (status != null) {
            // These three states call startUpgrade again and then replay the percent through
            // onPrgress, so "reboot" with any percent maps to flag 3 and shows success at once.
            if ("download".equals(status) || "upgrade".equals(status) || "reboot".equals(status)) {
                startUpgrade();
                if (percent != null && !"".equals(percent)) {
                    // The percent must be a decimal integer string, or valueOf throws
                    // NumberFormatException.
                    int statusInt = Integer.valueOf(percent);
                    int code = 1;
                    if ("download".equals(status)) {
                        code = 1;
                    } else if ("upgrade".equals(status)) {
                        code = 2;
                    } else {
                        code = 3;
                    }
                    onPrgress(code, statusInt);
                }
            }
            // Platform 2 uses a different set of status names and sends no new upgrade command; it
            // only shows the panel and starts polling.
            if (device.getDevPlatform() == 2) {
                if (status.equals("downloading") || status.equals("upgrading")) {
                    finished = false;
                    upgradeContainer.setVisibility(View.GONE);
                    progressPanel.setVisibility(View.VISIBLE);
                    // Calls the success path of onResult directly to start the 2-second poll for
                    // an upgrade that is already running.
                    onResult(20000);
                    //version,status,percent
                    if (percent != null && !"".equals(percent)) {
                        // Replays the current step right away, e.g. "upgrading" with "100" posts
                        // success before the first poll arrives.
                        handleUpgradeStatus("", status, percent);
                    }
                }
            }


        }
    }

    private void initTitleBar() {
        titleLeftImage = findViewById(AppResources.IdRes.title_left_image);
        titleLeftImage.setBackgroundResource(AppResources.DrawableRes.title_btn_back);
        titleLeftImage.setVisibility(View.VISIBLE);
        titleLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenter = findViewById(AppResources.IdRes.title_center);
        titleCenter.setText(AppResources.StringRes2.device_settings_cloud_upgrade_title);
        titleRightImage = findViewById(AppResources.IdRes.title_right_image);
        // INVISIBLE rather than GONE, so the title bar keeps the space of the right image.
        titleRightImage.setVisibility(View.INVISIBLE);
    }

    private void showVersionInfo() {
        // With no version data the layout is left as inflated.
        if (deviceVersion != null) {
            currentVersion.setText(formatVersion(deviceVersion.getSWVersion()));
            latestVersion.setText(formatVersion(deviceVersion.getUpgradeVersion()));
            // When no newer version exists, the description, the button container and the content
            // are hidden and a toast says so.
            if (!deviceVersion.isCanBeUpgrade()) {
                upgradeDescription.setVisibility(View.GONE);
                upgradeContainer.setVisibility(View.GONE);
                contentScroll.setVisibility(View.GONE);
                showToastInfo(AppResources.StringRes2.device_settings_cloud_upgrade_no_version, 0);
            } else {
                LogUtil.d("tmk", "getUpgradeDescription:" + deviceVersion.getUpgradeDescription());
                upgradeDescription.setText(deviceVersion.getUpgradeDescription());
                upgradeContainer.setVisibility(View.VISIBLE);
                contentScroll.setVisibility(View.VISIBLE);
            }
        }
    }

    public void startUpgrade() {
        // With no network only a toast is shown; finished and the views stay as they were.
        if (!NetWorkHelper.isConnected(this)) {
            showToastInfo(AppResources.StringRes2.common_network_exception, 0);
            return;
        }
        // Resets the run: finished is cleared and the panel starts at 0 with the download label
        // before any callback arrives.
        finished = false;
        upgradeErrorTip.setVisibility(View.GONE);
        upgradeContainer.setVisibility(View.GONE);
        progressPanel.setVisibility(View.VISIBLE);
        progressText.setText(getResources().getString(AppResources.StringRes2.device_settings_cloud_upgrade_download));
        progressBar.setProgress(0);

        LogUtil.d("tmk", "startUpgrade getDevPlatform:" + device.getDevPlatform());

        // Platform 2 upgrades from the version's URL; other platforms send the build time
        // formatted as "yyyy-MM-dd HH:mm:ss" and register this activity for the result.
        if (device.getDevPlatform() == 2) {
            DeviceUpgradeManager.getInstance().upgradeByUrl(this, device.getSN(), deviceVersion.getUpgradeUrl());
        } else {
            String deviecBuildTime = TimeUtils.Date2String(deviceVersion.getUpgradeBuild(), "yyyy-MM-dd HH:mm:ss");
            DeviceUpgradeManager.getInstance().upgradeDevice(device, deviecBuildTime, this);
        }
    }

    /**
     * Switches between the button container and the progress panel; onResult uses it to bring the
     * button back after a rejected upgrade.
     */
    public void setUpgradeVisible(boolean visible) {
        if (visible) {
            upgradeContainer.setVisibility(View.VISIBLE);
            progressPanel.setVisibility(View.GONE);
        } else {
            upgradeContainer.setVisibility(View.GONE);
            progressPanel.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onUpgradeFinshed() {

    }


    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to that
     * thread's looper and lets callbacks from other threads update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //通知升级进度
                case 1: {
                    String text = (String) msg.obj;
                    progressText.setText(text);
                    // arg2 holds the percent for the bar; arg1 carries the flag from onPrgress and
                    // is not read here.
                    progressBar.setProgress(msg.arg2);
                }
                break;
                //通知升级结束
                case 2: {
                    // Restores the upgrade button and hides the panel; finished is not set, so a
                    // later retry can start over.
                    upgradeContainer.setVisibility(View.VISIBLE);
                    progressPanel.setVisibility(View.GONE);
                    showToastInfo(AppResources.StringRes2.device_settings_cloud_upgrade_faild, 0);
                }
                break;
                case 3: {
                    // Setting finished first makes every later progress or error callback a no-op
                    // for this run.
                    finished = true;
                    currentVersion.setText(formatVersion(deviceVersion.getUpgradeVersion()));
                    contentScroll.setVisibility(View.GONE);
                    progressPanel.setVisibility(View.GONE);
                    showToastInfo(AppResources.StringRes2.device_settings_cloud_upgrade_success, 20000);
                    Bundle intent = new Bundle();
                    if (null != device) {
                        // The posted id is the device id plus 1000000, e.g. id 42 is posted as
                        // 1000042, whereas onDestroy posts the plain id.
                        intent.putInt("deviceId", device.getId() + 1000000);
                    }
                    CommonHelper.notifyDMSSCommonEvent(DMSSCommonEvent.DEVICE_CLOUD_UPGRAD, intent);
                }
                break;
            }
        }
    };


    /**
     * Maps a polled status to a handler message, e.g. ("upgrading","100") and ("idle","100") give
     * success, ("idle","57") gives failure with -123, and ("downloading","30") gives a progress
     * message with "30%" text and bar value 30.
     */
    public void handleUpgradeStatus(String version, String status, String percent) {
        LogUtil.d("tmk", "version:" + version + "--status:" + status + "--percent:" + percent);
        if (finished) {
            return;
        }
        String text = null;
        // status must not be null, because the switch on a String throws on null; an unknown
        // status leaves text null and falls to the progress branch.
        switch (status) {
            case "downloading": {
                text = getString(AppResources.StringRes2.device_settings_cloud_upgrade_download) + percent + "%";
            }
            break;
            case "upgrading": {
                text = getString(AppResources.StringRes2.device_settings_cloud_upgrade_upgrading) + percent + "%";
            }
            break;
            case "idle": {
                text = getString(AppResources.StringRes2.device_settings_cloud_upgrade_complete);
            }
            break;
        }
        if ((status.equals("upgrading")
                && percent.equals("100")) || (status.equals("idle") && percent.equals("100"))) {
            handler.sendEmptyMessage(3);
        } else if (status.equals("idle")) {
            Message msg = handler.obtainMessage(2, -123);
            handler.sendMessage(msg);

        } else {
            LogHelper.d("upgrade", "onPrgress " + text, null);
            // This branch needs percent to be a decimal integer, or parseInt throws.
            Message msg = handler.obtainMessage(1, 0, Integer.parseInt(percent), text);
            handler.sendMessage(msg);
        }
    }


    public void stopQueryTimer() {
        // The flag is cleared before cancel so a tick already running skips its query; calling
        // this again or before any timer exists has no further effect.
        queryEnabled = false;
        if (queryTimer != null) {
            queryTimer.cancel();
        }
    }

    /**
     * 格式化版本号显示
     */
    public String formatVersion(String version) {
        // A null or empty version is returned unchanged.
        if (version == null || TextUtils.isEmpty(version)) {
            return version;
        }
        String formatVersion = version.toUpperCase();
        StringBuilder finalVersion = new StringBuilder();
        String v5 = "R";
        String[] vs = formatVersion.split("\\.");
        // A version with four or more dot-separated parts becomes the last two characters of the
        // first part, the second part, the second-to-last part and the last part, e.g.
        // "v2.800.0000001.12.r" becomes "V2.800.12.R".
        if (vs.length >= 4) {
            if (!vs[0].contains("V")) {
                return formatVersion;
            }

            if (vs[0].length() < 2) {
                return formatVersion;
            }
            String v1 = vs[0].substring(vs[0].length() - 2, vs[0].length());
            String v2 = vs[1];
            String v3 = vs[vs.length - 1];
            String v4 = vs.length >= 2 ? vs[vs.length - 2] : v5;
            finalVersion.append(v1).append(".").append(v2).append(".").append(v4).append(".").append(v3);
        } else {
            finalVersion.append(formatVersion);
        }

        return finalVersion.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the upgrade event only while polling is still enabled, which includes the case
        // where no upgrade was ever started.
        if (queryEnabled) {
            Bundle intent = new Bundle();
            if (null != device) {
                intent.putInt("deviceId", device.getId());
            }
            CommonHelper.notifyDMSSCommonEvent(DMSSCommonEvent.DEVICE_CLOUD_UPGRAD, intent);
        }
        // Cancelling the timer here means no tick queries progress for an activity that has been
        // destroyed.
        stopQueryTimer();
    }

    /**
     * 升级执行的回复
     */
    @Override
    public void onResult(int result) {
        LogUtil.d("tmk", "UpgradeDeviceResult result:" + result);
        // 20000 is the accepted code; the timer queries at once and then every 2000 ms on the
        // timer's own thread.
        if (result == 20000) {
            queryEnabled = true;
            queryTimer = new Timer();
            queryTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (queryEnabled) {
                        DeviceUpgradeManager.getInstance().queryProgress(CloudUpgradeActivity.this, device.getSN());
                    }
                }
            }, 0, 2000);
        } else {
            // Any other code shows a failure toast and brings the upgrade button back.
            showToastInfo(AppResources.StringRes2.device_settings_cloud_upgrade_faild, 0);
            setUpgradeVisible(true);
        }
    }

    /**
     * 升级进度查询回复
     */
    @Override
    public void onProgress(int result, String version, String status, String percent) {
        LogUtil.d("tmk", "QueryProgressResult result:" + result + "--version:" + version + "--status--mStatus:" + lastStatus + "--percent:" + percent);
        // Poll results other than 20000 are ignored and polling goes on.
        if (result == 20000) {
            // A change of status is always forwarded, even if its percent is lower, e.g.
            // "downloading" 100 followed by "upgrading" 0 passes.
            if (!lastStatus.equals(status) || lastPercent <= Integer.parseInt(percent)) {
                handleUpgradeStatus(version, status, percent);
                lastStatus = status;
                lastPercent = Integer.parseInt(percent);
            }
            // Polling stops at "upgrading" 100 or at any "idle", whether or not the upgrade
            // succeeded.
            if ((status.equals("upgrading") && percent.equals("100"))
                    || status.equals("idle")) {
                stopQueryTimer();
            }
        }
    }


    /**
     * 升级执行，执行升级返回，以及执行query升级进度返回，处理回复的方法
     */
    @Override
    public void onError(final int errorId, final int error) {
        // Errors after success are ignored; otherwise the error code goes to message 2.
        if (finished) {
            return;
        }
        Message msg = handler.obtainMessage(2, error);
        handler.sendMessage(msg);
    }

    /**
     * 厂商通知升级进度
     */
    @Override
    public void onPrgress(int flag, int progress) {
        //flag =1 下载进度 flag=2 升级进度 flag=3 重启进度flag=4升级成功
        if (finished) {
            return;
        }
        String text = null;

        switch (flag) {
            case 1://下载进度
            {
                text = getString(AppResources.StringRes2.device_settings_cloud_upgrade_download) + progress + "%";
            }
            break;
            case 2://升级进度
            {
                text = getString(AppResources.StringRes2.device_settings_cloud_upgrade_upgrading) + progress + "%";
            }
            break;
            case 3://重启进度
            {
                text = getString(AppResources.StringRes2.device_settings_cloud_upgrade_installing);
            }
            break;
            case 4://升级成功
            {
                text = getString(AppResources.StringRes2.device_settings_cloud_upgrade_complete);
            }
            break;
        }
        // Success is flag 2 at 100, or any flag above 2, e.g. (1,100) only fills the bar, while
        // (2,100) or (3,0) shows success.
        if ((flag == 2 && progress == 100) || flag > 2) {
            handler.sendEmptyMessage(3);
            LogHelper.d("upgrade", "onUpgradeFinshed", null);
        } else {
            LogHelper.d("upgrade", "onPrgress " + text, null);
            Message msg = handler.obtainMessage(1, flag, progress, text);
            handler.sendMessage(msg);
        }

    }

    /**
     * The base class's setup hooks are left empty; this activity does all setup in onCreate
     * instead.
     */
    @Override
    protected void initLayout() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
