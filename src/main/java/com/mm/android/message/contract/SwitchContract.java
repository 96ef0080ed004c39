/*
 * MVP contract for the notification and voice switches: the presenter sets each flag, and the view
 * shows loading and sets or updates both switch states.
 */
package com.mm.android.message.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface SwitchContract {
    interface Presenter extends IBasePresenter {
        void setNotifyEnabled(boolean notifyEnabled);

        void setVoiceEnabled(boolean voiceEnabled);
    }

    interface View2 extends IBaseView {
        void showLoading();

        void setSwitches(boolean justVoiceSound, boolean firstPush);

        void hideLoading();

        void updateSwitches(boolean justVoiceSound, boolean firstPush);
    }
}
