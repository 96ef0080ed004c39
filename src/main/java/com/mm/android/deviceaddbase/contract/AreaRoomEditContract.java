/*
 * Pairs a view and a presenter for editing area rooms. The presenter adds or removes one
 * AreaRoomBean at a time, and the view is given whole lists to display.
 */
package com.mm.android.deviceaddbase.contract;

import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;

import java.util.List;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface AreaRoomEditContract {
    interface View2 extends IBaseView {
        void showAreaRooms(List<AreaRoomBean> areaRoomBeans);
    }

    interface Presenter extends IBasePresenter {
        void addAreaRoom(AreaRoomBean areaRoomBean);

        void removeAreaRoom(AreaRoomBean areaRoomBean);
    }
}
