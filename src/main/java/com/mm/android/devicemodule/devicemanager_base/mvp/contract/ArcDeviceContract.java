/*
 * Pairs a presenter that loads, deletes and binds devices with a view. The view shows rooms,
 * delete results, empty and success states, and loading progress.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.ArcDeleteArcReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface ArcDeviceContract {
    interface Presenter extends IBasePresenter {

        void deleteArc(ArcDeleteArcReq deleteArcReq, int index);

        void loadArcDevices(ArcDeviceReq deviceReq);

        /**
         * The index is a boxed Integer, unlike the int index of deleteArc, so callers may pass
         * null. The room list and the single room are passed as separate arguments.
         */
        void bindDevice(DeviceEntity deviceEntity, List<AreaRoomBean> areaRoomBeans, AreaRoomBean areaRoom, Integer index);

    }

    interface View2 extends IBaseView {

        void showDeleteResult(Boolean result, int index);

        void showRooms(List<AreaRoomBean> roomBeanList);

        void setRefreshing(boolean isRefreshing);

        void showEmpty();

        void showSuccess();

        void showLoading();

        void hideLoading();

    }
}
