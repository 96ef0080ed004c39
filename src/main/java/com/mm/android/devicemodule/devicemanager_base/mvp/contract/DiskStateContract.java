package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.company.NetSDK.NET_DEV_DISKSTATE;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.params.OUT_QueryRights;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

/**
 * The presenter works on NetSDK disk structures and reports back through the view as plain int
 * codes.
 */
public interface DiskStateContract {
    interface Presenter extends IBasePresenter {

        void queryRights(Device device, String rights, String deviceRecordFlag);

        void formatStorage(String deviceId, int diskType);

        /**
         * The first argument is an int passed through to the SDK together with the device and the
         * state structure.
         */
        void formatDisk(int h, Device device, NET_DEV_DISKSTATE state);

    }

    interface View2 extends IBaseView {

        /**
         * The disk state and the error are separate int channels, so the view can show them
         * independently.
         */
        void showDiskState(int diskstate);

        void showDiskError(int errorType);

        void showRights(OUT_QueryRights rights);

        void showMessage(String message);

        void hideLoading();

        void showLoading();

    }
}
