/*
 * Groups the view and presenter interfaces for a screen that shows a list of Channel records. The
 * presenter declares nothing beyond IBasePresenter.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public class ChannelListContract {
    public interface View2 extends IBaseView {
        void showChannels(List<Channel> channelList);
    }

    public interface Presenter extends IBasePresenter {

    }
}
