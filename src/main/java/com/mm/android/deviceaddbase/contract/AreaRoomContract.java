/*
 * Pairs a view and a presenter for area rooms. The presenter loads, searches by name, selects and
 * clears them and hands back the current list, while the view shows the count, errors or the empty
 * state.
 */
package com.mm.android.deviceaddbase.contract;

import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;

import java.util.ArrayList;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface AreaRoomContract {
    interface View2 extends IBaseView {
        void showAreaRoomCount(int visible);

        void showAreaRoomError(String res);

        void onAreaRoomsEmpty();
    }

    interface Presenter extends IBasePresenter {
        void loadAreaRooms();

        /**
         * Callers get a concrete ArrayList rather than a List.
         */
        ArrayList<AreaRoomBean> getAreaRooms();

        void searchAreaRoom(String name);

        void selectAreaRoom(AreaRoomBean areaRoomBean);

        void clearAreaRooms();
    }
}
