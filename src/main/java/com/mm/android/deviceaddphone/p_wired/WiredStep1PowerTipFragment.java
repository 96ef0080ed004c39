/*
 * Shows the first wired-add step, which tells the user to power the device and shows an image
 * picked by device type. A permission request starts in initData, and the Next button moves on to
 * the same-network tip only once the presenter reports that permission is held. The image is sized
 * and chosen in showPermissionError from the type string it receives. The back button and the
 * top-right menu read the shared add state in DeviceAddManager (add way and device type) at click
 * time.
 */
package com.mm.android.deviceaddphone.p_wired;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.deviceadd.R;
import com.mm.android.deviceaddbase.contract.PermissionContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddbase.presenter.PermissionPresenter;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;
import com.mm.android.mobilecommon.utils.DisplayUtil;
import com.mm.android.mobilecommon.utils.LogUtil;

public class WiredStep1PowerTipFragment<T extends PermissionContract.Presenter> extends BaseMvpFragment<T>
        implements View.OnClickListener, PermissionContract.View2 {
    private ImageView titleRightImage;
    /**
     * Bound in initView and later resized and re-imaged in showPermissionError. Its parent in the
     * layout must be a LinearLayout, because every branch there casts its layout params to
     * LinearLayout.LayoutParams and would otherwise throw ClassCastException.
     */
    private ImageView hotspotImage;
    /**
     * Takes no arguments; everything the screen needs is read from DeviceAddManager when it is
     * used, not captured at creation.
     */
    public static Fragment newInstance() {
        return new WiredStep1PowerTipFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wired_step1_power_tip, container, false);
    }

    /**
     * Only wires the title bar, the Next button and the image reference. Content that depends on
     * the device type is applied later, in showPermissionError.
     */
    @Override
    protected void initView(View contentView) {
        ((TextView) contentView.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView titleLeftImage = contentView.findViewById(R.id.title_left_image);
        titleLeftImage.setOnClickListener(this);
        titleLeftImage.setBackgroundResource(R.drawable.title_btn_back);

        titleRightImage = contentView.findViewById(R.id.title_right_image);
        titleRightImage.setVisibility(View.VISIBLE);
        titleRightImage.setOnClickListener(this);
        titleRightImage.setBackgroundResource(R.drawable.common_nav_more_selector);

        contentView.findViewById(R.id.wired_step1_next).setOnClickListener(this);
        hotspotImage = contentView.findViewById(R.id.wifi_step1_hotspot);
    }

    @Override
    protected void initPresenter() {
        // Unchecked cast: the fragment always builds a PermissionPresenter, whatever T a caller
        // names, and passes itself as the View2 it reports to.
        mPresenter = (T) new PermissionPresenter<>(this);
    }

    @Override
    protected void initData() {
        // Permission is requested as soon as data loads. The Next handler checks again with
        // hasPermission, so if the user declines, tapping Next does nothing rather than moving on.
        mPresenter.requestPermission();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            // An add way of 104 closes the whole hosting activity; any other add way leaves
            // through the navigator's exit path using this fragment manager.
            if (DeviceAddManager.getAddInfo().getAddWay() == 104) {
                getActivity().finish();
            } else {
                DeviceAddNavigator.exitAddEdit(getFragmentManager());
            }
        } else if (id == R.id.wired_step1_next) {
            // Navigation happens only when the permission check passes. There is no else branch,
            // so a denied check gives no feedback here.
            if (mPresenter.hasPermission(getActivity())) {
                DeviceAddNavigator.showWiredStep2SameNetTip(this);
            }
        } else if (id == R.id.title_right_image) {
            if (null == getActivity()) {
                return;
            }
            // A null type goes straight to the OPTION2 menu. ARC3000H is tested before ARC5402, so
            // a type string containing both opens OPTION6.
            final String type = DeviceAddManager.getAddInfo().getDeviceType();
            if (type != null && type.contains(DeviceAddManager.MODEL_ARC3000H)) {
                 new PopWindowFactory().show(getActivity(), PopWindowFactory.PopWindowType.OPTION6);
            }else if (type != null && type.contains(DeviceAddManager.MODEL_ARC5402)) {
                new PopWindowFactory().show(getActivity(), PopWindowFactory.PopWindowType.OPTION11);
            }else {
                new PopWindowFactory().show(getActivity(), PopWindowFactory.PopWindowType.OPTION2);
            }
        }
    }

    @Override
    public void showPermissionError(String type) {
        LogUtil.d("yizhou", "WiredStep1PowerTipFragment" + " showDeviceType:" + type);
        // A null or empty type changes nothing, so the image keeps the size and background from
        // the layout.
        if (!TextUtils.isEmpty(type)) {
            // Only this test uses exact equality. "DB" gets the 210 by 160 image, while a longer
            // string such as "DB2" falls through to the contains tests below.
            if (type.equals("DB")) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                // Width and height are passed to DisplayUtil.dip2px as dp-style numbers, and the
                // results are stored directly as the layout size.
                params.width = DisplayUtil.dip2px(getActivity(), 210);
                params.height = DisplayUtil.dip2px(getActivity(), 160);
                hotspotImage.setLayoutParams(params);
                hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_db11_n);
            } else if (type.contains("DS") || type.contains(DeviceAddManager.BELL_RING)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                params.width = DisplayUtil.dip2px(getActivity(), 240);
                params.height = DisplayUtil.dip2px(getActivity(), 160);
                hotspotImage.setLayoutParams(params);
                hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_ds11_n);
            } else if (type.contains(DeviceAddManager.MODEL_L26)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                params.width = DisplayUtil.dip2px(getActivity(), 190);
                params.height = DisplayUtil.dip2px(getActivity(), 157);
                hotspotImage.setLayoutParams(params);
                hotspotImage.setBackgroundResource(R.drawable.l26_light_loading);
            } else if (type.contains(DeviceAddManager.MODEL_C26)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                params.width = DisplayUtil.dip2px(getActivity(), 157);
                params.height = DisplayUtil.dip2px(getActivity(), 124);
                hotspotImage.setLayoutParams(params);
                hotspotImage.setBackgroundResource(R.drawable.c26_light_loading);
                // The C26 background must be an AnimationDrawable or this cast throws. Calling
                // stop before start makes the animation replay from its first frame, because start
                // has no effect on an animation that is already running.
                AnimationDrawable anim = (AnimationDrawable) hotspotImage.getBackground();
                anim.stop();
                anim.start();
            }  else if (type.contains(DeviceAddManager.IVSS)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                params.width = DisplayUtil.dip2px(getActivity(), 375);
                params.height = DisplayUtil.dip2px(getActivity(), 285);
                hotspotImage.setLayoutParams(params);
                hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_power_supply_n_xvr);
            } else if (type.contains(DeviceAddManager.WIRELESS_CAMERA)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                params.width = DisplayUtil.dip2px(getActivity(), 375);
                params.height = DisplayUtil.dip2px(getActivity(), 285);
                hotspotImage.setLayoutParams(params);
                hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_generalipc_wireless_n);
            } else if (type.contains(DeviceAddManager.WIRED_CAMERA)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                params.width = DisplayUtil.dip2px(getActivity(), 375);
                params.height = DisplayUtil.dip2px(getActivity(), 285);
                hotspotImage.setLayoutParams(params);
                hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_generalipc_wired_n);
            } else if (type.contains(DeviceAddManager.NVR_DEVICES)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                params.width = DisplayUtil.dip2px(getActivity(), 375);
                params.height = DisplayUtil.dip2px(getActivity(), 285);
                hotspotImage.setLayoutParams(params);
                hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_power_supply_n_xvr);
            } else if (type.contains(DeviceAddManager.DVR_XVR_DEVICES)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                params.width = DisplayUtil.dip2px(getActivity(), 375);
                params.height = DisplayUtil.dip2px(getActivity(), 285);
                hotspotImage.setLayoutParams(params);
                hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_power_supply_n_xvr);
            } else if (type.contains(DeviceAddManager.DOOR_DEVICES)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                params.width = DisplayUtil.dip2px(getActivity(), 375);
                params.height = DisplayUtil.dip2px(getActivity(), 285);
                hotspotImage.setLayoutParams(params);
                hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_power_supply_n_vto);
            } else if (type.contains(DeviceAddManager.DOORBELL)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                params.width = DisplayUtil.dip2px(getActivity(), 375);
                params.height = DisplayUtil.dip2px(getActivity(), 285);
                hotspotImage.setLayoutParams(params);
                hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_power_supply_n_alarmstation);
            } else if (type.contains(DeviceAddManager.ALARM_HOST)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                params.width = DisplayUtil.dip2px(getActivity(), 375);
                params.height = DisplayUtil.dip2px(getActivity(), 285);
                hotspotImage.setLayoutParams(params);
                hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_power_supply_n_alarmcp);
            } else if (type.contains(DeviceAddManager.ALARM_BOX)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                params.width = DisplayUtil.dip2px(getActivity(), 210);
                params.height = DisplayUtil.dip2px(getActivity(), 210);
                hotspotImage.setLayoutParams(params);
                hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_detector_gateway_switch_n);
            } else if (type.contains(DeviceAddManager.DOOR_ACCESS)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                params.width = DisplayUtil.dip2px(getActivity(), 350);
                params.height = DisplayUtil.dip2px(getActivity(), 285);
                hotspotImage.setLayoutParams(params);
                hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_power_supply_n_access);
            } else if (type.contains(DeviceAddManager.MODEL_ARC3000H)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                params.width = DisplayUtil.dip2px(getActivity(), 375);
                params.height = DisplayUtil.dip2px(getActivity(), 285);
                hotspotImage.setLayoutParams(params);
                hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_power_supply_n_gateway);
          }  else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                params.width = DisplayUtil.dip2px(getActivity(), 375);
                params.height = DisplayUtil.dip2px(getActivity(), 285);
                hotspotImage.setLayoutParams(params);
                hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_power_supply_n_wiredipc);
            }
        }
    }
}
