package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.ArcCreateAreaReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeleteArcReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface AreaContract {
    /**
     * The view for managing areas. showLoading and hideLoading are expected to bracket each
     * request.
     */
    interface View2 extends IBaseView {
        void showLoading();

        void hideLoading();

        void showArea(AreaRoomBean areaRoomBean);

        void showEmpty();

        /**
         * Boxed Boolean, so callers may pass null.
         */
        void showCreateResult(Boolean result);

        void showDeleteResult(Boolean result);

        void refresh();
    }

    interface Presenter extends IBasePresenter {
        void createArea(ArcCreateAreaReq createAreaReq);

        void deleteArea(ArcDeleteArcReq deleteArcReq);

        /**
         * Binds the device in the request to the given area.
         */
        void bindDevice(ArcDeviceReq arcDeviceReq, AreaRoomBean areaRoomBean);
    }
}
