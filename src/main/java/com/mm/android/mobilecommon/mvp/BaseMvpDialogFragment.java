/*
 * Base dialog fragment for MVP screens that serves a presenter's IBaseView calls with its own
 * progress dialog and plain toasts. onViewCreated clears the destroyed-view flag and runs the
 * setup steps, making the presenter before initView so the views can use it; onDestroyView sets
 * the flag again, and isViewActive reads it together with isAdded. The progress dialog is one
 * ProgressDialogFragment held in a field, created on demand and dropped when hidden, and onDestroy
 * hides it so it is not left on screen.
 */
package com.mm.android.mobilecommon.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.mm.android.mobilecommon.base.BaseDialogFragment;
import com.mm.android.mobilecommon.base.dialog.ProgressDialogFragment;

/**
 * Dialog side of the MVP screens: once the view is created it runs initPresenter, initView and
 * initData.
 */
public abstract class BaseMvpDialogFragment<T extends IBasePresenter> extends BaseDialogFragment implements IBaseView {

    protected T mPresenter;

    /**
     * Null whenever no progress dialog is showing; hideProgressDialog resets it so the next show
     * builds a fresh one.
     */
    private ProgressDialogFragment progressDialogFragment;

    private boolean isDestoryView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset here because the fragment can get a new view after an earlier onDestroyView.
        isDestoryView = false;
        initPresenter();
        initView(view);
        initData();
    }

    protected abstract void initPresenter();

    protected abstract void initView(View rootView);

    protected abstract void initData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestoryView = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
    }

    @Override
    public void showProgressDialog(int tip, boolean isCancle) {
        showProgressDialog(getString(tip), isCancle);
    }

    @Override
    public void showProgressDialog(String tip, boolean isCancle) {
        if (getActivity() == null) {
            return;
        }
        // The tip is set only when the dialog is created, so a second call while it exists keeps
        // the first tip.
        if (progressDialogFragment == null) {
            progressDialogFragment = new ProgressDialogFragment();
            progressDialogFragment.setProgressTip(tip);
        }
        // isAdded makes a repeated call while the dialog is showing do nothing.
        if (!progressDialogFragment.isAdded()) {
            progressDialogFragment.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialogFragment != null) {
            // dismissAllowingStateLoss lets this run even after state is saved, for example from
            // onDestroy.
            progressDialogFragment.dismissAllowingStateLoss();
            progressDialogFragment = null;
        }
    }

    @Override
    public void cancelProgressDialog() {
        hideProgressDialog();
    }

    @Override
    public void showToastInfo(int res) {
        if (getActivity() != null) {
            showToastInfo(getString(res));
        }
    }

    @Override
    public void showToastInfo(int res, int type) {
        // The type is ignored, and the toast is always short.
        showToastInfo(res);
    }

    @Override
    public void showToastInfo(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToastInfo(String msg, int type) {
        showToastInfo(msg);
    }

    @Override
    public Context getContextInfo() {
        return getActivity();
    }

    @Override
    public boolean isViewActive() {
        return isAdded() && !isDestoryView;
    }
}
