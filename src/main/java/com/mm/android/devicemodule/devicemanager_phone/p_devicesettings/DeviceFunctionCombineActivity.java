/*
 * Builds a device settings screen out of many optional rows and passes each user action either to
 * a sub-screen or to the presenter. The DeviceFunctionPresenter created in initPresenter drives
 * the screen through the View2 callbacks below: setValues shows or hides rows by numeric code,
 * setFlags disables groups of rows, and text setters fill in their values. Clicks in onClick
 * either start another activity with the current device or call a presenter method. Results come
 * back through onActivityResult, keyed by request code, where the presenter is reloaded or a label
 * is updated, and bus events in onMessageEvent do the same for changes made elsewhere. Every
 * callback writes into views found in initView, so none of them can run before it.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.company.NetSDK.NET_OUT_CHECK_CLOUD_UPGRADER;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.DeviceSettingsContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.DeviceFunctionPresenter;
import com.mm.android.devicemodule.devicemanager_phone.bean.SingleChannelDisk;
import com.mm.android.devicemodule.devicemanager_phone.p_accesscontrol.AccessControlOpenRecordActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.ArcNetWorkSettingActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.ArcStatusActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.device_detail.ArcDeviceSettingActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.alarmbox.AlarmBoxDetailActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.bell.AboutDBConfig1x7Activity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.cloud.CloudDeviceEditActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.cloud.CloudDeviceTimeZoneActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.common.ChannelCommonSelecteActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.door.DoorDeviceDetailActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.remoteconfig.alarmout.AlarmOutActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.remoteconfig.disk.DiskStateActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.solar.SolarSystemActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.videoencryption.VideoEncryptionActivity;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.cloud.bean.DeviceVersion;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.dmss.message.MessageCenterEvent;
import com.mm.android.mobilecommon.entity.alarmbox.AllAlarmOutInfo;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.wifi.CurWifiInfo;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.mm.db.AlarmChannel;
import com.mm.android.mobilecommon.mm.db.AlarmChannelManager;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.AppConstant;
import com.mm.android.mobilecommon.utils.CommonHelper;
import com.mm.android.mobilecommon.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Generic over the presenter type so subclasses can narrow it; initPresenter still builds a
 * DeviceFunctionPresenter and casts it to T without a check.
 */
public class DeviceFunctionCombineActivity<T extends DeviceSettingsContract.Presenter> extends BaseMvpActivity<T> implements View.OnClickListener, DeviceSettingsContract.View2 {
    /**
     * Row containers, one per setting; each is found in initView, and most are shown or hidden by
     * a code in setValues and dimmed by setFlags.
     */
    private View editView;
    private View bellSettingView;
    private View channelNameView;
    private View msgReceiveView;
    private View subscribeView;
    private View audioRecordingView;
    private View streamConfigView;
    private View wifiSettingView;
    private View videoEncryptionView;
    private View shareView;
    private View cloudUpgradeView;
    private View aboutVtoView;
    private View startPreviewView;
    private View aboutRingView;
    private View cloudPirView;
    private View aboutRingtoneView;
    private View volumeView;
    private View pgmSettingView;
    private View alarmboxSoundSetView;
    private View alarmboxTimeSetView;
    private View cloudTimeZoneView;
    private View cloudRemoteConfigView;
    private View cloudAlarmOutView;
    private View linkageVideoView;
    private View xvrProtectView;
    private View otherParametersView;
    private View openDoorRecordView;
    private View specialDeviceStorageView;
    /**
     * Its selected state is the audio recording on/off value; setEnabledFlags sets it and clicks
     * send its inverse to the presenter.
     */
    private ImageView audioRecordingSwitch;
    private View cloudGateStateView;
    private View cloudGateSettingView;
    private View cloudGateNetworkSettingView;
    private View whitelightSettingView;
    private View searchlightSettingView;
    private View areaSettingView;

    /**
     * Selected state is the subscription on/off value, written by setLoading and
     * setSubscribeChecked; its visibility, set by setColor, also decides whether a tap on the
     * subscribe row does anything.
     */
    private ImageView subscribeSwitch;
    /**
     * Shown or hidden through setCount.
     */
    private ImageView subscribeArrow;
    /**
     * Arm/disarm switch; after a tap its selection changes only when setValue reports success, and
     * showProgress sets its initial state.
     */
    private ImageView xvrProtectSwitch;

    private TextView editValueText;
    private TextView channelNameValueText;
    private TextView titleCenterText;
    private TextView shareValueText;
    private TextView subscribeText;
    private TextView startPreviewText;
    private TextView encryptionText;
    private TextView wifiSettingValueText;
    private TextView audioRecordingFailedText;
    private TextView cloudUpgradeValueText;

    /**
     * Spinner next to the arm/disarm switch; showProgress hides it once the state has been read.
     */
    private ProgressBar protectProgress;
    private ProgressBar audioRecordingProgress;

    /**
     * Section dividers; showEmpty hides each one when every row of its section is gone.
     */
    private View divider1View;
    private View divider2View;
    private View divider3View;
    private View divider4View;
    private View divider5View;

    /**
     * Set to true when a DeviceManagerCommonEvent with the USB capability code arrives; nothing in
     * this class sets it back to false.
     */
    private boolean usbCapSupported = false;
    /**
     * Set to true by the camera capability event, the same way as usbCapSupported.
     */
    private boolean cameraCapSupported = false;

