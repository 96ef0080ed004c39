/*
 * Pairs a presenter that has one confirm call with a view that shows a name and current Wi-Fi info
 * and returns its typed text.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.wifi.CurWifiInfo;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface NameEditContract {
    interface Presenter extends IBasePresenter {

        void confirm();

    }

    interface View2 extends IBaseView {

        void showName(String name);

        void showWifi(CurWifiInfo wifi);

        String getInputText();
    }
}
