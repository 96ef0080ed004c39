/*
 * Edits an alarm part's entry and exit delays with two seek bars limited to 0..120. initData seeds
 * the exit bar from the part info's enable delay and the entry bar from its disable delay; save
 * compares the bars against those values and, if either differs, saveDelayTime writes both to the
 * device through the SaaS provider. On success a "device_arc_part_modify_enterexitdelaytime" event
 * carries the new entry and exit values and the screen closes; failures show a toast and keep it
 * open.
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
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.widget.BubbleSeekBar;

import org.greenrobot.eventbus.EventBus;

public class ArcDelayedTimeActivity extends BaseMvpActivity implements View.OnClickListener {
    private DeviceEntity device;
    private AlarmPartEntity alarmPart;
    private ArcPartInfo arcPartInfo;

    private BubbleSeekBar enterDelaySeekBar;
    private BubbleSeekBar exitDelaySeekBar;

    private TextView enterDelayMinText;
    private TextView enterDelayMaxText;
    private TextView exitDelayMinText;
    private TextView exitDelayMaxText;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_delayed_time);
    }

    @Override
    protected void initView() {
        initTitleBar();
        enterDelaySeekBar = findViewById(R.id.enter_defence_seekbar);
        exitDelaySeekBar = findViewById(R.id.exit_defence_seekbar);

        // initData writes progress into these bars, so it depends on initView having run first.
        enterDelaySeekBar.setMinMax(0, 120);
        exitDelaySeekBar.setMinMax(0, 120);

        enterDelayMinText = findViewById(R.id.enter_defence_seekbar_min);
        enterDelayMaxText = findViewById(R.id.enter_defence_seekbar_max);
        exitDelayMinText = findViewById(R.id.exit_defence_seekbar_min);
        exitDelayMaxText = findViewById(R.id.exit_defence_seekbar_max);
    }

    @Override
    protected void initData() {
        Bundle bundle = getBundle();
        if (bundle != null) {
            device = (DeviceEntity) bundle.getSerializable("device");
            alarmPart = (AlarmPartEntity) bundle.getSerializable("device_part");
            arcPartInfo = (ArcPartInfo) bundle.getSerializable("ArcPartInfo");
            // Without part info the bars keep their initial position and any save goes to the
            // device.
            if (arcPartInfo != null) {
                LogUtil.d("ArcDelayedTimeActivity", "getEnableDelay:" + arcPartInfo.getEnableDelay()
                        + "--getDisableDelay:" + arcPartInfo.getDisableDelay());
                // Enable delay maps to the exit bar and disable delay to the entry bar; the
                // comparison in onClick and the saved values use the same pairing.
                exitDelaySeekBar.setProgress(arcPartInfo.getEnableDelay());
                enterDelaySeekBar.setProgress(arcPartInfo.getDisableDelay());
            }
        }

    }

    @Override
    protected void initPresenter() {
    }

    private void initTitleBar() {
        ImageView backIv = findViewById(R.id.title_left_image);
        backIv.setBackgroundResource(R.drawable.title_manage_back_btn);
        backIv.setOnClickListener(this);
        TextView textView = findViewById(R.id.title_center);
        textView.setText(R.string.delayed_time);
        TextView saveText = findViewById(R.id.title_right_text);
        saveText.setText(R.string.common_save);
        saveText.setVisibility(View.VISIBLE);
        saveText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            // Back closes without saving, even if the bars were moved.
            finish();

        } else if (id == R.id.title_right_text) {
            // The save is skipped when neither value changed. When arcPartInfo is null the
            // values are always saved.
            if (arcPartInfo != null && enterDelaySeekBar.getProgressWithOffset() == arcPartInfo.getDisableDelay() &&
                    exitDelaySeekBar.getProgressWithOffset() == arcPartInfo.getEnableDelay()) {
                finish();
            } else {
                saveDelayTime();
            }

        }
    }

    /**
     * Sends the entry value then the exit value, both read with getProgressWithOffset, the same
     * reading onClick compared against the part info.
     */
    private void saveDelayTime() {
        showProgressDialog(R.string.common_msg_wait, false);
        final LCBusinessHandler handler = new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                // The dialog is hidden for every reply before the result is checked.
                hideProgressDialog();
                switch (msg.what) {
                    case 1:
                        boolean result = (boolean) msg.obj;
                        LogUtil.d("ArcDelayedTimeActivity", "saveDelayedTime result:" + result);
                        if (result) {
                            Bundle bundle = new Bundle();
                            // Values are read from the bars again when the reply arrives, so the
                            // event carries what the bars show at that moment; listeners get entry
                            // under "integer_param" and exit under "integer_param2".
                            bundle.putInt("integer_param", enterDelaySeekBar.getProgressWithOffset());
                            bundle.putInt("integer_param2", exitDelaySeekBar.getProgressWithOffset());
                            // 发送通知
                            EventBus.getDefault().post(new DeviceManagerCommonEvent("device_arc_part_modify_enterexitdelaytime", bundle));
                            finish();
                        } else {
                            showToast(R.string.motion_area_save_failed);
                        }
                        break;
                    default:
                        // Any message code other than 1 is treated like a false result: a toast
                        // shows and the screen stays open.
                        showToast(R.string.motion_area_save_failed);
                        break;
                }
            }
        };

        BaseRxOnSubscribe rxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {

                // device and alarmPart come from the bundle in initData; the call needs both the
                // device credentials and the part serial.
                String sn = device.getSN();
                String userName = device.getUserName();
                String pwd = device.getRealPwd();
                LogUtil.d("ArcDelayedTimeActivity", "getProgressWithOffset:" + enterDelaySeekBar.getProgressWithOffset() + "--getProgress:" + enterDelaySeekBar.getProgress());
                boolean result = ProviderRouter.getSaasProvider().setPartDelayTime(sn, userName, pwd,
                        alarmPart.getSn(), enterDelaySeekBar.getProgressWithOffset(), exitDelaySeekBar.getProgressWithOffset(), 15 * 1000);
                // The boolean result is boxed into msg.obj for the case 1 branch.
                handler.obtainMessage(1, result).sendToTarget();
            }
        };
        RxThread rxThread = new RxThread();
        rxThread.createThread(rxOnSubscribe);
    }

}
