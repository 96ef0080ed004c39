/*
 * Hands its "mac" argument to a CloudAccessPresenter and lets the presenter choose where the flow
 * goes next. initData passes the whole argument bundle to dispatchBundleData, and the presenter
 * answers through onRetryShown, which opens the soft-AP Wi-Fi configuration, or onRetryHidden,
 * which opens the device detail step. Both buttons only forward to the presenter, so all request
 * state lives there.
 */
package com.mm.android.deviceaddphone.p_init;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddbase.contract.RetryContract;
import com.mm.android.deviceaddbase.presenter.CloudAccessPresenter;
import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;

/**
 * After the password: the device takes it and opens its cloud access ("mac" names the device).
 * A device set up over its hot spot goes on to its Wi-Fi, any other to its details.
 */
public class InitCloudAccessFragment<T extends RetryContract.Presenter> extends BaseMvpFragment<T>
        implements View.OnClickListener, RetryContract.View2 {

    private CheckBox noticeCheck;

    /**
     * The id is stored under "mac" and reaches the presenter with the rest of the arguments in
     * dispatchBundleData.
     */
    public static Fragment newInstance(String deviceId) {
        Bundle bundle = new Bundle();
        bundle.putString("mac", deviceId);
        Fragment fragment = new InitCloudAccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.init_cloud_access_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView back = (ImageView) view.findViewById(R.id.title_left_image);
        back.setBackgroundResource(R.drawable.title_btn_back);
        back.setOnClickListener(this);
        noticeCheck = (CheckBox) view.findViewById(R.id.init_cloud_notice);
        view.findViewById(R.id.init_cloud_enable).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new CloudAccessPresenter<>(this, getActivity());
    }

    @Override
    protected void initData() {
        mPresenter.dispatchBundleData(getArguments());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            // Back goes to the presenter rather than to the back stack.
            mPresenter.retryRequest();
        } else if (id == R.id.init_cloud_enable) {
            // Any pending retry is cancelled before the flags are set; the notice box gives the
            // first flag and the second is always false.
            mPresenter.cancelRetry();
            mPresenter.setRetryFlags(noticeCheck.isChecked(), false);
        }
    }

    @Override
    public void onRetryShown() {
        DeviceAddNavigator.showSoftApStep4WifiConfig(this);
    }

    @Override
    public void onRetryHidden() {
        DeviceAddNavigator.showDeviceDetail(this);
    }
}
