/*
 * Shows the recovery screen of the soft-AP flow for when joining the device hotspot automatically
 * did not work: it names the hotspot pattern to look for, opens the system Wi-Fi settings, and
 * lets the user retry the device search. A NetInfoEditPresenter, built with this fragment and its
 * activity, runs the search. The view callbacks showEditInfo and showInitPassword move on to the
 * edit-info or initial-password step. Both a return from Wi-Fi settings under request code 99 and
 * the try-again button start a new search.
 */
package com.mm.android.deviceaddphone.p_softap;

import android.content.Intent;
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
import com.mm.android.deviceaddbase.contract.NetInfoEditContract;
import com.mm.android.deviceaddbase.presenter.NetInfoEditPresenter;
import com.mm.android.deviceaddbase.view.SoftAPBaseFragment;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.utils.UIUtils;

public class SoftAPStep2AutoWifiErrorFragment<T extends NetInfoEditContract.Presenter> extends SoftAPBaseFragment<T> implements View.OnClickListener, NetInfoEditContract.View2 {

    private TextView errorText;
    private TextView deviceTypeText;
    private TextView tryAgainText;

    public static Fragment newInstance() {
        Fragment fragment = new SoftAPStep2AutoWifiErrorFragment();
        return fragment;
    }

    /**
     * Inflates a fresh layout on every call; unlike step 1, no root view is cached.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.device_soft_ap_step2_setwifi_phone, container, false);
        return rootView;
    }

    protected void initView(View view) {
        View titleView = view.findViewById(R.id.deivce_soft_ap_step2_setwifi_title);
        ((TextView)titleView.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView vBackButton = (ImageView)titleView.findViewById(R.id.title_left_image);
        vBackButton.setBackgroundResource(R.drawable.title_manage_back_btn);
        vBackButton.setOnClickListener(this);
        ImageView moreButton = (ImageView)view.findViewById(R.id.title_right_image);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(this);
        moreButton.setBackgroundResource(R.drawable.common_nav_more_selector);
        TextView wifiConfigText = (TextView)view.findViewById(R.id.deivce_soft_ap_step2_setwifi_go_wifi_config);
        // Underline the Wi-Fi settings link
        wifiConfigText.getPaint().setFlags(8);
        TextView connectedNextText = (TextView)view.findViewById(R.id.deivce_soft_ap_step2_setwifi_wifi_connected_next);
        wifiConfigText.setOnClickListener(this);
        connectedNextText.setOnClickListener(this);
        this.deviceTypeText = (TextView)view.findViewById(R.id.softap_step2_device_type);
        this.errorText = (TextView)view.findViewById(R.id.softap_step2_error_txt);
        this.tryAgainText = (TextView)view.findViewById(R.id.deivce_soft_ap_step2_try_again);
        this.tryAgainText.setOnClickListener(this);
    }

    protected void initPresenter() {
        // The presenter receives both this view and the hosting activity, so getActivity must be
        // non-null when this runs.
        this.mPresenter = (T) new NetInfoEditPresenter(this, this.getActivity());
    }

    protected void initData() {
        ((NetInfoEditContract.Presenter)this.mPresenter).loadDeviceInfo();
    }

    public void onClick(View view) {
        if(UIUtils.isFastDoubleClick()) {
            return;
        }

        int id = view.getId();
        if(id == R.id.title_left_image) {
            // Back leaves through DeviceAddNavigator.exitSoftApStep1Guide instead of a plain
            // back-stack pop.
            DeviceAddNavigator.exitSoftApStep1Guide(this.getFragmentManager());
        } else if(id == R.id.deivce_soft_ap_step2_setwifi_go_wifi_config) {
            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
            // Request code 99 is the value onActivityResult matches to start a new search once the
            // settings screen returns.
            this.goToActivityForResult(intent, 99);
        } else if(id == R.id.deivce_soft_ap_step2_setwifi_wifi_connected_next) {
        } else if(id == R.id.title_right_image) {
            if (getActivity() != null) {
                new PopWindowFactory().show(getActivity(), PopWindowFactory.PopWindowType.OPTION3);
            }
        }else if(id == R.id.deivce_soft_ap_step2_try_again) {
            ((NetInfoEditContract.Presenter)this.mPresenter).searchDevice();

        }

    }

    /**
     * resultCode is not checked, so the search runs however the settings screen was left, and the
     * result still reaches the base class afterwards.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the system Wi-Fi settings: search for the device again
        if(requestCode == 99) {
            LogHelper.d("blue", "wifi setting return", null);
            ((NetInfoEditContract.Presenter)this.mPresenter).searchDevice();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * deviceType must be non-null because equals is called on it first. Tests run in order and the
     * first match wins: exact "DB", then substrings L26, C26, DS, ALARMBOX. For example, "DS11"
     * gets tip1 and "Doorbell-xxxxxxxx", while "DB11" skips the exact DB case and, containing none
     * of the later substrings, leaves both texts unchanged.
     */
    public void updateDeviceType(String deviceType) {
        if(deviceType.equals("DB")) {
            this.errorText.setText(R.string.add_device_softap_auto_error_tip2);
            this.deviceTypeText.setText("Doorbell-xxxxxxxx");
        } else if(deviceType.contains("L26")) {
            this.errorText.setText(R.string.add_device_softap_auto_error_tip1);
            this.deviceTypeText.setText("Camera_xxxxxxxx");
        } else if(deviceType.contains("C26")) {
            this.errorText.setText(R.string.add_device_softap_auto_error_tip1);
            this.deviceTypeText.setText("Camera_xxxxxxxx");
        } else if (deviceType.contains("DS")) {
            this.errorText.setText(R.string.add_device_softap_auto_error_tip1);
            this.deviceTypeText.setText("Doorbell-xxxxxxxx");
        }  else if (deviceType.contains("ALARMBOX")) {
            this.errorText.setText(R.string.add_device_softap_auto_error_tip1);
            this.deviceTypeText.setText("AlarmState-xxxxxxxx");
        }

    }

    public void showSearchMessage(String message) {
        if(this.getActivity() != null) {
            this.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }

    }

    /**
     * Presenter callback that moves on to the edit-info step; showInitPassword instead passes the
     * found device info to the initial-password step.
     */
    public void showEditInfo() {
        DeviceAddNavigator.showSoftApStep3EditInfo(this);
    }

    public void showInitPassword(DEVICE_NET_INFO_EX deviceInfo) {
        DeviceAddNavigator.showInitPwd(this, deviceInfo);
    }
}
