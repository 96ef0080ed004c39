/*
 * Screen shown while the phone joins the device's Wi-Fi hotspot automatically, driven by a
 * WifiAddPresenter that receives this fragment as its view. initData makes the presenter's scan
 * calls, and onDestroy releases them with the same activity, so the scan work lasts as long as
 * this fragment does. The presenter's callbacks either update the name label and tip view or hand
 * off to DeviceAddNavigator. A connection opens the edit-info step, net info opens the
 * init-password step, and a disconnect opens the auto-Wi-Fi error screen.
 */
package com.mm.android.deviceaddphone.p_softap;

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
import com.mm.android.deviceaddbase.contract.WifiAddContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddbase.presenter.WifiAddPresenter;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;

/**
 * 连接设备热点Fragment界面
 */
public class SoftAPStep2AutoWifiFragment<T extends WifiAddContract.Presenter> extends BaseMvpFragment<T> implements
        View.OnClickListener, WifiAddContract.View2 {

    /**
     * Label set by showWifiName; it is assigned in initView, so that callback needs the view to
     * exist first.
     */
    private TextView deviceTypeText;
    private TextView tipsText;

    public static Fragment newInstance() {
        return new SoftAPStep2AutoWifiFragment<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.device_soft_ap_step2_autowifi_phone, container, false);
    }

    @Override
    protected void initView(View rootView) {
        View titleView = rootView.findViewById(R.id.deivce_soft_ap_step2_autowifi_title);
        ((TextView) titleView.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView titleLeftBtn = ((ImageView) titleView.findViewById(R.id.title_left_image));
        titleLeftBtn.setBackgroundResource(R.drawable.title_manage_back_btn);
        titleLeftBtn.setOnClickListener(this);

        ImageView titleRightBtn = ((ImageView)rootView.findViewById(R.id.title_right_image));
        titleRightBtn.setVisibility(View.VISIBLE);
        titleRightBtn.setOnClickListener(this);
        titleRightBtn.setBackgroundResource(R.drawable.common_nav_more_selector);

        deviceTypeText = (TextView) rootView.findViewById(R.id.softap_step2_device_type);
        tipsText = (TextView) rootView.findViewById(R.id.ex_tips);
    }

    @Override
    protected void initPresenter() {
        // The cast to T is unchecked and not verified at run time; the presenter gets this
        // fragment as its View2 along with the host activity.
        mPresenter = (T) new WifiAddPresenter<>(this, getActivity());
    }

    @Override
    protected void initData() {
        // Scan calls go in start, init, stop order on each setup; releaseWifiScan in onDestroy
        // pairs with initWifiScan and gets the same activity.
        mPresenter.startWifiScan();
        mPresenter.initWifiScan(getActivity());
        mPresenter.stopWifiScan();
    }

    @Override
    public void onDestroy() {
        mPresenter.releaseWifiScan(getActivity());
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.title_left_image) {
            getFragmentManager().popBackStack();
        }
        else if(v.getId() == R.id.title_right_image) {
            if (getActivity() != null) {
                // getActivity() is null once the fragment is detached, so the options popup is
                // shown only while attached.
                new PopWindowFactory().show( getActivity(), PopWindowFactory.PopWindowType.OPTION3);
            }
        }
    }

    @Override
    public void showWifiName(String wifiName) {
        // The first match wins, with the exact "DB" test before the substring tests, so
        // "X_L26_C26" gets the Camera text from the L26 branch. Any other name, even an empty one,
        // gets the last text. wifiName must be non-null because equals is called on it.
        if (wifiName.equals("DB")) {
            deviceTypeText.setText("Doorbell-xxxxxxxx");
        } else if (wifiName.contains("L26")) {
            deviceTypeText.setText("Camera_xxxxxxxx");
        } else if (wifiName.contains("C26")) {
            deviceTypeText.setText("Camera_xxxxxxxx");
        } else if (wifiName.contains(DeviceAddManager.MODEL_ARC3000H)) {
            deviceTypeText.setText("AlarmStation-xxxxxxxx");
        } else {
            deviceTypeText.setText("xxxxxxxx");
        }
    }

    @Override
    public void onWifiConnected() {
        DeviceAddNavigator.showSoftApStep3EditInfo(this);
    }

    @Override
    public void showWifiNetInfo(DEVICE_NET_INFO_EX netInfo) {
        DeviceAddNavigator.showInitPwd(this, netInfo);
    }

    @Override
    public void onWifiDisconnected() {
        DeviceAddNavigator.showSoftApStep2AutoWifiError(this);
    }

    @Override
    public boolean isWifiConnecting() {
        // Reports connecting exactly while the fragment is visible, so the presenter sees false
        // once this screen is hidden or replaced.
        boolean isVisable = isVisible();
        if(isVisable) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void onWifiStateChanged(int state) {
        // state goes straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
        // View.GONE.
        tipsText.setVisibility(state);
    }
}
