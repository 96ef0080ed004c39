/*
 * Reads a trimmed name from the box. On a background thread it fetches the box's current receiver
 * list through AlarmBoxHelper, copies the name as bytes into the next free slot, and writes the
 * whole list back with the SDK config call. The outcome goes back to the UI thread, which closes
 * the screen with RESULT_OK on success or shows a save-failed message otherwise. The login handle
 * is looked up from the box passed as "alarmBoxInfo" each time save is tapped.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.wired_alarm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.company.NetSDK.INetSDK;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicebase.helper.AlarmBoxHelper;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mm.db.AlarmBoxDevice;

/**
 * Adds a receiver of an alarm box's messages ("alarmBoxInfo") to the box's contact list.
 */
public class AddContactNameActivity extends BaseActivity implements View.OnClickListener {

    /** The SDK's config of the message receivers. */
    private static final int CFG_CONTACT_LIST = 0x1200;

    private EditText nameEdit;
    private AlarmBoxDevice alarmBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.device_module_device_name_edit);
        ((TextView) findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.device_module_title_contact_name);
        findViewById(AppResources.IdRes.title_left_image).setOnClickListener(this);
        findViewById(AppResources.IdRes.device_name_save).setOnClickListener(this);
        nameEdit = findViewById(AppResources.IdRes.device_name_edit);
        alarmBox = (AlarmBoxDevice) getIntent().getSerializableExtra("alarmBoxInfo");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.title_left_image) {
            finish();
            return;
        }
        // Any tap other than the back image counts as save.
        final String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(AppResources.StringRes2.dev_msg_name_null);
            return;
        }
        // The device calls block, so they run off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginHandle loginHandle = LoginModule.instance().getLoginHandle(alarmBox);
                boolean saved = false;
                // On success, the fetched list is read from slot 0 of AlarmBoxHelper.contactList.
                if (AlarmBoxHelper.fetchContactList(loginHandle)) {
                    AlarmBoxHelper.ContactList list = AlarmBoxHelper.contactList[0];
                    // A full list, where dwReceiverNum equals the slot count, is never sent; saved
                    // stays false and the failed message shows.
                    if (list.dwReceiverNum < list.SZReceiver.length) {
                        byte[] bytes = name.getBytes();
                        // The bytes use the platform default charset and are cut to the slot
                        // width; for example, a 40-byte name going into 32-byte slots keeps only
                        // its first 32 bytes.
                        System.arraycopy(bytes, 0, list.SZReceiver[list.dwReceiverNum], 0, Math.min(bytes.length, list.SZReceiver[0].length));
                        // The count is raised before the write, so the list sent back includes the
                        // new entry.
                        list.dwReceiverNum++;
                        // The whole list is written back in one config call; saved is false if the
                        // SDK call returns false.
                        saved = INetSDK.SetConfig(loginHandle.handle, CFG_CONTACT_LIST, -1, list, 10000, null, null);
                    }
                }
                // Copied into a final local so the UI-thread runnable can read it.
                final boolean result = saved;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(AppResources.StringRes2.common_msg_save_cfg_failed);
                        }
                    }
                });
            }
        }).start();
    }
}
