package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.company.NetSDK.NET_DEV_DISKSTATE;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.params.OUT_QueryRights;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

/**
 * The presenter works on NetSDK disk structures and reports each disk back to the view by its
 * position.
 */
public interface DiskStateContract {
    interface Presenter extends IBasePresenter {

        void queryRights(Device device, String right, String otherRight);

        void formatStorage(String deviceId, int diskIndex);

        /**
         * The first argument is the disk's position, which is reported back to the view.
         */
        void formatDisk(int position, Device device, NET_DEV_DISKSTATE state);

    }

    interface View2 extends IBaseView {

        /**
         * A disk's format failure and success are reported separately, each with the disk's
         * position.
         */
        void showDiskFormatFailed(int position);

        void showDiskFormatted(int position);

        void showRights(OUT_QueryRights rights);

        void showFormatStorageResult(String status);

        void showQueryRightsFailed();

        void showFormatStorageFailed();

    }
}
