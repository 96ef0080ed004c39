/*
 * Checks the new password locally, then sends both passwords as lowercase MD5 to
 * UserAccountManager.modifyPassword in a BusinessRunnable. Its LCBusinessHandler answers on the
 * activity: message 1 shows the done text and closes the screen, and a BusinessException in
 * msg.obj becomes an error tip.
 */
package com.mm.android.usermodule.account;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.utils.MD5Helper;
import com.mm.android.mobilecommon.utils.StringHelper;
import com.mm.android.usermodule.R;
import com.mm.android.usermodule.provider.BusinessRunnable;
import com.mm.android.usermodule.provider.UserAccountManager;

/**
 * Changes the signed-in account's password: the old one and a new one that passes the password
 * rule. Both travel hashed, as the log in sends the password.
 */
public class UpdatePasswordActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_module_update_password_activity);
        oldPasswordEdit = findViewById(R.id.update_password_old);
        newPasswordEdit = findViewById(R.id.update_password_new);
        findViewById(R.id.update_password_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read into final locals so the anonymous doBusiness can use them off the click.
        final String oldPassword = oldPasswordEdit.getText().toString();
        final String newPassword = newPasswordEdit.getText().toString();
        // For example, "abc12345" passes the length check at 8 characters and still needs
        // StringHelper.checkPassword to agree. The old password is not checked here.
        if (newPassword.length() < 8 || !StringHelper.checkPassword(newPassword)) {
            toast(R.string.user_module_update_password_rule);
            return;
        }
        new BusinessRunnable(new LCBusinessHandler(this) {
            @Override
            public void handleBusiness(Message msg) {
                // Message 1 is the success signal sent after modifyPassword returns; any other
                // message is shown only when it carries a BusinessException.
                if (msg.what == 1) {
                    toast(R.string.user_module_update_password_done);
                    finish();
                } else if (msg.obj instanceof BusinessException) {
                    toast(UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, UpdatePasswordActivity.this));
                }
            }
        }) {
            @Override
            public void doBusiness() throws BusinessException {
                // Throwing here skips the success message, so the screen stays open.
                UserAccountManager.getInstance().modifyPassword(MD5Helper.encodeToLowerCase(oldPassword),
                        MD5Helper.encodeToLowerCase(newPassword));
                getHandler().sendEmptyMessage(1);
            }
        };
    }
}
