/*
 * Shows the troubleshooting page for a SoftAP network check that failed. It fills up to four
 * numbered tip lines according to the device type held by DeviceAddManager, and it shows either
 * the phone tip area or the pad tip area. initPresenter builds a SuccessPresenter, and the
 * try-again button calls showSuccess on it. onSuccessShown, the view callback of that contract,
 * then either finishes the activity with result 301 when the add way is 104 or opens the device
 * detail page. The title buttons pop the back stack or open the OPTION3 pop-up menu.
 */
package com.mm.android.deviceaddphone.p_softap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mm.android.res.R;
import com.mm.android.deviceaddbase.contract.SuccessContract;
import com.mm.android.deviceaddbase.presenter.SuccessPresenter;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddbase.view.SoftAPBaseFragment;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.utils.UIUtils;

public class SoftAPStep7ConfirmNetErrorFragment <T extends SuccessContract.Presenter> extends SoftAPBaseFragment<T>
        implements View.OnClickListener, SuccessContract.View2 {

    private TextView tipView1;
    private TextView tipView2;
    private TextView tipView3;
    private TextView tipView4;

    public static Fragment newInstance() {
        return new SoftAPStep7ConfirmNetErrorFragment<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.device_soft_ap_step7_confirm_net_error_phone, container, false);
    }

    @Override
    protected void initView(View v) {
        View title = v.findViewById(R.id.deivce_soft_ap_step2_setwifi_title);
        ((TextView) title.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView back = (ImageView) title.findViewById(R.id.title_left_image);
        back.setBackgroundResource(R.drawable.title_manage_back_btn);
        back.setOnClickListener(this);
        ImageView more = (ImageView) v.findViewById(R.id.title_right_image);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(this);
        more.setBackgroundResource(R.drawable.common_nav_more_selector);

        v.findViewById(R.id.deivce_soft_ap_step7_error_try_again).setOnClickListener(this);

        tipView1 = (TextView) v.findViewById(R.id.tips1);
        tipView2 = (TextView) v.findViewById(R.id.tips2);
        // Exactly one tip area ends up visible. On a pad the ReusePad views hold tips 3 and 4 and
        // the phone area is hidden; otherwise it is the reverse.
        if (ProviderRouter.getLocalDataProvider().isPad()){
            tipView3 = (TextView) v.findViewById(R.id.tips3_ReusePad);
            tipView4 = (TextView) v.findViewById(R.id.tips4_ReusePad);
            v.findViewById(R.id.tips_area).setVisibility(View.GONE);
            v.findViewById(R.id.tips_area_ReusePad).setVisibility(View.VISIBLE);
        } else {
            tipView3 = (TextView) v.findViewById(R.id.tips3);
            tipView4 = (TextView) v.findViewById(R.id.tips4);
            v.findViewById(R.id.tips_area).setVisibility(View.VISIBLE);
            v.findViewById(R.id.tips_area_ReusePad).setVisibility(View.GONE);
        }

        // The device type is matched by substring and the branches are tested in order, so the
        // first match wins. For example, a type containing both the DB11 and ARC3000H markers gets
        // the DB11 tips.
        String model = DeviceAddManager.getAddInfo().getDeviceType();

        if (model.contains(DeviceAddManager.MODEL_DB11)
                || model.contains(DeviceAddManager.DOORBELL)) {
            tipView3.setText(R.string.device_add_softap_step7_error_DB11_tip3);
            tipView3.setVisibility(View.VISIBLE);
            // The Wi-Fi password tip becomes item 4 because tip 3 now holds the model-specific
            // hint.
            tipView4.setText("4." + getString(R.string.confirm_wifi_pwd_right2));
            tipView4.setVisibility(View.VISIBLE);
        } else if (model.contains(DeviceAddManager.MODEL_L26)
                || model.contains(DeviceAddManager.MODEL_IPC_L26)) {
            tipView3.setText(R.string.device_add_softap_step7_error_C26_tip3);
            tipView3.setVisibility(View.VISIBLE);
            tipView4.setText("4." + getString(R.string.confirm_wifi_pwd_right2));
            tipView4.setVisibility(View.VISIBLE);
        } else if (model.contains(DeviceAddManager.MODEL_C26)
                || model.contains(DeviceAddManager.MODEL_IPC_C26E)
                || model.contains(DeviceAddManager.MODEL_ADC2W)) {
            tipView3.setText(R.string.device_add_softap_step7_error_C26_tip3);
            tipView3.setVisibility(View.VISIBLE);
            tipView4.setText("4." + getString(R.string.confirm_wifi_pwd_right2));
            tipView4.setVisibility(View.VISIBLE);
        } else if (model.contains(DeviceAddManager.BELL_RING)) {
            tipView3.setText(R.string.device_add_softap_step7_error_DB11_tip3);
            tipView3.setVisibility(View.VISIBLE);
            tipView4.setText("4." + getString(R.string.confirm_wifi_pwd_right2));
            tipView4.setVisibility(View.VISIBLE);
        } else if (model.contains(DeviceAddManager.MODEL_ARC3000H)) {
            // Only the ARC3000H branch also replaces tips 1 and 2; every other branch keeps the
            // layout's own text for them.
            tipView1.setText(R.string.device_add_smartconfig_arc_tip1);
            tipView2.setText(R.string.device_add_smartconfig_arc_tip2);
            tipView3.setText(R.string.device_add_smartconfig_arc_tip3);
            tipView3.setVisibility(View.VISIBLE);
            tipView4.setText(R.string.device_add_smartconfig_arc_tip4);
            tipView4.setVisibility(View.VISIBLE);
        } else {
            // With no model match there is no model hint, so the password tip moves up to item 3
            // and tipView4 is left as the layout defines it.
            tipView3.setText("3." + getString(R.string.confirm_wifi_pwd_right2));
            tipView3.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {
        // The presenter receives this fragment as its view and the hosting activity; the cast to T
        // is unchecked.
        mPresenter = (T) new SuccessPresenter<>(this, getActivity());
    }

    @Override
    public void onClick(View v) {
        // Taps that UIUtils reports as a fast double click are dropped, so one tap cannot trigger
        // navigation twice.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.title_left_image) {
            getFragmentManager().popBackStack();
        } else if (id == R.id.title_right_image) {
            if (getActivity() != null) {
                new PopWindowFactory().show(getActivity(), PopWindowFactory.PopWindowType.OPTION3);
            }
        } else if (id == R.id.deivce_soft_ap_step7_error_try_again) {
            // Try again does not re-run the network check here; it only calls showSuccess on the
            // presenter.
            mPresenter.showSuccess();
        }
    }

    @Override
    public void onSuccessShown() {
        // Add type 104 hands the result back to the calling activity
        if (DeviceAddManager.getAddInfo().getAddWay() == 104) {
            // The success display is dismissed before the activity finishes with result 301.
            mPresenter.dismissSuccess();
            getActivity().setResult(301);
            getActivity().finish();
        } else {
            DeviceAddNavigator.showDeviceDetail(this);
        }
    }
}
