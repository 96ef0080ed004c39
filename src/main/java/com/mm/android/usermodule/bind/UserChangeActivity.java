/*
 * The validation code is entered by the user, set on the account info and submitted in a
 * BusinessRunnable. The info either arrives in the intent from startForResult or is built from the
 * signed-in user in onCreate, which then requests the code itself. The handler turns message 1
 * into onChanged and a BusinessException into an error tip. onChanged posts an EventBus event, the
 * BaseEvent for the export or the plain string "logout" for the cancellation, and always finishes.
 */
package com.mm.android.usermodule.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.R;
import com.mm.android.usermodule.provider.BusinessRunnable;
import com.mm.android.usermodule.provider.UserAccountManager;
import com.mm.android.usermodule.support.BitFlags;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirms a change of the signed-in account with the validation code that the cloud sent to it.
 * "usage" holds the channel in its high bits (0 phone, 0x40000000 email) and the action in its low
 * bits: 7 exports the account's information (the code is sent here), 8 cancels the account (the
 * caller sent the code and passes the account as "info"). Success closes the export screen, or
 * returns RESULT_OK and signs out after a cancellation.
 */
public class UserChangeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final int ACTION_EXPORT = 7;
    private static final int ACTION_CANCELLATION = 8;

    /**
     * Read once from the intent and kept; both accountOfUser and submit branch on its low bits.
     */
    private int usage;
    /**
     * Mutated by onClick, which sets the entered code before each submit.
     */
    private UniAccountUniversalInfo info;
    private EditText validCodeEdit;

    /**
     * Starts without a result and without info, so onCreate builds the info and sends the code.
     */
    public static void start(Activity activity, int usage) {
        Intent intent = new Intent(activity, UserChangeActivity.class);
        intent.putExtra("usage", usage);
        activity.startActivity(intent);
    }

    /**
     * info must be Serializable for putExtra; the caller has already sent its code.
     */
    public static void startForResult(Activity activity, int usage, UniAccountUniversalInfo info, int requestCode) {
        Intent intent = new Intent(activity, UserChangeActivity.class);
        intent.putExtra("usage", usage);
        intent.putExtra("info", info);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_module_user_change_activity);
        validCodeEdit = findViewById(R.id.user_change_valid_code);
        findViewById(R.id.user_change_submit).setOnClickListener(this);
        findViewById(R.id.user_change_back).setOnClickListener(this);
        // A missing extra gives 0, whose low bits are not 7, so the cancellation branch is taken.
        usage = getIntent().getIntExtra("usage", 0);
        info = (UniAccountUniversalInfo) getIntent().getSerializableExtra("info");
        // Only the start() path reaches this, so the code is sent once per screen creation,
        // including after a recreation.
        if (info == null) {
            info = accountOfUser();
            sendValidCode();
        }
        ((TextView) findViewById(R.id.user_change_account)).setText(info.getAccount());
    }

    private UniAccountUniversalInfo accountOfUser() {
        UniUserInfo user = ProviderRouter.getUserProvider().getUserInfo();
        // Any low bits other than 7 select AccountCancellation, not just 8.
        UniAccountUniversalInfo.Usage action = BitFlags.getLowBits(usage) == ACTION_EXPORT
                ? UniAccountUniversalInfo.Usage.ExportAccountInfo : UniAccountUniversalInfo.Usage.AccountCancellation;
        // For example, a usage with high bits 0 but a user with no phone still gets email info; a
        // phone is used only for other high bits and a non-empty phone.
        if (BitFlags.getHighBits(usage) == 0x40000000 || TextUtils.isEmpty(user.getPhone())) {
            return UniAccountUniversalInfo.createChangeEmailInfo(user.getEmail(), action);
        }
        return UniAccountUniversalInfo.createChangePhoneInfo(user.getPhone(), action);
    }

    private void sendValidCode() {
        ProviderRouter.getUserProvider().sendValidCode(info, new LCBusinessHandler(this) {
            @Override
            public void handleBusiness(Message msg) {
                // A successful send shows nothing; only a failure that carries a BusinessException
                // produces a tip.
                if (msg.what != 1 && msg.obj instanceof BusinessException) {
                    toast(UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, UserChangeActivity.this));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_change_back) {
            finish();
        } else if (v.getId() == R.id.user_change_submit) {
            // Surrounding spaces are trimmed, and an empty code is ignored without feedback.
            String code = validCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                return;
            }
            info.setValideCode(code);
            submit();
        }
    }

    private void submit() {
        // Computed once and final so the handler and doBusiness branch the same way.
        final boolean export = BitFlags.getLowBits(usage) == ACTION_EXPORT;
        new BusinessRunnable(new LCBusinessHandler(this) {
            @Override
            public void handleBusiness(Message msg) {
                if (msg.what == 1) {
                    onChanged(export);
                } else if (msg.obj instanceof BusinessException) {
                    toast(UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, UserChangeActivity.this));
                }
            }
        }) {
            @Override
            public void doBusiness() throws BusinessException {
                if (export) {
                    UserAccountManager.getInstance().confirmAccountCancellation(info);
                } else {
                    UserAccountManager.getInstance().requestAccountCancellation(info);
                }
                // Sent only when the call above returns without throwing, which makes 1 the
                // success signal the handler checks.
                getHandler().sendEmptyMessage(1);
            }
        };
    }

    private void onChanged(boolean export) {
        if (export) {
            toast(R.string.user_module_export_applied);
            EventBus.getDefault().post(new BaseEvent("accountInfoExport"));
        } else {
            // the account screen signs out as its log out does, and closes
            EventBus.getDefault().post("logout");
            // The result must be set before finish to reach the caller of startForResult; a screen
            // opened by start() drops it.
            setResult(RESULT_OK);
        }
        finish();
    }
}
