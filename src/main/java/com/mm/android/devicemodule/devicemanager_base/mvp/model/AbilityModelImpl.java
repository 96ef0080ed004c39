/*
 * Fetches a device's ability status from the SaaS provider and posts it to a Handler.
 * getAbilityStatus wraps the work in a BaseRxOnSubscribe task and hands it to
 * RxThread.createThread. The task looks up the device by serial number in the local DeviceDao,
 * chooses one of two request shapes, and sends message 1 carrying the AbilityStatusInfo.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.user.AbilityStatusInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbilityModelImpl implements AbilityModel {
    @Override
    public void getAbilityStatus(final String deviceSn, final String key, final List<String> abilities, final Handler handler) {

        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                DeviceEntity device = DeviceDao.getInstance(ProviderRouter.getAppProvider().getAppContext(),ProviderRouter.getApiAccountCustomProvider()
                        .getUsername(3)).getDeviceBySN(deviceSn);
                AbilityStatusInfo abilityStatusInfo;
                // A locally known device with exactly one channel passes the ability list
                // directly. A device missing from the local store, or one with any other channel
                // count, uses the map form with the list stored under key; for example, key "k"
                // with abilities [a, b] becomes {k: [a, b]}.
                if (device != null && device.getChannelCount() == 1) {
                    abilityStatusInfo = ProviderRouter.getSaasProvider().getAbilityStatus(deviceSn, abilities, null, 15000);
                } else {
                    Map<String, List<String>> param = new HashMap<>();
                    param.put(key, abilities);
                    abilityStatusInfo = ProviderRouter.getSaasProvider().getAbilityStatus(deviceSn, null, param, 15000);
                }
                // The message goes to the handler the task reports at this point, not to the
                // captured parameter, and when that is null the result is dropped without notice.
                Handler handler = getHander();
                if (handler != null) {
                    handler.obtainMessage(1, abilityStatusInfo).sendToTarget();
                }
            }
        };
        RxThread mRxThread = new RxThread();
        mRxThread.createThread(mBaseRxOnSubscribe);

    }
}
