/*
 * Declares one asynchronous fetch of a hub's device information for the device described by req;
 * the answer comes through the Handler.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceInfo;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;

/**
 * The operations of DeviceInfoModelImpl.
 */
public interface DeviceInfoModel {

    void getDeviceInfo(ArcDeviceReq req, Handler handler);
}
