/*
 * Runs a subclass's doTask when an RxJava Observable is subscribed, and reports failures to an
 * optional Handler as message what 2. A BusinessException is sent with its own codes; any other
 * exception is wrapped in a new BusinessException with codes 1 and 1.
 */
package com.mm.android.mobilecommon.thread;

import android.os.Handler;

import com.mm.android.mobilecommon.exception.BusinessException;

import rx.Observable;

/**
 * @Description: 异步任务基类
 */
public abstract class BaseRxOnSubscribe implements Observable.OnSubscribe {

    private Handler mHandler;

    public BaseRxOnSubscribe(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public Handler getHander() {
        return mHandler;
    }

    @Override
    public void call(Object o) {
        try {
            doTask();
        } catch (BusinessException e) {
            Handler obj = getHander();
            // Without a Handler, failures are dropped, and success never sends a message.
            if (obj != null) {
                obj.obtainMessage(2, e.errorCode, e.expandCode, e).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Handler obj = getHander();
            if (obj != null) {
                obj.obtainMessage(2, 1, 1, new BusinessException()).sendToTarget();
            }
        }
    }

    //子线程运行
    public abstract void doTask() throws BusinessException;
}
