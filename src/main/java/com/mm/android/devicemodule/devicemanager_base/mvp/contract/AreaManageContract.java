/*
 * Declares the presenter and view pair for managing an area. The presenter holds the room name,
 * channel ids, area rooms, mode and a time range, set through setters and read back through
 * matching getters. The view gets detail, warnings, errors, plain messages and a success callback.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.ArrayList;

public interface AreaManageContract {
    interface Presenter extends IBasePresenter {
        String getRoomName();

        ArrayList<Integer> getChannelIds();

        ArrayList<AreaRoomBean> getAreaRooms();

        void setChannelIds(ArrayList<Integer> channelIds);

        void setAreaRooms(ArrayList<AreaRoomBean> areaRooms);

        void setTimeRange(int i, int start, int min, int end);

        void setRoomName(String roomName);

        void setMode(int mode);

        int getStartTime();

        int getEndTime();

        int getWeekMask();

        int getRepeat();

    }

    interface View2 extends IBaseView {

        void showDetail(String s, String state);
        void showWarning(String message);

        void showError(String message);

        void onSuccess();

        void showMessage(String msg);
    }
}
