/*
 * Each caller's OnSubscribe is wrapped in an Observable that subscribes on the shared io scheduler
 * or on a fixed pool of four threads, and observes on the main looper through a Handler-backed
 * scheduler. Every subscription goes into one CompositeSubscription guarded by the instance lock.
 * uninit unsubscribes that composite, and a later addSubscription swaps in a fresh one, so the
 * object stays usable after uninit. Emitted items reach an EmptySubscriber that drops them, so
 * callers see only the side effects of their own call; errors are only printed.
 */
package com.mm.android.mobilecommon.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs each OnSubscribe on a background thread and delivers what it emits on the main thread.
 * Every subscription is kept until {@link #uninit()}, which cancels those still running.
 */
public class RxThread implements IThread {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Every action is posted to the main looper, so anything after observeOn(MAIN) runs on the
     * main thread, in the order it was posted.
     */
    private static final Scheduler MAIN = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN_HANDLER.post(command);
        }
    });

    /**
     * Replaced rather than reused after uninit, because an unsubscribed CompositeSubscription
     * unsubscribes anything added to it at once.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * A fixed pool for the queries that callers send in numbers (createThreadWithThreadPool).
     */
    private static final Scheduler POOL = Schedulers.from(Executors.newFixedThreadPool(4));

    @Override
    public void createThread(Observable.OnSubscribe onSubscribe) {
        run(onSubscribe, Schedulers.io());
    }

    @Override
    public void createThreadWithThreadPool(Observable.OnSubscribe onSubscribe) {
        run(onSubscribe, POOL);
    }

    /**
     * The task completes when its call returns, so that its worker thread is given back.
     */
    private void run(final Observable.OnSubscribe onSubscribe, Scheduler scheduler) {
        addSubscription(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The finally block completes the stream even when the caller's call never
                // completes it, unless the subscriber has already unsubscribed.
                try {
                    onSubscribe.call(subscriber);
                } finally {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                }
            }
        }).subscribeOn(scheduler)
                .observeOn(MAIN)
                .subscribe(new EmptySubscriber()));
    }

    /**
     * A null subscription is ignored.
     */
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

    private static class EmptySubscriber extends Subscriber<Object> {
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
