/*
 * Pairs a presenter that loads and sets notify, sound and vibrate flags, sets an all-defence flag
 * and returns a device serial string with a view that shows each of those four flags.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface MotionSettingContract {
    interface Presenter extends IBasePresenter {

        String getDeviceSn();

        void loadNotifyEnabled();

        void loadVibrateEnabled();

        void loadSoundEnabled();

        /**
         * This flag has a setter but no matching load method, unlike the notify, sound and vibrate
         * flags.
         */
        void setAllDefenceEnabled(boolean isEnabled);

        void setNotifyEnabled(boolean isEnabled);

        void setSoundEnabled(boolean isEnabled);

        void setVibrateEnabled(boolean isEnabled);
    }

    interface View2 extends IBaseView {

        void showAllDefenceEnabled(boolean isEnabled);

        void showNotifyEnabled(boolean isEnabled);

        void showSoundEnabled(boolean isEnabled);

        void showVibrateEnabled(boolean isEnabled);
    }
}
