/*
 * Shows the cloud storage sign-in prompt, whose button opens the user log in screen through
 * ARouter. When a LoginSuccessEvent arrives, it posts the login-success refresh event and closes
 * its activity.
 */
package com.mm.android.phone.storage.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.base.event.RefreshableEvent;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.base.BaseFragment;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.eventbus.event.LoginSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The cloud storage screen shown before the account is signed in: it says that cloud storage needs
 * an account and opens the log in screen. Once the account has logged in, it closes and asks the
 * main screen ("cloud_storage_login_success_action") to open the cloud storage screen.
 */
public class CloudStorageLoginFragment<T> extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloud_storage_login_fragment, container, false);
        // "from" 11: the log in screen comes back here once the account has logged in
        view.findViewById(R.id.cloud_storage_login_btn).setOnClickListener(v ->
                ARouter.getInstance().build("/UserModule/activity/UserLoginActivity").withInt("from", 11).navigation(getActivity()));
        return view;
    }

    /**
     * EventBus calls this on the main thread for every BaseEvent; only a LoginSuccessEvent that
     * arrives while the fragment is attached does anything.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof LoginSuccessEvent && getActivity() != null) {
            // The posted event carries only its action string; its refresh() is empty.
            EventBus.getDefault().post(new RefreshableEvent("cloud_storage_login_success_action") {
                @Override
                public void refresh() {
                }
            });
            // Posting comes first, so the event is out before the activity closes; finishing also
            // ends this fragment.
            getActivity().finish();
        }
    }
}
