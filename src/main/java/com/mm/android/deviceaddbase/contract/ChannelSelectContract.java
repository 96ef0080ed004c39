/*
 * Pairs a view and a presenter for choosing channels. The presenter loads names, filters them by a
 * name, toggles single channels and reports the count. The view shows names and selections and
 * handles select-all, deselect-all, confirm, hide and clear.
 */
package com.mm.android.deviceaddbase.contract;

import java.util.List;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface ChannelSelectContract {
    interface View2 extends IBaseView {
        void showChannelNames(List<String> channelNames);

        void showChannelSelection(List<String> channels);

        /**
         * The int parameters here and in highlightChannel are named visibility, and the contract
         * gives them no other meaning.
         */
        void showChannelSelectCount(int visibility);

        void highlightChannel(int visibility);

        void onChannelSelectCleared();

        void onChannelSelectShown();

        void hideChannelSelect();

        void selectAllChannels();

        void deselectAllChannels();

        void confirmChannelSelect();
    }

    interface Presenter extends IBasePresenter {
        void loadChannelNames();

        void filterChannelName(String providerName);

        void toggleChannel(String providerName);

        int getChannelCount();
    }
}
