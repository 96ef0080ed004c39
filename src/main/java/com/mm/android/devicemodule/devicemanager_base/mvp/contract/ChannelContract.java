package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.ArrayList;

/**
 * Pairs the presenter and view for the stream configuration screen; both nested types are implicitly public and
 * static because they sit inside an interface.
 */
public interface ChannelContract {

    interface Presenter extends IBasePresenter {

        int getPreviewStreamIndex();

        ArrayList<String> getStreamNames();

        int getPlaybackStreamIndex();

        void loadStreams();

        /**
         * Takes an int, while getStreamNames returns strings, so callers pass a position rather
         * than the display text.
         */
        void setPlaybackStream(int position);

        void setPreviewStream(int position);
    }

    interface View2 extends IBaseView {

        void showPreviewStream(String text);

        void showPlaybackStream(String text);
    }
}
