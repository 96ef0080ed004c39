/*
 * Grid menu of diagnostic tools. initData builds a list of tool keys from login and debug state
 * and hands it to CheckToolAdapter; onItemClick maps the tapped key back to a screen. The
 * password-reset entry either opens PwdResetToolActivity or launches CaptureActivity for a QR
 * scan, first checking the camera permission and showing an explanatory dialog when it is missing.
 * The scan result comes back in onActivityResult, which sends a reset request through
 * DeviceResetHelper and reports the outcome in a toast.
 */
package com.mm.android.phone.me.checkTool;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.mm.android.base.adapter.CheckToolAdapter;
import com.mm.android.base.provider.DeviceResetHelper;
import com.mm.android.devicemodule.devicemanager_base.views.CaptureActivity;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.phone.kotlin.DevicePushAbilityCheck;
import com.mm.android.sdk.ProviderRouter;
import com.mm.buss.commonmodule.device.DeviceResetPwdTask;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class CheckToolActivity extends BaseMvpActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private CheckToolAdapter toolAdapter;
    private GridView toolGrid;

    /**
     * Tool keys in display order. onItemClick compares the same strings, so renaming a key means
     * changing it in both places.
     */
    private List<String> toolNames;

    @Override
    protected void initData() {
        toolAdapter = new CheckToolAdapter(this, R.layout.check_tool_item);
        toolNames = new ArrayList<>();
        // The Wi-Fi check is listed only when the user provider returns a non-empty account name.
        if (!TextUtils.isEmpty(ProviderRouter.getUserProvider().getAccount()))
            toolNames.add("TOOL_WIFI");
        toolNames.add("TOOL_PUSH");
        toolNames.add("TOOL_PWD_RESET");
        // The log dump and the analog push messages are debug tools: listed while About's debug mode is on.
        if (ProviderRouter.getEventCollectionProvider().isDebugEnabled()) {
            toolNames.add("TOOL_WRITE_LOG");
            toolNames.add("TOOL_PUSH_MSG_ADD");
        }
        toolAdapter.setData(toolNames);
        // Dereferences toolGrid, which is assigned in initView, so initData depends on running
        // after initView.
        toolGrid.setAdapter(toolAdapter);
        toolGrid.setOnItemClickListener(this);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_check_tool);
    }

    @Override
    protected void initView() {
        ImageView imageLeft = (ImageView) this.findViewById(R.id.title_left_image);
        imageLeft.setBackgroundResource(com.mm.android.mobilecommon.R.drawable.title_btn_back);
        imageLeft.setOnClickListener(this);
        TextView titleMiddle = (TextView) this.findViewById(R.id.title_center);
        titleMiddle.setText(com.mm.android.mobilecommon.R.string.mobile_common_check_tool);

        toolGrid = (GridView) this.findViewById(R.id.tool_grid);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_left_image) {
            this.finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatch compares the key string at the tapped position, not the position itself, so
        // reordering toolNames needs no change here.
        if ("TOOL_WIFI".equals(toolAdapter.getItem(position))) {
            goToActivity(new Intent(this, com.mm.android.sdk.ProviderRouter.getDeviceAddProvider().getWifiCheckActivityClass()));
        } else if ("TOOL_PUSH".equals(toolAdapter.getItem(position))) {
            goToActivity(new Intent(this, CheckToolDeviceSelectActivity.class));
        } else if ("TOOL_PWD_RESET".equals(toolAdapter.getItem(position))) {
            // A logged-in user of platform 100 gets the in-app reset tool; everyone else goes
            // through the QR scan, which needs the camera.
            if (ProviderRouter.getUserProvider().isLogin() && ProviderRouter.getAppProvider().getPlatform() == 100) {
                goToActivity(PwdResetToolActivity.class);
            } else {
                requestCameraForReset();
            }
        } else if ("TOOL_PUSH_ABILITY".equals(toolAdapter.getItem(position))) {
            goToActivity(new Intent(this, DevicePushAbilityCheck.class));
        } else if ("TOOL_WRITE_LOG".equals(toolAdapter.getItem(position))) {
            goToActivity(new Intent(this, WriteLogToFileActivity.class));
        } else if ("TOOL_PUSH_MSG_ADD".endsWith((String) toolAdapter.getItem(position))) {
            goToActivity(new Intent(this, AnalogMsgInsertActivity.class));
        }
    }
    /**
     * Without camera permission, it builds a tip from the manifest meta-data value "app_name" and
     * shows the explanation dialog. With permission, it starts the scan straight away. A
     * NameNotFoundException is only printed, and no dialog appears.
     */
    private void requestCameraForReset(){
        if (!HiPermission.checkPermission(this, Manifest.permission.CAMERA)) {
            try {
                ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
                String s = appInfo.metaData.getString("app_name");
                String tip = String.format(getString(com.mm.android.mobilecommon.R.string.permission_camera_tips), s);
                showPermissionTip(tip);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Intent intent2 = new Intent(this, CaptureActivity.class);
            intent2.putExtra("type", "resetPwd");
            // Request code 124 equals 0x007c, the case that onActivityResult handles.
            startActivityForResult(intent2, 124);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // resultCode is not checked; only a non-null data Intent leads to a request, so
            // returning without data does nothing.
            case 0x007c: {
                if (null != data) {
                    showProgressDialog(com.mm.android.mobilecommon.R.string.common_msg_wait, false);
                    // The progress dialog stays up until onResult hides it. The scanned text comes
                    // from the "result" extra and is sent with a fixed client tag.
                    DeviceResetHelper.requestResetPassword(new DeviceResetPwdTask.ResultListener() {
                        @Override
                        public void onResult(int i, String msg) {
                            hideProgressDialog();
                            // 1 means success and gets a toast with a 20000 duration. Otherwise a
                            // non-empty msg is appended in parentheses; for example, msg "timeout"
                            // gives the failure text followed by "(timeout)".
                            if (i == 1) {
                                showToastInfo(com.mm.android.mobilecommon.R.string.more_reset_request_success, 20000);
                            } else {
                                String realMsg = "";
                                if (StringUtils.notNullNorEmpty(msg)) realMsg = "(" + msg + ")";
                                showToastInfo(getString(com.mm.android.mobilecommon.R.string.more_reset_request_failed) + realMsg, Toast.LENGTH_SHORT);
                            }
                        }
                    }, data.getStringExtra("result"), "DMSS");
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * The actual permission request starts only when the user presses the positive button.
     * Granting launches the same scan with code 124, and denial shows a long toast. onClose and
     * onFinish do nothing.
     */
    private void showPermissionTip(String tip) {
        new CommonAlertDialog.Builder(this).setMessage(tip)
                .setPositiveButton(com.mm.android.mobilecommon.R.string.smartconfig_next, new CommonAlertDialog.OnClickListener() {

                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        HiPermission.create(CheckToolActivity.this)
                                .checkSinglePermission(Manifest.permission.CAMERA, new PermissionCallback() {
                                    @Override
                                    public void onClose() {

                                    }

                                    @Override
                                    public void onFinish() {
                                    }

                                    @Override
                                    public void onDeny(String permission, int position) {
                                        Toast.makeText(CheckToolActivity.this, com.mm.android.mobilecommon.R.string.permission_refused_tips, Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onGuarantee(String permission, int position) {
                                        Intent intent = new Intent(CheckToolActivity.this, CaptureActivity.class);
                                        intent.putExtra("type", "resetPwd");
                                        startActivityForResult(intent, 124);
                                    }
                                });
                    }
                }).show();
    }
}
