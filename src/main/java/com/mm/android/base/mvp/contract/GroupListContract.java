/*
 * A view that displays a list of favourite groups, and a presenter interface that adds no methods
 * beyond IBasePresenter.
 */
package com.mm.android.base.mvp.contract;

import com.mm.android.mobilecommon.mm.db.Group;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

/** The list of the account's favourite groups. */
public interface GroupListContract {

    interface View2 extends IBaseView {
        void showGroups(List<Group> groups);
    }

    interface Presenter extends IBasePresenter {
    }
}
