/*
 * Declares a view that shows a list of RingsInfo entries or an empty state, and a presenter that
 * loads the rings and selects one by index.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface RingsInfoContract {
    interface View2 extends IBaseView{
        void showRings(List<RingsInfo> ringsInfoList);

        void showEmpty();
    }

    interface Presenter extends IBasePresenter {
        void selectRing(int index);

        void loadRings();
    }
}
