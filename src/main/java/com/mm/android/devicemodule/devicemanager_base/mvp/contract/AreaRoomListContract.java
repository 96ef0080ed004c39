/*
 * Pairs a presenter that has loadAreaRooms and an area-name getter with a view that displays a
 * list of AreaRoomBean entries.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface AreaRoomListContract {
    interface Presenter extends IBasePresenter {
        void loadAreaRooms();

        String getAreaName();
    }

    interface View2 extends IBaseView {

        void showAreaRooms(List<AreaRoomBean> roomEntities);
    }
}
