/*
 * Pairs a presenter that saves a selection under a key, taking the full channel id list and the
 * selected subset, with a view that toggles select-all, gets three ability flags and reports
 * success or a message.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface ChannelSelectContract {
    interface Presenter extends IBasePresenter {
        void saveSelection(String key, List<String> channelIds, List<String> selectedChannelIds);
    }

    interface View2 extends IBaseView {

        void setSelectAll(boolean isSelected);

        void onSuccess();

        void setAbilities(boolean hasElectricConfig, boolean hasElectricLock, boolean hasAbility);

        void showMessage(String s);
    }
}
