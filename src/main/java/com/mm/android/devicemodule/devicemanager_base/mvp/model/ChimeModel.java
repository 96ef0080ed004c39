/*
 * Declares the calls for a chime device: setting its user list, and reading or writing an integer
 * status. Each is answered asynchronously through a Handler.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import java.util.List;

/**
 * The operations of DeviceStatusModel.
 */
public interface ChimeModel {

    void setDeviceUsers(String deviceId, List<String> userList, Handler handler);

    void getDeviceStatus(String deviceId, Handler handler);

    void setDeviceStatus(String deviceId, int status, Handler handler);
}
