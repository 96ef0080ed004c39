/*
 * Runs the first soft-AP guide step of adding a device: it shows a picture and tips chosen for the
 * device type, and on Next sends the user to the automatic or the manual Wi-Fi connection step. On
 * first creation, onCreateView inflates the layout, creates a PasswordPresenter, binds the views
 * and asks the presenter for the device type. updateHotSpot receives a device type string and
 * picks the picture, its size and the tip texts from it. onClick drives navigation: Next checks
 * location on newer Android, then asks the presenter whether automatic Wi-Fi is supported, and if
 * so showWifiStep chooses the automatic or manual step by Android API level.
 */
package com.mm.android.deviceaddphone.p_softap;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.os.Build;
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

import com.mm.android.resource.R;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.deviceaddbase.contract.PasswordContract;
import com.mm.android.deviceaddbase.helper.WifiNetworkHelper;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddbase.presenter.PasswordPresenter;
import com.mm.android.deviceaddbase.view.SoftAPBaseFragment;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.utils.DisplayUtil;
import com.mm.android.mobilecommon.utils.UIUtils;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

/**
 * The generic presenter type is only nominal: initPresenter always stores a PasswordPresenter cast
 * to T, and newInstance builds the fragment with a raw type.
 */
public class SoftAPStep1GuideFragment<T extends PasswordContract.Presenter> extends SoftAPBaseFragment<T> implements View.OnClickListener, PasswordContract.View2 {

    /**
     * Device picture whose background drawable and size updateHotSpot replaces; its layout params
     * are cast to LinearLayout.LayoutParams there, so it must sit inside a LinearLayout.
     */
    private ImageView hotspotImage;
    /**
     * Tip lines that only some updateHotSpot branches rewrite; the other branches leave whatever
     * text these already show.
     */
    private TextView tip1Text;
    private TextView tip2Text;
    /**
     * Cached inflated layout, kept across onCreateView calls so inflation, presenter creation and
     * view binding happen only once per fragment instance.
     */
    private View rootView;
    private ImageView moreButton;
    /**
     * updateHotSpot makes this visible and registers its click listener only in its DS / BELL_RING
     * branch, so the instruction case in onClick is reachable only after that.
     */
    private TextView instructionText;

    /**
     * Setup is done in onCreateView instead, where it runs only on first inflation.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    /**
     * Takes no arguments; this screen reads device data from DeviceAddManager's shared add info
     * and from the presenter, not from fragment arguments.
     */
    public static Fragment newInstance() {

        Fragment fragment = new SoftAPStep1GuideFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the base class's isDestoryView flag on every call, including when the cached view
        // is reused.
        super.isDestoryView = false;
        // Reuse the already inflated view, detaching it from its old parent first
        if (rootView != null){
            // A reused view may still be attached to the container from an earlier pass, and
            // adding a view that already has a parent throws IllegalStateException, so it is
            // detached first.
            ViewGroup vg = (ViewGroup)rootView.getParent();
            if(vg != null) {
                vg.removeView(rootView);
            }
        }else {
            // First pass only: inflate without attaching to the container, then create the
            // presenter, bind views and load data in that order, because initData dereferences
            // mPresenter and the view fields must exist before the device type is requested.
            rootView = inflater.inflate(R.layout.device_soft_ap_step1_guide_phone, container, false);
            initPresenter();
            initView(rootView);
            initData();
        }

        return rootView;
    }

