package com.mm.android.playmodule.mvp.control;

import android.os.Handler;

import com.mm.android.mobilecommon.cloud.db.entity.MemoryPreviewEntity;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.db.RecordQueryResult;

import java.util.List;

/** What the play screens keep and find about devices: their devices, the remembered layouts and records, and the play settings. */
public interface DeviceProvider {
    /** The local device of a channel id. */
    Device getDevice(int channelId);

    /** The cloud device of a cloud channel's row id. */
    DeviceEntity getCloudDevice(int channelId);

    /** Remembers the split count that the preview opens with. */
    void saveSplitCount(int count);

    /** Snapshots per capture: 0 one, 1 a burst of three, 2 a burst of five. */
    int getSnapshotMode();

    /** Keeps a local device's new password. */
    void savePassword(int deviceId, String pwd);

    /** Keeps how a local device logs in. */
    void saveLoginType(int deviceId, int loginType);

    /** The cloud channels of the remembered preview layout. */
    List<MemoryPreviewEntity> getMemoryPreviews();

    /** The cloud channel of a device serial number and channel number, or null. */
    ChannelEntity findChannel(String sn, int channelNum);

    /** The records of the last playback query: today's or the chosen day's. */
    RecordQueryResult getRecordFiles(boolean isToday);

    /** Sets a cloud device's login (user name and password as the app type sends them); the handler gets what 1 with true or false. */
    void modifyDevicePassword(String deviceSn, String userName, String pwd, Handler handler);
}
