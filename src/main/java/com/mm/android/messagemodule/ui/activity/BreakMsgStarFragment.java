/*
 * A dialog for rating a repaired fault with stars. The presenter is built in initPresenter and
 * given the fragment arguments in initData. Star taps set the count and enable the submit button,
 * a submit hands the count to the presenter, and the presenter's onEvaluated callback closes the
 * dialog.
 */
package com.mm.android.messagemodule.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mm.android.message.contract.EvaluateContract;
import com.mm.android.message.presenter.EvaluatePresenterImpl;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.mvp.BaseMvpDialogFragment;
import com.mm.android.mobilecommon.widget.StarEvaluate;

/**
 * Rating of a repaired fault ("breakMsgBean" argument): the user picks one to five stars and
 * submits them; the dialog closes once the rating is accepted.
 */
public class BreakMsgStarFragment<T extends EvaluateContract.Presenter> extends BaseMvpDialogFragment<T>
        implements EvaluateContract.View2, View.OnClickListener, StarEvaluate.OnStarClickListener {
    private StarEvaluate starEvaluate;
    private View submitButton;
    private int stars;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(MessageModuleResources.layout.message_module_break_msg_star, container, false);
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new EvaluatePresenterImpl<>(this, getActivity());
    }

    @Override
    protected void initView(View rootView) {
        starEvaluate = (StarEvaluate) rootView.findViewById(MessageModuleResources.id.star_evaluate);
        starEvaluate.setClickAbility(true);
        starEvaluate.setStarListener(this);
        submitButton = rootView.findViewById(MessageModuleResources.id.break_msg_commit_btn);
        submitButton.setOnClickListener(this);
        // Submit starts disabled, since no star has been picked yet.
        submitButton.setEnabled(false);
    }

    @Override
    protected void initData() {
        mPresenter.dispatchBundleData(getArguments());
    }

    @Override
    public void OnStarClickListenerResult(int curIndex) {
        stars = curIndex;
        // A count of zero or less keeps submit disabled.
        submitButton.setEnabled(stars > 0);
    }

    @Override
    public void onClick(View v) {
        // The star check repeats the button's enabled state, so a click with no rating never
        // reaches the presenter.
        if (v.getId() == MessageModuleResources.id.break_msg_commit_btn && stars > 0) {
            mPresenter.submitEvaluation(stars);
        }
    }

    @Override
    public void onEvaluated() {
        // Dismisses without the state-loss exception that dismiss() would raise if the reply lands
        // after the host saved its state.
        dismissAllowingStateLoss();
    }
}
