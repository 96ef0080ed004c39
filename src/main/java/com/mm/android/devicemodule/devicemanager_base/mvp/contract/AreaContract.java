package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.ArcCreateAreaReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeleteArcReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface AreaContract {
    /**
     * The view for managing areas. Each request reports either its result or its failure.
     */
    interface View2 extends IBaseView {
        void showCreateAreaFailed();

        void showDeleteAreaFailed();

        void showArea(AreaRoomBean areaRoomBean);

        void showRenameAreaFailed();

        /**
         * Boxed Boolean, so callers may pass null.
         */
        void showDeleteAreaResult(Boolean result);

        void showRenameAreaResult(Boolean result);

        void showDeviceOffline();
    }

    interface Presenter extends IBasePresenter {
        void createArea(ArcCreateAreaReq createAreaReq);

        void deleteArea(ArcDeleteArcReq deleteArcReq);

        /**
         * Saves the renamed area on the device in the request.
         */
        void renameArea(ArcDeviceReq arcDeviceReq, AreaRoomBean areaRoomBean);
    }
}
