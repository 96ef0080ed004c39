/*
 * MVP contract for picking face database groups: the view shows the FaceDBInfo list, and the
 * presenter reports which channel that list was built for.
 */
package com.mm.android.message.contract;

import com.mm.android.mobilecommon.mm.db.FaceDBInfo;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface FaceDbContract {
    interface Presenter extends IBasePresenter {
        int getChannelNum();
    }

    interface View2 extends IBaseView {
        void showFaceDbGroups(List<FaceDBInfo> data);
    }
}
