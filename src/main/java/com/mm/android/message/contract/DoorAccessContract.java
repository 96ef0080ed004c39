/*
 * MVP contract for door access records: the presenter saves and loads lists of PushDoorAccessInfo,
 * and the view shows the list or an error tip.
 */
package com.mm.android.message.contract;

import com.mm.android.mobilecommon.mm.db.PushDoorAccessInfo;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface DoorAccessContract {
    interface Presenter extends IBasePresenter {
        void saveDoorAccess(List<PushDoorAccessInfo> doorAccessInfoList);

        void loadDoorAccess();
    }

    interface View2 extends IBaseView {
        void showDoorAccess(List<PushDoorAccessInfo> doorAccessInfoList);

        void showError(String errorTip);
    }
}
