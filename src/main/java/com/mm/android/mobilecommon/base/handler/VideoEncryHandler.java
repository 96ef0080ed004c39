/*
 * Adds a weak view check on top of LCBusinessHandler, so results are dropped both after cancle and
 * once the view is collected.
 */
package com.mm.android.mobilecommon.base.handler;

import android.os.Message;

import com.mm.android.mobilecommon.mvp.IBaseView;

import java.lang.ref.WeakReference;

/**
 * Business handler of one request made for a view: onStart runs when the request is set up, then
 * for its result handleBusinessFinally and onCompleted, while the view still exists.
 */
public abstract class VideoEncryHandler<T extends IBaseView> extends LCBusinessHandler {

    private final WeakReference<T> mViewRef;

    public VideoEncryHandler(WeakReference<T> view) {
        super();
        mViewRef = view;
        // Runs at construction, on the thread creating the handler, before any result arrives.
        onStart();
    }

    public void onStart() {
    }

    protected void onCompleted() {
    }

    @Override
    public void handleBusiness(Message msg) {
        // With the view gone, neither handleBusinessFinally nor onCompleted runs.
        if (mViewRef == null || mViewRef.get() == null) {
            return;
        }
        handleBusinessFinally(msg);
        onCompleted();
    }

    protected abstract void handleBusinessFinally(Message msg);
}
