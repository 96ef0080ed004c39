/*
 * Pairs a presenter that loads and saves a NetSDK disable-linkage time section for a Device with a
 * view. The view shows that section, an enabled flag and loading state. Saving also takes a
 * canEncrypt boolean.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.company.NetSDK.NET_CFG_DISABLE_LINKAGE_TIME_SECTION;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface LinkageTimeContract {
    interface Presenter extends IBasePresenter {

        void loadTimeSection(Device device);

        void saveTimeSection(NET_CFG_DISABLE_LINKAGE_TIME_SECTION wTimes, Device device, boolean canEncrypt);

    }

    interface View2 extends IBaseView {

        void showEnabled(boolean enable);

        void showTimeSection(NET_CFG_DISABLE_LINKAGE_TIME_SECTION wTimes);

        void showLoading();

        void hideLoading();

    }
}
