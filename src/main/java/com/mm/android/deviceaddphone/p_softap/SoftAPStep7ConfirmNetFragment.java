/*
 * Runs the final SoftAP step, which waits for the device to join the network: initData starts the
 * ProgressPresenter, a loading animation and a CircleCountDownView countdown. If onProgressShown
 * arrives first, a success tip is shown and two seconds later the activity finishes with result
 * 301 (add way 104) or the device detail page opens. If the countdown finishes first, the
 * presenter is reset and the net-error page is shown instead. Try again restarts the countdown,
 * readd returns to the SoftAP guide, and the process-to-network binding is released when the view
 * is destroyed.
 */
package com.mm.android.deviceaddphone.p_softap;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mm.android.res.R;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.deviceaddbase.contract.ProgressContract;
import com.mm.android.deviceaddbase.presenter.ProgressPresenter;
import com.mm.android.deviceaddbase.helper.WifiNetworkHelper;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddbase.view.CircleCountDownView;
import com.mm.android.deviceaddbase.view.SoftAPBaseFragment;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.utils.UIUtils;

/**
 * Handles three sets of callbacks (clicks, the progress contract's view callbacks and the
 * countdown's finish callback), and these decide whether the step ends on success or on error.
 */
public class SoftAPStep7ConfirmNetFragment <T extends ProgressContract.Presenter> extends SoftAPBaseFragment<T>
        implements View.OnClickListener, ProgressContract.View2, CircleCountDownView.CountDownListener {

    private TextView confirmText;
    private TextView confirmTipsText;

    private TextView connectSuccessTip;
    private View countdownArea;
    private CircleCountDownView countdownView;

    /**
     * The background of this image must be an AnimationDrawable, because initData casts it without
     * a check.
     */
    private ImageView loadingImage;
    private View errorArea;
    private View tryAgainButton;
    private View readdButton;

    private ImageView hotspotImage;

    private TextView lightStateText;
    private TextView confirmTips3;
    private TextView confirmTips4;

    public static Fragment newInstance() {
        return new SoftAPStep7ConfirmNetFragment<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.device_soft_ap_step7_confirm_net_phone, container, false);
    }

    @Override
    protected void initView(View v) {
        View title = v.findViewById(R.id.deivce_soft_ap_step7_confirm_net_title);
        ((TextView) title.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView back = (ImageView) title.findViewById(R.id.title_left_image);
        back.setBackgroundResource(R.drawable.title_manage_back_btn);
        back.setOnClickListener(this);
        ImageView more = (ImageView) title.findViewById(R.id.title_right_image);
        more.setBackgroundResource(R.drawable.common_nav_more_selector);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(this);

        hotspotImage = (ImageView) v.findViewById(R.id.alarmbox_step7_hotspot);
        confirmText = (TextView) v.findViewById(R.id.deivce_soft_ap_step7_confirm_net_confirm);
        confirmTipsText = (TextView) v.findViewById(R.id.deivce_soft_ap_step7_confirm_net_confirm_tips);
        confirmTips3 = (TextView) v.findViewById(R.id.confirm_tips3);
        confirmTips4 = (TextView) v.findViewById(R.id.confirm_tips4);
        lightStateText = (TextView) v.findViewById(R.id.light_state_text_tips);

        tryAgainButton = v.findViewById(R.id.deivce_soft_ap_step7_confirm_try_again);
        readdButton = v.findViewById(R.id.deivce_soft_ap_step7_confirm_net_readd);

        tryAgainButton.setOnClickListener(this);
        readdButton.setOnClickListener(this);

        // On a pad the three text views are widened to 700 dp converted to pixels. The casts
        // require each view's parent to be a LinearLayout, or they throw ClassCastException.
        if (ProviderRouter.getLocalDataProvider().isPad()) {
            LinearLayout.LayoutParams lightStateTextParams = (LinearLayout.LayoutParams) lightStateText.getLayoutParams();
            lightStateTextParams.width = UIUtils.dip2px(getActivity(), 700.0F);
            lightStateText.setLayoutParams(lightStateTextParams);

            LinearLayout.LayoutParams confirmTextParams = (LinearLayout.LayoutParams) confirmText.getLayoutParams();
            confirmTextParams.width = UIUtils.dip2px(getActivity(), 700.0F);
            confirmText.setLayoutParams(confirmTextParams);

            LinearLayout.LayoutParams confirmTipsTextParams = (LinearLayout.LayoutParams) confirmTipsText.getLayoutParams();
            confirmTipsTextParams.width = UIUtils.dip2px(getActivity(), 700.0F);
            confirmTipsText.setLayoutParams(confirmTipsTextParams);
        }


        connectSuccessTip = (TextView) v.findViewById(R.id.connect_net_success_tip);

        countdownArea = v.findViewById(R.id.countdown_area);
        countdownView = (CircleCountDownView) v.findViewById(R.id.countdown_view);
        // Registering the listener here lets onCountDownFinished send a timeout to the error page.
        countdownView.setCountDownListener(this);

        errorArea = v.findViewById(R.id.error_area);
        loadingImage = (ImageView) v.findViewById(R.id.loading_image);

    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new ProgressPresenter<>(this);
    }

    @Override
    protected void initData() {
        // initProgress runs first, then stopProgress, and only then does the countdown start. Try
        // again uses the same stopProgress-then-startCountDown pair.
        mPresenter.initProgress(getActivity());

        // Stopping first makes start() replay the animation from its first frame;
        // AnimationDrawable.start() does nothing while the animation is already running.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getBackground();
        // 先关闭waitingAnimation的播放
        animationDrawable.stop();
        // 再开始waitingAnimation的播放
        animationDrawable.start();

        mPresenter.stopProgress();

        countdownView.startCountDown();
    }


    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            LogHelper.d("blue", "SoftAPStep7ConfirmNetFragment clearnetwork", null);
            // Releases the process binding to the device network when the view goes away. This is
            // skipped if the fragment is already detached, because the helper needs the activity.
            WifiNetworkHelper.unbindProcessFromNetwork(getActivity());
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // presenter 在Fragment生命周期结束时，主动调用resetProgress
        mPresenter.resetProgress();

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.title_left_image) {
            // The back button always asks for confirmation. With add way 104, confirming finishes
            // the whole activity; otherwise it leaves the add flow through exitAddScan.
            if (DeviceAddManager.getAddInfo().getAddWay() == 104) {
                CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(getActivity());
                builder.setMessage(R.string.device_add_exit_net_config);

                builder.setPositiveButton(R.string.device_add_exit_confirm, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        getActivity().finish();
                    }
                });

                // The cancel action runs no code of its own, so the user stays on this step.
                builder.setNegativeButton(R.string.common_cancel, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {

                    }
                });
                builder.show();
            } else {
                CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(getActivity());
                builder.setMessage(R.string.device_add_exit_tips);

                builder.setPositiveButton(R.string.device_add_exit_confirm, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        DeviceAddNavigator.exitAddScan(getFragmentManager());
                    }
                });

                builder.setNegativeButton(R.string.common_cancel, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {

                    }
                });
                builder.show();
            }
        } else if (id == R.id.title_right_image) {
            if (getActivity() != null) {
                new PopWindowFactory().show(getActivity(), PopWindowFactory.PopWindowType.OPTION3);
            }
        } else if (id == R.id.deivce_soft_ap_step7_confirm_try_again) {
            // Try again puts the page back into its waiting state: countdown visible, both buttons
            // hidden, progress stopped, and the listener re-registered before the countdown
            // restarts.
            countdownArea.setVisibility(View.VISIBLE);
            tryAgainButton.setVisibility(View.GONE);
            readdButton.setVisibility(View.GONE);
            mPresenter.stopProgress();
            countdownView.setCountDownListener(this);
            countdownView.startCountDown();
        } else if (id == R.id.deivce_soft_ap_step7_confirm_net_readd) {
            // Readd goes back to the first SoftAP guide step through the fragment manager.
            DeviceAddNavigator.exitSoftApStep1Guide(getFragmentManager());
        }
    }

    /**
     * runOnUiThread runs the navigation at once when already on the UI thread and posts it
     * otherwise. Nothing happens if the fragment has no activity.
     */
    public void navigateToNetError() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DeviceAddNavigator.showSoftApStep7ConfirmNetError(SoftAPStep7ConfirmNetFragment.this);
                }
            });
        }
    }

    @Override
    public void onProgressShown() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countdownArea.setVisibility(View.GONE);
                    connectSuccessTip.setVisibility(View.VISIBLE);
                    // The Handler is created inside the UI-thread runnable, so the delayed task
                    // runs on the main looper.
                    Handler handler = new Handler();
                    // Show the success tip briefly before leaving this step
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After the 2000 ms delay getActivity() is checked again. Leaving
                            // the page within those two seconds can make this run while detached.
                            if (getActivity() == null) {
                                return;
                            }
                            if (DeviceAddManager.getAddInfo().getAddWay() == 104) {
                                // With add way 104, startProgress is called on the presenter
                                // before the activity finishes with result 301.
                                mPresenter.startProgress();
                                getActivity().setResult(301);
                                getActivity().finish();
                            } else {
                                DeviceAddNavigator.showDeviceDetail(SoftAPStep7ConfirmNetFragment.this);
                            }
                        }
                    }, 2000L);
                }
            });
        }
    }

    @Override
    public void onProgressHidden() {
        // Hiding progress stops the countdown, so onCountDownFinished cannot fire later and open
        // the error page.
        countdownView.stopCountDown();
    }

    @Override
    public void onCountDownFinished() {
        // The timeout path resets the presenter before leaving for the error page, which is the
        // same call onDestroy makes.
        mPresenter.resetProgress();
        navigateToNetError();
    }

    /**
     * The idle pairing callback takes no action on this page.
     */
    @Override
    public void onPairingIdle() {

    }
}
