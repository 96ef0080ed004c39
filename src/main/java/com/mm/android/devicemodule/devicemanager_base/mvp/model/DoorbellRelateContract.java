/*
 * Declares two model calls for a doorbell, both answering on a Handler. One loads its related
 * devices for an integer type; the other binds a list of devices to it.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.entity.doorbell.DoorInfo;
import com.mm.android.mobilecommon.entity.doorbell.RelateChimeInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import java.util.ArrayList;
import java.util.List;

/**
 * The operations of DoorbellRelateModel.
 */
public interface DoorbellRelateContract {

    void loadRelatedList(int type, String deviceId, Handler handler);

    /**
     * bindDevices is sent as one list for deviceId, and the result comes on the handler.
     */
    void bindRelatedDevices(String deviceId, List<String> bindDevices, Handler handler);
}
