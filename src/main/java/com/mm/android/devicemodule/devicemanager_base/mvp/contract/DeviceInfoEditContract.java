/*
 * Pairs a presenter that has start and stop calls and a label getter with a view. The view shows
 * titles, subtitles, hints, warnings, an int status, error codes and progress.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface DeviceInfoEditContract {
    interface Presenter extends IBasePresenter {

        String getLabel();

        void start();

        void stop();

    }

    interface View2 extends IBaseView {

        void showErrorCode(int errorCode);

        void showHint(String hint);

        /**
         * The percentage arrives as a preformatted string, alongside a separate int for the
         * progress bar.
         */
        void showProgressValue(String percentage, int progressBar);

        void showStatus(int state);

        void showSubtitle(String subtitle);

        void showTitle(String title);

        void showWarning(String warning);
    }
}
