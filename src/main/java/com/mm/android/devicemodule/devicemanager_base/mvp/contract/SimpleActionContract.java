/*
 * Pairs a presenter that has a single dismiss call with a view that takes a list of
 * ArcWifiNetWorkBean entries. Both nested types are public because they sit inside an interface.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.ArcWifiNetWorkBean;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

/**
 * The view shows the Wi-Fi networks that the presenter fetches.
 */
public interface SimpleActionContract {
    interface Presenter extends IBasePresenter {

        void dismiss();

    }

    interface View2 extends IBaseView {
        void showWifiList(List<ArcWifiNetWorkBean> list);
    }
}
