/*
 * Shows the channels of the device passed in the intent, optionally narrowed to channels whose
 * entity has the CCR ability. dispatchIntentData stores the device and the showMode extra and
 * loads at once, pulling channels from a ChannelModelImpl by device id.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Intent;

import com.mm.android.devicemodule.devicemanager_base.mvp.contract.ChannelDeviceContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.ChannelModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.ChannelModelImpl;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class DeviceChannelPresenter<T extends ChannelDeviceContract.View2, F extends ChannelModel> extends BasePresenter<T> implements ChannelDeviceContract.Presenter {
    /**
     * Static, so one value is shared by every instance; showMode is compared against it to choose
     * the filtered list.
     */
    private static int filterMode;
    private F channelModel;
    private Device device;
    private int showMode;

    public DeviceChannelPresenter(T view) {
        super(view);
        channelModel = (F) new ChannelModelImpl();
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            device = (Device) intent.getSerializableExtra("device");
            showMode = intent.getIntExtra("showMode", -1);
            loadChannels();
        }
    }

    @Override
    public Device getDevice() {
        return device;
    }

    public void loadChannels() {
        List<Channel> data = new ArrayList<>();
        // An id of -1 skips the model and leaves the list empty.
        if (device.getId() != -1) {
            data = channelModel.getChannels(device.getId());
        }
        // With filterMode at Java's default of 0, an intent whose showMode extra is 0 gets only
        // CCR channels. A missing extra gives -1 and the unfiltered list.
        if (showMode == filterMode) {
            List<Channel> currentChannels = new ArrayList<>();
            for (Channel channelEntity : data) {
                if (channelEntity.getChannelEntity().hasAbility("CCR")) {
                    currentChannels.add(channelEntity);
                }
            }
            mView.get().showChannels(currentChannels);
        } else {
            mView.get().showChannels(data);
        }
    }
}
