/*
 * Pairs a presenter that returns a SolarSystemItem and accepts a name string with a view that
 * shows an int progress value. Both are declared public inside a plain class.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.devicemodule.devicemanager_base.entity.SolarSystemItem;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public class SolarSystemEditContract {
    public interface Presenter extends IBasePresenter {

        SolarSystemItem getItem();

        void setName(String name);

    }

    public interface View2 extends IBaseView {

        void showProgress(int batteryLevel);
    }
}
