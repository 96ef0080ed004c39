/*
 * Runs a check on an alarm accessory in one of three modes, chosen by the string_param extra:
 * signal strength, alarm signal or detector sensitivity. Each tap of the next button asks the
 * device, through the SaaS provider on a background thread, to start or stop the check, and only a
 * true result flips the shared checking flag and the UI. While a signal-strength or sensitivity
 * check runs, timerHandler counts down once a second and sends a stop command at zero. In
 * signal-strength mode, refreshIntensityIcon also polls the accessory and redraws the signal icon.
 * onDestroy stops the animation, clears the timer, sends a stop command and clears checking, which
 * ends the polling.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.arc.ArcGetAccessoryStatus;
import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.LogUtil;

public class ArcPartSingleIntensityCheckActivity extends BaseMvpActivity implements View.OnClickListener {

    private DeviceEntity device;
    private AlarmPartEntity devicePart;
    private ArcPartInfo arcPartInfo;
    /**
     * One of SignalStrength, alarm_single_check or Sensitivity, matched case-insensitively
     * everywhere; any other value leaves the title unset and makes the next button do nothing.
     */
    private String checkType;

    private TextView titleText;
    private ImageView checkIcon;
    private TextView tipText;
    private TextView nextButtonText;
    private TextView timeText;
    /**
     * Background captured in initData after updateCheckUi; animation start and stop act on this
     * object, and later setBackground calls do not replace it.
     */
    private Drawable checkDrawable;

    /**
     * True from a successful start until a successful stop, the countdown reaching zero or
     * onDestroy; read by the click handler, the request handler, the timer and the polling loop.
     */
    private boolean checking;
    private int minutes;
    private int remainderSeconds;
    /**
     * Seconds left in the countdown; minutes and remainderSeconds are derived from it for the
     * mm:ss label.
     */
    private int remainingSeconds;

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.activity_single_intensity_check);
    }

    @Override
    protected void initView() {
        initTitleBar();
        findViewById(AppResources.IdRes.btn_next_ll).setOnClickListener(this);

        checkIcon = findViewById(AppResources.IdRes.single_check_iv);
        tipText = findViewById(AppResources.IdRes.single_check_tv_tip);
        nextButtonText = findViewById(AppResources.IdRes.btn_next_tv);
        timeText = findViewById(AppResources.IdRes.single_check_tv_time);

        timeText.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        Bundle bundle = getBundle();
        if (bundle != null) {
            device = (DeviceEntity) bundle.getSerializable("device");
            devicePart = (AlarmPartEntity) bundle.getSerializable("device_part");
            arcPartInfo = (ArcPartInfo) bundle.getSerializable("ArcPartInfo");
            // Read with get and a cast, so a value under string_param that is not a String throws
            // ClassCastException.
            checkType = (String) bundle.get("string_param");
            updateCheckUi();
            // Must follow updateCheckUi so the cached drawable is the mode's icon rather than the
            // layout default.
            checkDrawable = checkIcon.getBackground();
        }

    }

    @Override
    protected void initPresenter() {

    }

    private void initTitleBar() {
        ImageView titleLeftImg = findViewById(AppResources.IdRes.title_left_image);
        titleLeftImg.setBackgroundResource(AppResources.DrawableRes.title_manage_back_btn);
        titleLeftImg.setOnClickListener(this);

        titleText = findViewById(AppResources.IdRes.title_center);
    }

    private void updateCheckUi() {
        // Signal-strength mode keeps the tip text visible; the other two modes hide it.
        if ("SignalStrength".equalsIgnoreCase(checkType)) {
            titleText.setText(AppResources.StringRes2.single_intensity_check);
            checkIcon.setBackground(getResources().getDrawable(AppResources.DrawableRes.detection_signal_n));
        } else if ("alarm_single_check".equalsIgnoreCase(checkType)) {
            titleText.setText(AppResources.StringRes2.alarm_signal_check);
            tipText.setVisibility(View.GONE);
            checkIcon.setBackground(getResources().getDrawable(AppResources.DrawableRes.detection_signal_timing_checking));
        } else if ("Sensitivity".equalsIgnoreCase(checkType)) {
            titleText.setText(AppResources.StringRes2.detector_test);
            tipText.setVisibility(View.GONE);
            checkIcon.setBackground(getResources().getDrawable(AppResources.DrawableRes.detection_signal_timing_checking));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.IdRes.title_left_image) {
            finish();
        } else if (id == AppResources.IdRes.btn_next_ll) {
            handleNextClick();
        }
    }

    /**
     * Every mode sends enable as the opposite of checking, so the request starts a stopped check
     * and stops a running one.
     */
    private void handleNextClick() {
        if ("SignalStrength".equalsIgnoreCase(checkType)) {
            if (checking) {
                startCheckRequest(checkType, false);
            } else {
                startCheckRequest(checkType, true);
            }
        } else if ("alarm_single_check".equalsIgnoreCase(checkType)) {
            if (checking) {
                startCheckRequest(checkType, false);
            } else {
                startCheckRequest(checkType, true);
            }
        } else if ("Sensitivity".equalsIgnoreCase(checkType)) {
            if (checking) {
                startCheckRequest(checkType, false);
            } else {
                //放防校验
                if (arcPartInfo != null && arcPartInfo.isFullDayAlarm()) {
                    showToast(AppResources.StringRes2.close_24_defence_tips);
                    return;
                }
                startCheckRequest(checkType, true);
            }
        }
    }

    private void startCheckRequest(String type, boolean enable) {
        showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        LCBusinessHandler businessHandler = new LCBusinessHandler(this) {
            @Override
            public void handleBusiness(Message message) {
                hideProgressDialog();
                // what 1 comes only from the task below; any other message shows a failure toast,
                // while a false result just closes the dialog without a message.
                if (message.what == 1) {
                    boolean result = (boolean) message.obj;
                    LogUtil.d("ArcPartSingleIntensityCheckActivity", "startSingleCheckRequest result:" + result);
                    if (result) {
                        // The branch flips on the current checking flag rather than on enable; the
                        // two agree because handleNextClick always passes the opposite of
                        // checking.
                        if ("SignalStrength".equalsIgnoreCase(checkType)) {
                            if (checking) {
                                checking = false;
                                timeText.setVisibility(View.GONE);
                                tipText.setText(AppResources.StringRes2.single_intensity_check_tip1);
                                timerHandler.removeMessages(10000);
                                nextButtonText.setText(AppResources.StringRes2.start_check);
                                checkIcon.setBackground(getResources().getDrawable(AppResources.DrawableRes.detection_signal_n));
                            } else {
                                checking = true;
                                // checking is set before polling starts because the polling loop
                                // only continues and redraws while it is true.
                                refreshIntensityIcon();
                                timeText.setVisibility(View.VISIBLE);
                                tipText.setText(AppResources.StringRes2.single_intensity_checking_tip1);
                                // Example: 600 gives minutes 10 and remainderSeconds 0, shown as
                                // 10:00; the first tick one second later shows 09:59.
                                remainingSeconds = 600;
                                minutes = remainingSeconds / 60;
                                remainderSeconds = remainingSeconds - (minutes * 60);
                                timeText.setText(String.format("%02d:%02d", minutes, remainderSeconds));
                                timerHandler.sendEmptyMessageDelayed(10000, 1000);
                                nextButtonText.setText(AppResources.StringRes2.stop_check);
                            }
                        } else if ("Sensitivity".equalsIgnoreCase(checkType)) {
                            if (checking) {
                                checking = false;
                                timeText.setVisibility(View.GONE);
                                timerHandler.removeMessages(10000);
                                nextButtonText.setText(AppResources.StringRes2.start_check);
                                if (checkDrawable instanceof Animatable) {
                                    ((Animatable) checkDrawable).stop();
                                }
                            } else {
                                checking = true;
                                timeText.setVisibility(View.VISIBLE);
                                // 180 seconds is shown as 03:00 and counts down the same way.
                                remainingSeconds = 180;
                                minutes = remainingSeconds / 60;
                                remainderSeconds = remainingSeconds - (minutes * 60);
                                timeText.setText(String.format("%02d:%02d", minutes, remainderSeconds));
                                timerHandler.sendEmptyMessageDelayed(10000, 1000);
                                nextButtonText.setText(AppResources.StringRes2.stop_check);
                                if (checkDrawable instanceof Animatable) {
                                    ((Animatable) checkDrawable).start();
                                }
                            }
                        } else {
                            // Alarm-signal mode has no countdown; it only starts or stops the icon
                            // animation and runs until the user stops it or leaves the screen.
                            if (checking) {
                                checking = false;
                                nextButtonText.setText(AppResources.StringRes2.start_check);
                                if (checkDrawable instanceof Animatable) {
                                    ((Animatable) checkDrawable).stop();
                                }
                            } else {
                                checking = true;
                                nextButtonText.setText(AppResources.StringRes2.stop_check);
                                if (checkDrawable instanceof Animatable) {
                                    ((Animatable) checkDrawable).start();
                                }
                            }
                        }
                    }
                } else {
                    showToast(AppResources.StringRes2.device_function_control_failed);
                }
            }
        };

        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(businessHandler) {
            @Override
            public void doTask() throws BusinessException {
                String deviceSN = device.getSN();
                String userName = device.getUserName();
                String realPwd = device.getRealPwd();
                boolean result;
                if ("alarm_single_check".equalsIgnoreCase(checkType)) {
                    // type is the mode string itself, passed to the device as the kind of check,
                    // with 15000 as the timeout argument.
                    result = ProviderRouter.getSaasProvider().setArcPartAlarmCheck(deviceSN, userName, realPwd, devicePart.getSn(), type, enable, 15000);
                } else {
                    result = ProviderRouter.getSaasProvider().setArcPartCheck(deviceSN, userName, realPwd, devicePart.getSn(), type, enable, 15000);
                }
                businessHandler.obtainMessage(1, result).sendToTarget();
            }
        };
        new RxThread().createThread(baseRxOnSubscribe);
    }

    /**
     * Built as a field with the no-argument constructor, so it is bound to the looper of the
     * thread that creates the activity. Message 10000 is the one-second tick, and each tick
     * schedules the next, so removing 10000 stops the countdown.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10000) {
                remainingSeconds--;
                // At zero the stop command is sent without waiting for its result and the UI is
                // reset at once; updateCheckUi restores the mode's title and idle icon.
                if (remainingSeconds <= 0) {
                    sendCheckCommand(checkType, false);
                    checking = false;
                    timeText.setVisibility(View.GONE);
                    nextButtonText.setText(AppResources.StringRes2.start_check);
                    updateCheckUi();
                } else {
                    timerHandler.sendEmptyMessageDelayed(10000, 1000);
                    minutes = remainingSeconds / 60;
                    remainderSeconds = remainingSeconds - (minutes * 60);
                    LogUtil.d("ArcPartSingleIntensityCheckActivity", "minutes:" + minutes + "--" +
                            "seconds:" + remainderSeconds + "--mCurrentCheckTime:" + remainingSeconds);
                    timeText.setText(String.format("%02d:%02d", minutes, remainderSeconds));
                }
            }
        }
    };

    /**
     * Polls accessory status as a chain: each reply, whether successful or not, starts the next
     * request while checking is still true, so the chain ends at the first reply after checking
     * goes false.
     */
    public void refreshIntensityIcon() {
        LCBusinessHandler businessHandler = new LCBusinessHandler(this) {
            @Override
            public void handleBusiness(Message message) {
                if (checking) {
                    refreshIntensityIcon();
                }
                // The status is drawn only if checking is still true, so a late reply cannot
                // overwrite the idle icon after a stop.
                if (message.what == 1) {
                    ArcGetAccessoryStatus arcGetAccessoryStatus = (ArcGetAccessoryStatus) message.obj;
                    LogUtil.d("ArcPartSingleIntensityCheckActivity", "getArcPartInfo ArcGetAccessoryStatus:" + arcGetAccessoryStatus);
                    if (arcGetAccessoryStatus != null && checking) {
                        int signalStrength = arcGetAccessoryStatus.getIntensity();
                        LogUtil.d("ArcPartSingleIntensityCheckActivity", "getArcPartInfo intensity:" + signalStrength);
                        // Levels 1 and 2 share the first bar icon, 3 to 5 map to the next icons
                        // up, and values outside 0 to 5 leave the icon unchanged.
                        if (signalStrength == 0) {
                            checkIcon.setBackground(getResources().getDrawable(AppResources.DrawableRes.detection_signal_n));
                        } else if (signalStrength == 1) {
                            checkIcon.setBackground(getResources().getDrawable(AppResources.DrawableRes.detection_signal_1_n));
                        } else if (signalStrength == 2) {
                            checkIcon.setBackground(getResources().getDrawable(AppResources.DrawableRes.detection_signal_1_n));
                        } else if (signalStrength == 3) {
                            checkIcon.setBackground(getResources().getDrawable(AppResources.DrawableRes.detection_signal_2_n));
                        } else if (signalStrength == 4) {
                            checkIcon.setBackground(getResources().getDrawable(AppResources.DrawableRes.detection_signal_3_n));
                        } else if (signalStrength == 5) {
                            checkIcon.setBackground(getResources().getDrawable(AppResources.DrawableRes.detection_signal_4_n));
                        }
                    }
                }
            }
        };

        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(businessHandler) {
            @Override
            public void doTask() throws BusinessException {
                String deviceSN = device.getSN();
                String userName = device.getUserName();
                String realPwd = device.getRealPwd();
                ArcGetAccessoryStatus arcGetAccessoryStatus = ProviderRouter.getSaasProvider().getArcAccessoryStatus(deviceSN, userName, realPwd, devicePart.getSn(), 15000);
                if (businessHandler != null) {
                    businessHandler.obtainMessage(1, arcGetAccessoryStatus).sendToTarget();
                }
            }
        };
        new RxThread().createThread(baseRxOnSubscribe);
    }

    /**
     * Sends the command without feedback for the countdown and onDestroy: the handler ignores the
     * reply and no dialog or toast is shown. The request is skipped when device is null.
     */
    private void sendCheckCommand(String type, boolean enable) {
        LCBusinessHandler businessHandler = new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
            }
        };

        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(businessHandler) {
            @Override
            public void doTask() throws BusinessException {
                if (device != null) {
                    String deviceSN = device.getSN();
                    String userName = device.getUserName();
                    String realPwd = device.getRealPwd();
                    boolean result;
                    if ("alarm_single_check".equalsIgnoreCase(checkType)) {
                        result = ProviderRouter.getSaasProvider().setArcPartAlarmCheck(deviceSN, userName, realPwd, devicePart.getSn(), type, enable, 15000);
                    } else {
                        result = ProviderRouter.getSaasProvider().setArcPartCheck(deviceSN, userName, realPwd, devicePart.getSn(), type, enable, 15000);
                    }
                    if (businessHandler != null) {
                        businessHandler.obtainMessage(1, result).sendToTarget();
                    }
                }
            }
        };
        new RxThread().createThread(baseRxOnSubscribe);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出页面background不停止，关闭检测
        if (checkDrawable != null && checkDrawable instanceof Animatable && ((Animatable) checkDrawable).isRunning()) {
            ((Animatable) checkDrawable).stop();
        }
        // Sent regardless of checking, so leaving an idle screen also sends a stop command.
        sendCheckCommand(checkType, false);
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        // Clearing the flag ends the polling chain at its next reply and keeps that reply from
        // redrawing the icon.
        checking = false;
    }
}
