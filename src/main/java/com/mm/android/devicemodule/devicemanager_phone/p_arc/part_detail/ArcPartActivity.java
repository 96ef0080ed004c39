/*
 * Shows the status and settings of one alarm part on a single detail screen. It chooses which rows
 * are visible from a part-type string and fills them from an ArcPartInfo. initPresenter hands the
 * launching intent to ArcPartPresenter2, then requests the part type and the part info. The view
 * callbacks showMessage and showPartInfo turn a type string and an ArcPartInfo into visible rows
 * and values, and pull-to-refresh repeats the same load. Values changed on other screens come back
 * as EventBus events in onMessageEvent, and each one is passed to the matching presenter setter.
 * Tapping the edit icon runs a presenter check whose success callback opens ArcPartEditActivity.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.PartDeviceContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.ArcPartPresenter2;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ArcPartActivity extends BaseMvpActivity implements View.OnClickListener, PartDeviceContract.View2, OnRefreshListener {

    /**
     * Holds the title view; it shows a placeholder from initTitleBar until initData or
     * showPartInfo writes the part name into it.
     */
    private TextView titleText;
    private ImageView titleRightImage;

    private SmartRefreshLayout refreshLayout;

    /**
     * Owns the part data for this screen; every event handler, click and refresh goes through it,
     * so it must exist before any of them runs.
     */
    private ArcPartPresenter2 presenter;

    /**
     * Each status or setting row below has a container View and a value widget. showMessage uses
     * the container to show or hide the row, and showPartInfo writes the value widget.
     */
    private ImageView deviceIcon;
    private View temperatureLayout;
    private TextView temperatureText;
    private View signalIntensityLayout;
    private ImageView signalIntensityIcon;
    private View batteryLayout;
    private ImageView batteryIcon;
    private View onlineLayout;
    private ImageView onlineIcon;
    private View tamperLayout;
    private TextView tamperText;
    private View sosLayout;
    private TextView sosText;

    private View enterDelayLayout;
    private TextView enterDelayText;
    private View exitDelayLayout;
    private TextView exitDelayText;
    private View sensitivityLayout;
    private TextView sensitivityText;

    private View doorStatusLayout;
    private ImageView doorStatusIcon;
    private View externalAlarmLayout;
    private TextView externalAlarmText;
    private View defenceStatusLayout;
    private ImageView defenceStatusIcon;

    private View volumeLayout;
    private ImageView volumeIcon;
    private View alarmDurationLayout;
    private TextView alarmDurationText;
    private View defenceInstructionsLayout;
    private TextView defenceInstructionsText;
    private View defenceSoundLayout;
    private TextView defenceSoundText;
    private TextView softwareVersionText;

    // 部件类型，根据不同类型做显示
    private String partType = "RemoteControl";

    /**
     * Routes events from the edit screens by their code string. Each matched branch casts the
     * event to DeviceManagerCommonEvent, reads its bundle under "integer_param", "integer_param2"
     * or "bool_param", and calls one presenter setter. A new setting screen therefore needs a code
     * handled here plus a sender that posts these keys. Example: ArcPartAlarmDurationActivity
     * posts "device_arc_part_modify_alarmduration" with integer_param 30, which ends in
     * presenter.setDuration(30).
     */
    @Override
    public void onMessageEvent(BaseEvent event) {
        // The base class handles every event first, including codes that no branch below matches.
        super.onMessageEvent(event);
        if ("device_arc_part_modifyname".equalsIgnoreCase(event.getCode())) {
            Bundle result = ((DeviceManagerCommonEvent) event).getBundle();
            // The new name arrives under its own key "alarmPartName", not under the shared
            // parameter keys.
            presenter.setPartName((String) result.get("alarmPartName"));
        } else if ("device_arc_part_delete".equals(event.getCode())) {
            // A delete event closes the screen without updating the presenter.
            finish();
        } else if ("device_arc_part_modify_alarmduration".equalsIgnoreCase(event.getCode())) {
            Bundle result = ((DeviceManagerCommonEvent) event).getBundle();
            // The (int) cast unboxes the stored Integer, so the sender must put the key in the
            // bundle; getInt would instead fall back to 0.
            presenter.setDuration((int) result.get("integer_param"));
        } else if ("device_arc_part_modify_volume_state".equalsIgnoreCase(event.getCode())) {
            Bundle result = ((DeviceManagerCommonEvent) event).getBundle();
            // Volume and beep state arrive together in one event, as an integer and a boolean from
            // the same bundle.
            presenter.setVolumeAndBeep((int) result.get("integer_param"), (boolean) result.get("bool_param"));
        } else if ("device_arc_part_modify_ledindication".equalsIgnoreCase(event.getCode())) {
            Bundle result = ((DeviceManagerCommonEvent) event).getBundle();
            presenter.setLedIndication((boolean) result.get("bool_param"));
        } else if ("device_arc_part_modify_powerlaunch".equalsIgnoreCase(event.getCode())) {
            Bundle result = ((DeviceManagerCommonEvent) event).getBundle();
            // The power-launch code feeds its integer into setRssi.
            presenter.setRssi((int) result.get("integer_param"));
        } else if ("device_arc_part_modify_enterexitdelaytime".equalsIgnoreCase(event.getCode())) {
            Bundle result = ((DeviceManagerCommonEvent) event).getBundle();
            // Both delays come in one event and are passed in key order, integer_param then
            // integer_param2; getInt yields 0 for a key that is absent.
            presenter.setDelays(result.getInt("integer_param"), result.getInt("integer_param2"));
        } else if ("device_arc_part_modify_defenceswitch24h".equalsIgnoreCase(event.getCode())) {
            Bundle result = ((DeviceManagerCommonEvent) event).getBundle();
            presenter.setFullDayAlarm((boolean) result.get("bool_param"));
        } else if ("device_arc_part_modify_homemodeswitch".equalsIgnoreCase(event.getCode())) {
            Bundle result = ((DeviceManagerCommonEvent) event).getBundle();
            presenter.setArmMode((boolean) result.get("bool_param"));
        } else if ("device_arc_part_modify_homemodestartswitch".equalsIgnoreCase(event.getCode())) {
            Bundle result = ((DeviceManagerCommonEvent) event).getBundle();
            presenter.setDelayEnable((boolean) result.get("bool_param"));
        } else if ("device_arc_part_modify_alarmlinkagesingle".equalsIgnoreCase(event.getCode())) {
            Bundle result = ((DeviceManagerCommonEvent) event).getBundle();
            presenter.setBellEnable((boolean) result.get("bool_param"));
        } else if ("device_arc_part_modify_alarmlinkagevideo".equalsIgnoreCase(event.getCode())) {
            Bundle result = ((DeviceManagerCommonEvent) event).getBundle();
            presenter.setRecordEnable((boolean) result.get("bool_param"));
        } else if ("device_arc_part_modify_externaldetectoraccess".equalsIgnoreCase(event.getCode())) {
            Bundle result = ((DeviceManagerCommonEvent) event).getBundle();
            // The value is cast to a boxed Boolean and handed to the setter as-is.
            presenter.setExtAlarmEnable((Boolean) result.get("bool_param"));
        } else if ("device_arc_part_modify_sensitivity".equalsIgnoreCase(event.getCode())) {
            Bundle result = ((DeviceManagerCommonEvent) event).getBundle();
            // getInt and getBoolean in this branch and the next two return 0 or false when the key
            // is missing, instead of failing.
            presenter.setSensitivity(result.getInt("integer_param"));
        } else if ("device_arc_part_modify_subsystem".equalsIgnoreCase(event.getCode())) {
            Bundle result = ((DeviceManagerCommonEvent) event).getBundle();
            presenter.setSubSystems(result.getInt("integer_param"));
        } else if ("device_arc_part_modify_sosalarm".equalsIgnoreCase(event.getCode())) {
            Bundle result = ((DeviceManagerCommonEvent) event).getBundle();
            presenter.setSosEnable(result.getBoolean("bool_param"));
        }
    }

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.activity_arc_part);
    }

    @Override
    protected void initView() {
        // The title bar is set up first because it assigns titleText and titleRightImage, which
        // initData, dismissLoading and showPartInfo use later.
        initTitleBar();

        initRefreshLayout();

        // The remaining lookups only bind views; which rows show is decided later by showMessage.
        deviceIcon = (ImageView) findViewById(AppResources.Id.arc_part_iv_icon);
        temperatureLayout = (View) findViewById(AppResources.Id.rc_rl_temp);
        temperatureText = (TextView) findViewById(AppResources.Id.arc_tv_temp_value);
        signalIntensityLayout = (View) findViewById(AppResources.Id.arc_rl_single_intesity);
        signalIntensityIcon = (ImageView) findViewById(AppResources.Id.arc_iv_single_intesity_value);
        batteryLayout = (View) findViewById(AppResources.Id.arc_rl_battery_level);
        batteryIcon = (ImageView) findViewById(AppResources.Id.arc_iv_battery_level_value);
        tamperLayout = (View) findViewById(AppResources.Id.arc_rl_tamper_status);
        tamperText = (TextView) findViewById(AppResources.Id.arc_tv_tamper_status_value);
        onlineLayout = (View) findViewById(AppResources.Id.arc_rl_online_status_value);
        onlineIcon = (ImageView) findViewById(AppResources.Id.arc_iv_online_status_value);

        enterDelayLayout = (View) findViewById(AppResources.Id.arc_rl_enter_delayed_time);
        enterDelayText = (TextView) findViewById(AppResources.Id.arc_tv_enter_delayed_time_value);
        exitDelayLayout = (View) findViewById(AppResources.Id.arc_rl_exit_delayed_time);
        exitDelayText = (TextView) findViewById(AppResources.Id.arc_tv_exit_delayed_time_value);
        sensitivityLayout = (View) findViewById(AppResources.Id.arc_rl_sensitivity);
        sensitivityText = (TextView) findViewById(AppResources.Id.arc_tv_sensitivity_value);

        doorStatusLayout = (View) findViewById(AppResources.Id.arc_rl_door_status);
        doorStatusIcon = (ImageView) findViewById(AppResources.Id.arc_iv_door_status_value);
        externalAlarmLayout = (View) findViewById(AppResources.Id.arc_rl_external_alarm_status);
        externalAlarmText = (TextView) findViewById(AppResources.Id.arc_tv_external_alarm_status_value);
        defenceStatusLayout = (View) findViewById(AppResources.Id.arc_tv_defence_status);
        defenceStatusIcon = (ImageView) findViewById(AppResources.Id.arc_iv_defence_status_value);

        volumeLayout = (View) findViewById(AppResources.Id.arc_rl_volume);
        volumeIcon = (ImageView) findViewById(AppResources.Id.arc_iv_volume_value);
        alarmDurationLayout = (View) findViewById(AppResources.Id.arc_rl_alarm_duration);
        alarmDurationText = (TextView) findViewById(AppResources.Id.arc_tv_alarm_duration_value);
        defenceInstructionsLayout = (View) findViewById(AppResources.Id.arc_rl_defence_instructions);
        defenceInstructionsText = (TextView) findViewById(AppResources.Id.arc_tv_defence_instructions_value);
        defenceSoundLayout = (View) findViewById(AppResources.Id.arc_rl_defence_sound);
        defenceSoundText = (TextView) findViewById(AppResources.Id.arc_tv_defence_sound_value);

        sosLayout = (View) findViewById(AppResources.Id.arc_rl_sos_status);
        sosText = (TextView) findViewById(AppResources.Id.arc_tv_sos_status_value);

        // The software version has no container field, so showMessage never hides it.
        softwareVersionText = (TextView) findViewById(AppResources.Id.arc_tv_software_version_value);
    }

    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(AppResources.Id.srl);
        refreshLayout.setEnableRefresh(true); // 设置是否启用下拉刷新功能
        refreshLayout.setEnableOverScrollBounce(false); // 设置是否启用越界回弹功能（仿苹果效果）
        refreshLayout.setEnableLoadMore(false); // 设置是否启用上拉加载更多功能
        // This activity is the refresh listener, so a pull gesture lands in onRefresh below.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new ArcPartPresenter2<>(this);
        // The intent goes to the presenter before the type and info requests, so those calls run
        // after the launching data is dispatched.
        presenter.dispatchIntentData(getIntent());
        presenter.showPartType();

        // Uses the same presenter call as pull-to-refresh, so the first load and later refreshes
        // update the screen the same way.
        requestPartInfo();
    }

    private void requestPartInfo() {
        presenter.loadPartInfo();
    }

    @Override
    protected void initData() {
        // Replaces the placeholder title with the part name; this reads the presenter, so it needs
        // initPresenter to have run already.
        titleText.setText(presenter.getPartName());
    }

    @Override
    public void dismissLoading() {
        // Leaves the refresh layout alone and only greys out (alpha 0.5) and disables the edit
        // icon, which blocks the edit flow started in onClick.
        titleRightImage.setEnabled(false);
        titleRightImage.setAlpha(0.5f);
    }

    @Override
    public void showMessage(String type) {
        // Stores the type and then switches row visibility for four known types. Any other string
        // is still stored, but every row keeps the visibility it already had.
        partType = type;
        // Passive infrared: temperature, signal, sensitivity, tamper, online, both delays and
        // defence status are shown; SOS, door, external alarm and the bell-only rows are hidden.
        if ("PassiveInfrared".equals(partType)) {// 热释红外探测器
            deviceIcon.setImageResource(AppResources.Drawable.alarmbox_body_model_pir_n);
            temperatureLayout.setVisibility(View.VISIBLE);
            signalIntensityLayout.setVisibility(View.VISIBLE);
            sensitivityLayout.setVisibility(View.VISIBLE);
            sosLayout.setVisibility(View.GONE);
            tamperLayout.setVisibility(View.VISIBLE);
            onlineLayout.setVisibility(View.VISIBLE);
            enterDelayLayout.setVisibility(View.VISIBLE);
            exitDelayLayout.setVisibility(View.VISIBLE);
            sensitivityLayout.setVisibility(View.VISIBLE);
            doorStatusLayout.setVisibility(View.GONE);
            externalAlarmLayout.setVisibility(View.GONE);
            defenceStatusLayout.setVisibility(View.VISIBLE);
            volumeLayout.setVisibility(View.GONE);
            alarmDurationLayout.setVisibility(View.GONE);
            defenceInstructionsLayout.setVisibility(View.GONE);
            defenceSoundLayout.setVisibility(View.GONE);
        } else if ("DoorMagnetism".equals(partType)) {// 门磁探测器
            deviceIcon.setImageResource(AppResources.Drawable.alarmbox_body_model_gatemagnetism_n);
            temperatureLayout.setVisibility(View.VISIBLE);
            signalIntensityLayout.setVisibility(View.VISIBLE);
            sensitivityLayout.setVisibility(View.GONE);
            sosLayout.setVisibility(View.GONE);
            tamperLayout.setVisibility(View.VISIBLE);
            onlineLayout.setVisibility(View.VISIBLE);
            enterDelayLayout.setVisibility(View.VISIBLE);
            exitDelayLayout.setVisibility(View.VISIBLE);
            sensitivityLayout.setVisibility(View.GONE);
            doorStatusLayout.setVisibility(View.VISIBLE);
            externalAlarmLayout.setVisibility(View.VISIBLE);
            defenceStatusLayout.setVisibility(View.VISIBLE);
            volumeLayout.setVisibility(View.GONE);
            alarmDurationLayout.setVisibility(View.GONE);
            defenceInstructionsLayout.setVisibility(View.GONE);
            defenceSoundLayout.setVisibility(View.GONE);
        } else if ("AlarmBell".equals(partType)) {// 声光报警器
            deviceIcon.setImageResource(AppResources.Drawable.alarmbox_body_model_warning_n);
            temperatureLayout.setVisibility(View.VISIBLE);
            signalIntensityLayout.setVisibility(View.VISIBLE);
            sensitivityLayout.setVisibility(View.GONE);
            sosLayout.setVisibility(View.GONE);
            tamperLayout.setVisibility(View.VISIBLE);
            onlineLayout.setVisibility(View.VISIBLE);
            enterDelayLayout.setVisibility(View.GONE);
            exitDelayLayout.setVisibility(View.GONE);
            sensitivityLayout.setVisibility(View.GONE);
            doorStatusLayout.setVisibility(View.GONE);
            externalAlarmLayout.setVisibility(View.GONE);
            defenceStatusLayout.setVisibility(View.GONE);
            volumeLayout.setVisibility(View.VISIBLE);
            alarmDurationLayout.setVisibility(View.VISIBLE);
            defenceInstructionsLayout.setVisibility(View.VISIBLE);
            defenceSoundLayout.setVisibility(View.VISIBLE);
        } else if ("RemoteControl".equals(partType)) {// 遥控器
            deviceIcon.setImageResource(AppResources.Drawable.alarmbox_body_model_control_n);
            temperatureLayout.setVisibility(View.GONE);
            signalIntensityLayout.setVisibility(View.GONE);
            sensitivityLayout.setVisibility(View.GONE);
            sosLayout.setVisibility(View.VISIBLE);
            tamperLayout.setVisibility(View.GONE);
            onlineLayout.setVisibility(View.GONE);
            enterDelayLayout.setVisibility(View.GONE);
            exitDelayLayout.setVisibility(View.GONE);
            sensitivityLayout.setVisibility(View.GONE);
            doorStatusLayout.setVisibility(View.GONE);
            externalAlarmLayout.setVisibility(View.GONE);
            defenceStatusLayout.setVisibility(View.GONE);
            volumeLayout.setVisibility(View.GONE);
            alarmDurationLayout.setVisibility(View.GONE);
            defenceInstructionsLayout.setVisibility(View.GONE);
            defenceSoundLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The back image finishes the screen, and the right image starts the edit check; the centre
     * text is a placeholder until the part name is set.
     */
    private void initTitleBar() {
        ImageView imageView = (ImageView) findViewById(AppResources.Id.title_left_image);
        imageView.setBackgroundResource(AppResources.Drawable.title_manage_back_btn);
        imageView.setOnClickListener(this);

        titleText = (TextView) findViewById(AppResources.Id.title_center);
        titleText.setText(AppResources.String2.preview_talk);
        titleRightImage = (ImageView) findViewById(AppResources.Id.title_right_image);
        titleRightImage.setVisibility(View.VISIBLE);
        titleRightImage.setOnClickListener(this);
        titleRightImage.setBackgroundResource(AppResources.Drawable.common_title_edit_selector);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == AppResources.Id.title_right_image) {// 编辑名称
            // This does not navigate by itself; the edit screen opens only when the presenter
            // calls onSuccess.
            presenter.checkAreaConflicts();
        } else if (viewId == AppResources.Id.title_left_image) {
            finish();
        } else if (viewId == AppResources.Id.title_right_text) {
        }
    }

    // 检查有效性成功后会回调
    @Override
    public void onSuccess() {
        // The presenter's bundle carries the current part data into ArcPartEditActivity.
        goToActivity(ArcPartEditActivity.class, presenter.toBundle());
    }

    @Override
    public void showDevice(Device device, String totalChannel, String alarmChannel) {
    }

    @Override
    public void showPartInfo(ArcPartInfo info) {

        // The title is refreshed before the null check, so the name updates even when no info came
        // back.
        titleText.setText(presenter.getPartName());

        // A null info leaves every row showing its previous values.
        if (null == info) {
            return;
        }

        // The temperature is cast to int before "℃" is appended, so a reading of 23.7 shows as
        // "23℃".
        temperatureText.setText(((int) info.getAmbientTemperature()) + "℃");

        // Intensity 0 shows the failure icon, 1 and 2 both show signal_1, and 3, 4 and 5 show
        // signal_2, signal_3 and signal_4. Any other value keeps the previous icon.
        if (info.getIntensity() == 1) {
            signalIntensityIcon.setImageResource(AppResources.Drawable.alarmbox_body_signal_1_n);
        } else if (info.getIntensity() == 2) {
            signalIntensityIcon.setImageResource(AppResources.Drawable.alarmbox_body_signal_1_n);
        } else if (info.getIntensity() == 3) {
            signalIntensityIcon.setImageResource(AppResources.Drawable.alarmbox_body_signal_2_n);
        } else if (info.getIntensity() == 4) {
            signalIntensityIcon.setImageResource(AppResources.Drawable.alarmbox_body_signal_3_n);
        } else if (info.getIntensity() == 5) {
            signalIntensityIcon.setImageResource(AppResources.Drawable.alarmbox_body_signal_4_n);
        } else if (info.getIntensity() == 0) {
            signalIntensityIcon.setImageResource(AppResources.Drawable.alarmbox_body_signal_fail_n);
        }

        // Battery uses buckets of 20 checked from low to high: 35 fails the <=20 test and passes
        // <=40, so it shows electricity_2. Zero or negative values land in the first bucket;
        // values above 100 keep the previous icon.
        if (info.getBatteryPercent() <= 20) {
            batteryIcon.setImageResource(AppResources.Drawable.alarmbox_body_electricity_1_n);
        } else if (info.getBatteryPercent() <= 40) {
            batteryIcon.setImageResource(AppResources.Drawable.alarmbox_body_electricity_2_n);
        } else if (info.getBatteryPercent() <= 60) {
            batteryIcon.setImageResource(AppResources.Drawable.alarmbox_body_electricity_3_n);
        } else if (info.getBatteryPercent() <= 80) {
            batteryIcon.setImageResource(AppResources.Drawable.alarmbox_body_electricity_4_n);
        } else if (info.getBatteryPercent() <= 100) {
            batteryIcon.setImageResource(AppResources.Drawable.alarmbox_body_electricity_5_n);
        }

        // The SOS, tamper, LED and beep rows all reuse the preview_flashlight_on and
        // preview_flashlight_off strings for their on and off texts.
        if (info.isSosEnable()) {
            sosText.setText(getResources().getText(AppResources.String2.preview_flashlight_on));
        } else {
            sosText.setText(getResources().getText(AppResources.String2.preview_flashlight_off));
        }

        // Only the exact string "on" counts as on; any other value, including null, shows off. The
        // door row below uses the same test.
        if ("on".equals(info.getTamper())) {
            tamperText.setText(getResources().getText(AppResources.String2.preview_flashlight_on));
        } else {
            tamperText.setText(getResources().getText(AppResources.String2.preview_flashlight_off));
        }

        // Online values 0 and 1 both show the disconnected icon, only 2 shows connected, and other
        // values keep the previous icon.
        if (info.getOnline() == 0) {
            onlineIcon.setImageResource(AppResources.Drawable.alarmbox_body_disconnect_n);
        } else if (info.getOnline() == 1) {
            onlineIcon.setImageResource(AppResources.Drawable.alarmbox_body_disconnect_n);
        } else if (info.getOnline() == 2) {
            onlineIcon.setImageResource(AppResources.Drawable.alarmbox_body_connect_n);
        }

        // The disable delay fills the enter-delay row and the enable delay fills the exit-delay
        // row, each with an "s" suffix: 30 becomes "30s".
        enterDelayText.setText(info.getDisableDelay() + "s");
        exitDelayText.setText(info.getEnableDelay() + "s");

        // Sensitivity 1, 2 and 3 reuse the low, middle and high ring-volume strings; any other
        // value keeps the previous text.
        if (info.getSensitivity() == 1) {
            sensitivityText.setText(getResources().getString(AppResources.String2.device_function_ring_volume_config_low));
        } else if (info.getSensitivity() == 2) {
            sensitivityText.setText(getResources().getString(AppResources.String2.device_function_ring_volume_config_middle));
        } else if (info.getSensitivity() == 3) {
            sensitivityText.setText(getResources().getString(AppResources.String2.device_function_ring_volume_config_high));
        }

        if ("on".equals(info.getDoorState())) {
            doorStatusIcon.setImageResource(AppResources.Drawable.alarmbox_body_door_open_n);
        } else {
            doorStatusIcon.setImageResource(AppResources.Drawable.alarmbox_body_door_close_n);
        }

        // This sets externalAlarmLayout visibility for every part type, so whichever of
        // showMessage and showPartInfo runs later decides whether that row is shown.
        if (info.isExtAlarmEnable()) {
            externalAlarmLayout.setVisibility(View.VISIBLE);
            // Only externalAlarm 1 reads as alarm; every other value reads as normal.
            if (info.getExternalAlarm() == 1) {
                externalAlarmText.setText(getResources().getText(AppResources.String2.arc_alarm));
            } else {
                externalAlarmText.setText(getResources().getText(AppResources.String2.common_normal));
            }
        } else {
            externalAlarmLayout.setVisibility(View.GONE);
        }

        // The full-day alarm flag picks the protection icon; otherwise the removal icon is shown.
        if (info.isFullDayAlarm()) {
            defenceStatusIcon.setImageResource(AppResources.Drawable.alarmbox_body_defance_protection_n);
        } else {
            defenceStatusIcon.setImageResource(AppResources.Drawable.alarmbox_body_defance_removal_n);
        }

        // Volume levels 1 to 3 each have an icon; other values keep the previous one.
        if (info.getVolume() == 1) {
            volumeIcon.setImageResource(AppResources.Drawable.alarmbox_body_volume_1_n);

        } else if (info.getVolume() == 2) {
            volumeIcon.setImageResource(AppResources.Drawable.alarmbox_body_volume_2_n);

        } else if (info.getVolume() == 3) {
            volumeIcon.setImageResource(AppResources.Drawable.alarmbox_body_volume_3_n);
        }

        // Shows the duration in seconds; this is the value ArcPartAlarmDurationActivity edits on a
        // 3 to 180 slider.
        alarmDurationText.setText(info.getDuration() + "s");

        if (info.isLedIndication()) {
            defenceInstructionsText.setText(getResources().getText(AppResources.String2.preview_flashlight_on));
        } else {
            defenceInstructionsText.setText(getResources().getText(AppResources.String2.preview_flashlight_off));
        }

        if (info.isBeepIndication()) {
            defenceSoundText.setText(getResources().getText(AppResources.String2.preview_flashlight_on));
        } else {
            defenceSoundText.setText(getResources().getText(AppResources.String2.preview_flashlight_off));
        }

        softwareVersionText.setText(info.getVersion());
    }

    @Override
    public void showAlarmPart(AlarmPartEntity alarmPart) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads through the same presenter call as the first load; setLoading then ends the pull
        // animation.
        presenter.loadPartInfo();
    }

    @Override
    public void setLoading(boolean isFinish) {
        // The isFinish argument is not read; every call ends the refresh animation after a 1000 ms
        // delay.
        refreshLayout.finishRefresh(1000);
    }
}
