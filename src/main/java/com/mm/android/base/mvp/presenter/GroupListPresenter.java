/*
 * Binds a GroupListContract view to the base presenter; it adds no behaviour, so all list loading
 * happens outside this class.
 */
package com.mm.android.base.mvp.presenter;

import com.mm.android.base.mvp.contract.GroupListContract;
import com.mm.android.mobilecommon.mvp.BasePresenter;

/** Presenter of the favourite group list; the list reads its groups itself on every resume. */
public class GroupListPresenter<T extends GroupListContract.View2> extends BasePresenter<T> implements GroupListContract.Presenter {

    public GroupListPresenter(T view) {
        super(view);
    }
}
