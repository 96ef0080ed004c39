/*
 * loadNetDevice shows a wait dialog and runs the SDK device search on an RxThread worker. The
 * worker waits up to about three seconds for a reply whose serial matches, stops the search and
 * posts a code. The main handler then hides the dialog and calls the view by that code. refresh
 * and release only clear the handler's queue.
 */
package com.mm.android.deviceaddbase.presenter;

import android.os.Handler;
import android.os.Message;

import com.company.NetSDK.CB_fSearchDevicesCB;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.INetSDK;
import com.mm.android.deviceaddbase.contract.NetDeviceContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;

/**
 * Looks for the wired device on the phone's LAN by its serial number (the device SDK's search):
 * found without an account yet, it is initialised first; found, the add goes on to its details;
 * not found, the error step tells how to wire it.
 */
public class NetDevicePresenter<T extends NetDeviceContract.View2> extends BasePresenter<T> implements NetDeviceContract.Presenter {

    private RxThread rxThread = new RxThread();

    /**
     * Handler codes: 0 is a match whose byInitStatus is not 1 and calls onNetDeviceHidden; 1 is a
     * match with byInitStatus 1 and goes to showNetDeviceInfo; 2 is no match and calls
     * onNetDeviceShown. new Handler() binds to the looper of the thread that builds the presenter,
     * so the presenter has to be built on a thread that has one.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If the view is already gone, handling ends before the dialog is touched.
            if (mView.get() == null) {
                return;
            }
            mView.get().hideProgressDialog();
            if (msg.what == 0) {
                mView.get().onNetDeviceHidden();
            } else if (msg.what == 1) {
                mView.get().showNetDeviceInfo((DEVICE_NET_INFO_EX) msg.obj);
            } else {
                mView.get().onNetDeviceShown();
            }
        }
    };

    public NetDevicePresenter(T view) {
        super(view);
    }

    @Override
    public void loadNetDevice() {
        mView.get().showProgressDialog(com.mm.android.deviceadd.R.string.common_msg_wait, false);
        // The serial is read once on the calling thread and captured. A null serial matches no
        // reply, so the search ends as not found.
        final String sn = DeviceAddManager.getAddInfo().getSn();
        rxThread.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // A one-element array lets the anonymous callback store the match, because
                // captured locals must be effectively final.
                final DEVICE_NET_INFO_EX[] found = new DEVICE_NET_INFO_EX[1];
                long search = INetSDK.StartSearchDevices(new CB_fSearchDevicesCB() {
                    @Override
                    public void invoke(DEVICE_NET_INFO_EX info) {
                        // The serial field is a char or byte buffer, so it is turned into a string
                        // and trimmed before the case-insensitive comparison. trim also strips
                        // trailing NUL padding.
                        if (sn != null && sn.equalsIgnoreCase(new String(info.szSerialNo).trim())) {
                            found[0] = info;
                        }
                    }
                });
                // the devices answer within a few seconds
                for (int i = 0; i < 30 && found[0] == null; i++) {
                    // The loop sleeps at most 30 times for 100 ms, about three seconds, and stops
                    // as soon as a match is stored. An interrupt ends the wait early, and the
                    // search is still stopped below.
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                // Every path out of the loop stops the search before the result is posted.
                INetSDK.StopSearchDevices(search);
                Handler rxHandler = getHander();
                if (rxHandler != null) {
                    // For example, a matching reply with byInitStatus 1 posts 1 with the info, a
                    // match with any other status posts 0, and no match posts 2 with a null
                    // object.
                    rxHandler.obtainMessage(found[0] == null ? 2 : found[0].byInitStatus == 1 ? 1 : 0, found[0]).sendToTarget();
                }
            }
        });
    }

    @Override
    public void refreshNetDevice() {
        // Drops messages not yet handled, so a result that was already posted does not reach the
        // view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void releaseNetDevice() {
        // Does the same as refreshNetDevice: it clears the handler's queue only.
        handler.removeCallbacksAndMessages(null);
    }
}
