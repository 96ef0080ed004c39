/*
 * A single shared instance keeps the listeners and runs a new BaseTask for each queryDiskState
 * call. The task queries the device state into a fresh SDK_HARDDISK_STATE and then hands it to
 * every listener with the device's id.
 */
package com.mm.buss.cctv.harddisk;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.SDK_HARDDISK_STATE;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.mm.base.BaseTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads the hard disks of a device and tells the listeners the device's id and its disks (none
 * when the device could not be reached).
 */
public class HardDiskManager {
    /** The device state query of the disks. */
    private static final int QUERY_DISK = 2;
    private static final HardDiskManager INSTANCE = new HardDiskManager();
    /**
     * Copy-on-write, so listeners added during a callback loop do not disturb the iteration.
     */
    private final List<HardDiskStateListener> mListeners = new CopyOnWriteArrayList<>();

    public interface HardDiskStateListener {
        void onHardDiskState(int diskId, SDK_HARDDISK_STATE diskState);
    }

    public static HardDiskManager getInstance() {
        return INSTANCE;
    }

    public void addListener(HardDiskStateListener listener) {
        // Adding the same listener twice is ignored.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void queryDiskState(final Device device) {
        // A fresh object per call keeps concurrent queries for different devices from sharing one
        // result.
        final SDK_HARDDISK_STATE state = new SDK_HARDDISK_STATE();
        new BaseTask() {
            {
                mLoginDevice = device;
            }

            @Override
            protected Integer doTask(LoginHandle handle, String... params) {
                return INetSDK.QueryDevState(handle.handle, QUERY_DISK, state, 10 * 1000) ? 0 : INetSDK.GetLastError();
            }

            @Override
            protected void onPostExecute(Integer result) {
                // result is not passed on: listeners get the state object whether or not the query
                // succeeded. Every listener gets every device's state, with device.getId() as the
                // first argument.
                for (HardDiskStateListener listener : mListeners) {
                    listener.onHardDiskState(device.getId(), state);
                }
            }
        }.execute();
    }
}
