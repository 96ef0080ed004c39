/*
 * Builds the delegate by reflection in onCreateView and returns its inflated root as the fragment
 * view. onViewCreated then runs initWidget, initListeners and initData in that order. Subclasses
 * override the last two, which are empty by default, and reach the views through the protected
 * delegate.
 */
package com.mm.android.usermodule.base.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mm.android.mobilecommon.base.BaseFragment;
import com.mm.android.usermodule.base.delegate.BaseDelegate;

/**
 * A user-module screen whose view is a delegate of the class that getPresenterClass names; the
 * fragment binds the delegate's listeners, then fills it in initData.
 */
public abstract class FragmentPresenter<T extends BaseDelegate> extends BaseFragment {

    protected T delegate;

    /**
     * The class must have a public no-argument constructor for newInstance to work.
     */
    protected abstract Class<? extends T> getPresenterClass();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            delegate = getPresenterClass().newInstance();
        } catch (Exception e) {
            // A delegate that cannot be created fails the fragment at once instead of leaving
            // delegate null.
            throw new RuntimeException(e);
        }
        delegate.create(inflater, container, savedInstanceState);
        return delegate.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before listeners are bound and data is filled, so the overrides
        // below can rely on them.
        delegate.initWidget();
        initListeners();
        initData();
    }

    protected void initListeners() {
    }

    protected void initData() {
    }
}
