/*
 * Declares a view and presenter for a channel's boolean state and a channel count. Here the view
 * supplies the ChannelEntity, the DeviceEntity and the count, and the presenter offers load and
 * setState.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface DeviceChannelContract {
    interface View2 extends IBaseView{
        void showState(boolean result);

        void showChannelCount(int count);

        ChannelEntity getChannel();

        DeviceEntity getDevice();

        int getChannelCount();
    }

    interface Presenter extends IBasePresenter{
        void load();

        void setState(boolean state);
    }
}
