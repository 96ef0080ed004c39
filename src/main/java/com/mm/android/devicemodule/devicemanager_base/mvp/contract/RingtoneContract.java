/*
 * Pairs a presenter with a view. The presenter returns a DeviceEntity, a RingsInfo list and a
 * ringtone string list, and tracks a selected index, playback and an enabled flag. The view shows
 * tips and either list, and can close its page.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.ArrayList;
import java.util.List;

public interface RingtoneContract {
    interface Presenter extends IBasePresenter {
        DeviceEntity getDevice();

        ArrayList<RingsInfo> getRings();

        int getSelectedIndex();

        boolean isPlaying();

        boolean isSelected();

        void playRing();

        void refresh();

        void selectRing(int position);

        void setRingEnabled(boolean enabled);

        ArrayList<String> getRingtones();

        void setRingtones(ArrayList<String> ringtones);

        boolean isRingEnabled();

        /**
         * Takes a position, while playRing takes no argument.
         */
        void stopRing(int position);
    }

    interface View2 extends IBaseView {

        void showTip(String msg);

        void showRings(ArrayList<String> ringtones);

        void showRingtones(List<RingsInfo> rings);

        /**
         * Closes the page once a setting is saved.
         */
        void finishPage();

    }
}
