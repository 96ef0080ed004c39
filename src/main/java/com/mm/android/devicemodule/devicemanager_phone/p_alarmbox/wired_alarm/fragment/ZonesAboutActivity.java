/*
 * Shows the zones of one wired alarm area and lets the user arm it fully, arm either or both
 * partial modes, or disarm it. The device, the area DataBean and its child zones arrive as intent
 * extras. The arm buttons start a background call to WiredAlarmManager.setAlarmMode, and its
 * result is posted through a main-thread Handler that redraws the button selection and closes the
 * wait dialog. Area and zone names are read from per-IP SharedPreferences files, and they are
 * reloaded when the area or zone settings screen returns with request code 10 or 11.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.company.NetSDK.NET_IN_SET_ALARMMODE;
import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_phone.event.ArmStateEvent;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.WiredAlarmManager;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.activity.ModifyAreaConfigActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.activity.ModifyZoneConfigActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.adapter.ZonesAdapter;
import com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.model.DataBean;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Zone list of one alarm area, with buttons to arm or disarm the area
 */
public class ZonesAboutActivity extends BaseMvpActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    private TextView titleText;
    private ListView zonesList;
    private ZonesAdapter zonesAdapter;
    /**
     * The four arm buttons double as the displayed state: only updateArmingState sets their
     * selected flags, and onClick reads those flags to decide what to send.
     */
    private Button totalButton,p1Button,p2Button,disarmButton;
    Device device;
    DataBean zoneAreaData;
    ArrayList<DataBean.ChildBean> childZones;
    /**
     * Arm state to show and broadcast after a successful call. It can differ from the type sent to
     * the device: tapping partial 1 while partial 2 is on sends type 2 but records 4. It is
     * written on the main thread and read by the worker thread in startArm.
     */
    private int pendingArmType;

    @Override
    protected void initLayout() {
        setContentView(R.layout.device_module_fragment_zones_about_layout);
    }

    @Override
    protected void initView() {

        ImageView backImage = (ImageView) this.findViewById(R.id.title_left_image);
        backImage.setBackgroundResource(R.drawable.title_btn_back);
        backImage.setOnClickListener(this);

        ImageView rightImage = (ImageView) this.findViewById(R.id.title_right_image);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setBackgroundResource(R.drawable.common_nav_setting_n);
        rightImage.setOnClickListener(this);

        titleText  = (TextView) this.findViewById(R.id.title_center);
        zonesList = (ListView) this.findViewById(R.id.zones_list);
        zonesList.setOnItemClickListener(this);

        totalButton = (Button) this.findViewById(R.id.total_btn);
        p1Button = (Button) this.findViewById(R.id.p1_btn);
        p2Button = (Button) this.findViewById(R.id.p2_btn);
        disarmButton = (Button) this.findViewById(R.id.disarm_btn);

        totalButton.setOnClickListener(this);
        p1Button.setOnClickListener(this);
        p2Button.setOnClickListener(this);
        disarmButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        zonesAdapter = new ZonesAdapter(this,R.layout.device_module_zone_item);
        device = (Device) getIntent().getSerializableExtra("device");
        zoneAreaData = (DataBean) getIntent().getSerializableExtra("zonesAbout");
        childZones = zoneAreaData.getChildBeanArrayList();

        updateArmingState(zoneAreaData.getParentArmingState());
        if (childZones != null) {
            zonesAdapter.setData(childZones);
        }
        zonesList.setAdapter(zonesAdapter);
        // The title comes from the name saved in preferences for this area position, not from the
        // DataBean.
        titleText.setText(getAreaName(device.getIp(), zoneAreaData.getPosition()));
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10 is the area settings screen opened from the title's right icon. The new name
        // is reread from preferences and copied into zoneAreaData, so later screens receive it.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {//成功更改防区名称
            String zoneName = getAreaName(device.getIp(), zoneAreaData.getPosition());
            titleText.setText(zoneName);
            zoneAreaData.setParentAreaName(zoneName);
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK && data != null) {//成功更改通道名称
            DataBean.ChildBean childBean = (DataBean.ChildBean) data.getSerializableExtra("resultDataBean");
            String aboutChannel = data.getStringExtra("aboutChannel");

            for (int i = 0; i < childZones.size(); i++) {
                if (childZones.get(i).getChildZoneNum() == childBean.getChildZoneNum()) {
                    childZones.get(i).setChildZoneName(getZoneName(device.getIp(), childZones.get(i).getChildZoneNum()));
                    childZones.get(i).setChildZoneBypassState(getBypassStateText(WiredAlarmManager.ArmModeConstants.arrModes[childZones.get(i).getChildZoneNum() - 1]));
                    if (StringUtils.notNullNorEmpty(aboutChannel)) {
                        childZones.get(i).setChildZoneRelativeIPC(aboutChannel);
                    }else {
                        childZones.get(i).setChildZoneRelativeIPC(getString(R.string.no_linked_ipc));
                    }
                }
            }
            zonesAdapter.setData(childZones);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ModifyZoneConfigActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean", childZones.get(position));
        bundle.putSerializable("alarmBoxInfo",device);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, 11);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_left_image) {
            finish();
        } else if (viewId == R.id.title_right_image) {
            Intent intent = new Intent(this, ModifyAreaConfigActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("alarmBoxInfo",device);
            bundle.putSerializable("dataBean",zoneAreaData);
            intent.putExtras(bundle);
            this.startActivityForResult(intent, 10);
        }else if (viewId == R.id.total_btn){
            // Full arm is sent only when it is not already shown as active; tapping the selected
            // button does nothing.
            if (!totalButton.isSelected()) {
                pendingArmType = 1;
                startArm(1);
            }
        }else if (viewId == R.id.p1_btn){
            // While full arm is shown, the partial buttons only show a tip, so the user must
            // disarm first.
            if (totalButton.isSelected()) {
                showToast(R.string.alarm_disalarm_tip);
                return;
            }else{
                if (!p1Button.isSelected()) {
                    // If the other partial mode is already on, the device still gets type 2, but
                    // the screen records 4, meaning both partial modes.
                    if (p2Button.isSelected()){
                        pendingArmType = 4;
                    }else {
                        pendingArmType = 2;
                    }
                    startArm(2);
                }
            }
        }else if (viewId == R.id.p2_btn){
            if (totalButton.isSelected()) {
                showToast(R.string.alarm_disalarm_tip);
                return;
            }else{
                if (!p2Button.isSelected()) {
                    if (p1Button.isSelected()){
                        pendingArmType = 4;
                    }else{
                        pendingArmType = 3;
                    }
                    startArm(3);
                }
            }
        }else if (viewId == R.id.disarm_btn){
            if (!disarmButton.isSelected()) {
                // Disarm sends type 4 to the device but stores 6, the value updateArmingState maps
                // to the disarm button.
                pendingArmType = 6;
                startArm(4);
            }
        }
    }

    /**
     * 根据IP来获取防区名
     */
    public String getAreaName(String ipAddress, int zoneId) {
        // Each device IP has its own preferences file. The key adds one to the zero-based
        // position, so position 0 reads the key ending in _1, and the default is returned when
        // nothing is saved.
        SharedPreferences sharedPreferences = getSharedPreferences("WIRED_ALARM_DEVICE_AREA_" + ipAddress, Context.MODE_PRIVATE);
        return sharedPreferences.getString("WIRED_ALARM_DEVICE_AREA_" + (zoneId + 1), "");
    }

    /**
     * 根据IP来获取防区名
     */
    public String getZoneName(String ipAddress, int zoneId) {
        // Unlike getAreaName, the zone number goes into the key as is, without adding one.
        SharedPreferences sharedPreferences = getSharedPreferences("WIRED_ALARM_DEVICE_ZONE_" + ipAddress, Context.MODE_PRIVATE);
        return sharedPreferences.getString("WIRED_ALARM_DEVICE_ZONE_NAME_" + zoneId, "");
    }

    /**
     * Maps a bypass state code from 1 to 5 to its display text; any other code returns an empty
     * string.
     */
    public String getBypassStateText(int bypassState) {
        String bypassStateText = "";
        switch (bypassState) {
            case 1:
                //防区被关闭
                bypassStateText = getResources().getString(R.string.bypass_state_off);
                break;
            case 2:
                //防区状态是正常关闭、正常打开、断路、短路、告警、非告警状态
                bypassStateText = getResources().getString(R.string.bypass_state_active);
                break;
            case 3:
                //防区被忽略
                bypassStateText = getResources().getString(R.string.bypass_state_bypassed);
                break;
            case 4:
                //防区被隔离
                bypassStateText = getResources().getString(R.string.bypass_state_isolated);
                break;
            case 5:
                //防区被测试
                bypassStateText = getResources().getString(R.string.bypass_state_test);
                break;
        }

        return bypassStateText;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_ARM_SUCCESS:
                    // arg1 carries the pending arm type that the worker thread read.
                    updateArmingState(msg.arg1);
                    break;
                case MSG_ARM_FAILED:
                    Toast.makeText(ZonesAboutActivity.this,R.string.setareaconfig_failed,Toast.LENGTH_SHORT).show();
                    break;
            }
            hideProgressDialog();
        }
    };

    private final int MSG_ARM_SUCCESS = 100;

    private final int MSG_ARM_FAILED = 101;

    /**
     * Called only from onClick, after pendingArmType is set. The request targets a single area
     * (nAreaNum 1), numbered one-based from the DataBean position, and copies the current device's
     * stored password into szPwd, so the password bytes must fit that array.
     */
    private void startArm(final int armType){

        showProgressDialog(getString(R.string.common_msg_wait), false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                NET_IN_SET_ALARMMODE data = new NET_IN_SET_ALARMMODE();
                data.nAreaNum = 1;
                data.emArmType = armType;
                byte[] pswd = DeviceManager.instance().getCurrentDevicePSD(device.getId()).getBytes();
                System.arraycopy(pswd, 0, data.szPwd, 0, pswd.length);
                data.arrAreas[0] = zoneAreaData.getPosition() + 1;
                boolean isSuccess = WiredAlarmManager.getInstance().setAlarmMode(data);
                if (isSuccess) {
                    // 通知其他页面新的布撤防状态
                    EventBus.getDefault().post(new ArmStateEvent(pendingArmType));
                    // The event is posted from the worker thread before the UI update is queued on
                    // the handler.
                    sendArmSuccessMessage(pendingArmType);
                } else {
                    sendArmFailedMessage();
                }
            }
        }).start();
    }

    private void sendArmFailedMessage(){
        Message message = handler.obtainMessage();
        message.what = MSG_ARM_FAILED;
        handler.sendMessage(message);
    }

    private void sendArmSuccessMessage(int armType){
        Message message = handler.obtainMessage();
        message.what = MSG_ARM_SUCCESS;
        message.arg1 = armType;
        handler.sendMessage(message);
    }

    /**
     * Stores the type in zoneAreaData and selects the matching buttons: 1 or 5 selects full, 2
     * selects partial 1, 3 selects partial 2, 4 selects both partials, and 6 selects disarm. Any
     * other value is stored but leaves the buttons unchanged.
     */
    private void updateArmingState(int armType){
        zoneAreaData.setParentArmingState(armType);
        switch (armType){
            case 1:
            case 5:
                totalButton.setSelected(true);
                p1Button.setSelected(false);
                p2Button.setSelected(false);
                disarmButton.setSelected(false);
                break;
            case 2:
                totalButton.setSelected(false);
                p1Button.setSelected(true);
                p2Button.setSelected(false);
                disarmButton.setSelected(false);
                break;
            case 3:
                totalButton.setSelected(false);
                p1Button.setSelected(false);
                p2Button.setSelected(true);
                disarmButton.setSelected(false);
                break;
            case 4:
                totalButton.setSelected(false);
                p1Button.setSelected(true);
                p2Button.setSelected(true);
                disarmButton.setSelected(false);
                break;
            case 6:
                totalButton.setSelected(false);
                p1Button.setSelected(false);
                p2Button.setSelected(false);
                disarmButton.setSelected(true);
                break;
        }
    }

}
