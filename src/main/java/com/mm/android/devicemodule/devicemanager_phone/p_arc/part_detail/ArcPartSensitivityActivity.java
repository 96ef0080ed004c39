/*
 * Lets the user pick one of three sensitivity levels for an alarm accessory and save the choice to
 * the device. The starting level comes from the ArcPartInfo extra. Tapping an icon only changes
 * the in-memory choice. The title-bar save button sends that choice through the SaaS provider on a
 * background thread. A successful save posts a modify-sensitivity event carrying the new level to
 * EventBus and closes the screen, while an unchanged level closes the screen without any request.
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

import org.greenrobot.eventbus.EventBus;

public class ArcPartSensitivityActivity extends BaseMvpActivity implements View.OnClickListener {
    private ImageView value1Icon;
    private ImageView value2Icon;
    private ImageView value3Icon;

    /**
     * These values are sent to and compared with the device's stored level, and
     * setSensitivitySelection highlights an icon only for one of these three.
     */
    private final int LEVEL_1 = 1, LEVEL_2 = 2, LEVEL_3 = 3;
    /**
     * Pending choice, updated by every icon tap and compared with arcPartInfo's stored level on
     * save.
     */
    private int sensitivity;
    private DeviceEntity device;
    private AlarmPartEntity devicePart;
    private ArcPartInfo arcPartInfo;

    @Override
    protected void initLayout() {
        setContentView(AppResources.Layout.activity_sensitivity);
    }

    @Override
    protected void initView() {
        initTitleBar();

        value1Icon = findViewById(AppResources.IdRes.sensitivity_iv_value_1);
        value2Icon = findViewById(AppResources.IdRes.sensitivity_iv_value_2);
        value3Icon = findViewById(AppResources.IdRes.sensitivity_iv_value_3);

        value1Icon.setOnClickListener(this);
        value2Icon.setOnClickListener(this);
        value3Icon.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The three extras are read by key; without an ArcPartInfo the level stays 0, no icon is
        // selected and saving simply closes the screen.
        Bundle bundle = getBundle();
        if (bundle != null) {
            device = (DeviceEntity) bundle.getSerializable("device");
            devicePart = (AlarmPartEntity) bundle.getSerializable("device_part");
            arcPartInfo = (ArcPartInfo) bundle.getSerializable("ArcPartInfo");
            if (arcPartInfo != null) {
                sensitivity = arcPartInfo.getSensitivity();
                // Needs the icons found in initView, since setSensitivitySelection calls methods
                // on them.
                setSensitivitySelection(arcPartInfo.getSensitivity());
            }
        }
    }

    @Override
    protected void initPresenter() {

    }

    private void initTitleBar() {
        ImageView titleLeftImg = findViewById(AppResources.IdRes.title_left_image);
        titleLeftImg.setBackgroundResource(AppResources.DrawableRes.title_manage_back_btn);
        titleLeftImg.setOnClickListener(this);

        TextView title = findViewById(AppResources.IdRes.title_center);
        title.setText(AppResources.StringRes2.sensitivity);

        TextView save = findViewById(AppResources.IdRes.title_right_text);
        save.setText(AppResources.StringRes2.common_save);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.IdRes.title_left_image) {
            finish();
        } else if (id == AppResources.IdRes.title_right_text) {
            // Sends the pending level held in the field; it matches the highlighted icon because
            // every tap goes through setSensitivitySelection.
            saveSensitivity(sensitivity);
        } else if (id == AppResources.IdRes.sensitivity_iv_value_1) {
            setSensitivitySelection(LEVEL_1);
        } else if (id == AppResources.IdRes.sensitivity_iv_value_2) {
            setSensitivitySelection(LEVEL_2);
        } else if (id == AppResources.IdRes.sensitivity_iv_value_3) {
            setSensitivitySelection(LEVEL_3);
        }

    }

    /**
     * Example: stored level 2 and the user taps the third icon, so value is 3; 3 differs from 2,
     * so the request runs. Tapping back to 2 before saving closes the screen with no request.
     */
    private void saveSensitivity(int value) {
        if (arcPartInfo == null || value == arcPartInfo.getSensitivity()) {
            finish();
            return;
        }
        showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        LCBusinessHandler businessHandler = new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message message) {
                hideProgressDialog();

                // what 1 is the only message the task below posts; any other message is reported
                // as a save failure, the same as a false result.
                if (message.what == 1) {
                    boolean result = (boolean) message.obj;
                    if (result) {
                        Bundle bundle = new Bundle();
                        // Listeners receive the new level under integer_param; arcPartInfo itself
                        // is not updated, since the screen finishes right after.
                        bundle.putInt("integer_param", value);
                        EventBus.getDefault().post(new DeviceManagerCommonEvent("device_arc_part_modify_sensitivity", bundle));
                        finish();
                    } else {
                        showToast(AppResources.StringRes2.motion_area_save_failed);
                    }
                } else {
                    showToast(AppResources.StringRes2.motion_area_save_failed);
                }
            }
        };
        BaseRxOnSubscribe subscribe = new BaseRxOnSubscribe(businessHandler) {
            @Override
            public void doTask() throws BusinessException {
                String deviceSN = device.getSN();
                String userName = device.getUserName();
                String realPwd = device.getRealPwd();
                // Passes 15000 as the timeout argument; if this call throws BusinessException, the
                // message below is never posted.
                boolean result = ProviderRouter.getSaasProvider().modifyArcPartSensitivity(deviceSN, userName, realPwd, devicePart.getSn(), value, 15000);
                businessHandler.obtainMessage(1, result).sendToTarget();
            }
        };
        RxThread rxThread = new RxThread();
        rxThread.createThread(subscribe);
    }

    /**
     * Stores the level, then marks exactly one icon selected for values 1 to 3; any other value is
     * stored but leaves the icons as they were.
     */
    void setSensitivitySelection(int sensitivity) {
        this.sensitivity = sensitivity;
        if (sensitivity == LEVEL_1) {
            value1Icon.setSelected(true);
            value2Icon.setSelected(false);
            value3Icon.setSelected(false);
        } else if (sensitivity == LEVEL_2) {
            value1Icon.setSelected(false);
            value2Icon.setSelected(true);
            value3Icon.setSelected(false);
        } else if (sensitivity == LEVEL_3) {
            value1Icon.setSelected(false);
            value2Icon.setSelected(false);
            value3Icon.setSelected(true);
        }
    }


}
