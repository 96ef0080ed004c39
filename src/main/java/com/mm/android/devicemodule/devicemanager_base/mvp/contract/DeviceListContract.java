/*
 * Declares a presenter that holds a list of DeviceEntity items, selects one by position and
 * accepts a list of names. Its view declares only an empty state.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface DeviceListContract {
    interface View2 extends IBaseView{
        void showEmpty();
    }

    interface Presenter extends IBasePresenter{
        int getCount();

        void selectDevice(int pos);

        List<DeviceEntity> getDevices();

        void setNames(List<String> names);
    }
}
