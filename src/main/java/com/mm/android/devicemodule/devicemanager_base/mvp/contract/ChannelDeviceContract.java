/*
 * Pairs a view that shows a list of Channel records with a presenter that exposes a Device. The
 * screen can show the channels and read the device they are listed for.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface ChannelDeviceContract {
    interface View2 extends IBaseView{
        void showChannels(List<Channel> channelList);
    }

    interface Presenter extends IBasePresenter{
        Device getDevice();
    }
}
