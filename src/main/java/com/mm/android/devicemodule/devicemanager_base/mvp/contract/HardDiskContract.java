/*
 * Pairs a presenter that formats disks from a command string, refreshes them and returns a Device
 * with a view. The view shows the disk count, a list of long sizes and each disk's NetSDK state by
 * position.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.company.NetSDK.SDK_HARDDISK_STATE;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface HardDiskContract {

    interface Presenter extends IBasePresenter {

        void formatDisk(String commands);

        Device getDevice();

        void refreshDisks();

    }

    interface View2 extends IBaseView {

        void showDiskCount(int diskNum);

        void showDiskSizes(List<Long> sizesList);

        void showDiskState(int position, SDK_HARDDISK_STATE hardstate);

    }
}
