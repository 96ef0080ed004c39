/*
 * Declares the view and presenter interfaces for listing and deleting a device's alarm parts,
 * listing the parts of an area, and setting an area's mode. The presenter takes request objects
 * for each action. The view offers loading, empty, error, refresh and message states for showing
 * the outcomes.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.ArcDeleteAlarmPartReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceAreaModeReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.entity.arc.AreaAlarmPartListReq;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.arc.mode.ArcSetModeBean;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface AlarmPartContract {
    interface View2 extends IBaseView {
        void showLoading();

        void hideLoading();

        void showAlarmParts(List<AlarmPartEntity> alarmPartEntities);

        void showCount(int delRet);

        void showEmpty();

        void refresh();

        void showError();

        void showMessage(String message);

        /**
         * Takes the area-mode request object together with an ArcSetModeBean in one call.
         */
        void showAreaMode(ArcDeviceAreaModeReq arcDeviceAreaModeReq, ArcSetModeBean setModeBean);

        void showAreas(List<AreaRoomBean> areaRoomBeanList);
    }

    interface Presenter extends IBasePresenter {
        void loadAlarmParts(ArcDeviceReq deviceReq);

        /**
         * Along with the delete request it takes an int index, which the caller supplies
         * separately from the request.
         */
        void deleteAlarmPart(ArcDeleteAlarmPartReq deleteAlarmPartReq, int index);

        void loadAreaAlarmParts(AreaAlarmPartListReq areaAlarmPartListReq);

        void setAreaMode(ArcDeviceAreaModeReq arcDeviceAreaModeReq);
    }
}
