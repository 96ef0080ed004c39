/*
 * Pairs a presenter that has a single rename call taking one string with a view that shows a name.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface RenameContract {
    interface Presenter extends IBasePresenter {

        void rename(String oldName);

    }

    interface View2 extends IBaseView {

        void showName(String s);
    }
}
