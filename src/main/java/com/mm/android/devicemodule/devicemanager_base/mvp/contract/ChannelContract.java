package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.ArrayList;

/**
 * Pairs the presenter and view for the channel screen; both nested types are implicitly public and
 * static because they sit inside an interface.
 */
public interface ChannelContract {

    interface Presenter extends IBasePresenter {

        int getChannelCount();

        ArrayList<String> getChannels();

        int getSelectedIndex();

        void loadChannels();

        /**
         * Takes an int, while getChannels returns strings, so callers pass a position or id rather
         * than the display text.
         */
        void removeChannel(int channel);

        void selectChannel(int channel);
    }

    interface View2 extends IBaseView {

        void showChannel(String text);

        void showWarning(String text);
    }
}