    /**
     * Handles bus events by their class and code; the superclass handler runs first and events
     * that match nothing are ignored.
     */
    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);
        if (baseEvent instanceof DMSSCommonEvent) {
            String code = baseEvent.getCode();
            // A device deleted event closes the screen, because hideLoading calls finish().
            if (DMSSCommonEvent.DEVICE_DELETED.equalsIgnoreCase(code)) {
                hideLoading();
            } else if (DMSSCommonEvent.DEVICE_CLOUD_UPGRAD.equals(code)) {
                Device device = mPresenter.getDevice();
                DMSSCommonEvent dmssCommonEvent = (DMSSCommonEvent) baseEvent;
                // The bundle's int "deviceId" must equal the shown device's id, so an upgrade
                // event for another device is ignored; with no bundle nothing happens.
                if (dmssCommonEvent.getBundle() != null && device.getId() == dmssCommonEvent.getBundle().getInt("deviceId")) {
                    // Re-runs the presenter's onResume so the upgrade row can be refreshed for
                    // this device.
                    mPresenter.onResume();
                }
            }
        } else if (baseEvent instanceof DeviceManagerCommonEvent) {
            if ("device_manager_get_usb_cap_action".equals(baseEvent.getCode())) {//usb摄像机
                usbCapSupported = true;
            } else if ("device_manager_get_camera_cap_action".equals(baseEvent.getCode())) {
                cameraCapSupported = true;
            } else if ("mofify_channel_name_action".equals(baseEvent.getCode())) {
                // The rename screen is opened with request code 215, which onActivityResult
                // doesn't handle, so the new channel name reaches the label only through this
                // event.
                String name = ((DeviceManagerCommonEvent) baseEvent).getBundle().getString("channelName");
                channelNameValueText.setText(name);
            }
        } else if (baseEvent instanceof MessageCenterEvent) {
            // All four subscribe and unsubscribe results go to the presenter together with their
            // event code and bundle; the presenter decides what each one means.
            if ("message_subscribe_success".equals(baseEvent.getCode())
                    || "message_subscribe_failed".equals(baseEvent.getCode())
                    || "message_cancel_subscribe_failed".equals(baseEvent.getCode())
                    || "message_cancel_subscribe_success".equals(baseEvent.getCode())) {
                Bundle b = ((MessageCenterEvent) baseEvent).getBundle();
                mPresenter.openPage(baseEvent.getCode(), b);
            }
        }
    }

    /**
     * Sets the content view, which initView then searches by id.
     */
    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.device_module_device_function_combine);
    }

    /**
     * Looks up every row and value view and sets this activity as their click listener; a view id
     * handled in onClick does nothing unless it gets the listener here.
     */
    @Override
    protected void initView() {
        ImageView backView = (ImageView) findViewById(AppResources.IdRes.title_left_image);
        backView.setBackgroundResource(AppResources.DrawableRes.title_btn_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        titleCenterText = (TextView) findViewById(AppResources.IdRes.title_center);
        editView = findViewById(AppResources.IdRes.device_function_edit);
        editView.setOnClickListener(this);
        channelNameView = findViewById(AppResources.IdRes.device_function_channel_name);
        channelNameView.setOnClickListener(this);
        channelNameValueText = (TextView) findViewById(AppResources.IdRes.device_function_channel_name_value);
        editValueText = (TextView) findViewById(AppResources.IdRes.device_function_edit_value);

        msgReceiveView = findViewById(AppResources.IdRes.device_function_msg_receive);
        msgReceiveView.setOnClickListener(this);

        subscribeView = findViewById(AppResources.IdRes.device_function_subscribe);
        subscribeView.setOnClickListener(this);
        subscribeText = (TextView) findViewById(AppResources.IdRes.device_function_subscribe_text);
        subscribeArrow = (ImageView) findViewById(AppResources.IdRes.subscribe_arrow);
        subscribeSwitch = (ImageView) findViewById(AppResources.IdRes.subscribe_switch);


        // Only the switch inside the audio recording row is clickable; the row itself gets no
        // listener.
        audioRecordingView = findViewById(AppResources.IdRes.device_function_audio_recording);
        audioRecordingSwitch = (ImageView) findViewById(AppResources.IdRes.device_function_audio_recording_switch);
        audioRecordingSwitch.setOnClickListener(this);
        audioRecordingProgress = (ProgressBar) findViewById(AppResources.IdRes.audio_recording_pb);
        audioRecordingFailedText = (TextView) findViewById(AppResources.IdRes.audio_recording_failed);


        // Taps on the switch send setChecked, while taps on the row around it go to onBind, and
        // only when the switch is hidden.
        subscribeSwitch.setOnClickListener(this);

        bellSettingView = findViewById(AppResources.IdRes.device_function_bell_setting);
        bellSettingView.setOnClickListener(this);

        aboutRingView = findViewById(AppResources.IdRes.device_function_about_ring);
        aboutRingView.setOnClickListener(this);
        aboutVtoView = findViewById(AppResources.IdRes.device_function_about_vto);
        aboutVtoView.setOnClickListener(this);
        aboutRingtoneView = findViewById(AppResources.IdRes.device_function_about_ringtone);
        aboutRingtoneView.setOnClickListener(this);

        pgmSettingView = findViewById(AppResources.IdRes.device_function_pgm_setting);
        pgmSettingView.setOnClickListener(this);
        linkageVideoView = findViewById(AppResources.IdRes.device_function_linkage_video);
        linkageVideoView.setOnClickListener(this);
        cloudPirView = findViewById(AppResources.IdRes.device_function_cloud_pir);
        cloudPirView.setOnClickListener(this);

        areaSettingView = findViewById(AppResources.IdRes.device_function_area_setting);
        areaSettingView.setOnClickListener(this);

        searchlightSettingView = findViewById(AppResources.IdRes.device_function_searchlight_setting);
        searchlightSettingView.setOnClickListener(this);

        whitelightSettingView = findViewById(AppResources.IdRes.device_function_whitelight_setting);
        whitelightSettingView.setOnClickListener(this);

        volumeView = findViewById(AppResources.IdRes.device_function_volume);
        volumeView.setOnClickListener(this);

        alarmboxSoundSetView = findViewById(AppResources.IdRes.device_function_alarmbox_sound_set);
        alarmboxSoundSetView.setOnClickListener(this);

        // As with audio recording, only the arm/disarm switch takes clicks, not its row.
        xvrProtectView = findViewById(AppResources.IdRes.device_function_xvr_protect);
        xvrProtectSwitch = (ImageView) findViewById(AppResources.IdRes.xvr_protect_switch);
        protectProgress = (ProgressBar) findViewById(AppResources.IdRes.pb_protected_progressbar);
        xvrProtectSwitch.setOnClickListener(this);

        alarmboxTimeSetView = findViewById(AppResources.IdRes.device_function_alarmbox_time_set);
        alarmboxTimeSetView.setOnClickListener(this);

        openDoorRecordView = findViewById(AppResources.IdRes.device_function_open_door_record);
        openDoorRecordView.setOnClickListener(this);

        cloudGateStateView = findViewById(AppResources.IdRes.device_function_cloud_gate_state);
        cloudGateStateView.setOnClickListener(this);
        cloudGateSettingView = findViewById(AppResources.IdRes.device_function_cloud_gate_setting);
        cloudGateSettingView.setOnClickListener(this);
        cloudGateNetworkSettingView = findViewById(AppResources.IdRes.device_function_cloud_gate_network_setting);
        cloudGateNetworkSettingView.setOnClickListener(this);

        streamConfigView = findViewById(AppResources.IdRes.device_function_stream_config);
        streamConfigView.setOnClickListener(this);

        cloudTimeZoneView = findViewById(AppResources.IdRes.device_function_cloud_time_zone);
        cloudTimeZoneView.setOnClickListener(this);

        wifiSettingView = findViewById(AppResources.IdRes.device_function_wifi_setting);
        wifiSettingView.setOnClickListener(this);
        wifiSettingValueText = (TextView) findViewById(AppResources.IdRes.device_function_wifi_setting_value);

        videoEncryptionView = findViewById(AppResources.IdRes.device_custom_video_encryption);
        videoEncryptionView.setOnClickListener(this);
        encryptionText = (TextView) findViewById(AppResources.IdRes.device_function_encryption);

        shareView = findViewById(AppResources.IdRes.device_function_share);
        shareView.setOnClickListener(this);
        shareValueText = (TextView) findViewById(AppResources.IdRes.device_function_share_value);

        cloudUpgradeView = findViewById(AppResources.IdRes.device_function_cloud_upgrade);
        cloudUpgradeView.setOnClickListener(this);
        cloudUpgradeValueText = (TextView) findViewById(AppResources.IdRes.device_function_cloud_upgrade_value);

        cloudRemoteConfigView = findViewById(AppResources.IdRes.device_function_cloud_remote_config);
        cloudRemoteConfigView.setOnClickListener(this);

        specialDeviceStorageView = findViewById(AppResources.IdRes.rl_special_device_storage);
        specialDeviceStorageView.setOnClickListener(this);

        cloudAlarmOutView = findViewById(AppResources.IdRes.device_function_cloud_alarm_out);
        cloudAlarmOutView.setOnClickListener(this);

        otherParametersView = findViewById(AppResources.IdRes.device_function_other_parameters);
        otherParametersView.setOnClickListener(this);

        startPreviewText = (TextView) findViewById(AppResources.IdRes.device_function_start_text);
        startPreviewView = findViewById(AppResources.IdRes.device_function_start_preview);
        startPreviewView.setOnClickListener(this);
        // The delete button is never stored, since only its click matters.
        findViewById(AppResources.IdRes.device_function_delete).setOnClickListener(this);
        divider1View = findViewById(AppResources.IdRes.divider1);
        divider2View = findViewById(AppResources.IdRes.divider2);
        divider3View = findViewById(AppResources.IdRes.divider3);
        divider4View = findViewById(AppResources.IdRes.divider4);
        divider5View = findViewById(AppResources.IdRes.divider5);
    }

    /**
     * Creates the presenter with this activity as its view; the unchecked cast to T is needed
     * because the class is generic over the presenter type.
     */
    @Override
    protected void initPresenter() {
        mPresenter = (T) new DeviceFunctionPresenter<>(this);
    }


    /**
     * Passes the launching intent to the presenter before any other presenter call, then runs the
     * rest of its lifecycle-style calls one after another, once, when the activity starts.
     */
    @Override
    protected void initData() {
        mPresenter.dispatchIntentData(getIntent());
        mPresenter.load();
        mPresenter.onStart();
        mPresenter.onResume();
        mPresenter.onLoad();
        mPresenter.onSubmit();
        mPresenter.onConfirm();
    }

    /**
     * Each request code has its own block and no code matches more than one, so at most one block
     * runs per result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 200 and 204 ask the presenter to rebuild its state and broadcast the device's id
        // (as a string) and name, whatever the result code, then load again so the title and rows
        // show the edited values.
        if (requestCode == 200
                || requestCode == 204) {
            if (mPresenter != null) {
                mPresenter.onCreate();
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", String.valueOf(mPresenter.getDevice().getId()));
                bundle.putString("devName", mPresenter.getDevice().getDeviceName());
                CommonHelper.notifyDMSSCommonEvent(DMSSCommonEvent.DEVICE_NAME_MODITY, bundle);
                mPresenter.load();
            }
        }
        // Code 201 sets the share label from the two counts. For example shareCount 2 and
        // depositCount 0 gives the "has share" text; both above zero join the two texts with "/";
        // both zero clears the label.
        if (requestCode == 201 && data != null) {
            int shareCount = data.getIntExtra("CurrentShareNum", 0);
            int depositCount = data.getIntExtra("CurrentDepositNum", 0);
            if (depositCount > 0 && shareCount > 0) {
                shareValueText.setText(getString(AppResources.StringRes2.device_function_share_has_share) + "/" + getString(AppResources.StringRes2.deposit_has_deposit));
            } else if (shareCount > 0) {
                shareValueText.setText(AppResources.StringRes2.device_function_share_has_share);
            } else if (depositCount > 0) {
                shareValueText.setText(AppResources.StringRes2.deposit_has_deposit);
            } else {
                shareValueText.setText("");
            }
        }
        // A list picker result: the first selected position is used only when eventId is 154; any
        // other event id is ignored.
        if (requestCode == 118 && resultCode == RESULT_OK) {
            int id = data.getIntExtra("eventId", 0);
            List<Integer> selectedInts = data.getIntegerArrayListExtra("item_selected_ids");
            int selectPosition = selectedInts.get(0);
            if (id == 154) {
                mPresenter.selectItem(selectPosition);
            }
        }
        // Code 208 comes back from stream config and the solar system screen; the presenter is
        // rebuilt and reloaded whatever the result code.
        if (requestCode == 208) {
            if (mPresenter != null) {
                mPresenter.onCreate();
                mPresenter.load();
            }
        }
        // Code 304 with result 302 or 305 carries the new Wi-Fi; its SSID goes into the Wi-Fi row
        // through showText, and a missing CurWifiInfo leaves the label as it was.
        if (requestCode == 304
                && (resultCode == 302
                || resultCode == 305) && data != null) {
            CurWifiInfo curWifiInfo = (CurWifiInfo) data.getSerializableExtra("curWifiInfo");
            if (curWifiInfo != null) {
                showText(curWifiInfo.getSSID());
            }
        }
        // Code 304 with result 301 has the presenter submit instead of updating the label.
        if (requestCode == 304
                && resultCode == 301) {
            LogHelper.d("sky","DEVICE_SETTING_NET_CONFIG_FINISH",null);
            mPresenter.onSubmit();
        }
        // After video encryption the presenter is rebuilt first so that getEncryptMode reads the
        // new value; mode 1 shows the "open" text and any other value clears the label.
        if (requestCode == 203) {
            LogUtil.d("qzt", "requestCode is enter DEVICE_SETTING_VIDEO_ENCRYPTION");
            mPresenter.onCreate();
            encryptionText.setText(mPresenter.getDevice().getCloudDevice().getEncryptMode() == 1 ? getText(AppResources.StringRes2.common_button_open) : "");
        }
        // The superclass sees every result after the blocks above have run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routes a click by view id; the shared intent is used only by branches that fill it, and the
     * others build their own.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        Intent intent = new Intent();
        // Back finishes the activity through hideLoading.
        if (viewId == AppResources.IdRes.title_left_image) {//返回
            hideLoading();
        } else if (viewId == AppResources.IdRes.device_function_edit) {
            //修改名称
            if (mPresenter.getDevice() != null) {
                // Ids of 1000000 or more go to the cloud edit screen. Below that the screen
                // depends on getType: 0 and 4 share one detail screen, with isDoorAccess true only
                // for 4; 1 opens the door screen; 2 and 3 open the alarm box screen. Any other
                // type opens nothing. Each uses request code 200, so the rename is reloaded and
                // broadcast in onActivityResult.
                if (mPresenter.getDevice().getId() >= 1000000) {
                    intent.putExtra("device", mPresenter.getDevice().getCloudDevice());
                    intent.setClass(this, CloudDeviceEditActivity.class);
                    goToActivityForResult(intent, 200);
                } else if (mPresenter.getDevice().getType() == 0 || mPresenter.getDevice().getType() == 4) {
                    intent.putExtra("type", "edit");
                    intent.putExtra("id", mPresenter.getDevice().getId());
                    intent.putExtra("name", mPresenter.getDevice().getDeviceName());
                    intent.putExtra("isDoorAccess", (mPresenter.getDevice().getType() == 4));
                    intent.setClass(this, DeviceDetailActivity.class);
                    goToActivityForResult(intent, 200);
                } else if (mPresenter.getDevice().getType() == 1) {
                    intent.putExtra("type", "edit");
                    intent.putExtra("id", mPresenter.getDevice().getId());
                    intent.putExtra("ip", mPresenter.getDevice().getIp());
                    intent.putExtra("name", mPresenter.getDevice().getDeviceName());
                    intent.setClass(this, DoorDeviceDetailActivity.class);
                    goToActivityForResult(intent, 200);
                } else if (mPresenter.getDevice().getType() == 2 || mPresenter.getDevice().getType() == 3) {
                    intent.setClass(this, AlarmBoxDetailActivity.class);
                    intent.putExtra("name", mPresenter.getDevice().getDeviceName());
                    intent.putExtra("sn", mPresenter.getDevice().getIp());
                    intent.putExtra("id", mPresenter.getDevice().getId());
                    intent.putExtra("type", mPresenter.getDevice().getDeviceType());
                    intent.putExtra("action", 0);
                    // Type 3 adds a deviceType of 3 and a flag on top of the alarm box extras used
                    // by type 2.
                    if (mPresenter.getDevice().getType() == 3) {
                        intent.putExtra("deviceType", 3);
                        intent.putExtra("flag", true);
                    }
                    goToActivityForResult(intent, 200);
                }
            } else {
                LogHelper.d("sky","presenter get device is null",null);
            }
        } else if (viewId == AppResources.IdRes.device_function_channel_name) {
            //通道名称
            Intent intentDevicg = new Intent();
            intentDevicg.setClass(this, ModifyChannelNameActivity.class);
            // Passes the presenter's channel number as an int; the new name comes back through the
            // channel name event, not a result.
            intentDevicg.putExtra("channelNum", mPresenter.getCount());
            intentDevicg.putExtra("device", mPresenter.getDevice());
            goToActivityForResult(intentDevicg, 215);
        } else if (viewId == AppResources.IdRes.device_function_msg_receive) {
            //消息接收
            Intent intentMsg = new Intent(this, MsgReceiveActivity.class);
            intentMsg.putExtra("deviceSN", mPresenter.getDevice().getCloudDevice().getSN());
            // Cloud device type 12 always sends channel "0". Otherwise a count of -1 also becomes
            // "0", and any other count is sent as its string, so 3 gives "3".
            if (mPresenter.getDevice().getCloudDevice().getDeviceType() == 12) {
                intentMsg.putExtra("channelNum", "0");
            } else {
                intentMsg.putExtra("channelNum", mPresenter.getCount() == -1 ? "0" : String.valueOf(mPresenter.getCount()));
            }
            goToActivity(intentMsg);
        } else if (viewId == AppResources.IdRes.device_function_audio_recording_switch) {
            // Sends the opposite of the switch's current state; the switch changes only when
            // setEnabledFlags later sets its selection.
            mPresenter.setVisible(!v.isSelected());
        } else if (viewId == AppResources.IdRes.device_function_subscribe) {
            //消息订阅
            if (subscribeSwitch.getVisibility() == View.VISIBLE) {
                return;
            }
            mPresenter.onBind();

        } else if (viewId == AppResources.IdRes.subscribe_switch) {
            //是否订阅消息
            mPresenter.setChecked(!subscribeSwitch.isSelected());
        } else if (viewId == AppResources.IdRes.device_function_bell_setting) {
            //报警器配置
            if (mPresenter.getCount() != -1) {
                Intent intentDeviceConfig = new Intent(this, SirenConfigActivity.class);
                intentDeviceConfig.putExtra("channelNum", mPresenter.getCount());
                intentDeviceConfig.putExtra("device", mPresenter.getDevice());
                goToActivity(intentDeviceConfig);
            } else if (mPresenter.getDevice().getChannelCount() > 1) {
                Intent intentChannel = new Intent(this, ChannelCommonSelecteActivity.class);
                intentChannel.putExtra("showMode", 0);
                intentChannel.putExtra("device", mPresenter.getDevice());
                goToActivity(intentChannel);
            } else {
                Intent intentDeviceConfig = new Intent(this, SirenConfigActivity.class);
                intentDeviceConfig.putExtra("device", mPresenter.getDevice());
                goToActivity(intentDeviceConfig);
            }
        } else if (viewId == AppResources.IdRes.device_function_about_ring) {
            //关于门铃
            intent.setClass(this, AboutDBConfig1x7Activity.class);
            intent.putExtra("deviceEntity", mPresenter.getDevice().getCloudDevice());
            goToActivity(intent);
        } else if (viewId == AppResources.IdRes.device_function_about_vto) {
            //关于门口机
            intent.putExtra("devSN", mPresenter.getDevice().getIp());
            intent.setClass(this, DeviceAboutDoorBellActivity.class);
            goToActivity(intent);
        } else if (viewId == AppResources.IdRes.device_function_about_ringtone) {
            intent.putExtra("devSN", mPresenter.getDevice().getIp());
            intent.setClass(this, DeviceAboutRingToneActivity.class);
            goToActivity(intent);
        } else if (viewId == AppResources.IdRes.device_function_pgm_setting) {
            //可编程按钮配置
            mPresenter.setIndex(2);
        } else if (viewId == AppResources.IdRes.device_function_linkage_video) {
            //关联摄像机
            mPresenter.onUnbind();
        } else if (viewId == AppResources.IdRes.device_function_cloud_pir) {
            //人体传感器
            if (mPresenter.getDevice() != null) {
                Intent intentDeviceConfig = new Intent(this, PirAlarmConfigActivity.class);
                intentDeviceConfig.putExtra("device", mPresenter.getDevice());
                goToActivity(intentDeviceConfig);
            } else {
                LogHelper.d("sky","presenter get device is null",null);
            }
        } else if (viewId == AppResources.IdRes.device_function_area_setting) {
            //布防区域
            Intent deviceConfig = new Intent(this, DefenceSettingActivity.class);
            deviceConfig.putExtra("device", mPresenter.getDevice());
            goToActivity(deviceConfig);
        } else if (viewId == AppResources.IdRes.device_function_searchlight_setting) {
            //灯光设置
            Intent deviceConfig = new Intent(this, SearchlightConfigActivity.class);
            deviceConfig.putExtra("device", mPresenter.getDevice());
            goToActivity(deviceConfig);
        } else if (viewId == AppResources.IdRes.device_function_whitelight_setting) {
            //白光配置
            Intent intentDeviceConfig = new Intent(this, WhitelightConfigActivity.class);
            intentDeviceConfig.putExtra("device", mPresenter.getDevice());
            goToActivity(intentDeviceConfig);
        } else if (viewId == AppResources.IdRes.device_function_volume) {
            //门铃音量
            intent.putExtra("devSN", mPresenter.getDevice().getIp());
            intent.setClass(this, DeviceRingVolumeConfigActivity.class);
            goToActivity(intent);
        } else if (viewId == AppResources.IdRes.device_function_alarmbox_sound_set) {
            //报警主机呼号音配置
            mPresenter.onRefresh();
        } else if (viewId == AppResources.IdRes.xvr_protect_switch) {
            //布撤防
            mPresenter.setEnabled(!v.isSelected());
        } else if (viewId == AppResources.IdRes.device_function_alarmbox_time_set) {
            //报警器时间设置
            mPresenter.onDestroy();
        } else if (viewId == AppResources.IdRes.device_function_open_door_record) {
            //开关门记录
            Intent accessControlOpenRecordActivity = new Intent(this, AccessControlOpenRecordActivity.class);
            accessControlOpenRecordActivity.putExtra("device", mPresenter.getDevice());
            goToActivity(accessControlOpenRecordActivity);
        } else if (viewId == AppResources.IdRes.device_function_cloud_gate_state) {
            //门禁机状态
            Bundle bundle = new Bundle();
            // The gate status screen gets the cloud device in a bundle under AppConstant.DEVICE
            // rather than as an intent extra.
            bundle.putSerializable(AppConstant.DEVICE, mPresenter.getDevice().getCloudDevice());
            goToActivity(ArcStatusActivity.class, bundle);
        } else if (viewId == AppResources.IdRes.device_function_cloud_gate_setting) {
            //门禁机设置
            mPresenter.onCancel();
        } else if (viewId == AppResources.IdRes.device_function_cloud_gate_network_setting) {
            //门禁机网络设置
            Intent intentDeviceConfig = new Intent(this, ArcNetWorkSettingActivity.class);
            intentDeviceConfig.putExtra("device", mPresenter.getDevice());
            intentDeviceConfig.putExtra("deviceSN", mPresenter.getDevice().getIp());
            goToActivity(intentDeviceConfig);
        } else if (viewId == AppResources.IdRes.device_function_stream_config) {
            //码流配置
            Intent intentDeviceConfig = new Intent(this, DeviceStreamConfigActivity.class);
            intentDeviceConfig.putExtra("device", mPresenter.getDevice());
            // Uses request code 208 so the presenter reloads when the stream config screen
            // returns.
            goToActivityForResult(intentDeviceConfig, 208);
        } else if (viewId == AppResources.IdRes.device_function_cloud_time_zone) {
            //云镜时区id
            if (mPresenter.getDevice() != null) {
                intent.putExtra("deviceEntity", mPresenter.getDevice().getCloudDevice());
                intent.putExtra("type", 1);
                intent.setClass(this, CloudDeviceTimeZoneActivity.class);
                goToActivity(intent);
            } else {
                LogHelper.d("sky","presenter get device is null",null);
            }
        } else if (viewId == AppResources.IdRes.device_function_wifi_setting) {
            //Wifi设置
            Intent intentDeviceConfig = new Intent(this, DeviceWifiConfigListActivity.class);
            // Sends the Wi-Fi info the presenter holds now; request code 304 brings a new SSID or
            // a submit back through onActivityResult.
            intentDeviceConfig.putExtra("curWifiInfo", mPresenter.getWifiInfo());
            intentDeviceConfig.putExtra("deviceEntity", mPresenter.getDevice().getCloudDevice());
            goToActivityForResult(intentDeviceConfig, 304);
        } else if (viewId == AppResources.IdRes.device_custom_video_encryption) {
            //云镜视频加密
            Intent intentThrird = new Intent(this, VideoEncryptionActivity.class);
            intentThrird.putExtra("device", mPresenter.getDevice());
            // Request code 203 makes onActivityResult read the encryption mode again.
            goToActivityForResult(intentThrird, 203);
        } else if (viewId == AppResources.IdRes.device_function_share) {
            //云镜分享配置
            if (mPresenter.getDevice() != null) {
                intent.setClass(this, DeviceShareListActivity.class);
                intent.putExtra("shareDevice", mPresenter.getDevice());
                // Request code 201 returns share and deposit counts for the share label.
                goToActivityForResult(intent, 201);
            } else {
                LogHelper.d("sky","presenter get device is null",null);
            }
        } else if (viewId == AppResources.IdRes.device_function_cloud_upgrade) {
            //云镜设备升级
            mPresenter.onPause();
        } else if (viewId == AppResources.IdRes.device_function_cloud_remote_config) {
            //云镜远程配置
            if(DeviceManager.instance().isDHDemo(mPresenter.getDevice())) {
                showToastInfo(AppResources.StringRes2.common_msg_no_permission, 0);
                return;
            }
            mPresenter.onSelect();
        } else if (viewId == AppResources.IdRes.rl_special_device_storage) {
            //特定设备存储
            if (mPresenter.isChecked()) {
                if (ProviderRouter.getUserProvider().isLoggedIn()
                        && mPresenter.getDevice().getCloudDevice() != null
                        && mPresenter.getDevice().getCloudDevice().getDevPlatform() == 2
                        && mPresenter.getDevice().getChannelCount() == 1) {
                    mPresenter.setName(mPresenter.getDevice().getCloudDevice().getSN());
                }
            }
        } else if (viewId == AppResources.IdRes.device_function_cloud_alarm_out) {
            //云镜报警输出
            mPresenter.onStop();

        } else if (viewId == AppResources.IdRes.device_function_other_parameters) {
            //其他参数设置
            if ((mPresenter.getDevice() != null) && (mPresenter.getDevice().getType() == 0)) {
                intent.putExtra("getsolarsystem", mPresenter.getDevice());
                intent.setClass(this, SolarSystemActivity.class);
                goToActivityForResult(intent, 208);
            }
        } else if (viewId == AppResources.IdRes.device_function_start_preview) {
            mPresenter.onUnbind();
        } else if (viewId == AppResources.IdRes.device_function_delete) {
            // Deleting is left to the presenter; the screen closes when a DEVICE_DELETED event
            // reaches onMessageEvent.
            mPresenter.deleteDevice();
        }
    }


    /**
     * Lets the presenter start a screen; the request is dropped if the activity is already
     * finishing.
     */
    @Override
    public void startActivityWithClass(Intent intent, Class clz) {
        if (!isFinishing()) {
            intent.setClass(this, clz);
            goToActivity(intent);
        }
    }

    /**
     * Same as startActivityWithClass, but the result comes back through onActivityResult with the
     * given request code.
     */
    @Override
    public void startActivityForResultWithClass(Intent intent, int requestCode, Class clz) {
        if (!isFinishing()) {
            intent.setClass(this, clz);
            goToActivityForResult(intent, requestCode);
        }
    }

    /**
     * A null version, or one that can't be upgraded, shows the "no new version" text; any update
     * is skipped while the activity is finishing.
     */
    @Override
    public void showDeviceVersion(String devSn, String dev, DeviceVersion version) {
        if (!isFinishing()) {
            if (version != null
                    && version.isCanBeUpgrade()) {
                cloudUpgradeValueText.setText(AppResources.StringRes2.device_function_upgrade_has_new);
            } else {
                cloudUpgradeValueText.setText(AppResources.StringRes2.device_function_upgrade_no_new);
            }
        }
    }

    @Override
    public void showCloudUpgrade(NET_OUT_CHECK_CLOUD_UPGRADER upgrader) {
        // States 0 and 1 show "no new version" and every other state shows "has new"; unlike
        // showDeviceVersion this runs even while the activity is finishing.
        if (upgrader.emState == 0 || upgrader.emState == 1) {
            cloudUpgradeValueText.setText(AppResources.StringRes2.device_function_upgrade_no_new);
        } else {
            cloudUpgradeValueText.setText(AppResources.StringRes2.device_function_upgrade_has_new);
        }
    }


    /**
     * The progress dialog is closed first in every case. The screen continues only if at least one
     * mode the device has reports result 0; otherwise a read-failed toast is shown.
     */
    @Override
    public void showAlarmOutInfo(AllAlarmOutInfo allAlarmOutInfo) {
        hideProgressDialog();
        if ((allAlarmOutInfo.isHasAlarmLightMode() && (allAlarmOutInfo.getAlarmLightModeResult() == 0))
                || (allAlarmOutInfo.isHasAlarmboxMode() && (allAlarmOutInfo.getAlarmboxModeResult() == 0))
                || (allAlarmOutInfo.isHasSwithMode() && (allAlarmOutInfo.getSwithModeResult() == 0))
                || (allAlarmOutInfo.isHasThreeMode() && (allAlarmOutInfo.getThreeModeResult() == 0))) {
            Intent intentAlarm = new Intent();
            // Set to true once any mode has added channels; if it stays false the device has
            // nothing to show, and a "no alarm out" toast appears instead.
            boolean isFrist = false;
            // Switch mode comes before three mode: when both are present and switch mode has
            // controls, three mode is skipped. Two controls, for example, become two AlarmChannels
            // holding their index and state, with "alarmstate" set to "alarmstate".
            if (allAlarmOutInfo.isHasSwithMode() && (allAlarmOutInfo.getAlarmCtrol().length > 0)) {
                List<AlarmChannel> channels = new ArrayList<>();
                for (int i = 0; i < allAlarmOutInfo.getAlarmCtrol().length; i++) {
                    AlarmChannel alarmChannel = new AlarmChannel();
                    alarmChannel.setNum(allAlarmOutInfo.getAlarmCtrol()[i].index);
                    alarmChannel.setState(allAlarmOutInfo.getAlarmCtrol()[i].state);
                    channels.add(alarmChannel);
                }
                // The channels are stored per device id and then read back from
                // AlarmChannelManager, so the next screen gets the stored list and not the local
                // one.
                AlarmChannelManager.instance().updateAlarmChannlsByDev(mPresenter.getDevice().getId(), channels, getString(AppResources.StringRes2.remote_alarm_out));
                intentAlarm.putExtra("alarmout_channel",
                        (Serializable) AlarmChannelManager.instance().getAlarmChannelsByDev(mPresenter.getDevice().getId()));
                intentAlarm.putExtra("alarmstate", "alarmstate");
                isFrist = true;
            } else if (allAlarmOutInfo.isHasThreeMode() && (allAlarmOutInfo.getAlarmTriggerMode().length > 0)) {
                List<AlarmChannel> channels = new ArrayList<>();
                for (int i = 0; i < allAlarmOutInfo.getAlarmTriggerMode().length; i++) {
                    AlarmChannel alarmChannel = new AlarmChannel();
                    alarmChannel.setNum(allAlarmOutInfo.getAlarmTriggerMode()[i].index);
                    alarmChannel.setState(allAlarmOutInfo.getAlarmTriggerMode()[i].mode);
                    channels.add(alarmChannel);
                }

                AlarmChannelManager.instance().updateAlarmChannlsByDev(mPresenter.getDevice().getId(), channels, getString(AppResources.StringRes2.remote_alarm_out));
                intentAlarm.putExtra("alarmout_channel",
                        (Serializable) AlarmChannelManager.instance().getAlarmChannelsByDev(mPresenter.getDevice().getId()));
                intentAlarm.putExtra("alarmstate", "alarmmode");
                isFrist = true;
            }

            // Alarm box and alarm light outputs are checked separately from the block above, so
            // they can be added alongside switch or three-mode channels.
            if (allAlarmOutInfo.isHasAlarmboxMode() && (allAlarmOutInfo.getExAlarmOutputStates().size() > 0)) {
                intentAlarm.putExtra("alarmboxalarmout_channel", allAlarmOutInfo.getExAlarmOutputStates());
                intentAlarm.putExtra("alarmstate_and", "alarmboxmode");
                isFrist = true;
            }

            if (allAlarmOutInfo.isHasAlarmLightMode() && (allAlarmOutInfo.getAlarmLightOutStates().size() > 0)) {
                intentAlarm.putExtra("alarmlightout_channel", allAlarmOutInfo.getAlarmLightOutStates());
                intentAlarm.putExtra("alarmstate_light", "alarmlightmode");
                isFrist = true;
            }

            if (isFrist) {
                intentAlarm.putExtra("deviceId", mPresenter.getDevice().getId());
                intentAlarm.putExtra("device", mPresenter.getDevice());
                intentAlarm.setClass(this, AlarmOutActivity.class);
                // Request code 101 has no branch in onActivityResult, so the only thing that
                // happens on return is the superclass call.
                goToActivityForResult(intentAlarm, 101);
            } else {
                showToastInfo(getString(AppResources.StringRes2.remote_no_alarm_out));
            }
        } else {
            showToastInfo(AppResources.StringRes2.common_msg_get_cfg_failed);
        }
    }


    @Override
    public void showStatusCode(int code) {
        // Code 0 shows nothing; any other code shows the error text the main provider gives for
        // it.
        if (code != 0)
            showToastInfo(ProviderRouter.getDMSSMainProvider().getErrorDescription((Context) this, code, ""), 0);
    }

    @Override
    public void setIndex(int type) {

        // Only type 0 is handled; other types are ignored. On the UI thread the arm/disarm row is
        // shown with its switch disabled before onSave asks the presenter to load, and
        // showProgress is where the switch is enabled again.
        if (type == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    xvrProtectView.setVisibility(View.VISIBLE);
                    xvrProtectSwitch.setEnabled(false);
                    mPresenter.onSave();
                }
            });
        }
    }

    @Override
    public void showText(String msg) {
        // Despite its general name this only writes the Wi-Fi row's value, which onActivityResult
        // also uses for the returned SSID.
        wifiSettingValueText.setText(msg);
    }

    @Override
    public void setLoading(boolean isChecked) {
        // Sets the subscribe switch's selection and does nothing else; the same as
        // setSubscribeChecked.
        subscribeSwitch.setSelected(isChecked);
    }

    @Override
    public void hideLoading() {
        // Finishes the activity; it is used by the back button and after a device is deleted.
        finish();
    }

    @Override
    public void setFlags(boolean isEdit, boolean isWifi) {
        // When both flags are false nothing changes, and views disabled by an earlier call are not
        // enabled again. When either flag is true, the long list of rows below is dimmed to half
        // alpha and disabled.
        if (isEdit || isWifi) {
            // isEdit keeps the edit row on but disables stream config and gate status; without it
            // only the edit row is disabled. For example isEdit false and isWifi true dims the
            // edit, Wi-Fi, gate network and shared rows, while stream config stays enabled.
            if(isEdit) {
                editView.setEnabled(true);
                editView.setAlpha(1.0f);
                streamConfigView.setEnabled(false);
                streamConfigView.setAlpha(0.5f);
                cloudGateStateView.setEnabled(false);
                cloudGateStateView.setAlpha(0.5f);
            }else{
                editView.setEnabled(false);
                editView.setAlpha(0.5f);
            }
            if(isWifi) {
                wifiSettingView.setEnabled(false);
                wifiSettingView.setAlpha(0.5f);
                cloudGateNetworkSettingView.setEnabled(false);
                cloudGateNetworkSettingView.setAlpha(0.5f);
            }
            // Channel name, pgm, linkage, alarm box sound and time, open door record, other
            // parameters, preview and delete are not in this list and stay usable.
            cloudRemoteConfigView.setEnabled(false);
            cloudRemoteConfigView.setAlpha(0.5f);

            cloudAlarmOutView.setEnabled(false);
            cloudAlarmOutView.setAlpha(0.5f);

            volumeView.setEnabled(false);
            volumeView.setAlpha(0.5f);

            aboutVtoView.setEnabled(false);
            aboutVtoView.setAlpha(0.5f);

            shareView.setEnabled(false);
            shareView.setAlpha(0.5f);

            cloudUpgradeView.setEnabled(false);
            cloudUpgradeView.setAlpha(0.5f);

            aboutRingView.setEnabled(false);
            aboutRingView.setAlpha(0.5f);

            aboutRingtoneView.setEnabled(false);
            aboutRingtoneView.setAlpha(0.5f);

            cloudTimeZoneView.setEnabled(false);
            cloudTimeZoneView.setAlpha(0.5f);

            cloudPirView.setEnabled(false);
            cloudPirView.setAlpha(0.5f);

            areaSettingView.setEnabled(false);
            areaSettingView.setAlpha(0.5f);

            searchlightSettingView.setEnabled(false);
            searchlightSettingView.setAlpha(0.5f);

            bellSettingView.setEnabled(false);
            bellSettingView.setAlpha(0.5f);

            whitelightSettingView.setEnabled(false);
            whitelightSettingView.setAlpha(0.5f);

            xvrProtectView.setEnabled(false);
            xvrProtectView.setAlpha(0.5f);

            videoEncryptionView.setEnabled(false);
            videoEncryptionView.setAlpha(0.5f);

            subscribeView.setEnabled(false);
            subscribeView.setAlpha(0.5f);
            // The subscribe switch is disabled but keeps full alpha, unlike the audio recording
            // switch further down.
            subscribeSwitch.setEnabled(false);

            msgReceiveView.setEnabled(false);
            msgReceiveView.setAlpha(0.5f);

            specialDeviceStorageView.setEnabled(false);
            specialDeviceStorageView.setAlpha(0.5f);

            cloudGateSettingView.setEnabled(false);
            cloudGateSettingView.setAlpha(0.5f);

            audioRecordingView.setEnabled(false);
            audioRecordingView.setAlpha(0.5f);

            audioRecordingSwitch.setEnabled(false);
            audioRecordingSwitch.setAlpha(0.5f);
        }
    }

    @Override
    public void setValues(int res, int visibility) {
        // Maps the presenter's numeric row codes to row views and applies the given visibility.
        // For example setValues(402, View.VISIBLE) shows the time zone row; an unknown code
        // changes nothing.
        switch (res) {
            case 100:
                editView.setVisibility(visibility);
                break;
            case 101:
                channelNameView.setVisibility(visibility);
                break;
            case 102:
                msgReceiveView.setVisibility(visibility);
                break;
            case 103:
                subscribeView.setVisibility(visibility);
                break;
            case 104:
                bellSettingView.setVisibility(visibility);
                break;
            case 105:
                audioRecordingView.setVisibility(visibility);
                break;
            case 201:
                aboutRingView.setVisibility(visibility);
                break;
            case 202:
                aboutVtoView.setVisibility(visibility);
                break;
            case 203:
                aboutRingtoneView.setVisibility(visibility);
                break;
            case 301:
                pgmSettingView.setVisibility(visibility);
                break;
            case 302:
                cloudPirView.setVisibility(visibility);
                break;
            case 303:
                areaSettingView.setVisibility(visibility);
                break;
            case 304:
                searchlightSettingView.setVisibility(visibility);
                break;
            case 305:
                whitelightSettingView.setVisibility(visibility);
                break;
            case 306:
                volumeView.setVisibility(visibility);
                break;
            case 307:
                alarmboxSoundSetView.setVisibility(visibility);
                break;
            case 308:
                xvrProtectView.setVisibility(visibility);
                break;
            case 309:
                alarmboxTimeSetView.setVisibility(visibility);
                break;
            case 310:
                openDoorRecordView.setVisibility(visibility);
                break;
            case 311:
                linkageVideoView.setVisibility(visibility);
                break;
            case 401:
                streamConfigView.setVisibility(visibility);
                break;
            case 402:
                cloudTimeZoneView.setVisibility(visibility);
                break;
            case 403:
                wifiSettingView.setVisibility(visibility);
                break;
            case 404:
                videoEncryptionView.setVisibility(visibility);
                break;
            case 405:
                shareView.setVisibility(visibility);
                break;
            case 406:
                cloudUpgradeView.setVisibility(visibility);
                break;
            case 501:
                cloudRemoteConfigView.setVisibility(visibility);
                break;
            case 502:
                cloudAlarmOutView.setVisibility(visibility);
                break;
            case 503:
                otherParametersView.setVisibility(visibility);
                break;
            case 504:
                specialDeviceStorageView.setVisibility(visibility);
                break;
            case 600:
                cloudGateStateView.setVisibility(visibility);
                break;
            case 601:
                cloudGateSettingView.setVisibility(visibility);
                break;
            case 602:
                cloudGateNetworkSettingView.setVisibility(visibility);
                break;
        }
    }

    @Override
    public void setTitle(String msg) {
        // The same text goes to the edit row's value and to the title bar.
        editValueText.setText(msg);
        titleCenterText.setText(msg);
    }

    @Override
    public void setChannelName(String title) {
        channelNameValueText.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        // Writes the encryption row's value, which onActivityResult also sets after video
        // encryption.
        encryptionText.setText(subtitle);
    }

    @Override
    public void setSummary(String summary) {
        // Writes the subscribe row's text.
        subscribeText.setText(summary);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the subscribe row changes; enabling restores full alpha and disabling dims it to
        // half.
        if (enabled) {
            subscribeView.setAlpha(1.0f);
            subscribeView.setEnabled(true);
        } else {
            subscribeView.setAlpha(0.5f);
            subscribeView.setEnabled(false);
        }
    }

    @Override
    public void setCount(int Gone) {
        // The parameter is a View visibility value despite its name; it is applied to the
        // subscribe arrow.
        subscribeArrow.setVisibility(Gone);
    }

    @Override
    public void setColor(int Gone) {
        // Also a visibility value, for the subscribe switch; while the switch is visible onClick
        // ignores taps on the row.
        subscribeSwitch.setVisibility(Gone);
    }

    /**
     * Not part of the View2 overrides; it sets the same selection as setLoading.
     */
    public void setSubscribeChecked(boolean isSelected) {
        subscribeSwitch.setSelected(isSelected);
    }

    @Override
    public void showEmpty() {
        // Each divider is hidden when every row of its section is GONE; an INVISIBLE row still
        // counts as present. For example, with message receive, subscribe and bell all gone,
        // divider1 disappears.
        if (msgReceiveView.getVisibility() == View.GONE
                && subscribeView.getVisibility() == View.GONE
                && bellSettingView.getVisibility() == View.GONE) {
            divider1View.setVisibility(View.GONE);
        }

        if (aboutRingView.getVisibility() == View.GONE
                && aboutVtoView.getVisibility() == View.GONE
                && audioRecordingView.getVisibility() == View.GONE
                && aboutRingtoneView.getVisibility() == View.GONE) {
            divider2View.setVisibility(View.GONE);
        }

        if (pgmSettingView.getVisibility() == View.GONE
                && linkageVideoView.getVisibility() == View.GONE
                && cloudPirView.getVisibility() == View.GONE
                && areaSettingView.getVisibility() == View.GONE
                && searchlightSettingView.getVisibility() == View.GONE
                && whitelightSettingView.getVisibility() == View.GONE
                && volumeView.getVisibility() == View.GONE
                && alarmboxSoundSetView.getVisibility() == View.GONE
                && xvrProtectView.getVisibility() == View.GONE
                && alarmboxTimeSetView.getVisibility() == View.GONE
                && openDoorRecordView.getVisibility() == View.GONE) {
            divider3View.setVisibility(View.GONE);
        }

        if (streamConfigView.getVisibility() == View.GONE
                && cloudTimeZoneView.getVisibility() == View.GONE
                && wifiSettingView.getVisibility() == View.GONE
                && videoEncryptionView.getVisibility() == View.GONE
                && shareView.getVisibility() == View.GONE
                && cloudUpgradeView.getVisibility() == View.GONE) {
            divider4View.setVisibility(View.GONE);
        }

        // Divider5 is the only one that can be shown again; dividers 1 to 4 are only ever hidden
        // here, so this only works once the rows' visibility has been set.
        if (cloudGateStateView.getVisibility() == View.GONE
                && cloudGateSettingView.getVisibility() == View.GONE) {
            divider5View.setVisibility(View.GONE);
        } else {
            divider5View.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setHint(String string) {
        // Writes the share row's value, which onActivityResult also sets after the share screen.
        shareValueText.setText(string);
    }

    @Override
    public void showIds(List<Long> longs) {
        if (!isFinishing()) {
            // Needs at least two values, total space at index 0 and used space at index 1, plus a
            // device; free space is their difference, so 64000 total and 16000 used gives 48000
            // free.
            if (longs != null && longs.size() >= 2 && mPresenter.getDevice() != null) {
                SingleChannelDisk data = new SingleChannelDisk();
                data.setTotalSpace(longs.get(0));
                data.setUsedSpace(longs.get(1));
                data.setFreeSpace(data.getTotalSpace() - data.getUsedSpace());
                Intent intentChannelDisk = new Intent();
                intentChannelDisk.putExtra("deviceId", mPresenter.getDevice().getId());
                intentChannelDisk.putExtra("device", mPresenter.getDevice());
                intentChannelDisk.putExtra("pass_single_channel_disk", data);
                intentChannelDisk.setClass(this, DiskStateActivity.class);
                // Uses startActivityForResult directly with request code 104, which
                // onActivityResult doesn't handle.
                startActivityForResult(intentChannelDisk, 104);
            } else {
                LogHelper.d("sky","presenter get device is null",null);
                // Too few values or no device shows the same no-storage toast as when the activity
                // is finishing.
                showToastInfo(AppResources.StringRes2.text_no_storage, 0);
            }
        } else {
            showToastInfo(AppResources.StringRes2.text_no_storage, 0);
        }
    }

    @Override
    public void setResId(int code) {
        // 14700 shows the no storage card text; any other code shows the read-failed text.
        if (code == 14700) {
            showToast(getString(AppResources.StringRes2.text_no_storage)); //没有存储卡
        } else {
            showToast(getString(AppResources.StringRes2.dev_sdcard_get_faile));
        }
    }

    @Override
    public void refresh() {
        // Opens the gate device setting screen with the current device.
        Intent intent = new Intent(this, ArcDeviceSettingActivity.class);
        intent.putExtra("device", mPresenter.getDevice());
        goToActivity(intent);
    }

    @Override
    public void setEnabledFlags(boolean enable, boolean selected) {
        // Either way the spinner is hidden. Enabled shows the switch with the given selection;
        // disabled hides the switch and shows the failure text.
        if (enable) {
            audioRecordingSwitch.setVisibility(View.VISIBLE);
            audioRecordingProgress.setVisibility(View.GONE);
            audioRecordingFailedText.setVisibility(View.GONE);
            audioRecordingSwitch.setSelected(selected);
        } else {
            audioRecordingSwitch.setVisibility(View.GONE);
            audioRecordingProgress.setVisibility(View.GONE);
            audioRecordingFailedText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showProgress(final int result, final int type) {

        // Posted to the UI thread, which allows the presenter to call it from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                protectProgress.setVisibility(View.GONE);
                xvrProtectSwitch.setVisibility(View.VISIBLE);
                // A shared cloud device (isShared 1) gets a visible but disabled switch; every
                // other device, including one with no cloud device, can toggle it.
                if (mPresenter.getDevice() != null && mPresenter.getDevice().getCloudDevice() != null && mPresenter.getDevice().getCloudDevice().getIsShared() == 1) {
                    xvrProtectSwitch.setEnabled(false);
                } else {
                    xvrProtectSwitch.setEnabled(true);
                }
                // A non-zero result or a type of -1 keeps the switch's old selection; otherwise
                // any non-zero type selects it, so type 2 shows it armed and 0 shows it disarmed.
                if (result != 0 || type == -1) {
                    return;
                } else {
                    xvrProtectSwitch.setSelected(type != 0);
                }
            }
        });
    }

    @Override
    public void setValue(final int result) {
        // The switch is only flipped after the presenter reports success (result 0), so a failed
        // toggle leaves it as it was; the progress dialog closes either way.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                if (result == 0) {
                    xvrProtectSwitch.setSelected(!xvrProtectSwitch.isSelected());
                }
            }
        });
    }

    @Override
    public Activity getActivity() {
        // Gives the presenter this activity as its Activity.
        return this;
    }
}
