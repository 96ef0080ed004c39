/*
 * Runs on the main looper whatever thread builds it; each message passes the cancel check, then
 * the auth check, then reaches the subclass's handleBusiness.
 */
package com.mm.android.mobilecommon.base.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mm.android.mobilecommon.eventbus.event.AuthErrorEvent;
import com.mm.android.mobilecommon.utils.BusinessAuthUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Main-thread handler for the results of business tasks: what 1 is a result, what 2 a failure
 * with the error code in arg1 (see BaseRxOnSubscribe). A failure that means the account's
 * authorisation is gone is also posted as an AuthErrorEvent. After {@link #cancle()} nothing more
 * is handled.
 */
public abstract class LCBusinessHandler extends Handler {

    private Context mContext;

    /**
     * Volatile because cancle may run on a thread other than the main one that reads the flag.
     */
    private volatile boolean isCanceled;

    public LCBusinessHandler() {
        super(Looper.getMainLooper());
    }

    public LCBusinessHandler(Context context) {
        this();
        mContext = context;
    }

    public void cancle() {
        isCanceled = true;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    @Override
    public void handleMessage(Message msg) {
        // Once cancelled, messages are dropped before the auth check too, so no AuthErrorEvent is
        // posted.
        if (isCanceled) {
            return;
        }
        // Only failures (what 2) are checked; the event carries the same code taken from arg1.
        if (msg.what == 2 && BusinessAuthUtil.isAuthFailed(msg.arg1)) {
            EventBus.getDefault().post(new AuthErrorEvent(msg.arg1));
        }
        handleBusiness(msg);
    }

    public abstract void handleBusiness(Message msg);
}
