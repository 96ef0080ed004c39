/*
 * An Android screen that edits one arc accessory part. initView binds the rows and attaches this
 * class as the click listener, and initPresenter creates the presenter and hands it the launch
 * bundle. The view methods showPartType, showPartInfo and onUpgradeInfoLoaded then choose which
 * rows are shown and fill the switches and labels. A tap on a switch sends the opposite of its
 * current selected flag to the presenter, and the matching on...Changed callback later flips the
 * flag. Tapping a row opens a child screen with presenter.toBundle(). Events whose codes are
 * handled in onMessageEvent forward edited values back to the presenter.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.PartEditContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.ArcPartEditPresenter;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.box.LinkDeviceListActivity;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.arc.ArcPartUpgrade;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.AppConstant;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑设备
 *
 */
public class ArcPartEditActivity extends BaseMvpActivity implements View.OnClickListener, PartEditContract.ArcPartEditView {
    /**
     * Edit screen for one arc part. Which rows show is set by showPartType from the part
     * type string, and switch state comes from the view's selected flag.
     */
    private View allocationArea;
    private View editView;
    private View defenceLayout;
    private ImageView defenceSwitch;
    private View defenceTip;
    private View homeModeLayout;
    private View homeModeTip;
    private ImageView homeModeSwitch;
    private View homeModeStartLayout;
    private View homeModeStartTip;
    private ImageView homeModeStartSwitch;
    private View delayedTime;
    private View sensitivity;
    private TextView sensitivityValue;
    private View externalDetectorAccess;
    private ImageView externalDetectorSwitch;
    private View controlAuthority;
    private View sosAlarm;
    private View sosAlarmTip;
    private ImageView sosAlarmSwitch;

    private View alarmLinkageSignal;
    private ImageView alarmLinkageSignalSwitch;
    private View alarmLinkageVideo;
    private ImageView alarmLinkageVideoSwitch;
    private View videoChannelView;
    private View voiceSettingView;

    private View alarmDurationView;
    private TextView alarmDurationValue;
    private View defenceSettingLayout;
    private ImageView defenceSettingSwitch;

    private View singleIntensityCheck;
    private View alarmSingleCheck;
    private View detectorTest;
    private View launchPowerView;
    private TextView launchPowerValue;
    private View cloudUpgradeView;
    private TextView cloudUpgradeValue;
    /**
     * Set in initPresenter. Every click handler and event handler calls it without a null check.
     */
    private ArcPartEditPresenter presenter;
    /**
     * Defaults to "RemoteControl" until showPartType replaces it with the type the
     * presenter reports.
     */
    private String deviceType = "RemoteControl";

