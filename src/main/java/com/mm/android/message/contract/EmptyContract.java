/*
 * Presenter and view contracts that add nothing to the base MVP interfaces.
 */
package com.mm.android.message.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface EmptyContract {
    interface EmptyPresenter extends IBasePresenter {
    }

    interface EmptyView extends IBaseView {
    }
}
