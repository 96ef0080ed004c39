/*
 * Loads the channels of one device from a ChannelModelImpl and hands them to the view. The device
 * id comes from the intent's deviceId extra, and storing it starts the load at once, so the list
 * is shown as soon as intent data is dispatched.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Intent;

import com.mm.android.devicemodule.devicemanager_base.mvp.contract.ChannelListContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.ChannelModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.ChannelModelImpl;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ChannelListPresenter<T extends ChannelListContract.View2, M extends ChannelModel> extends BasePresenter<T> implements ChannelListContract.Presenter {
    protected M model;
    int deviceId;

    public ChannelListPresenter(T view) {
        super(view);
        model = (M) new ChannelModelImpl();
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            // A missing extra gives -1, which loadChannelList treats as no device and answers with
            // an empty list.
            deviceId = intent.getIntExtra("deviceId", -1);
            loadChannelList();
        }
    }

    public void loadChannelList() {
        List<Channel> channels = new ArrayList<>();
        if (deviceId != -1) {
            channels = model.getChannels(deviceId);
        }
        mView.get().showChannels(channels);
    }
}
