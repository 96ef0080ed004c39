/*
 * Reads and changes a device channel's ringtone settings through the SaaS provider and posts each
 * result to the handler as message 1. All three methods share one RxThread and a 45-second timeout
 * set in the constructor. Each one maps channel -1 to an empty channel string before calling the
 * provider.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.ring.RingstoneConfig;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;

public class RingtoneModelImpl implements RingtoneModel {
    private RxThread thread;
    /**
     * 45 * 1000 evaluates to 45000, and this value is passed as the timeout argument of every
     * provider call in this class.
     */
    private final int timeout;

    public RingtoneModelImpl() {
        this.thread = new RxThread();
        timeout = 45 * 1000;
    }

    @Override
    public void getRingtoneConfig(final String deviceId, final int channel, final Device.RelateType relateType, final Handler handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // Channel -1 becomes "" and any other channel becomes its decimal text; for
                // example, 2 becomes "2". The relate type is sent by enum name, so a null
                // relateType fails here.
                RingstoneConfig ringstoneConfig = ProviderRouter.getSaasProvider().getRingtoneConfig(deviceId, channel == -1 ? "" : String.valueOf(channel), relateType.name(), timeout);
                if (handler != null) {
                    handler.obtainMessage(1, ringstoneConfig).sendToTarget();
                }
            }
        };
        // The RxThread created in the constructor runs every task this instance submits.
        thread.createThread(mBaseRxOnSubscribe);
    }

    @Override
    public void setRingtoneConfig(final Device.RelateType relateType, final String deviceId, final int channel, final int volumeIndex, final Handler handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // Unlike the get and update calls, setRingtoneVolume receives the relate type enum
                // itself rather than its name.
                boolean result = ProviderRouter.getSaasProvider().setRingtoneVolume(relateType, deviceId, channel == -1 ? "" : String.valueOf(channel), volumeIndex, timeout);
                if (handler != null) {
                    handler.obtainMessage(1, Boolean.valueOf(result)).sendToTarget();
                }
            }
        };
        thread.createThread(mBaseRxOnSubscribe);
    }

    @Override
    public void updateRingtone(final String deviceId, final int channel, final int fileId, final Device.RelateType relateType, final Handler handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // fileId picks the ringtone to apply, and the provider's boolean is forwarded as
                // the payload.
                boolean result = ProviderRouter.getSaasProvider().updateRingtone(deviceId, channel == -1 ? "" : String.valueOf(channel), fileId, relateType.name(), timeout);
                if (handler != null) {
                    handler.obtainMessage(1, Boolean.valueOf(result)).sendToTarget();
                }
            }
        };
        thread.createThread(mBaseRxOnSubscribe);
    }
}
