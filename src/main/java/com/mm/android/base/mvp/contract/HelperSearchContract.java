/*
 * Declares the helper-search view and presenter pair: search takes a parent id and keyword, and
 * the view gets back a result list or an error callback.
 */
package com.mm.android.base.mvp.contract;

import com.mm.android.mobilecommon.entity.HelperSearchResultWrap;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface HelperSearchContract {

    interface View2 extends IBaseView {

        void onSearchSuccess(List<HelperSearchResultWrap> helperSearchResults);

        void onSearchError();
    }

    interface Presenter extends IBasePresenter {

        void search(String parentId, String keyword);
    }
}
