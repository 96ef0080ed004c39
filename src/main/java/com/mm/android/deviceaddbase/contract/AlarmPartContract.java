/*
 * Pairs a view and a presenter for alarm parts. The presenter loads, saves, selects and resets
 * them, and the view gets the count, an empty or loaded signal, and each part through
 * showAlarmPart.
 */
package com.mm.android.deviceaddbase.contract;

import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface AlarmPartContract {
    interface View2 extends IBaseView {
        void showAlarmPartCount(int icon);

        void onAlarmPartsEmpty();

        void onAlarmPartsLoaded();

        /**
         * The view can be told to clear its parts apart from any reset done by the presenter.
         */
        void clearAlarmParts();

        void showAlarmPart(AlarmPartEntity alarmPart);
    }

    interface Presenter extends IBasePresenter {
        void loadAlarmParts();

        void saveAlarmParts();

        void selectAlarmPart(int action);

        void resetAlarmParts();
    }
}
