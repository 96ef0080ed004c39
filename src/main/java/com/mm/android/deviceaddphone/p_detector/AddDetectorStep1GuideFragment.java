/*
 * Shows the first detector-adding step and swaps between a "has gate" and a "no gate" panel.
 * DetectorInfoPresenterImpl reads the fragment arguments and reports back through
 * setActivateButtonEnabled and showActivateResult. Next either asks the presenter to activate or
 * goes straight to gate selection, depending on isActivateRequired. A started activation leads to
 * the unpair step. The add-gate button posts a restart event on EventBus for whatever listens to
 * it.
 */
package com.mm.android.deviceaddphone.p_detector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.res.R;
import com.mm.android.deviceaddbase.contract.ActivateContract;
import com.mm.android.deviceaddbase.event.DeviceAddEvent;
import com.mm.android.deviceaddbase.presenter.DetectorInfoPresenterImpl;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;

import org.greenrobot.eventbus.EventBus;

public class AddDetectorStep1GuideFragment<T extends ActivateContract.Presenter> extends BaseMvpFragment<T> implements View.OnClickListener, ActivateContract
        .View2 {
    private TextView                    tip1Text;
    private TextView                    tip2Text;
    private ImageView                   checkStateImage;
    private View                        noGateView;
    private View                        hasGateView;

    public static Fragment newInstance() {
        return new AddDetectorStep1GuideFragment();
    }

    /**
     * The inflated view is cached so that returning to this fragment reuses it, and the presenter
     * and the views are set up only once per instance.
     */
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isDestoryView = false;
        if(rootView != null){

            // A view can have only one parent, and the returned view is added to a new container,
            // so it is first removed from its old one.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if(viewGroup != null){
                viewGroup.removeView(rootView);
            }
        }else {
            // The presenter is built before initView and initData, because initData calls it and
            // its callbacks write to the view fields bound in initView.
            View view = inflater.inflate(R.layout.add_detector_step1_guide, container, false);
            rootView = view;
            initPresenter();
            initView(view);
            initData();
        }
        return rootView;
    }

    @Override
    protected void initView(View view) {
        TextView titleText = (TextView) view.findViewById(R.id.title_center);
        titleText.setText(R.string.add_detector);

        ImageView backBtn = (ImageView) view.findViewById(R.id.title_left_image);
        backBtn.setBackgroundResource(R.drawable.title_manage_back_btn);
        backBtn.setOnClickListener(this);

        ImageView moreImg = (ImageView) view.findViewById(R.id.title_right_image);
        moreImg.setVisibility(View.VISIBLE);
        moreImg.setOnClickListener(this);
        moreImg.setBackgroundResource(R.drawable.common_nav_more_selector);

        this.checkStateImage = (ImageView) view.findViewById(R.id.check_state_img);
        this.tip1Text = (TextView) view.findViewById(R.id.step1_tip1);
        this.tip2Text = (TextView) view.findViewById(R.id.step1_tip2);
        View nextBtn = view.findViewById(R.id.add_detector_step1_next);
        nextBtn.setOnClickListener(this);
        View addGateBtn = view.findViewById(R.id.add_detector_step1_add_gate);
        addGateBtn.setOnClickListener(this);
        this.hasGateView = view.findViewById(R.id.has_gate_view);
        this.noGateView = view.findViewById(R.id.no_gate_view);
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new DetectorInfoPresenterImpl<ActivateContract.View2>(this, getActivity());
    }

    @Override
    protected void initData() {
        // The arguments are passed as they are, so the presenter receives null when no bundle was
        // set.
        mPresenter.dispatchBundleData(getArguments());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            // Back leaves the whole add flow rather than popping only this step.
            DeviceAddNavigator.exitAddEdit(this.getFragmentManager());
        } else if (id == R.id.title_right_image) {

            if (getActivity() != null) {
                PopWindowFactory factory = new PopWindowFactory();
                factory.show(getActivity(), PopWindowFactory.PopWindowType.OPTION4);
            }
        } else if (id == R.id.add_detector_step1_next) {
            if (mPresenter.isActivateRequired()) {
                mPresenter.activate();
            } else {
                DeviceAddNavigator.showAddDetectorStep2GateSelect(AddDetectorStep1GuideFragment.this);
            }
        } else if (id == R.id.add_detector_step1_add_gate) {
            // Adding a gate restarts the flow through an event instead of opening a screen
            // directly.
            EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.changeToRestartAction));
        }

    }

    @Override
    public void setActivateButtonEnabled(boolean enabled) {
        // True shows the gate panel and hides the no-gate panel; false does the opposite.
        if (enabled) {
            this.hasGateView.setVisibility(View.VISIBLE);
            this.noGateView.setVisibility(View.GONE);
        } else {
            this.hasGateView.setVisibility(View.GONE);
            this.noGateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showActivateResult(String tip1, String tip2, int checkStateRes) {
        this.tip1Text.setText(tip1);
        // tip1 replaces its text, but tip2 is appended to what is shown. For example, "A" followed
        // by a call with "B" displays "AB", so repeated calls add up.
        tip2Text.setText(tip2Text.getText() + tip2);
        checkStateImage.setImageResource(checkStateRes);
    }

    @Override
    public void onActivateStarted() {
        DeviceAddNavigator.showAddDetectorStep3UnPair(AddDetectorStep1GuideFragment.this);
    }

    // The view is already set up in onCreateView; nothing more to do here.
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }
}
