/*
 * Declares two asynchronous calls with results on a Handler: setting a device's password directly,
 * and changing it with an account access token like the one PasswordModel.checkValidCode yields.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.content.Context;
import android.os.Handler;
import com.lorreno.opensdk.LCOpenSDK_Crypter;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.sdk.ProviderRouter;
import java.io.UnsupportedEncodingException;

/**
 * The operations of RemotePasswordModelImpl.
 */
public interface RemotePasswordModel {

    void setDevicePassword(String deviceId, String password, Handler handler);

    /**
     * accessToken stands in for the old password, which this path does not ask for.
     */
    void modifyPasswordByToken(String deviceId, String password, String accessToken, Handler hander);
}