    @Override
    protected void initView(View view) {
        // The title bar is an included layout; its back image and the more button both route
        // clicks to onClick.
        View titleView = view.findViewById(R.id.deivce_soft_ap_step_prepare_title);
        ((TextView)titleView.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView vBackButton = (ImageView)titleView.findViewById(R.id.title_left_image);
        vBackButton.setBackgroundResource(R.drawable.title_manage_back_btn);
        vBackButton.setOnClickListener(this);
        this.moreButton = (ImageView)view.findViewById(R.id.title_right_image);
        this.moreButton.setVisibility(View.VISIBLE);
        this.moreButton.setOnClickListener(this);
        this.moreButton.setBackgroundResource(R.drawable.common_nav_more_selector);
        ((TextView) view.findViewById(R.id.deivce_soft_ap_step_prepare_next)).setOnClickListener(this);

        this.hotspotImage = (ImageView) view.findViewById(R.id.softap_step1_hotspot);
        this.tip1Text = (TextView) view.findViewById(R.id.softap_step1_tip1);
        this.tip2Text = ((TextView) view.findViewById(R.id.softap_step1_tip2));
        this.instructionText = (TextView) view.findViewById(R.id.device_soft_ap_step_prepare_instruction);
    }

    @Override
    protected void initPresenter() {
        // Unchecked cast: whatever T is, the presenter is always a PasswordPresenter, and the
        // fragment passes itself as its view.
        this.mPresenter = (T) new PasswordPresenter(this);
    }

    /**
     * Asks the presenter for the device type, on which the device-specific picture and tips of
     * this screen depend.
     */
    @Override
    protected void initData() {
        ((PasswordContract.Presenter) this.mPresenter).loadDeviceType();
    }

    /**
     * Dispatches by view id; a quick second tap is dropped by UIUtils.isFastDoubleClick before any
     * branch runs, so navigation cannot fire twice.
     */
    public void onClick(View view) {
        if(UIUtils.isFastDoubleClick()){
            return;
        }

        int id = view.getId();
        if (id == R.id.title_left_image) {
            // Both branches call WifiNetworkHelper.unbindProcessFromNetwork before leaving; add
            // way 104 finishes the whole activity, while any other add way exits through
            // DeviceAddNavigator.exitAddEdit.
            if(DeviceAddManager.getAddInfo().getAddWay() == 104) {
                WifiNetworkHelper.unbindProcessFromNetwork(getActivity());
                getActivity().finish();
            }else {
                WifiNetworkHelper.unbindProcessFromNetwork(getActivity());
                DeviceAddNavigator.exitAddEdit(getFragmentManager());
            }
        } else if (id == R.id.deivce_soft_ap_step_prepare_next) {
            // On API 27 and above, a disabled GPS provider stops the flow with a toast and no
            // permission prompt; only the GPS provider is tested, so network location alone does
            // not let the user continue.
            if (Build.VERSION.SDK_INT >= 27) {
                // Wi-Fi scanning needs location enabled and granted on newer Android versions
                LocationManager locationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
                boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (!gpsEnabled) {
                    showToastInfo(R.string.add_device_gps_tips, 0);
                    return;
                }

                // The fine location permission result does not change the route: onDeny and
                // onGuarantee run the same supportsAutoWifi choice, and onClose and onFinish do
                // nothing, leaving the user on this screen.
                HiPermission.create(this.getActivity()).checkSinglePermission("android.permission.ACCESS_FINE_LOCATION", new PermissionCallback() {
                    public void onClose() {
                    }

                    public void onFinish() {
                    }

                    public void onDeny(String permission, int position) {
                        if (((PasswordContract.Presenter) SoftAPStep1GuideFragment.this.mPresenter).supportsAutoWifi()) {
                            SoftAPStep1GuideFragment.this.showWifiStep();
                        } else {
                            DeviceAddNavigator.showSoftApStep2ManualWifi(SoftAPStep1GuideFragment.this);
                        }
                    }

                    public void onGuarantee(String permission, int position) {
                        if (((PasswordContract.Presenter) SoftAPStep1GuideFragment.this.mPresenter).supportsAutoWifi()) {
                            SoftAPStep1GuideFragment.this.showWifiStep();
                        } else {
                            DeviceAddNavigator.showSoftApStep2ManualWifi(SoftAPStep1GuideFragment.this);
                        }
                    }
                });
            } else if (((PasswordContract.Presenter) this.mPresenter).supportsAutoWifi()) {
                this.showWifiStep();
            } else {
                DeviceAddNavigator.showSoftApStep2ManualWifi(this);
            }
        } else if (id == R.id.title_right_image) {
            if (getActivity() != null) {
                // The menu is chosen by testing the device type for substrings in order: any of
                // the listed models gets OPTION4, otherwise a type containing MODEL_ARC3000H gets
                // OPTION5, and anything else, null included, gets OPTION3; a type matching both
                // tests gets OPTION4 because the first test wins.
                String productType = DeviceAddManager.getAddInfo().getDeviceType();
                if (productType != null && (productType.contains(DeviceAddManager.MODEL_L26)
                        || productType.contains(DeviceAddManager.MODEL_C26)
                        || productType.contains(DeviceAddManager.DOORBELL)
                        || productType.contains(DeviceAddManager.BELL_RING)
                        || productType.contains(DeviceAddManager.MODEL_DB11)
                        || productType.contains(DeviceAddManager.MODEL_DS11)
                        || productType.contains(DeviceAddManager.MODEL_IPC_C26E)
                        || productType.contains(DeviceAddManager.MODEL_IPC_L26)
                        || productType.contains(DeviceAddManager.MODEL_ADC2W))) {
                    new PopWindowFactory().show(getActivity(), PopWindowFactory.PopWindowType.OPTION4);
                }else if(productType != null && productType.contains(DeviceAddManager.MODEL_ARC3000H)){
                    new PopWindowFactory().show(getActivity(), PopWindowFactory.PopWindowType.OPTION5);
                } else {
                    new PopWindowFactory().show(getActivity(), PopWindowFactory.PopWindowType.OPTION3);
                }
            }
        } else if (id == R.id.device_soft_ap_step_prepare_instruction) {
            // Reachable only after updateHotSpot has made instructionText clickable.
            DeviceAddNavigator.showSoftApStep1Exception(this);
        }
    }

    /**
     * Chooses the picture, its size and the tips by testing deviceType in a fixed order where the
     * first match wins: exact "DB", then substrings L26, C26, VTO, ALARMBOX, then the DS /
     * BELL_RING case, and otherwise a list of categories ending in a generic camera picture. Null
     * or empty types change nothing. For example, "DB11" does not equal "DB" and skips the first
     * branch; a type containing both L26 and C26 takes the L26 branch. Sizes are given in dp and
     * converted with DisplayUtil.dip2px.
     */
    public void updateHotSpot(String deviceType) {
        LogHelper.d("softap", "updateHotSpot showDeviceType:" + deviceType, null);
        if(!TextUtils.isEmpty(deviceType)) {
            if(deviceType.equals("DB")) {
                // The layout params are changed in place and then set back on the view, which
                // makes it lay out again at the new size; every branch repeats this pattern.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.hotspotImage.getLayoutParams();
                layoutParams.width = DisplayUtil.dip2px(this.getActivity(), 210.0F);
                layoutParams.height = DisplayUtil.dip2px(this.getActivity(), 160.0F);
                this.hotspotImage.setLayoutParams(layoutParams);
                this.hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_db11_n);
                this.tip1Text.setText(R.string.add_device_db_softap_tip1);
                this.tip2Text.setText(R.string.add_device_db_softap_tip2);
            } else if (deviceType.contains("L26")) {
                tip2Text.setText(R.string.add_device_l26_softap_tip2);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                layoutParams.width = DisplayUtil.dip2px(getActivity(), 190);
                layoutParams.height = DisplayUtil.dip2px(getActivity(), 157);
                hotspotImage.setLayoutParams(layoutParams);
                // getBackground is cast to AnimationDrawable, so this resource must be an
                // animation list; stop comes before start because start has no effect on an
                // animation that is already running, and this way it restarts from the first
                // frame.
                hotspotImage.setBackgroundResource(R.drawable.l26_light_loading);
                AnimationDrawable anim = (AnimationDrawable) hotspotImage.getBackground();
                anim.stop();
                anim.start();
            } else if (deviceType.contains("C26")) {
                // C26 reuses the L26 second tip but has its own smaller picture and animation.
                tip2Text.setText(R.string.add_device_l26_softap_tip2);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                layoutParams.width = DisplayUtil.dip2px(getActivity(), 157);
                layoutParams.height = DisplayUtil.dip2px(getActivity(), 124);
                hotspotImage.setLayoutParams(layoutParams);
                hotspotImage.setBackgroundResource(R.drawable.c26_light_loading);
                AnimationDrawable anim = (AnimationDrawable) hotspotImage.getBackground();
                anim.stop();
                anim.start();
            } else if (deviceType.contains("VTO")) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.hotspotImage.getLayoutParams();
                layoutParams.width = DisplayUtil.dip2px(this.getActivity(), 375.0F);
                layoutParams.height = DisplayUtil.dip2px(this.getActivity(), 285.0F);
                this.hotspotImage.setLayoutParams(layoutParams);
                this.hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_power_supply_n_vto);
            } else if (deviceType.contains("ALARMBOX")) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.hotspotImage.getLayoutParams();
                layoutParams.width = DisplayUtil.dip2px(this.getActivity(), 210.0F);
                layoutParams.height = DisplayUtil.dip2px(this.getActivity(), 210.0F);
                this.hotspotImage.setLayoutParams(layoutParams);
                this.hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_detector_gateway_switch_n);
            } else if (!deviceType.contains("DS") && !deviceType.contains(DeviceAddManager.BELL_RING)) {
                // The first category constant found in deviceType wins, so this order decides
                // types that match more than one; in this list only the ARC3000H case also
                // rewrites the tip texts.
                if (deviceType.contains(DeviceAddManager.WIRELESS_CAMERA)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.hotspotImage.getLayoutParams();
                    layoutParams.width = DisplayUtil.dip2px(this.getActivity(), 375.0F);
                    layoutParams.height = DisplayUtil.dip2px(this.getActivity(), 285.0F);
                    this.hotspotImage.setLayoutParams(layoutParams);
                    this.hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_generalipc_wireless_n);
                } else if (deviceType.contains(DeviceAddManager.WIRED_CAMERA)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.hotspotImage.getLayoutParams();
                    layoutParams.width = DisplayUtil.dip2px(this.getActivity(), 375.0F);
                    layoutParams.height = DisplayUtil.dip2px(this.getActivity(), 285.0F);
                    this.hotspotImage.setLayoutParams(layoutParams);
                    this.hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_generalipc_wired_n);
                } else if(deviceType.contains(DeviceAddManager.NVR_DEVICES)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.hotspotImage.getLayoutParams();
                    layoutParams.width = DisplayUtil.dip2px(this.getActivity(), 375.0F);
                    layoutParams.height = DisplayUtil.dip2px(this.getActivity(), 285.0F);
                    this.hotspotImage.setLayoutParams(layoutParams);
                    this.hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_power_supply_n_xvr);
                } else if(deviceType.contains(DeviceAddManager.DVR_XVR_DEVICES)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.hotspotImage.getLayoutParams();
                    layoutParams.width = DisplayUtil.dip2px(this.getActivity(), 375.0F);
                    layoutParams.height = DisplayUtil.dip2px(this.getActivity(), 285.0F);
                    this.hotspotImage.setLayoutParams(layoutParams);
                    this.hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_power_supply_n_xvr);
                } else if(deviceType.contains(DeviceAddManager.DOOR_DEVICES)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.hotspotImage.getLayoutParams();
                    layoutParams.width = DisplayUtil.dip2px(this.getActivity(), 375.0F);
                    layoutParams.height = DisplayUtil.dip2px(this.getActivity(), 285.0F);
                    this.hotspotImage.setLayoutParams(layoutParams);
                    this.hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_power_supply_n_vto);
                } else if (deviceType.contains(DeviceAddManager.DOORBELL)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)hotspotImage.getLayoutParams();
                    layoutParams.width = DisplayUtil.dip2px(getActivity(), 210);
                    layoutParams.height = DisplayUtil.dip2px(getActivity(), 160);
                    hotspotImage.setLayoutParams(layoutParams);
                    hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_db11_n);
                }  else if (deviceType.contains(DeviceAddManager.ALARM_HOST)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                    layoutParams.width = DisplayUtil.dip2px(getActivity(), 375);
                    layoutParams.height = DisplayUtil.dip2px(getActivity(), 285);
                    hotspotImage.setLayoutParams(layoutParams);
                    hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_power_supply_n_alarmcp);
                } else if(deviceType.contains(DeviceAddManager.IVSS)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.hotspotImage.getLayoutParams();
                    layoutParams.width = DisplayUtil.dip2px(this.getActivity(), 375.0F);
                    layoutParams.height = DisplayUtil.dip2px(this.getActivity(), 285.0F);
                    this.hotspotImage.setLayoutParams(layoutParams);
                    this.hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_power_supply_n_xvr);
                } else if(deviceType.contains(DeviceAddManager.DOOR_ACCESS)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.hotspotImage.getLayoutParams();
                    layoutParams.width = DisplayUtil.dip2px(this.getActivity(), 350.0F);
                    layoutParams.height = DisplayUtil.dip2px(this.getActivity(), 285.0F);
                    this.hotspotImage.setLayoutParams(layoutParams);
                    this.hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_power_supply_n_access);
                } else if(deviceType.contains(DeviceAddManager.MODEL_ARC3000H)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.hotspotImage.getLayoutParams();
                    layoutParams.width = DisplayUtil.dip2px(this.getActivity(), 210.0F);
                    layoutParams.height = DisplayUtil.dip2px(this.getActivity(), 210.0F);
                    this.hotspotImage.setLayoutParams(layoutParams);
                    this.hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_detector_gateway_switch_n);
                    this.tip1Text.setText(R.string.add_device_softap_arc_tip1);
                    this.tip2Text.setText(R.string.add_device_softap_arc_tip2);
                }else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.hotspotImage.getLayoutParams();
                    layoutParams.width = DisplayUtil.dip2px(this.getActivity(), 114.0F);
                    layoutParams.height = DisplayUtil.dip2px(this.getActivity(), 160.0F);
                    this.hotspotImage.setLayoutParams(layoutParams);
                    this.hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_generalipc_n);
                }
            } else {
                // DS / BELL_RING branch, the only one that shows instructionText and wires its
                // click to onClick, which opens the exception step.
                tip1Text.setText(R.string.add_device_softap_auto_ds11_tip1);
                tip2Text.setText(R.string.add_device_softap_auto_ds11_tip2_ex);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hotspotImage.getLayoutParams();
                layoutParams.width = DisplayUtil.dip2px(getActivity(), 240);
                layoutParams.height = DisplayUtil.dip2px(getActivity(), 160);
                hotspotImage.setLayoutParams(layoutParams);
                hotspotImage.setBackgroundResource(R.drawable.devicemanager_adddevice_ds11_n);
                instructionText.setVisibility(View.VISIBLE);
                instructionText.setText(R.string.green_light_not_light);
                // Underline the instruction link
                instructionText.getPaint().setFlags(8);
                // setFlags replaces the whole paint flag set, which clears anti-aliasing, so it is
                // switched back on here.
                instructionText.getPaint().setAntiAlias(true);
                instructionText.setOnClickListener(this);
            }
        }
    }

    /**
     * Reached only after the presenter reports that automatic Wi-Fi is supported, and picks the
     * route by API level: on API 23 it asks for WRITE_SETTINGS and goes to the automatic step if
     * that is granted or to the manual step if it is denied; API 29 and above always get the
     * manual step; every other level goes straight to the automatic step.
     */
    private void showWifiStep() {
        if(Build.VERSION.SDK_INT == 23) {
            HiPermission builder = HiPermission.create(getActivity());
            builder.checkSinglePermission("android.permission.WRITE_SETTINGS", new PermissionCallback() {
                public void onDeny(String permission, int position) {//拒绝后提示跳转到界面
                    DeviceAddNavigator.showSoftApStep2ManualWifi(SoftAPStep1GuideFragment.this);
                }

                public void onGuarantee(String permission, int position) {
                    DeviceAddNavigator.showSoftApStep2AutoWifi(SoftAPStep1GuideFragment.this);

                }

                @Override
                public void onClose() {

                }

                @Override
                public void onFinish() {

                }
            });
        } else if (Build.VERSION.SDK_INT >= 29) {
            DeviceAddNavigator.showSoftApStep2ManualWifi(SoftAPStep1GuideFragment.this);
        } else {
            DeviceAddNavigator.showSoftApStep2AutoWifi(this);
        }

    }
}
