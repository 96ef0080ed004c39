/*
 * Lets the user choose an alarm duration from 3 to 180 for one alarm part and saves it to the
 * device. initData takes the device, the part and the current ArcPartInfo from the launch bundle
 * and sets the slider. Save runs setPartAlarmDuration in an RxThread task, and the boolean result
 * comes back as a message to an LCBusinessHandler. On success the chosen value is posted as a
 * "device_arc_part_modify_alarmduration" event, which ArcPartActivity forwards to its presenter,
 * and the screen closes.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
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
import com.mm.android.mobilecommon.widget.BubbleSeekBar;

import org.greenrobot.eventbus.EventBus;

public class ArcPartAlarmDurationActivity extends BaseMvpActivity implements View.OnClickListener {

    private BubbleSeekBar durationSeekBar;
    private TextView minText, maxText;

    private DeviceEntity deviceEntity;
    private AlarmPartEntity partEntity;
    private ArcPartInfo partInfo;

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.activity_alarm_duration);
    }

    @Override
    protected void initView() {
        initTitleBar();

        durationSeekBar = (BubbleSeekBar) findViewById(AppResources.Id.seekbar);
        // The slider range matches the 3 and 180 labels set just below.
        durationSeekBar.setMinMax(3, 180);
        minText = (TextView) findViewById(AppResources.Id.seekbar_min);
        maxText = (TextView) findViewById(AppResources.Id.seekbar_max);
        minText.setText("3");
        maxText.setText("180");
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        // Reads the three entities under "device", "device_part" and "ArcPartInfo"; without a
        // bundle they stay null and the slider keeps its default position.
        Bundle bundle = getBundle();
        if (bundle != null) {
            deviceEntity = (DeviceEntity) bundle.getSerializable("device");
            partEntity = (AlarmPartEntity) bundle.getSerializable("device_part");
            partInfo = (ArcPartInfo) bundle.getSerializable("ArcPartInfo");
            if (null != partInfo) {
                // The slider starts at the part's current duration only when ArcPartInfo was
                // supplied.
                durationSeekBar.setProgressWithOffset(partInfo.getDuration());
            }
        }
    }

    private void initTitleBar() {
        ImageView imageView = (ImageView) findViewById(AppResources.Id.title_left_image);
        imageView.setBackgroundResource(AppResources.Drawable.title_manage_back_btn);
        imageView.setOnClickListener(this);
        TextView titleText = (TextView) findViewById(AppResources.Id.title_center);
        titleText.setText(AppResources.String2.alarm_duration);
        TextView rightText = (TextView) findViewById(AppResources.Id.title_right_text);
        rightText.setText(AppResources.String2.common_save);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == AppResources.Id.title_left_image) {
            finish();
        } else if (viewId == AppResources.Id.title_right_text) {
            saveDuration();
        }
    }

    /**
     * Needs deviceEntity and partEntity from initData, because the background task reads the
     * serial, the credentials and the part serial from them.
     */
    private void saveDuration() {
        // The wait dialog goes up before the task starts, and the handler hides it first on every
        // outcome.
        showProgressDialog(AppResources.String2.common_msg_wait, false);
        final LCBusinessHandler businessHandler = new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                hideProgressDialog();
                // doTask sends only code 1; the handler treats any other message code as a failed
                // save.
                if (msg.what == 1) {
                    boolean result = (boolean) msg.obj;
                    if (result) {
                        Bundle bundle = new Bundle();
                        // The value posted is read from the slider again when the result arrives.
                        bundle.putInt("integer_param", durationSeekBar.getProgressWithOffset());
                        DeviceManagerCommonEvent ce = new DeviceManagerCommonEvent("device_arc_part_modify_alarmduration", bundle);
                        // The event is posted before finish, so ArcPartActivity can pass the new
                        // duration to its presenter.
                        EventBus.getDefault().post(ce);
                        finish();
                    } else {
                        showToast(AppResources.String2.motion_area_save_failed);
                    }
                } else {
                    showToast(AppResources.String2.motion_area_save_failed);
                }
            }
        };
        BaseRxOnSubscribe onSubscribe = new BaseRxOnSubscribe(businessHandler) {
            @Override
            public void doTask() throws BusinessException {
                String deviceID = deviceEntity.getSN();
                String username = deviceEntity.getUserName();
                String passWord = deviceEntity.getRealPwd();
                // The device serial is used as the device ID, and 15 * 1000 (15000) is passed as
                // the last argument.
                boolean result = ProviderRouter.getSaasProvider().setPartAlarmDuration(deviceID, username, passWord, partEntity.getSn(), durationSeekBar.getProgressWithOffset(), 15 * 1000);
                // The boolean result travels boxed in msg.obj and is unboxed by the handler above.
                businessHandler.obtainMessage(1, result).sendToTarget();
            }
        };

        RxThread rxThread = new RxThread();
        rxThread.createThread(onSubscribe);
    }

}
