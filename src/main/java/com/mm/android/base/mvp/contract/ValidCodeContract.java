/*
 * Declares the code-check view and presenter pair: checkValidCode takes account, code and user
 * name, and the view receives a user id or an error.
 */
package com.mm.android.base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface ValidCodeContract {

    interface View2 extends IBaseView {

        void onValidSuccess(String userId);

        void onValidError();
    }

    interface Presenter extends IBasePresenter {

        void checkValidCode(String account, String code, String userName);
    }
}
