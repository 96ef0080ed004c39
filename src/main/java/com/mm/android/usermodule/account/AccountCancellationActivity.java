/*
 * Hosts the account cancellation flow. It adds the apply-page fragment once. It closes itself when
 * a verification screen started from that fragment returns RESULT_OK with request code 33, or when
 * a BaseEvent with code "accountCancelFailAndRestart" arrives. Back presses pop fragments until
 * only the first one is left.
 */
package com.mm.android.usermodule.account;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.usermodule.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountCancellationActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_module_activity_account_cancellation);
        // The fragment is added only on a fresh start, because after recreation the
        // FragmentManager restores it itself, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            showCancellationFragment();
        }
    }

    private void showCancellationFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.add(R.id.comment, AccountCancellationFragment.newInstance());
        // Putting the first page on the back stack makes the count start at 1, which is why
        // onBackPressed compares against 1 rather than 0.
        trans.addToBackStack(null);
        trans.commitAllowingStateLoss();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if(event != null && event.getCode() != null){
            if("accountCancelFailAndRestart".equalsIgnoreCase(event.getCode())){
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // With the apply page plus the failure page the count is 2, so back returns to the apply
        // page. At 1, popping would leave an empty container, so the activity finishes instead.
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 33：注销验证码页面的请求码
        if (requestCode == 33 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
