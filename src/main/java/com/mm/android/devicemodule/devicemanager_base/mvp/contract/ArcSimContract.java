/*
 * Pairs a presenter that loads and saves SIM network settings with a view that shows the loaded
 * ArcSIMNetWorkBean.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.ArcSIMNetWorkBean;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface ArcSimContract {
    interface Presenter extends IBasePresenter {
        void loadSimNetwork();

        /**
         * Takes exactly three nested ArcSIMBean values as separate arguments rather than as a
         * list.
         */
        void saveSimNetwork(ArcSIMNetWorkBean.ArcSIMBean networkBean1, ArcSIMNetWorkBean.ArcSIMBean networkBean2, ArcSIMNetWorkBean.ArcSIMBean networkBean3);

    }

    interface View2 extends IBaseView {
        void showSimNetwork(ArcSIMNetWorkBean simNetWorkBean);

        void showLoading();

    }
}
