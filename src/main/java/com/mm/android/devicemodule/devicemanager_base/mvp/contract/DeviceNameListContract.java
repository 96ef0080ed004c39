/*
 * Declares a view that shows a list of name strings and a presenter that holds those names for one
 * DeviceEntity. The presenter's setNames replaces the names and saveNames persists them, in that
 * order.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.ArrayList;
import java.util.List;

public interface DeviceNameListContract {
    interface View2 extends IBaseView{
        void showNames(List<String> names);
    }

    interface Presenter extends IBasePresenter{
        ArrayList<String> getNames();

        DeviceEntity getDevice();

        void setNames(List<String> names);

        void saveNames();
    }
}
