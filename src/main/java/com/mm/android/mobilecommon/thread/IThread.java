/*
 * Contract that RxThread implements: two ways to start an OnSubscribe in the background, and
 * uninit to stop what was started.
 */
package com.mm.android.mobilecommon.thread;

import rx.Observable;

/**
 * Runs tasks off the main thread.
 */
public interface IThread {

    void createThread(Observable.OnSubscribe onSubscribe);

    void createThreadWithThreadPool(Observable.OnSubscribe onSubscribe);

    void uninit();
}
