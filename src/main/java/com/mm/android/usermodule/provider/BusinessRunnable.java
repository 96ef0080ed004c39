/*
 * Queues itself on ThreadPool in the constructor, so creating a subclass starts its work. run
 * calls doBusiness, and any exception that escapes becomes a what-2 message on the handler;
 * success messages are up to the subclass.
 */
package com.mm.android.usermodule.provider;

import android.os.Handler;

import com.mm.android.mobilecommon.base.ThreadPool;
import com.mm.android.mobilecommon.exception.BusinessException;

/**
 * Runs one piece of business work off the main thread as soon as it is created. The work sends its
 * own result to the handler; a BusinessException that escapes it is sent as a failure (what 2,
 * the error code in arg1, the exception in obj).
 */
public abstract class BusinessRunnable implements Runnable {

    private final Handler handler;

    public BusinessRunnable(Handler handler) {
        this.handler = handler;
        ThreadPool.submit(this);
    }

    public abstract void doBusiness() throws BusinessException;

    protected Handler getHandler() {
        return handler;
    }

    @Override
    public void run() {
        try {
            doBusiness();
        } catch (BusinessException e) {
            if (handler != null) {
                // arg2 carries expandCode as well, so receivers can read both codes without
                // unpacking obj.
                handler.obtainMessage(2, e.errorCode, e.expandCode, e).sendToTarget();
            }
        } catch (RuntimeException e) {
            if (handler != null) {
                // Runtime failures are wrapped in a BusinessException, with 1 in both arg1 and
                // arg2.
                handler.obtainMessage(2, 1, 1, new BusinessException(e)).sendToTarget();
            }
        }
    }
}