    /**
     * Runs the base handling first, then matches the event code ignoring case. Every matched
     * branch casts the event to DeviceManagerCommonEvent, so an event posted with one of these
     * codes must be of that class.
     */
    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);
        if ("device_arc_part_modifyname".equalsIgnoreCase(baseEvent.getCode())) {
            //设备名称修改
            Bundle bundle = ((DeviceManagerCommonEvent) baseEvent).getBundle();
            // The "alarmPartName" key is the one ArcPartEditDetailActivity.showDevice puts in its
            // bundle when it posts this event.
            presenter.rename((String) bundle.get("alarmPartName"));
        } else if ("device_arc_part_modify_alarmduration".equalsIgnoreCase(baseEvent.getCode())) {
            //修改警号持续时间
            Bundle bundle = ((DeviceManagerCommonEvent) baseEvent).getBundle();
            // bundle.get returns Object, so the sender must have stored "integer_param" as an
            // Integer for this cast to succeed.
            presenter.setDuration((Integer) bundle.get("integer_param"));
        } else if ("device_arc_part_modify_volume_state".equalsIgnoreCase(baseEvent.getCode())) {
            //修改音量和指示灯状态
            Bundle bundle = ((DeviceManagerCommonEvent) baseEvent).getBundle();
            presenter.setVolumeAndBeep((Integer) bundle.get("integer_param"),
                    (Boolean) bundle.get("bool_param"));
        } else if ("device_arc_part_modify_powerlaunch".equalsIgnoreCase(baseEvent.getCode())) {
            //修改发射功率
            Bundle bundle = ((DeviceManagerCommonEvent) baseEvent).getBundle();
            presenter.setRssi((Integer) bundle.get("integer_param"));
        } else if ("device_arc_part_modify_enterexitdelaytime".equalsIgnoreCase(baseEvent.getCode())) {
            //修改进入和离开延时时间
            Bundle bundle = ((DeviceManagerCommonEvent) baseEvent).getBundle();
            // getInt returns 0 for a missing key instead of failing, unlike the casts in the
            // branches above.
            presenter.setDelays(bundle.getInt("integer_param"),
                    bundle.getInt("integer_param2"));
        } else if ("device_arc_part_modify_sensitivity".equalsIgnoreCase(baseEvent.getCode())) {
            //修改灵敏度
            Bundle bundle = ((DeviceManagerCommonEvent) baseEvent).getBundle();
            presenter.setSensitivity(bundle.getInt("integer_param"));
        } else if ("device_arc_part_modify_subsystem".equalsIgnoreCase(baseEvent.getCode())) {
            //修改所属子系统
            Bundle bundle = ((DeviceManagerCommonEvent) baseEvent).getBundle();
            presenter.setSubSystem(bundle.getInt("integer_param"));
        } else if ("device_arc_part_upgrade_success".equalsIgnoreCase(baseEvent.getCode())) {
            //设备升级成功
            Bundle bundle = ((DeviceManagerCommonEvent) baseEvent).getBundle();
            // Only the part shown here is updated: the SN in the event must equal this part's SN,
            // ignoring case. A null SN on the presenter side skips the update.
            if (presenter.getPartSn() != null && presenter.getPartSn().equalsIgnoreCase(bundle.getString("alarmPartSN"))) {
                cloudUpgradeValue.setText(R.string.device_function_upgrade_no_new);
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_arc_part_edit);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Toggle rows get the listener on their switch image, so onClick matches the switch id.
        // Navigation rows get it on the row container.
        initTitleBar();
        editView = findViewById(R.id.arc_part_ll_edit);
        editView.setOnClickListener(this);
        allocationArea = findViewById(R.id.arc_part_ll_allocation_area);
        allocationArea.setOnClickListener(this);
        defenceLayout = findViewById(R.id.arc_part_rl_defence);
        defenceSwitch = (ImageView) findViewById(R.id.arc_part_iv_defence_switch);
        defenceSwitch.setOnClickListener(this);
        defenceTip = findViewById(R.id.arc_part_defence_tip);
        homeModeLayout = findViewById(R.id.arc_part_rl_home_mode);
        homeModeTip = findViewById(R.id.arc_part_home_mode_tip);
        homeModeSwitch = (ImageView) findViewById(R.id.arc_part_iv_home_mode_switch);
        homeModeSwitch.setOnClickListener(this);
        homeModeStartLayout = findViewById(R.id.arc_part_rl_mode_home_start);
        homeModeStartTip = findViewById(R.id.arc_part_home_mode_start_tip);
        homeModeStartSwitch = (ImageView) findViewById(R.id.arc_part_iv_mode_home_start_switch);
        homeModeStartSwitch.setOnClickListener(this);
        delayedTime = findViewById(R.id.arc_part_ll_delayed_time);
        delayedTime.setOnClickListener(this);

        alarmLinkageSignal = findViewById(R.id.arc_part_rl_alarm_linkage_signal);
        alarmLinkageSignalSwitch = (ImageView) findViewById(R.id.arc_part_iv_alarm_linkage_signal_switch);
        alarmLinkageSignalSwitch.setOnClickListener(this);
        alarmLinkageVideo = findViewById(R.id.arc_part_rl_alarm_linkage_video);
        alarmLinkageVideoSwitch = (ImageView) findViewById(R.id.arc_part_iv_alarm_linkage_video_switch);
        alarmLinkageVideoSwitch.setOnClickListener(this);
        videoChannelView = findViewById(R.id.arc_part_ll_video_channel);
        videoChannelView.setOnClickListener(this);
        singleIntensityCheck = findViewById(R.id.arc_part_rl_single_intensity_check);
        singleIntensityCheck.setOnClickListener(this);
        alarmSingleCheck = findViewById(R.id.arc_part_rl_alarm_single_check);
        alarmSingleCheck.setOnClickListener(this);
        detectorTest = findViewById(R.id.arc_part_rl_detector_test);
        detectorTest.setOnClickListener(this);
        launchPowerView = findViewById(R.id.arc_part_ll_launch_power);
        launchPowerValue = (TextView) findViewById(R.id.arc_part_tv_launch_power_value);
        launchPowerView.setOnClickListener(this);
        cloudUpgradeView = findViewById(R.id.arc_part_ll_cloud_upgrade);
        cloudUpgradeValue = (TextView) findViewById(R.id.arc_part_tv_cloud_upgrade_value);
        cloudUpgradeView.setOnClickListener(this);
        // The delete button is not kept in a field because only its id is needed in onClick.
        findViewById(R.id.device_function_delete).setOnClickListener(this);

        sensitivity = findViewById(R.id.arc_part_ll_sensitivity);
        sensitivity.setOnClickListener(this);
        sensitivityValue = (TextView) findViewById(R.id.arc_part_tv_sensitivity_value);
        externalDetectorAccess = findViewById(R.id.arc_part_rl_external_detector_access);
        externalDetectorSwitch = (ImageView) findViewById(R.id.arc_part_iv_external_detector_access_switch);
        externalDetectorSwitch.setOnClickListener(this);
        controlAuthority = findViewById(R.id.arc_part_ll_control_authority);
        controlAuthority.setOnClickListener(this);
        voiceSettingView = findViewById(R.id.arc_part_ll_voice_setting);
        voiceSettingView.setOnClickListener(this);
        alarmDurationView = findViewById(R.id.arc_part_ll_alarm_duration);
        alarmDurationValue = (TextView) findViewById(R.id.arc_part_tv_alarm_duration_value);
        alarmDurationView.setOnClickListener(this);
        defenceSettingLayout = findViewById(R.id.arc_part_rl_defence_setting);
        defenceSettingSwitch = (ImageView) findViewById(R.id.arc_part_iv_defence_setting_switch);
        defenceSettingSwitch.setOnClickListener(this);
        sosAlarm = findViewById(R.id.arc_part_rl_sos_alarm);
        sosAlarmTip = findViewById(R.id.arc_part_sos_alarm_tip);
        sosAlarmSwitch = (ImageView) findViewById(R.id.arc_part_iv_sos_alarm_switch);
        sosAlarmSwitch.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // dispatchBundleData runs first so the presenter holds the launch bundle before the three
        // requests that fill the type rows, the switch states and the upgrade label.
        presenter = new ArcPartEditPresenter<>(this);
        presenter.dispatchBundleData(getBundle());
        presenter.showPartType();
        presenter.showPartInfo();
        presenter.loadUpgradeInfo();
    }

    @Override
    public void showPartType(String type) {
        // deviceType takes the new value even when it matches none of the four branches. In that
        // case every row keeps the visibility the layout gave it. No branch touches
        // cloudUpgradeView, so it is shown or hidden as the layout sets it for every type.
        deviceType = type;
        if ("PassiveInfrared".equals(deviceType)) {
            //红外设备
            editView.setVisibility(View.VISIBLE);
            allocationArea.setVisibility(View.VISIBLE);
            defenceLayout.setVisibility(View.VISIBLE);
            defenceTip.setVisibility(View.VISIBLE);
            homeModeLayout.setVisibility(View.VISIBLE);
            homeModeTip.setVisibility(View.VISIBLE);
            homeModeStartLayout.setVisibility(View.VISIBLE);
            homeModeStartTip.setVisibility(View.VISIBLE);
            delayedTime.setVisibility(View.VISIBLE);
            sensitivity.setVisibility(View.VISIBLE);
            externalDetectorAccess.setVisibility(View.GONE);
            controlAuthority.setVisibility(View.GONE);
            sosAlarm.setVisibility(View.GONE);
            sosAlarmTip.setVisibility(View.GONE);
            alarmLinkageSignal.setVisibility(View.VISIBLE);
            alarmLinkageVideo.setVisibility(View.VISIBLE);
            videoChannelView.setVisibility(View.VISIBLE);
            voiceSettingView.setVisibility(View.GONE);
            alarmDurationView.setVisibility(View.GONE);
            defenceSettingLayout.setVisibility(View.GONE);
            singleIntensityCheck.setVisibility(View.VISIBLE);
            alarmSingleCheck.setVisibility(View.GONE);
            detectorTest.setVisibility(View.VISIBLE);
            launchPowerView.setVisibility(View.VISIBLE);
        } else if ("DoorMagnetism".equals(deviceType)) {
            //门磁设备
            editView.setVisibility(View.VISIBLE);
            allocationArea.setVisibility(View.VISIBLE);
            defenceLayout.setVisibility(View.VISIBLE);
            defenceTip.setVisibility(View.VISIBLE);
            homeModeLayout.setVisibility(View.VISIBLE);
            homeModeTip.setVisibility(View.VISIBLE);
            homeModeStartLayout.setVisibility(View.VISIBLE);
            homeModeStartTip.setVisibility(View.VISIBLE);
            delayedTime.setVisibility(View.VISIBLE);
            sensitivity.setVisibility(View.GONE);
            externalDetectorAccess.setVisibility(View.VISIBLE);
            controlAuthority.setVisibility(View.GONE);
            sosAlarm.setVisibility(View.GONE);
            sosAlarmTip.setVisibility(View.GONE);
            alarmLinkageSignal.setVisibility(View.VISIBLE);
            alarmLinkageVideo.setVisibility(View.VISIBLE);
            videoChannelView.setVisibility(View.VISIBLE);
            voiceSettingView.setVisibility(View.GONE);
            alarmDurationView.setVisibility(View.GONE);
            defenceSettingLayout.setVisibility(View.GONE);
            singleIntensityCheck.setVisibility(View.VISIBLE);
            alarmSingleCheck.setVisibility(View.GONE);
            detectorTest.setVisibility(View.VISIBLE);
            launchPowerView.setVisibility(View.VISIBLE);
        } else if ("AlarmBell".equals(deviceType)) {
            //报警铃
            editView.setVisibility(View.VISIBLE);
            allocationArea.setVisibility(View.VISIBLE);
            defenceLayout.setVisibility(View.GONE);
            defenceTip.setVisibility(View.GONE);
            homeModeLayout.setVisibility(View.GONE);
            homeModeTip.setVisibility(View.GONE);
            homeModeStartLayout.setVisibility(View.GONE);
            homeModeStartTip.setVisibility(View.GONE);
            delayedTime.setVisibility(View.GONE);
            sensitivity.setVisibility(View.GONE);
            externalDetectorAccess.setVisibility(View.GONE);
            controlAuthority.setVisibility(View.VISIBLE);
            sosAlarm.setVisibility(View.GONE);
            sosAlarmTip.setVisibility(View.GONE);
            alarmLinkageSignal.setVisibility(View.GONE);
            alarmLinkageVideo.setVisibility(View.GONE);
            videoChannelView.setVisibility(View.GONE);
            voiceSettingView.setVisibility(View.VISIBLE);
            alarmDurationView.setVisibility(View.VISIBLE);
            defenceSettingLayout.setVisibility(View.VISIBLE);
            singleIntensityCheck.setVisibility(View.VISIBLE);
            alarmSingleCheck.setVisibility(View.VISIBLE);
            detectorTest.setVisibility(View.GONE);
            launchPowerView.setVisibility(View.VISIBLE);
        } else if ("RemoteControl".equals(deviceType)) {
            //遥控器
            editView.setVisibility(View.VISIBLE);
            allocationArea.setVisibility(View.VISIBLE);
            defenceLayout.setVisibility(View.GONE);
            defenceTip.setVisibility(View.GONE);
            homeModeLayout.setVisibility(View.GONE);
            homeModeTip.setVisibility(View.GONE);
            homeModeStartLayout.setVisibility(View.GONE);
            homeModeStartTip.setVisibility(View.GONE);
            delayedTime.setVisibility(View.GONE);
            sensitivity.setVisibility(View.GONE);
            externalDetectorAccess.setVisibility(View.GONE);
            controlAuthority.setVisibility(View.VISIBLE);
            sosAlarm.setVisibility(View.VISIBLE);
            sosAlarmTip.setVisibility(View.VISIBLE);
            alarmLinkageSignal.setVisibility(View.VISIBLE);
            alarmLinkageVideo.setVisibility(View.VISIBLE);
            videoChannelView.setVisibility(View.VISIBLE);
            voiceSettingView.setVisibility(View.GONE);
            alarmDurationView.setVisibility(View.GONE);
            defenceSettingLayout.setVisibility(View.GONE);
            singleIntensityCheck.setVisibility(View.GONE);
            alarmSingleCheck.setVisibility(View.GONE);
            detectorTest.setVisibility(View.GONE);
            launchPowerView.setVisibility(View.GONE);
        }
    }

    private void initTitleBar() {
        ImageView leftImage = (ImageView) findViewById(R.id.title_left_image);
        leftImage.setBackgroundResource(R.drawable.title_manage_back_btn);
        leftImage.setOnClickListener(this);
        TextView titleCenterText = (TextView) findViewById(R.id.title_center);
        titleCenterText.setText(R.string.cloud_device_name);
    }

    @Override
    public void onClick(View v) {
        // Switch taps do not change the switch here. For example, with defenceSwitch selected the
        // tap calls setDefenceSwitch24h(false), and the switch is deselected only when
        // onDefenceSwitch24hChanged runs.
        int id = v.getId();
        if (id == R.id.title_left_image) {
            finish();

        } else if (id == R.id.arc_part_ll_edit) {
            //编辑
            goToActivity(ArcPartEditDetailActivity.class, presenter.toBundle());

        } else if (id == R.id.arc_part_ll_allocation_area) {
            goToActivity(AllocationAreaActivity.class, presenter.toBundle());

        } else if (id == R.id.arc_part_iv_defence_switch) {
            //24H防区开关
            presenter.setDefenceSwitch24h(!defenceSwitch.isSelected());

        } else if (id == R.id.arc_part_iv_home_mode_switch) {
            //在家模式开关
            presenter.setHomeModeSwitch(!homeModeSwitch.isSelected());

        } else if (id == R.id.arc_part_iv_mode_home_start_switch) {
            //在家启动延时开关
            presenter.setHomeModeStartSwitch(!homeModeStartSwitch.isSelected());

        } else if (id == R.id.arc_part_ll_control_authority) {
            //控制权限
            goToActivity(ArcControlAuthorityActivity.class, presenter.toBundle());

        } else if (id == R.id.arc_part_iv_sos_alarm_switch) {
            //SOS报警
            presenter.setSosAlarmEnabled(!sosAlarmSwitch.isSelected());

        } else if (id == R.id.arc_part_ll_delayed_time) {
            //进入和离开延时时间
            goToActivity(ArcDelayedTimeActivity.class, presenter.toBundle());

        } else if (id == R.id.arc_part_ll_sensitivity) {
            //灵敏度
            goToActivity(ArcPartSensitivityActivity.class, presenter.toBundle());

        } else if (id == R.id.arc_part_iv_external_detector_access_switch) {
            //外接探测器开关
            presenter.setExternalDetectorAccess(!externalDetectorSwitch.isSelected());

        } else if (id == R.id.arc_part_iv_alarm_linkage_signal_switch) {
            //警灯信号联动
            presenter.setAlarmLinkageSingle(!alarmLinkageSignalSwitch.isSelected());

        } else if (id == R.id.arc_part_iv_alarm_linkage_video_switch) {
            //视频联动
            presenter.setAlarmLinkageVideo(!alarmLinkageVideoSwitch.isSelected());

        } else if (id == R.id.arc_part_ll_video_channel) {
            //视频通道
            Bundle bundle = presenter.toBundle();
            // LinkDeviceListActivity is reused for this screen. The "arc_type" tag in "type" tells
            // it the request comes from an arc part.
            bundle.putString("type", "arc_type");
            goToActivity(LinkDeviceListActivity.class, bundle);

        } else if (id == R.id.arc_part_ll_voice_setting) {
            //语音设置
            goToActivity(ArcPartVoiceSettingActivity.class, presenter.toBundle());

        } else if (id == R.id.arc_part_ll_alarm_duration) {
            //警号持续时间
            goToActivity(ArcPartAlarmDurationActivity.class, presenter.toBundle());
        } else if (id == R.id.arc_part_iv_defence_setting_switch) {
            //指示灯开关
            presenter.setLedIndication(!defenceSettingSwitch.isSelected());

        } else if (id == R.id.arc_part_rl_single_intensity_check) {
            //信号强度检测
            Bundle bundle = presenter.toBundle();
            // Three rows open ArcPartSingleIntensityCheckActivity, and string_param picks the
            // mode: "SignalStrength" here, "alarm_single_check" for alarm signal check and
            // "Sensitivity" for detector test.
            bundle.putString("string_param", "SignalStrength");
            goToActivity(ArcPartSingleIntensityCheckActivity.class, bundle);

        } else if (id == R.id.arc_part_rl_alarm_single_check) {
            //报警信号检测
            Bundle bundle = presenter.toBundle();
            bundle.putString("string_param", "alarm_single_check");
            goToActivity(ArcPartSingleIntensityCheckActivity.class, bundle);

        } else if (id == R.id.arc_part_rl_detector_test) {
            //探测器测试
            Bundle bundle = presenter.toBundle();
            bundle.putString("string_param", "Sensitivity");
            goToActivity(ArcPartSingleIntensityCheckActivity.class, bundle);

        } else if (id == R.id.arc_part_ll_launch_power) {
            //发射功率
            Bundle bundle = presenter.toBundle();
            // The "arc_part_launch_power" type tag selects the launch-power list in the shared
            // list screen.
            bundle.putString("type", "arc_part_launch_power");
            goToActivity(ArcPartCommonListItemActivity.class, bundle);

        } else if (id == R.id.arc_part_ll_cloud_upgrade) {
            //云升级
            goToActivity(ArcPartUpgradeActivity.class, presenter.toBundle());
        } else if (id == R.id.device_function_delete) {
            //删除设备
            showDeleteDialog();
        }
    }

    /**
     * Only the positive button calls deleteArcPart; the cancel button has no listener. The result
     * comes back through onPartDeleted.
     */
    private void showDeleteDialog() {
        CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(this);
        builder.setMessage(R.string.message_msg_del_confirm)
                .setCancelable(false)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_title_del, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        presenter.deleteArcPart();
                    }
                }).show();
    }

    /**
     * Sets each switch's selected flag from the part info. These flags are the state that onClick
     * later inverts.
     */
    @Override
    public void showPartInfo(ArcPartInfo partInfo) {
        //24h防区
        if (partInfo.isFullDayAlarm()) {
            defenceSwitch.setSelected(true);
        } else {
            defenceSwitch.setSelected(false);
        }

        //在家模式
        if (partInfo.getArmProfile() != null && partInfo.getArmProfile().contains("AtHome")) {
            homeModeSwitch.setSelected(true);
        } else {
            homeModeSwitch.setSelected(false);
        }

        //在家启动延时
        homeModeStartSwitch.setSelected(partInfo.getDelayEnable());
        //SOS报警开关
        sosAlarmSwitch.setSelected(partInfo.isSosEnable());
        //布撤防指示灯
        if (partInfo.isLedIndication()) {
            defenceSettingSwitch.setSelected(true);
        } else {
            defenceSettingSwitch.setSelected(false);
        }
        //外接探测器开关
        externalDetectorSwitch.setSelected(partInfo.isExtAlarmEnable());

        //联动
        if (partInfo.getBellEnable() != null && partInfo.getBellEnable().size() > 0
                && partInfo.getBellEnable().get(0) == -1) {
            alarmLinkageSignalSwitch.setSelected(true);
        } else {
            alarmLinkageSignalSwitch.setSelected(false);
        }
        alarmLinkageVideoSwitch.setSelected(partInfo.isRecordEnable());
        //发射功率
        if (partInfo.getRssi() == 0) {
            launchPowerValue.setText(R.string.fun_alarm_trigger_auto);
        } else if (partInfo.getRssi() == 1) {
            launchPowerValue.setText(getResources().getString(R.string.device_function_ring_volume_config_low));
        } else if (partInfo.getRssi() == 3) {
            launchPowerValue.setText(getResources().getString(R.string.device_function_ring_volume_config_high));
        }
    }

    @Override
    public void setControlsEnabled(boolean b) {
    }

    @Override
    public void onPartDeleted(Device deviceDeleted) {
        // Broadcasts the deleted device under AppConstant.DEVICE with code
        // "device_arc_part_delete" before closing, so listeners learn of the removal.
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstant.DEVICE, deviceDeleted);
        EventBus.getDefault().post(new DeviceManagerCommonEvent("device_arc_part_delete", bundle));
        finish();
    }

    @Override
    public void onLedIndicationChanged() {
        // Each on...Changed callback inverts the switch's current flag rather than setting a value
        // from the part. This matches the value onClick sent only while no other change has
        // touched the switch in between.
        defenceSettingSwitch.setSelected(!defenceSettingSwitch.isSelected());
    }

    @Override
    public void onSosAlarmChanged() {
        sosAlarmSwitch.setSelected(!sosAlarmSwitch.isSelected());
    }

    @Override
    public void onDefenceSwitch24hChanged() {
        defenceSwitch.setSelected(!defenceSwitch.isSelected());
    }

    @Override
    public void onHomeModeSwitchChanged() {
        homeModeSwitch.setSelected(!homeModeSwitch.isSelected());
    }

    @Override
    public void onHomeModeStartSwitchChanged() {
        homeModeStartSwitch.setSelected(!homeModeStartSwitch.isSelected());
    }

    @Override
    public void onAlarmLinkageSingleChanged() {
        alarmLinkageSignalSwitch.setSelected(!alarmLinkageSignalSwitch.isSelected());
    }

    @Override
    public void onAlarmLinkageVideoChanged() {
        alarmLinkageVideoSwitch.setSelected(!alarmLinkageVideoSwitch.isSelected());
    }

    @Override
    public void onExternalDetectorAccessChanged() {
        externalDetectorSwitch.setSelected(!externalDetectorSwitch.isSelected());
    }

    @Override
    public void showRssi(int duration) {
        if (duration == 0) {
            launchPowerValue.setText(R.string.fun_alarm_trigger_auto);
        } else if (duration == 1) {
            launchPowerValue.setText(getResources().getString(R.string.device_function_ring_volume_config_low));
        } else if (duration == 3) {
            launchPowerValue.setText(getResources().getString(R.string.device_function_ring_volume_config_high));
        }
    }

    @Override
    public void onUpgradeInfoLoaded(ArcPartUpgrade arcPartUpgrade) {
        // A null result leaves the upgrade label unchanged. Otherwise isCanBeUpgrade picks the
        // "has new" or "no new" text.
        if (arcPartUpgrade != null) {
            if (arcPartUpgrade.isCanBeUpgrade()) {
                cloudUpgradeValue.setText(R.string.device_function_upgrade_has_new);
            } else {
                cloudUpgradeValue.setText(R.string.device_function_upgrade_no_new);
            }
        }
    }
}
