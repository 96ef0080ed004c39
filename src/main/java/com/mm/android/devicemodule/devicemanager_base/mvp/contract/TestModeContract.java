/*
 * Pairs a presenter that loads test modes with a view that shows them as a list of ArcTestModeBean
 * or shows a text message.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.ArcTestModeBean;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface TestModeContract {
    interface Presenter extends IBasePresenter {
        void loadTestModes();
    }

    interface View2 extends IBaseView {
        void showTestModes(List<ArcTestModeBean> testModes);

        void showMessage(String messge);
    }
}
