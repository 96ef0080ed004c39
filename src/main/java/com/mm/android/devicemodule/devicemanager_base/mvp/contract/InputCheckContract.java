/*
 * Declares a presenter that checks an input string, either reporting through the view's
 * showInputError or returning a boolean from isValidInput.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public class InputCheckContract {
    public interface View2 extends IBaseView {
        void showInputError();
    }

    public interface Presenter extends IBasePresenter {
        void checkInput(String input);

        boolean isValidInput(String input);
    }
}
