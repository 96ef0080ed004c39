/*
 * Declares a view that shows a RingstoneConfig, a loading state and a play state with a message
 * and a boolean. The presenter plays the ringtone, selects it or renames it by index, and reports
 * whether it is selected or playing.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.ring.RingstoneConfig;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface RingstoneContract {
    interface View2 extends IBaseView {
        void showLoading();

        void showRingstone(RingstoneConfig ringstoneConfig);

        void showPlayState(String msg, boolean result);
    }

    interface Presenter extends IBasePresenter {
        void play();

        void selectRingstone(int index);

        void setRingstoneName(int index, String name);

        boolean isSelected();

        boolean isPlaying();
    }
}
