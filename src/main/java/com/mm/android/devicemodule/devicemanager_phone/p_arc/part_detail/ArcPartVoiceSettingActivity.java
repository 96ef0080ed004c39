/*
 * Lets the user pick one of three volume levels and turn beep indication on or off for a part,
 * then saves them to the device. initData fills the screen from the bundled ArcPartInfo, and
 * clicks update the selection state. saveVoiceSetting sends the current volume field and beep
 * switch state from a background task. A result handler closes the screen and posts an EventBus
 * event with the new values on success, or shows a toast on failure.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.R;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;

import org.greenrobot.eventbus.EventBus;

public class ArcPartVoiceSettingActivity extends BaseMvpActivity implements View.OnClickListener {

    private ImageView la;
    private ImageView lb;
    private ImageView lc;
    private ImageView beepEnableView;
    /**
     * Holds the last level passed to selectVolume. It stays at the int default 0 when the bundle
     * has no ArcPartInfo and the user picks nothing; that 0 is what save would send.
     */
    private int volume;

    private final int level1 = 1;
    private final int level2 = 2;
    private final int level3 = 3;

    private DeviceEntity deviceEntity;
    private AlarmPartEntity alarmPartEntity;
    private ArcPartInfo arcPartInfo;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_voice_setting);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        // Reads into views such as beepEnableView and the level icons, so it relies on initView
        // having already assigned them. A missing key leaves the matching entity null.
        Bundle bundle = getBundle();
        if (bundle != null) {
            deviceEntity = (DeviceEntity) bundle.getSerializable("device");
            alarmPartEntity = (AlarmPartEntity) bundle.getSerializable("device_part");
            arcPartInfo = (ArcPartInfo) bundle.getSerializable("ArcPartInfo");
            if (arcPartInfo != null) {
                selectVolume(arcPartInfo.getVolume());
                beepEnableView.setSelected(arcPartInfo.isBeepIndication());
            }
        }
    }

    @Override
    protected void initView() {
        initTitleBar();
        la = (ImageView) findViewById(R.id.sensitivity_iv_value_1);
        lb = (ImageView) findViewById(R.id.sensitivity_iv_value_2);
        lc = (ImageView) findViewById(R.id.sensitivity_iv_value_3);
        la.setOnClickListener(this);
        lb.setOnClickListener(this);
        lc.setOnClickListener(this);
        beepEnableView = (ImageView) findViewById(R.id.arc_part_iv_voice_setting_switch);
        beepEnableView.setOnClickListener(this);
    }

    /**
     * Always records the level, but only 1, 2 or 3 change the icons. For example, level 5 sets
     * volume to 5 and leaves every icon as it was.
     */
    private void selectVolume(int level) {
        volume = level;
        if (level == level1) {
            la.setSelected(true);
            lb.setSelected(false);
            lc.setSelected(false);
        } else if (level == level2) {
            la.setSelected(false);
            lb.setSelected(true);
            lc.setSelected(false);
        } else if (level == level3) {
            la.setSelected(false);
            lb.setSelected(false);
            lc.setSelected(true);
        }
    }

    private void initTitleBar() {
        ImageView backIv = (ImageView) findViewById(R.id.title_left_image);
        backIv.setBackgroundResource(R.drawable.title_manage_back_btn);
        backIv.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.title_center);
        title.setText(R.string.voice_setting);
        TextView saveTv = (TextView) findViewById(R.id.title_right_text);
        saveTv.setText(R.string.common_save);
        saveTv.setVisibility(View.VISIBLE);
        saveTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            finish();
        } else if (id == R.id.title_right_text) {
            saveVoiceSetting();
        } else if (id == R.id.sensitivity_iv_value_1) {
            selectVolume(level1);
        } else if (id == R.id.sensitivity_iv_value_2) {
            selectVolume(level2);
        } else if (id == R.id.sensitivity_iv_value_3) {
            selectVolume(level3);
        } else if (id == R.id.arc_part_iv_voice_setting_switch) {
            // The switch's selected state is the beep value that save sends and reports.
            beepEnableView.setSelected(!beepEnableView.isSelected());
        }
    }

    private void saveVoiceSetting() {
        showProgressDialog(R.string.common_msg_wait, false);
        LCBusinessHandler handler = new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                hideProgressDialog();
                // Only a what of 1 carrying true counts as saved. It posts the volume under
                // "integer_param" and the beep state under "bool_param", then closes the screen.
                // Any other message shows the save-failed toast.
                if (msg.what == 1) {
                    if ((Boolean) msg.obj) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("integer_param", volume);
                        bundle.putBoolean("bool_param", beepEnableView.isSelected());
                        EventBus.getDefault().post(new DeviceManagerCommonEvent("device_arc_part_modify_volume_state", bundle));
                        finish();
                    } else {
                        showToast(R.string.motion_area_save_failed);
                    }
                } else {
                    showToast(R.string.motion_area_save_failed);
                }
            }
        };
        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // Runs inside the RxThread task. It uses the device SN, user name and real
                // password with the part SN, the chosen volume and the switch state, and passes
                // 15000 as the last argument. It posts its result back to the handler with what 1.
                String cameraSN = deviceEntity.getSN();
                String userName = deviceEntity.getUserName();
                String pwd = deviceEntity.getRealPwd();
                boolean isSuccess = ProviderRouter.getSaasProvider().setArcPartVolume(cameraSN, userName, pwd,
                        alarmPartEntity.getSn(), volume, beepEnableView.isSelected(), 15000);
                handler.obtainMessage(1, Boolean.valueOf(isSuccess)).sendToTarget();
            }
        };
        RxThread rxThread = new RxThread();
        rxThread.createThread(baseRxOnSubscribe);
    }
}
