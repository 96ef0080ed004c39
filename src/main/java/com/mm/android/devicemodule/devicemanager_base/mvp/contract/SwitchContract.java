/*
 * Pairs a presenter that sets one boolean switch with a view that shows one boolean state.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface SwitchContract {
    interface Presenter extends IBasePresenter {

        void setSwitch(boolean isOpen);

    }

    interface View2 extends IBaseView {

        void showSwitchState(boolean enable);

    }
}
