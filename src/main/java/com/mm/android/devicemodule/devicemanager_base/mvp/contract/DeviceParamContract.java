/*
 * Declares a presenter that submits a parameter string with a Context, and a view that receives an
 * int and two strings as the result.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import android.content.Context;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface DeviceParamContract {
    interface View2 extends IBaseView {
        void showResult(int init,String restoreConfig,String setSystemTime);
    }

    interface Presenter extends IBasePresenter {
        void submitParam(String type, Context context);
    }
}
