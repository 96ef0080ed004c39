/*
 * Pairs a view that shows room lists, a room detail Bundle and loading state with a Presenter. The
 * Presenter declares no methods of its own beyond what IBasePresenter gives it.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import android.os.Bundle;

import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface AreaRoomContract {
    interface Presenter extends IBasePresenter {

    }

    interface View2 extends IBaseView {

        void showLoading();

        void showRoomDetail(Bundle bundle);

        void showRooms(List<AreaRoomBean> areaRooms);

        void hideLoading();
    }
}
