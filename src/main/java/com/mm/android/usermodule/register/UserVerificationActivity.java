/*
 * Hosts the registration verification flow in one container, R.id.comment. onCreate adds
 * UserVerificationStep1Fragment with the launching intent's extras plus the app provider's
 * country. Callers start it with startForResult or startWithAccount, which put the verification
 * type and, in the second case, a prefilled account into the intent. A country picker result with
 * request code 1 is relayed to fragments through EventBus. Back presses pop fragments until only
 * the first one remains, then finish the activity.
 */
package com.mm.android.usermodule.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.mobilecommon.eventbus.event.account.SelectCountryEvent;
import com.mm.android.mobilecommon.utils.DisplayUtil;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.R;

import org.greenrobot.eventbus.EventBus;

/**
 * email/phone registered validation.
 * <p>
 * input email/phone, submit verification, input verification code, submit
 * verification to register.
 */
public class UserVerificationActivity extends BaseFragmentActivity {

    private boolean isPhoneAccount;

    @Override
    protected void onCreate(Bundle args) {
        super.onCreate(args);
        setContentView(R.layout.user_module_user_verification_activity);
        isPhoneAccount = ProviderRouter.getAppProvider().getAppType() == 1;
        initFragment();
    }

    private void initFragment() {
        final Fragment fragment = UserVerificationStep1Fragment.newInstance();

        // Reusing the intent's extras passes USER_VERIFICATION_TYPE, and USER_VERIFICATION_ACCOUNT
        // when started by startWithAccount, straight to step 1.
        Bundle args = getIntent().getExtras();
        args.putString("USER_VERIFICATION_PARAMETER_COUNTRYS", ProviderRouter.getAppProvider().getCountry((Context) this));
        fragment.setArguments(args);
        if (fragment == null) {
            finish();
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        // The first fragment is itself put on the back stack, so the count is 1 while only step 1
        // is shown. onBackPressed and the fragment's goBack both treat a count of 1 as the point
        // at which to finish the activity.
        fm.beginTransaction()
                .add(R.id.comment, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            UserVerificationActivity.this.finish();
        }
    }

    /**
     * accountType becomes USER_VERIFICATION_TYPE, which step 1 uses both to choose its delegate
     * class and to decide which tabs to show.
     */
    public static void startForResult(Activity context, int accountType, int requestCode) {
        Intent intent = new Intent(context, UserVerificationActivity.class);
        intent.putExtra("USER_VERIFICATION_TYPE", accountType);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startWithAccount(
        Activity context, int accountType, String account, int requestCode) {
        Intent intent = new Intent(context, UserVerificationActivity.class);
        intent.putExtra("USER_VERIFICATION_TYPE", accountType);
        intent.putExtra("USER_VERIFICATION_ACCOUNT", account);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is relayed, so the extras are read only after a
        // successful pick. CountrySelectFragment receives the posted event on the main thread.
        if(requestCode == 1&& resultCode == Activity.RESULT_OK){
            String countryName = data.getStringExtra("ACCOUNT_COUNTRY");
            String countryCode = data.getStringExtra("ACCOUNT_COUNTRY_CODE");
            EventBus.getDefault().post(new SelectCountryEvent(countryName,countryCode));
        }
    }

    @Override
    protected void onDestroy() {
        DisplayUtil.closeInputMethod(this);
        super.onDestroy();
    }
}
