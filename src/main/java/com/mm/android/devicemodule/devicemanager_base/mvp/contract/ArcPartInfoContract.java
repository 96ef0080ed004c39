/*
 * Pairs a presenter that loads part information and takes a selection given by two ints with a
 * view that shows an ArcPartInfo or a loading state.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface ArcPartInfoContract {
    interface Presenter extends IBasePresenter {
        void loadPartInfo();

        void selectPart(int position, int item);

    }

    interface View2 extends IBaseView {
        void showLoading();

        void showPartInfo(ArcPartInfo arcPartInfo);
    }
}
