/*
 * An Android screen that renames one arc part and shows its type, SN and model. initPresenter
 * gives ArcPartPresenter2 the launch bundle and asks it to show the part, and showAlarmPart fills
 * the fields. The save button in the title bar validates the trimmed name. It then either closes
 * with no request when the name is unchanged, or calls presenter.renamePart. showDevice posts a
 * "device_arc_part_modifyname" event with the name, SN and device and closes the screen;
 * ArcPartEditActivity forwards that name to its presenter.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.PartDeviceContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.ArcPartPresenter2;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.AppConstant;
import com.mm.android.mobilecommon.utils.StringHelper;
import com.mm.android.mobilecommon.widget.ClearPasswordEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑设备 - 名称
 * Arc设备编辑
 *
 */
public class ArcPartEditDetailActivity extends BaseMvpActivity implements View.OnClickListener, PartDeviceContract.View2 {
    private TextView titleRightText;
    private ArcPartPresenter2 presenter;
    /**
     * Filled by showAlarmPart. While it is null, saveName skips the unchanged-name check and
     * always submits.
     */
    private AlarmPartEntity arcPartInfo;
    private ClearPasswordEditText nameEdit;
    private TextView typeText;
    private TextView snText;
    private TextView modelText;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_arc_part_edit_detail);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initTitleBar();
        nameEdit = (ClearPasswordEditText) findViewById(R.id.arc_part_et_edit_name);
        nameEdit.setNeedEye(false);
        typeText = (TextView) findViewById(R.id.arc_part_tv_type_text);
        snText = (TextView) findViewById(R.id.arc_part_tv_sn_text);
        modelText = (TextView) findViewById(R.id.rarc_part_tv_model_text);
        // Every callback is empty, so typing triggers nothing. The name is validated only in
        // saveName.
        nameEdit.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new ArcPartPresenter2<>(this);
        presenter.dispatchBundleData(getBundle());
        presenter.showAlarmPart();
    }

    private void initTitleBar() {
        ImageView leftImage = (ImageView) findViewById(R.id.title_left_image);
        leftImage.setBackgroundResource(R.drawable.title_manage_back_btn);
        leftImage.setOnClickListener(this);
        TextView titleCenterText = (TextView) findViewById(R.id.title_center);
        titleCenterText.setText(R.string.device_function_edit);
        titleRightText = (TextView) findViewById(R.id.title_right_text);
        titleRightText.setText(getResources().getString(R.string.common_save));
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int containerId = v.getId();
        if (containerId == R.id.title_left_image) {
            finish();
        } else if (containerId == R.id.title_right_text) {
            saveName();

        }
    }

    private void saveName() {
        // The checks run in order: empty after trimming, rejected by StringHelper.stringFilter,
        // longer than 80 characters, then unchanged. An 80-character name passes the length check.
        // Each failure shows a toast and returns before any request.
        if (nameEdit.getEditableText().toString().trim().length() == 0) {
            showToastInfo(R.string.dev_msg_name_null, Toast.LENGTH_SHORT);
            return;
        }
        if (!StringHelper.stringFilter(nameEdit.getText().toString().trim())) {
            showToastInfo(getString(R.string.common_name_invalid), Toast.LENGTH_SHORT);
            return;
        }
        if (nameEdit.getText().toString().trim().length() > 80) {
            showToastInfo(getString(R.string.remote_chn_chn_name_too_long), Toast.LENGTH_SHORT);
            return;
        }
        //未作任何修改, 返回上一级, 不提交服务
        if (arcPartInfo != null && arcPartInfo.getName().equals(nameEdit.getEditableText().toString().trim())) {
            finish();
            return;
        }

        // The keyboard is hidden before the rename request is sent.
        hideSoftKeyBoard();
        presenter.renamePart(nameEdit.getText().toString().trim());
    }

    @Override
    public void showDevice(Device device, String partName, String partSn) {
        //广播名称已修改
        Bundle bundle = new Bundle();
        // These keys are the ones ArcPartEditActivity.onMessageEvent reads; "alarmPartName"
        // becomes the argument to its presenter's rename.
        bundle.putString("alarmPartName", partName);
        bundle.putString("alarmPartSN", partSn);
        bundle.putSerializable(AppConstant.DEVICE, device);
        EventBus.getDefault().post(new DeviceManagerCommonEvent("device_arc_part_modifyname", bundle));

        finish();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void showPartInfo(ArcPartInfo partInfo) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setLoading(boolean b) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showAlarmPart(AlarmPartEntity partEntity) {
        arcPartInfo = partEntity;
        nameEdit.setText(arcPartInfo.getName());
        // Handles the same four type strings as ArcPartEditActivity.showPartType. Any other type
        // leaves typeText with the layout's text.
        if ("PassiveInfrared".equals(partEntity.getType())) {
            typeText.setText(getResources().getString(R.string.gatepir_detector));
        } else if ("DoorMagnetism".equals(partEntity.getType())) {
            typeText.setText(getResources().getString(R.string.gatemagnetism_detector));
        } else if ("AlarmBell".equals(partEntity.getType())) {
            typeText.setText(getResources().getString(R.string.gatewarning_detector));
        } else if ("RemoteControl".equals(partEntity.getType())) {
            typeText.setText(getResources().getString(R.string.gatecontrol_detector));
        }
        snText.setText(partEntity.getSn());
        modelText.setText(partEntity.getModel());
    }
}
