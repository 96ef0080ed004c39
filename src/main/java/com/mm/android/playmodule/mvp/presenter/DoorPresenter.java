/*
 * Adds door lock handling to the preview presenter. onLockClicked picks a confirm or a chooser
 * from lockNum. openDoor sends the chosen index, for the selected window's device, to a
 * DeviceControlPresenter, whose answer comes back on the main thread as a success or failure
 * toast.
 */
package com.mm.android.playmodule.mvp.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mm.android.playmodule.ResourceIds;
import com.mm.android.playmodule.mvp.contract.DoorCallContract;
import com.mm.android.playmodule.mvp.control.DeviceControlPresenter;

/**
 * The live view of a door station with its locks: the lock button asks before the one lock opens,
 * or lets the user pick one of several; the lock opens over the device's login.
 */
public class DoorPresenter<T extends DoorCallContract.IView> extends PreviewPresenter<T> {
    /**
     * Defaults to 1; DoorCallPresenter overwrites it from the call message.
     */
    protected int lockNum = 1;
    private final DeviceControlPresenter controlPresenter = new DeviceControlPresenter();
    private final Handler doorHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Toasts only while the view is still present and active; late answers are dropped.
            if (mView.get() != null && mView.get().isViewActive()) {
                // what 1 means the door opened; every other what is shown as a failure.
                mView.get().showToastInfo(msg.what == 1 ? ResourceIds.string.door_open_success : ResourceIds.string.door_open_failed);
            }
        }
    };

    public DoorPresenter(T view) {
        super(view);
    }

    public int getLockNum() {
        return lockNum;
    }

    public void onLockClicked() {
        // Any count of 1 or less, zero included, goes straight to confirming lock 0.
        if (lockNum > 1) {
            mView.get().showLockDialog();
        } else {
            mView.get().showDoorOpenConfirm(0);
        }
    }

    /** Opens the lock of the given index (from 0) of the selected window's device. */
    public void openDoor(int index) {
        // The index is passed unchanged as the door id.
        controlPresenter.openDoor(getWindowInfo(getCurrentWindowIndex()), index, doorHandler);
    }
}
