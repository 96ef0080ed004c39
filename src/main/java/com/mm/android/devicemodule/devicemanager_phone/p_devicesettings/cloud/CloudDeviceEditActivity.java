/*
 * Edits a cloud device's name in a text box and saves it from the save button. First it checks the
 * name locally: an empty name is refused, and so is a name another device in the account's local
 * table already has. It then renames the device in the cloud on a worker thread and, only if that
 * succeeds, writes the same name to the local table. The result comes back to the UI through
 * LCBusinessHandler: RESULT_OK and close on success, an error toast otherwise.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.cloud;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

/**
 * Renames a device of the account (extra "device", its cloud entity): the cloud first, then the
 * account's device table.
 */
public class CloudDeviceEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the name being edited; it starts with the device's current name.
     */
    private EditText nameEdit;
    /**
     * The entity passed in by the caller; its SN identifies the device in both the cloud call and
     * the local update.
     */
    private DeviceEntity device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.device_module_device_name_edit);
        ((TextView) findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.device_module_title_device_name);
        findViewById(AppResources.IdRes.title_left_image).setOnClickListener(this);
        findViewById(AppResources.IdRes.device_name_save).setOnClickListener(this);
        nameEdit = findViewById(AppResources.IdRes.device_name_edit);
        // A caller that omits the "device" extra leaves this null, and the next line then throws.
        device = (DeviceEntity) getIntent().getSerializableExtra("device");
        nameEdit.setText(device.getDeviceName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.title_left_image) {
            finish();
        } else if (v.getId() == AppResources.IdRes.device_name_save) {
            // The text is trimmed, so a name of only spaces counts as empty and is refused.
            final String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showToast(AppResources.StringRes2.dev_msg_name_null);
                return;
            }
            // as the rename of a device on the phone: a name that another device of the account has is refused
            for (DeviceEntity other : DeviceDao.getInstance(this, ProviderRouter.getApiAccountCustomProvider().getUsername(3))
                    .getALLDeviceListWithoutDecrypt()) {
                // The check is skipped entirely when the name is unchanged, so saving "Door" on
                // the device already called "Door" passes even though that device is itself in the
                // list. Typing "Gate" while another device is named "Gate" is refused.
                if (!name.equals(device.getDeviceName()) && name.equals(other.getDeviceName())) {
                    showToast(AppResources.StringRes2.device_module_name_exists);
                    return;
                }
            }
            // The dialog is hidden again in handleBusiness on both success and failure.
            showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
            new RxThread().createThread(new BaseRxOnSubscribe(new LCBusinessHandler(this) {
                @Override
                public void handleBusiness(Message msg) {
                    hindProgressDialog();
                    // What 1 is the success message sent at the end of doTask; any other message
                    // is cast to a BusinessException from obj to build the error tip.
                    if (msg.what == 1) {
                        // RESULT_OK tells the opening screen that the name changed.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, CloudDeviceEditActivity.this));
                    }
                }
            }) {
                @Override
                public void doTask() throws BusinessException {
                    // The cloud rename comes first; if it throws, the local table is left
                    // untouched and no success message is sent.
                    ProviderRouter.getSaasProvider().modifyDeviceName(device.getSN(), "", name, 15000);
                    // The local table is only updated after the cloud accepted the name, so the
                    // two cannot disagree on a failed save.
                    DeviceDao.getInstance(CloudDeviceEditActivity.this, ProviderRouter.getApiAccountCustomProvider().getUsername(3))
                            .updateDeviceName(device.getSN(), name);
                    // This message reaches handleBusiness above as what 1.
                    getHander().obtainMessage(1).sendToTarget();
                }
            });
        }
    }
}
