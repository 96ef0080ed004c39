/*
 * Declares the view and presenter interfaces for a screen that shows a list of AboutDSInfo entries
 * and a chime type. Only signatures are given, so the call order and data flow are set by the
 * implementing classes.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.doorbell.AboutDSInfo;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface AboutDsContract {
    interface View2 extends IBaseView {

        void showAboutInfo(List<AboutDSInfo> aboutDSInfoList);

        /**
         * The argument is the chime type: 0 none, 1 mechanical, 2 electronic.
         */
        void setType(int type);

        void onLoad();
    }

    interface Presenter extends IBasePresenter{

        void setAboutInfo(List<AboutDSInfo> aboutDSInfoList);

        void loadAboutInfo();

        /**
         * Takes the same int chime type as the view's setType, and getType returns an int of that
         * kind.
         */
        void setType(int type);

        int getType();

    }
}
