/*
 * Every public call starts a task on one shared RxThread and posts its result as a Message to a
 * DHBaseHandler bound to the view. There, what 1 picks the success callback and any other value
 * picks the failure one. Storage formatting goes through the cloud provider. Rights queries and
 * disk formatting first look up an SDK login handle for the device, and fail at once when there is
 * none.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.os.Message;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_DEV_DISKSTATE;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.DiskStateContract;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mm.commonconfig.CommonConfigServer;
import com.mm.android.mobilecommon.mm.params.IN_QueryRights;
import com.mm.android.mobilecommon.mm.params.OUT_QueryRights;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

/**
 * Formats the storage of a device: a single-channel cloud device through the cloud, any other
 * device disk by disk through the device SDK once the user's right to do so is confirmed.
 */
public class DiskStatePresenter<T extends DiskStateContract.View2> extends BasePresenter<T> implements DiskStateContract.Presenter {

    /** The SDK's control type that formats a disk. */
    private static final int CTRL_DISK = 2;
    /**
     * One wait limit shared by the cloud format, the disk format control and nothing else, passed
     * straight into each call.
     */
    private static final int TIMEOUT = 30000;

    /**
     * Created once per presenter and reused by all three operations.
     */
    private final RxThread rxThread = new RxThread();

    public DiskStatePresenter(T view) {
        super(view);
    }

    @Override
    public void formatStorage(final String deviceId, final int diskIndex) {
        rxThread.createThread(new BaseRxOnSubscribe(new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                if (msg.what == 1) {
                    mView.get().showFormatStorageResult((String) msg.obj);
                } else {
                    mView.get().showFormatStorageFailed();
                }
            }
        }) {
            @Override
            public void doTask() throws BusinessException {
                // Blocks the worker thread; the status string returned is handed to the view
                // unchanged.
                String status = ProviderRouter.getSaasProvider().formatStorage(deviceId, diskIndex, TIMEOUT);
                getHander().obtainMessage(1, status).sendToTarget();
            }
        });
    }

    /** Asks the device whether the user holds the first right, or else the second. */
    @Override
    public void queryRights(final Device device, final String right, final String otherRight) {
        rxThread.createThread(new BaseRxOnSubscribe(new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                if (msg.what == 1) {
                    mView.get().showRights((OUT_QueryRights) msg.obj);
                } else {
                    mView.get().showQueryRightsFailed();
                }
            }
        }) {
            @Override
            public void doTask() throws BusinessException {
                LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
                // A missing login or a zero handle means no SDK session, so the query is skipped
                // and failure is posted with no object.
                if (loginHandle == null || loginHandle.handle == 0) {
                    getHander().obtainMessage(2).sendToTarget();
                    return;
                }
                // One output object serves both queries, so the second query writes over what the
                // first one left.
                OUT_QueryRights out = new OUT_QueryRights();
                boolean queried = queryRight(loginHandle.handle, device, right, out);
                // The fallback right is tried only when the first query succeeded but reported no
                // right; a failed first query ends in failure without trying the other. Example:
                // right denied and otherRight granted gives what 1 with the second query's answer
                // in out.
                if (queried && !out.nHasRight) {
                    queried = queryRight(loginHandle.handle, device, otherRight, out);
                }
                // out is attached on failure too, but the handler reads obj only when what is 1.
                getHander().obtainMessage(queried ? 1 : 2, out).sendToTarget();
            }
        });
    }

    /**
     * Builds the input from the device's user name and the right string; queryPTZRights fills out
     * and returns whether the query itself worked.
     */
    private boolean queryRight(long handle, Device device, String right, OUT_QueryRights out) {
        IN_QueryRights in = new IN_QueryRights();
        in.nUserName = device.getUserName();
        in.right = right;
        return CommonConfigServer.instance().queryPTZRights(handle, in, out);
    }

    /** Formats the disk at position; the view hears of success through showDiskFormatted and of failure through showDiskFormatFailed. */
    @Override
    public void formatDisk(final int position, final Device device, final NET_DEV_DISKSTATE state) {
        rxThread.createThread(new BaseRxOnSubscribe(new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                if (msg.what == 1) {
                    mView.get().showDiskFormatted(position);
                } else {
                    mView.get().showDiskFormatFailed(position);
                }
            }
        }) {
            @Override
            public void doTask() throws BusinessException {
                LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
                // Short-circuits: with no usable handle ControlDevice is never called, and
                // formatted stays false.
                boolean formatted = loginHandle != null && loginHandle.handle != 0
                        && INetSDK.ControlDevice(loginHandle.handle, CTRL_DISK, state, TIMEOUT);
                // No object is needed, because position was captured when the call began and the
                // handler uses it on both outcomes.
                getHander().obtainMessage(formatted ? 1 : 2).sendToTarget();
            }
        });
    }
}
