/*
 * Failure screen for the hotspot network setup step. On open, it asks a SetupResultPresenter to
 * check the setup result. The presenter then calls showSetupResult with a name that picks the tips
 * shown. The user can go back one screen, or retry, which returns to the previous screen and posts
 * a try-again DeviceAddEvent on the default EventBus. The user can also restart, which leaves the
 * guide through exitSoftApStep1Guide.
 */
package com.mm.android.deviceaddphone.p_softap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.resource.R;
import com.mm.android.deviceaddbase.contract.SetupResultContract;
import com.mm.android.deviceaddbase.event.DeviceAddEvent;
import com.mm.android.deviceaddbase.presenter.SetupResultPresenter;
import com.mm.android.deviceaddbase.view.SoftAPBaseFragment;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * configure网络失败
 */
public class SoftAPStep2SetWifiErrorFragment<T extends SetupResultContract.Presenter> extends SoftAPBaseFragment<T>
        implements View.OnClickListener, SetupResultContract.View2 {
    /**
     * Set by showSetupResult; for a name that matches no branch it keeps the layout's text.
     */
    private TextView errorTipsText;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.device_soft_ap_step2_setwifi_error_phone, container, false);
    }

    protected void initView(View rootView) {
        View titleView = rootView.findViewById(R.id.deivce_soft_ap_step2_setwifi_title);
        ((TextView) titleView.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView titleLeftBtn = (ImageView) titleView.findViewById(R.id.title_left_image);
        titleLeftBtn.setBackgroundResource(R.drawable.title_manage_back_btn);
        titleLeftBtn.setOnClickListener(this);

        ImageView titleRightBtn = (ImageView) rootView.findViewById(R.id.title_right_image);
        titleRightBtn.setVisibility(View.VISIBLE);
        titleRightBtn.setOnClickListener(this);
        titleRightBtn.setBackgroundResource(R.drawable.common_nav_more_selector);

        View addNetTryAgainButton = rootView.findViewById(R.id.deivce_soft_ap_step2_setwifi_error_try_again);
        addNetTryAgainButton.setOnClickListener(this);

        View addNetRestartButton = rootView.findViewById(R.id.deivce_soft_ap_step2_setwifi_error_restart);
        addNetRestartButton.setOnClickListener(this);

        errorTipsText = (TextView) rootView.findViewById(R.id.softap_step2_error_tips);
    }

    protected void initPresenter() {
        mPresenter = (T) new SetupResultPresenter<>(this);
    }

    protected void initData() {
        mPresenter.checkSetupResult();
    }

    @Override
    public void onClick(View v) {
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.title_left_image) {
            getFragmentManager().popBackStack();
        } else if (v.getId() == R.id.title_right_image) {
            if (getActivity() != null) {
                new PopWindowFactory().show( getActivity(), PopWindowFactory.PopWindowType.OPTION3);
            }
        } else if (v.getId() == R.id.deivce_soft_ap_step2_setwifi_error_try_again) {
            // The back stack pop is requested first and the event is posted right after.
            // popBackStack is asynchronous, so the event goes out before the pop has actually run.
            getFragmentManager().popBackStack();
            EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.softapStep2ErrorTryAgain));
        } else if (v.getId() == R.id.deivce_soft_ap_step2_setwifi_error_restart) {
            // Restart differs from back: it exits the hotspot guide altogether instead of popping
            // one screen.
            DeviceAddNavigator.exitSoftApStep1Guide(getFragmentManager());
        }
    }

    @Override
    public void showSetupResult(String wifiName) {
        // wifiName must be non-null because equals is called on it. The exact "DB" match is tested
        // before the substring checks. "L26" and "C26" share one tips string, so "X_C26" gets the
        // same text as "X_L26".
        if (wifiName.equals("DB")) {
            errorTipsText.setText(R.string.device_add_softap_step2_db_error_tips);
        } else if (wifiName.contains("L26")) {
            errorTipsText.setText(R.string.device_add_softap_step2_26_error_tips);
        } else if (wifiName.contains("C26")) {
            errorTipsText.setText(R.string.device_add_softap_step2_26_error_tips);
        }
    }
}
