/*
 * Contract pairing a view that is told onAreaCreated with a presenter that is asked to createArea
 * from a name.
 */
package com.mm.android.deviceaddbase.contract;


import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface DeviceNameContract {
    interface View2 extends IBaseView {
        void onAreaCreated();
    }

    interface Presenter extends IBasePresenter {
        void createArea(String areaName);
    }
}
