/*
 * Presenter base whose two dispatch hooks do nothing, so subclasses override only the one they
 * need.
 */
package com.mm.android.mobilecommon.mvp;

import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Presenter base: holds its view weakly so that a finished screen is not kept alive by work that
 * is still running.
 */
public class BasePresenter<T extends IBaseView> implements IBasePresenter {

    protected WeakReference<T> mView;

    public BasePresenter(T view) {
        // mView.get() returns null once the view has been collected, so callers must check it
        // before use.
        mView = new WeakReference<>(view);
    }

    @Override
    public void dispatchIntentData(Intent intent) {
    }

    @Override
    public void dispatchBundleData(Bundle bundle) {
    }
}
