/*
 * Groups a presenter and a view inside a plain class and declares both public. The presenter
 * loads, returns and selects a SolarSystemItem by int position. The view shows a date item, a time
 * item or a message.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.devicemodule.devicemanager_base.entity.SolarSystemDateItem;
import com.mm.android.devicemodule.devicemanager_base.entity.SolarSystemItem;
import com.mm.android.devicemodule.devicemanager_base.entity.SolarSystemTimeItem;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public class SolarSystemContract {
    public interface Presenter extends IBasePresenter {

        SolarSystemItem getItem();

        void load();

        void selectItem(int position);
    }

    public interface View2 extends IBaseView {

        void showDateItem(SolarSystemDateItem dateItem);

        void showMessage(String message);

        void showTimeItem(SolarSystemTimeItem timeItem);
    }
}
