/*
 * Base activity for MVP screens that routes a presenter's IBaseView calls to BaseActivity's dialog
 * and toast helpers. Subclasses fill in the abstract setup steps, which onCreate calls once after
 * the superclass has run. initView runs before initPresenter, so the views exist when the
 * presenter is made, and bindEvent runs after it, so listeners can reach mPresenter.
 */
package com.mm.android.mobilecommon.mvp;

import android.content.Context;
import android.os.Bundle;

import com.mm.android.mobilecommon.base.BaseActivity;

/**
 * Activity side of the MVP screens: onCreate runs initLayout, initView, initPresenter, bindEvent
 * and initData in that order.
 */
public abstract class BaseMvpActivity<T extends IBasePresenter> extends BaseActivity implements IBaseView {

    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initView();
        initPresenter();
        bindEvent();
        initData();
    }

    protected abstract void initLayout();

    protected abstract void initView();

    protected abstract void initPresenter();

    protected abstract void initData();

    protected void bindEvent() {
    }

    @Override
    public void hideProgressDialog() {
        hindProgressDialog();
    }

    @Override
    public void cancelProgressDialog() {
        // Cancel and hide both dismiss the same dialog here.
        hindProgressDialog();
    }

    @Override
    public void showToastInfo(int res) {
        showToast(res);
    }

    @Override
    public void showToastInfo(int res, int type) {
        showToast(res, type);
    }

    @Override
    public void showToastInfo(String msg) {
        showToast(msg);
    }

    @Override
    public void showToastInfo(String msg, int type) {
        showToast(msg, type);
    }

    @Override
    public Context getContextInfo() {
        return this;
    }

    @Override
    public boolean isViewActive() {
        // False once the activity is finishing or destroyed, so a presenter can skip updating a
        // closed screen.
        return !isFinishing() && !isDestroyed();
    }
}
