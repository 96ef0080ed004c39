/*
 * Main-looper handler that holds its view weakly and passes a message to handleBussiness only
 * while the view exists and reports itself active.
 */
package com.mm.android.mobilecommon.base.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mm.android.mobilecommon.mvp.IBaseView;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler bound to an MVP view: a message is handled only while the view is still
 * there and active.
 */
public abstract class DHBaseHandler<T extends IBaseView> extends Handler {

    /**
     * Weak so queued messages don't keep a closed screen in memory.
     */
    private final WeakReference<T> mViewRef;

    public DHBaseHandler(WeakReference<T> view) {
        super(Looper.getMainLooper());
        mViewRef = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mViewRef == null || mViewRef.get() == null || !mViewRef.get().isViewActive()) {
            return;
        }
        handleBussiness(msg);
    }

    protected abstract void handleBussiness(Message msg);
}
