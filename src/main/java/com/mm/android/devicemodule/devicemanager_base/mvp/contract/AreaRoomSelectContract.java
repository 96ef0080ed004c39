/*
 * Pairs a presenter with a single loadAreaRooms call with a view that receives the area rooms as a
 * list.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface AreaRoomSelectContract {
    interface Presenter extends IBasePresenter {
        void loadAreaRooms();
    }

    interface View2 extends IBaseView {
        void showAreaRooms(List<AreaRoomBean> areaRooms);
    }
}
