/*
 * Converts between the device's stored stream types and list positions. A position is the type
 * minus a base, and a save adds the base back, writes the device through DeviceManager and
 * refreshes the view's label. getStreamNames gives the localized list that positions index into,
 * and STREAMS holds the keys sent to the view.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.ChannelContract;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.ArrayList;

/**
 * Chooses the main or extra stream of a device, separately for preview and for playback, and stores
 * the choice with the device. Preview types count from 2 and playback types from 1, main stream first.
 */
public class StreamConfigPresenter<T extends ChannelContract.View2> extends BasePresenter<T> implements ChannelContract.Presenter {

    private static final int PREVIEW_BASE = 2;
    private static final int PLAYBACK_BASE = 1;
    /**
     * Position 0 is main and 1 is extra, the same order as getStreamNames, so both lists share one
     * index.
     */
    private static final String[] STREAMS = {"main", "extra"};

    private final Context context;
    private Device device;

    public StreamConfigPresenter(T view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        // Every getter and setter below reads this object, so they all need dispatchIntentData to
        // have run.
        device = (Device) intent.getSerializableExtra("device");
    }

    @Override
    public ArrayList<String> getStreamNames() {
        ArrayList<String> names = new ArrayList<>();
        names.add(context.getString(AppResources.StringRes2.dev_stream_main));
        names.add(context.getString(AppResources.StringRes2.dev_stream_extra));
        return names;
    }

    /** The preview stream's index. */
    @Override
    public int getPreviewStreamIndex() {
        // Example: preview type 3 gives 3 - 2 = 1, the extra stream, and type 2 gives 0, the main
        // stream.
        return index(device.getPreviewType() - PREVIEW_BASE);
    }

    /** The playback stream's index. */
    @Override
    public int getPlaybackStreamIndex() {
        // Example: playback type 2 gives 2 - 1 = 1, the extra stream, and type 1 gives 0, the main
        // stream.
        return index(device.getPlaybackType() - PLAYBACK_BASE);
    }

    @Override
    public void loadStreams() {
        mView.get().showPreviewStream(STREAMS[getPreviewStreamIndex()]);
        mView.get().showPlaybackStream(STREAMS[getPlaybackStreamIndex()]);
    }

    /** Sets the preview stream. */
    @Override
    public void setPreviewStream(int position) {
        // position is stored with no range check, and only the label below passes through index.
        device.setPreviewType(position + PREVIEW_BASE);
        // Writes back the whole device object, so its other fields are saved as they stand.
        DeviceManager.instance().updateDevice(device);
        mView.get().showPreviewStream(STREAMS[index(position)]);
    }

    /** Sets the playback stream. */
    @Override
    public void setPlaybackStream(int position) {
        device.setPlaybackType(position + PLAYBACK_BASE);
        DeviceManager.instance().updateDevice(device);
        mView.get().showPlaybackStream(STREAMS[index(position)]);
    }

    private static int index(int value) {
        // Every value but 1, negatives included, maps to 0, so a stored type outside the expected
        // pair reads as main and STREAMS is never indexed out of range.
        return value == 1 ? 1 : 0;
    }
}
