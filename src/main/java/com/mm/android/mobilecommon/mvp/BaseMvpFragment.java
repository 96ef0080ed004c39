/*
 * Base fragment for MVP screens that serves a presenter's IBaseView calls with BaseFragment's
 * progress-dialog and toast helpers. onViewCreated runs the setup steps each time a view is made,
 * with the presenter first so initView, initTitle and bindEvent can use it; initTitle and
 * bindEvent are optional hooks. isDestoryView is cleared there and set in onDestroyView, so
 * isViewActive turns false between the view's destruction and a new view, even while the fragment
 * stays added.
 */
package com.mm.android.mobilecommon.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.mm.android.mobilecommon.base.BaseFragment;

/**
 * Fragment side of the MVP screens: once the view is created it runs initPresenter, initView,
 * bindEvent and initData.
 */
public abstract class BaseMvpFragment<T extends IBasePresenter> extends BaseFragment implements IBaseView {

    protected T mPresenter;

    /**
     * Subclasses may read it directly; it is true only between onDestroyView and the next
     * onViewCreated.
     */
    protected boolean isDestoryView = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isDestoryView = false;
        initPresenter();
        initView(view);
        initTitle();
        bindEvent();
        initData();
    }

    protected abstract void initPresenter();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected void initTitle() {
    }

    protected void bindEvent() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestoryView = true;
    }

    @Override
    public void showProgressDialog(int tip, boolean isCancle) {
        showProgressDialog(getString(tip), isCancle);
    }

    @Override
    public void showProgressDialog(String tip, boolean isCancle) {
        // With no activity attached, the request is dropped, not queued.
        if (getActivity() != null) {
            showProgressDialogFragment(getActivity(), tip);
        }
    }

    @Override
    public void hideProgressDialog() {
        hideProgressDialogFragment();
    }

    @Override
    public void cancelProgressDialog() {
        // Cancel and hide act the same here.
        hideProgressDialogFragment();
    }

    @Override
    public void showToastInfo(int res) {
        toast(res);
    }

    @Override
    public void showToastInfo(int res, int type) {
        toast(res, type);
    }

    @Override
    public void showToastInfo(String msg) {
        toast(msg);
    }

    @Override
    public void showToastInfo(String msg, int type) {
        toast(msg, type);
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
