/*
 * Pairs an empty presenter marker with the view interface. The view receives the part's details as
 * they load: type, info, signal strength and upgrade info. It then gets one argument-free callback
 * for each switch once the hub has accepted that switch.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.arc.ArcPartUpgrade;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

/**
 * Editing one alarm part of an alarm hub: each switch is sent to the hub and the view flips it
 * once the hub has taken it.
 */
public interface PartEditContract {

    interface ArcPartEditContract extends IBasePresenter {
    }

    interface ArcPartEditView extends IBaseView {
        void showPartType(String type);

        void showPartInfo(ArcPartInfo partInfo);

        void showRssi(int rssi);

        void onUpgradeInfoLoaded(ArcPartUpgrade arcPartUpgrade);

        /**
         * Enables or disables the edit controls as a group, at the presenter's choice.
         */
        void setControlsEnabled(boolean enabled);

        /**
         * Gets the removed part as a Device record.
         */
        void onPartDeleted(Device deviceDeleted);

        /**
         * These callbacks carry no value, so the view works out the new state by flipping what it
         * shows; a second call for the same switch flips it back.
         */
        void onLedIndicationChanged();

        void onSosAlarmChanged();

        void onDefenceSwitch24hChanged();

        void onHomeModeSwitchChanged();

        void onHomeModeStartSwitchChanged();

        void onAlarmLinkageSingleChanged();

        void onAlarmLinkageVideoChanged();

        void onExternalDetectorAccessChanged();
    }
}
