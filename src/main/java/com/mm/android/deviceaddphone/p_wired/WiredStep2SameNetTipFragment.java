/*
 * Shows the tip to put the phone and the wired device on the same network, then runs a device
 * search through NetDevicePresenter when Next is tapped. The presenter reports the outcome through
 * three View2 callbacks. One opens the error screen, one opens the password-init screen with the
 * found device's record, and one either finishes the activity or opens device details depending on
 * the add way. A presenter refresh runs whenever the view is destroyed.
 */
package com.mm.android.deviceaddphone.p_wired;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.mm.android.deviceadd.R;
import com.mm.android.deviceaddbase.contract.NetDeviceContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddbase.presenter.NetDevicePresenter;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;

public class WiredStep2SameNetTipFragment<T extends NetDeviceContract.Presenter> extends BaseMvpFragment<T>
                                implements View.OnClickListener,
                                NetDeviceContract.View2 {

    public static Fragment newInstance() {
        return new WiredStep2SameNetTipFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wired_step2_same_net_tip, container, false);
    }

    @Override
    protected void initView(View contentView) {
        ((TextView) contentView.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView titleLeftImage = contentView.findViewById(R.id.title_left_image);
        titleLeftImage.setOnClickListener(this);
        titleLeftImage.setBackgroundResource(R.drawable.title_btn_back);

        ImageView titleRightImage = contentView.findViewById(R.id.title_right_image);
        titleRightImage.setVisibility(View.VISIBLE);
        titleRightImage.setOnClickListener(this);
        titleRightImage.setBackgroundResource(R.drawable.common_nav_more_selector);

        contentView.findViewById(R.id.wired_step2_next).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // Unchecked cast of a concrete NetDevicePresenter to T; the fragment passes itself as the
        // View2 that receives the callbacks below.
        mPresenter = (T) new NetDevicePresenter<>(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        // Called before super.onDestroyView so the presenter acts while the fragment's view still
        // exists; it runs on every view teardown, including when the user moves on to the next
        // screen.
        mPresenter.refreshNetDevice();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            getFragmentManager().popBackStack();
        } else if (id == R.id.wired_step2_next) {
            // Starts the search. The result arrives later through onNetDeviceShown,
            // showNetDeviceInfo or onNetDeviceHidden, not as a return value.
            mPresenter.loadNetDevice();
        } else if (id == R.id.title_right_image) {
            if (null == getActivity()) {
                return;
            }
            new PopWindowFactory().show(getActivity(), PopWindowFactory.PopWindowType.OPTION2);
        }
    }

    @Override
    public void onNetDeviceShown() {
        // This callback leads to the wired error screen, whose "try again" pops back to this
        // screen.
        DeviceAddNavigator.showWiredStep2Error(this);
    }

    @Override
    public void showNetDeviceInfo(DEVICE_NET_INFO_EX pDevNetInfo) {
        // The device record from the presenter is handed on unchanged to the password-init screen.
        DeviceAddNavigator.showInitPwd(this, pDevNetInfo);
    }

    @Override
    public void onNetDeviceHidden() {
        // For add way 104, the presenter releases its device before the activity finishes with
        // result code 301; other add ways continue to the device-detail screen and keep the
        // activity open.
        if(DeviceAddManager.getAddInfo().getAddWay() == 104){
            mPresenter.releaseNetDevice();
            getActivity().setResult(301);
            getActivity().finish();
        }else{
            DeviceAddNavigator.showDeviceDetail(this);
        }
    }
}
