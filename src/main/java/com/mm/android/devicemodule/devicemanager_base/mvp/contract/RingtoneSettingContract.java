/*
 * Pairs a presenter that returns a Device, a RingstoneConfig and an int volume, and can reset,
 * save and set enabled, with a view. The view shows loading, failure, messages, an enabled state
 * and save results.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.ring.RingstoneConfig;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface RingtoneSettingContract {
    /**
     * Nested types of an interface are public and static whether or not the modifier is written.
     */
    public interface Presenter extends IBasePresenter {

        void reset();

        void save();

        void setConfig(RingstoneConfig config);

        void setEnabled(boolean enable);

        int getVolume();

        Device getDevice();

        RingstoneConfig getConfig();
    }

    public interface View2 extends IBaseView {

        void hideLoading();

        void showFailed();

        void showLoading();

        void showMessage(String message);

        void showState(boolean enable);

        void showSaved();
    }
}
