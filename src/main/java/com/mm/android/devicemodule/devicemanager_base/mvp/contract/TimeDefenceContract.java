/*
 * Pairs a presenter that loads and deletes timed defence entries and exposes their list and a
 * defence name with a view that shows the list and enables or disables a switch.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.ArcTimeDefenceBean;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.ArrayList;

public interface TimeDefenceContract {
    interface Presenter extends IBasePresenter {
        void loadTimeDefences();

        void deleteTimeDefence(ArcTimeDefenceBean timeDefenceBean);

        String getDefenceName();

        ArrayList<ArcTimeDefenceBean> getTimeDefences();
    }

    interface View2 extends IBaseView {
        void showTimeDefences(ArrayList<ArcTimeDefenceBean> timeDefences);

        void setSwitchEnabled(boolean enabled);
    }
}
