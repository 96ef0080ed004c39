package com.mm.android.mobilecommon.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs each OnSubscribe on a background thread and delivers what it emits on the main thread.
 * Every subscription is kept until {@link #uninit()}, which cancels those still running.
 */
public class RxThread implements IThread {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final Scheduler MAIN = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN_HANDLER.post(command);
        }
    });

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void createThread(Observable.OnSubscribe onSubscribe) {
        addSubscription(Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(MAIN)
                .subscribe(new EmptySubscriber()));
    }

    @Override
    public void createThreadWithThreadPool(Observable.OnSubscribe onSubscribe) {
        addSubscription(Observable.create(onSubscribe)
                .subscribeOn(Schedulers.computation())
                .observeOn(MAIN)
                .subscribe(new EmptySubscriber()));
    }

    public void addSubscription(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        synchronized (this) {
            if (mSubscriptions.isUnsubscribed()) {
                mSubscriptions = new CompositeSubscription();
            }
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void uninit() {
        synchronized (this) {
            mSubscriptions.unsubscribe();
        }
    }

    private static class EmptySubscriber extends rx.Subscriber<Object> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
        }
    }
}
