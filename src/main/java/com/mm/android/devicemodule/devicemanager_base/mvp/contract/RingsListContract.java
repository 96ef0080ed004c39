/*
 * Declares a view that shows an ArrayList of RingsInfo or an empty state. The presenter loads the
 * rings and selects or deletes one by index.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.ArrayList;

public interface RingsListContract {
    interface View2 extends IBaseView{
        void showRings(ArrayList<RingsInfo> ringsInfoList);

        void showEmpty();
    }

    interface Presenter extends IBasePresenter{
        void selectRing(int index);

        void loadRings();

        void deleteRing(int index);
    }
}
