/*
 * MVP contract for the screen that shows one break message. The presenter holds the loaded
 * BreakMsgBean and submits the fix confirmation. The view receives each formatted field and the
 * evaluation, then is refreshed and has its confirm button hidden after a confirm.
 */
package com.mm.android.message.contract;

import com.mm.android.mobilecommon.entity.message.BreakMsgBean;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface BreakMsgContract {
    interface Presenter extends IBasePresenter {
        BreakMsgBean getBreakMsg();
        void submitConfirm();
    }

    interface View2 extends IBaseView {
        void setEvaluation(String solved, String appraise);

        void refreshAfterConfirm();

        void setDeviceName(String deviceName);

        void setEventType(String exceptionType);

        void setAbnormalTime(String time);

        void setHandleTime(String time);

        void setHandlingDuration(String time);

        void hideConfirmButton();
    }
}
