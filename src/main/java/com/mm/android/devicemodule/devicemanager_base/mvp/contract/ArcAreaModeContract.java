/*
 * Pairs a presenter that saves an area mode request with a view that shows mode settings or index
 * lists keyed by an area type string, or a failure or offline state. Here the view interface is
 * named View, not View2.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.ArcDeviceAreaModeReq;
import com.mm.android.mobilecommon.entity.arc.mode.ArcSetModeBean;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface ArcAreaModeContract {
    interface Presenter extends IBasePresenter {

        void saveAreaMode(ArcDeviceAreaModeReq areaModeReq);

    }

    interface View extends IBaseView {

        void showModeSetting(String areaType, ArcSetModeBean setBean);

        void showModeIndexes(String areaType, List<Integer> indexList);

        void showGetFailed();

        void showDeviceOffline();
    }
}
