/*
 * First screen of the manual hotspot path, where the user is sent to the system Wi-Fi settings
 * while a DeviceInfoPresenter checks for the device. On open, initData calls fetchDeviceInfo and
 * then updateDeviceInfo. On return from settings, clearDeviceInfo is called. The presenter reports
 * back through the View2 callbacks. A loaded device opens the edit-info step, net info opens the
 * init-password step, and a cleared result opens the manual Wi-Fi error screen. The count and
 * error callbacks update the tip view and the error text.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.mm.android.resource.R;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.deviceaddbase.contract.DeviceInfoContract;
import com.mm.android.deviceaddbase.presenter.DeviceInfoPresenter;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;
import com.mm.android.mobilecommon.utils.UIUtils;

/**
 * set wifi manual
 */
public class SoftAPStep2ManualWifiFragment<T extends DeviceInfoContract.Presenter> extends BaseMvpFragment<T> implements
        View.OnClickListener, DeviceInfoContract.View2 {
    /**
     * Changed only by showDeviceInfoError; until then it shows the layout's text.
     */
    private TextView errorText;
    /**
     * Its visibility is set by showDeviceInfoCount.
     */
    private TextView tipsView;

    public static Fragment newInstance() {
        return new SoftAPStep2ManualWifiFragment<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.device_soft_ap_step2_manual_wifi_phone, container, false);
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

        TextView setWifiGotoConfigure = (TextView) rootView.findViewById(R.id.deivce_soft_ap_step2_setwifi_go_wifi_config);
        setWifiGotoConfigure.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        setWifiGotoConfigure.setOnClickListener(this);

        errorText = (TextView)rootView.findViewById(R.id.softap_step2_error_txt);
        tipsView = (TextView)rootView.findViewById(R.id.ex_tips);
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new DeviceInfoPresenter<>(this, getActivity());
    }

    @Override
    protected void initData() {
        // The fetch is requested before the update, in that order, each time the screen is set up.
        mPresenter.fetchDeviceInfo();
        mPresenter.updateDeviceInfo();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 99 matches the request code used when opening Wi-Fi settings in onClick. resultCode is
        // ignored, so any return from settings clears the device info.
        if (requestCode == 99) {
            LogHelper.d("blue", "wifi setting return", null);
            mPresenter.clearDeviceInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Taps that UIUtils.isFastDoubleClick flags as rapid repeats are ignored, so a double tap
        // cannot open settings twice.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.title_left_image) {
            DeviceAddNavigator.exitSoftApStep1Guide(getFragmentManager());
        } else if (v.getId() == R.id.deivce_soft_ap_step2_setwifi_go_wifi_config) {
            goToActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 99);
        } else if(v.getId() == R.id.title_right_image) {
            if (getActivity() != null) {
                new PopWindowFactory().show( getActivity(), PopWindowFactory.PopWindowType.OPTION3);
            }
        }
    }

    @Override
    public void onDeviceInfoLoaded() {
        DeviceAddNavigator.showSoftApStep3EditInfo(this);
    }

    @Override
    public void showDeviceNetInfo(DEVICE_NET_INFO_EX netInfo) {
        DeviceAddNavigator.showInitPwd(this, netInfo);
    }

    @Override
    public void onDeviceInfoCleared() {
        DeviceAddNavigator.showSoftApStep2ManualWifiError(this);
    }

    @Override
    public void showDeviceInfoCount(int state) {
        // state is passed straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
        // View.GONE.
        tipsView.setVisibility(state);
    }

    @Override
    public void showDeviceInfoError(String text) {
        errorText.setText(text);
    }
}
