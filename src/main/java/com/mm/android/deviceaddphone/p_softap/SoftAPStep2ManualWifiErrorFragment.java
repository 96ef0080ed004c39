/*
 * Error screen for the manual hotspot connection, letting the user retry the device lookup through
 * a DeviceDetailPresenter. Nothing is requested on open. A retry tap, or a return from the system
 * Wi-Fi settings, calls loadDetail. The presenter answers through onDetailShown, which opens the
 * edit-info step, or showDetailNetInfo, which opens the init-password step. Back leaves the whole
 * hotspot guide through exitSoftApStep1Guide instead of popping one screen.
 */
package com.mm.android.deviceaddphone.p_softap;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.mm.android.resource.R;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.deviceaddbase.contract.DeviceDetailContract;
import com.mm.android.deviceaddbase.presenter.DeviceDetailPresenter;
import com.mm.android.deviceaddbase.view.SoftAPBaseFragment;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.utils.UIUtils;

public class SoftAPStep2ManualWifiErrorFragment<T extends DeviceDetailContract.Presenter> extends SoftAPBaseFragment<T>
        implements View.OnClickListener, DeviceDetailContract.View2 {
    private TextView errorText;

    public static Fragment newInstance() {
        return new SoftAPStep2ManualWifiErrorFragment<>();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.device_soft_ap_step2_manual_wifi_error_phone, container, false);
    }

    protected void initView(View rootView) {
        View titleView = rootView.findViewById(R.id.deivce_soft_ap_step2_setwifi_title);
        ((TextView) titleView.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView titleLeftBtn = titleView.findViewById(R.id.title_left_image);
        titleLeftBtn.setBackgroundResource(R.drawable.title_manage_back_btn);
        titleLeftBtn.setOnClickListener(this);

        ImageView rightBtn = rootView.findViewById(R.id.title_right_image);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        rightBtn.setBackgroundResource(R.drawable.common_nav_more_selector);

        TextView setWifiGotoConfigure = rootView.findViewById(R.id.deivce_soft_ap_step2_setwifi_go_wifi_config);
        // Underlines the settings link; setFlags replaces the whole paint flag set with just the
        // underline flag.
        setWifiGotoConfigure.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        setWifiGotoConfigure.setOnClickListener(this);

        errorText = rootView.findViewById(R.id.softap_step2_error_txt);

        View toTryAgain = rootView.findViewById(R.id.deivce_soft_ap_step2_try_again);
        toTryAgain.setOnClickListener(this);
    }

    protected void initPresenter() {
        mPresenter = (T) new DeviceDetailPresenter<>(this, getActivity());
    }

    protected void initData() {
    }

    public void onClick(View v) {
        // Taps that UIUtils.isFastDoubleClick flags as rapid repeats are dropped, so a retry or
        // navigation does not fire twice.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.title_left_image) {
            DeviceAddNavigator.exitSoftApStep1Guide(getFragmentManager());
        } else if (v.getId() == R.id.deivce_soft_ap_step2_setwifi_go_wifi_config) {
            // Opens the system Wi-Fi settings; 99 is the request code that onActivityResult
            // matches, so the two values must change together.
            goToActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 99);
        } else if (v.getId() == R.id.deivce_soft_ap_step2_try_again) {
            mPresenter.loadDetail();
        } else if (v.getId() == R.id.title_right_image) {
            if (getActivity() != null) {
                new PopWindowFactory().show(getActivity(), PopWindowFactory.PopWindowType.OPTION3);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode is checked, so any return from settings retries the lookup, whether or
        // not the user joined a network.
        if (requestCode == 99) {
            LogHelper.d("blue", "wifi setting return", null);
            mPresenter.loadDetail();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Presenter callback for a found device; continues to the credential-editing step.
     */
    public void onDetailShown() {
        DeviceAddNavigator.showSoftApStep3EditInfo(this);
    }

    public void showDetailNetInfo(DEVICE_NET_INFO_EX netInfo) {
        DeviceAddNavigator.showInitPwd(this, netInfo);
    }
}
