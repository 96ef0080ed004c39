/*
 * Declares a presenter that loads a list of names and a view that shows them as an ArrayList of
 * strings.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.ArrayList;

public interface StringListContract {
    interface View2 extends IBaseView{
        void showNames(ArrayList<String> nameList);
    }

    interface Presenter extends IBasePresenter{
        void loadNames();
    }
}
