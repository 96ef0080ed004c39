/*
 * Runs BaseRxOnSubscribe tasks through RxThread.createThread. doTask runs on a worker thread, and
 * anything it sends through getHander() reaches an LCBusinessHandler on the main looper. The
 * looper is paused, so nothing posted to the main thread runs until the test idles it. run() waits
 * for the task's latch, then idles the looper until a message has arrived. A thrown
 * BusinessException arrives as what 2 with its code in arg1, and for the code used here an
 * AuthErrorEvent is also posted on the default EventBus, where the test has registered itself.
 */
package com.mm.android.mobilecommon.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.eventbus.event.AuthErrorEvent;
import com.mm.android.mobilecommon.exception.BusinessException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The layer's background work: a task runs off the main thread and its result, or its failure,
 * reaches the business handler on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RxThreadTest {

    /**
     * Copies of every handled message, in arrival order, filled by every handler that handler()
     * creates.
     */
    private final List<Message> received = new ArrayList<>();
    /**
     * AuthErrorEvents delivered to onAuthError while this instance is registered on the default
     * bus.
     */
    private final List<AuthErrorEvent> authErrors = new ArrayList<>();

    /**
     * Each message is asserted to arrive on the main looper's thread. It is copied with
     * Message.obtain because the looper recycles the original after dispatch.
     */
    private LCBusinessHandler handler() {
        return new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                received.add(Message.obtain(msg));
            }
        };
    }

    /**
     * The latch only proves that doTask ran; its message may still be queued. So the loop sleeps
     * 20 ms and idles the paused main looper, up to 50 times (about one second), stopping as soon
     * as something has been received.
     */
    private void run(BaseRxOnSubscribe task, CountDownLatch done) throws InterruptedException {
        new RxThread().createThread(task);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        for (int i = 0; i < 50 && received.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Subscribe
    public void onAuthError(AuthErrorEvent event) {
        authErrors.add(event);
    }

    @Test
    public void aTaskRunsInTheBackgroundAndItsResultReachesTheMainThread() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final Thread[] worker = new Thread[1];
        run(new BaseRxOnSubscribe(handler()) {
            @Override
            public void doTask() {
                // Records the worker thread so the test can assert that it is not the main thread.
                worker[0] = Thread.currentThread();
                getHander().obtainMessage(1, "devices").sendToTarget();
                done.countDown();
            }
        }, done);
        assertNotSame(Looper.getMainLooper().getThread(), worker[0]);
        assertEquals(1, received.size());
        assertEquals(1, received.get(0).what);
        assertEquals("devices", received.get(0).obj);
    }

    @Test
    public void aFailureArrivesAsWhat2WithItsCodeAndAnAuthFailureIsPosted() throws Exception {
        EventBus.getDefault().register(this);
        try {
            final CountDownLatch done = new CountDownLatch(1);
            run(new BaseRxOnSubscribe(handler()) {
                @Override
                public void doTask() throws BusinessException {
                    // Counts down before throwing, because nothing after the throw would run.
                    done.countDown();
                    // Code 2027 must come back twice: in arg1 of a what 2 message, and in the
                    // posted AuthErrorEvent.
                    throw new BusinessException(2027);
                }
            }, done);
            assertEquals(2, received.get(0).what);
            assertEquals(2027, received.get(0).arg1);
            assertEquals(1, authErrors.size());
            assertEquals(2027, authErrors.get(0).getErrorCode());
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this instance on the
            // default bus for later tests.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aCancelledHandlerIgnoresLateResults() {
        LCBusinessHandler handler = handler();
        // After cancle, handleBusiness is not called for messages dispatched later, so received
        // stays empty even after the looper is idled.
        handler.cancle();
        handler.obtainMessage(1, "late").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());
    }
}
