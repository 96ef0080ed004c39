/*
 * Loads the ring options of a device for an integer type and saves the chosen one by its position,
 * both answering on a Handler.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import java.util.List;

/**
 * The operations of DoorbellRingsModel.
 */
public interface DoorbellRingsContract {

    void loadRings(int type, String deviceId, Handler handler);

    /**
     * position indexes the options that loadRings delivered, so loadRings must run first.
     */
    void saveRingSetting(int type, String deviceId, int position, Handler handler);
}
