/*
 * Contract between the check screen and its presenter: checkDevice takes a serial, and
 * CheckPresenterImpl picks one of the view's show methods from the message it gets back.
 */
package com.mm.android.phone.me.checkTool.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface CheckContract {
    interface CheckPresenter extends IBasePresenter{
        void checkDevice(String sn);
    }

    interface CheckView extends IBaseView{
        void showCheckSuccess(String info);
        void showCheckError();
        void showWrongPassword();
        void showNotSupported();
    }

}
