/*
 * Provider base pairing init and uninit around the one RxThread kept in mRxThread.
 */
package com.mm.android.mobilecommon.base;

import android.content.Context;

import com.mm.android.mobilecommon.thread.RxThread;

/**
 * Base of the providers: keeps the context given at init and one RxThread for the provider's
 * background work, stopped at uninit.
 */
public abstract class BaseProvider implements IBaseProvider {

    protected Context mContext;

    protected RxThread mRxThread;

    @Override
    public void init(Context context) {
        mContext = context;
        // Repeated init keeps the existing thread; only the context is replaced.
        if (mRxThread == null) {
            mRxThread = new RxThread();
        }
    }

    @Override
    public void uninit() {
        if (mRxThread != null) {
            // Stopped and cleared so a later init builds a fresh RxThread.
            mRxThread.uninit();
            mRxThread = null;
        }
    }
}
