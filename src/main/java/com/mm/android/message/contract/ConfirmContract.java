package com.mm.android.message.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

/**
 * MVP contract for the traffic-junction detail screen; loadBigPic and loadSmallPic (re)load its two pictures.
 */
public interface ConfirmContract {
    interface Presenter extends IBasePresenter {
        void loadBigPic();

        void loadSmallPic();
    }

    interface View2 extends IBaseView {
        void setMode(int mode);

        void showPair(String startTime, String endTime);

        void setStateText(boolean visible, String text);

        void setIndex(int value);

        void showResult(String face, String advice);

        void setResultState(boolean visible, String text);
    }
}
