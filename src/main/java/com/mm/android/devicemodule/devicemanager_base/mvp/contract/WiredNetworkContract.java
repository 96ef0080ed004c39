/*
 * Pairs a presenter that loads and saves an ArcWiredNetWorkBean with a view that shows those
 * settings and has an onSuccess callback.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.ArcWiredNetWorkBean;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface WiredNetworkContract {
    interface Presenter extends IBasePresenter {
        void saveWiredNetwork(ArcWiredNetWorkBean wiredNetwork);

        void loadWiredNetwork();
    }

    interface View2 extends IBaseView {
        void onSuccess();

        void showWiredNetwork(ArcWiredNetWorkBean arcWiredNetWorkBean);
    }
}
