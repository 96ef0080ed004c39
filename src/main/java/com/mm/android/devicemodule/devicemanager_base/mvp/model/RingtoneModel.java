/*
 * Declares the ringtone configuration calls for one channel of a device: read its config, set its
 * volume index, and switch it to a file id. Each call answers through the handler.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.ring.RingstoneConfig;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;

/**
 * The operations of RingtoneModelImpl.
 */
public interface RingtoneModel {

    void getRingtoneConfig(String deviceId, int channel, Device.RelateType relateType, Handler handler);

    /**
     * The argument order differs from the other two methods, because relateType comes first here,
     * so callers must not reuse their argument lists unchanged.
     */
    void setRingtoneConfig(Device.RelateType relateType, String deviceId, int channel, int volumeIndex, Handler handler);

    void updateRingtone(String deviceId, int channel, int fileId, Device.RelateType relateType, Handler handler);
}
