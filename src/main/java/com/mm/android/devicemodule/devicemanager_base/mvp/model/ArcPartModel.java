package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.content.Context;
import android.os.Handler;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.arc.UpdateSmartDevReq;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.db.AlarmDbHelper;

/**
 * The operations of PartModelImpl.
 */
public interface ArcPartModel {

    void getPartInfo(String deviceId, String devUser, String devPassword, String partSn, Handler handler);

    void deletePart(String deviceId, String devUser, String devPassword, String partSn, Handler handler);

    void updatePart(String deviceId, String devUser, String devPassword, String partSn, String partName, Handler handler);

    void setSosEnable(String deviceId, String devUser, String devPassword, String sn, boolean enable, Handler handler);

    void setRecordEnable(String deviceId, String devUser, String devPassword, String partSn, boolean enable, Handler handler);

    void setPartAlarmEnable(String deviceId, String devUser, String devPassword, String partSn, boolean enable, Handler handler);

    void checkPartEnable(String deviceId, String devUser, String devPassword, String partSn, boolean enable, Handler handler);

    void checkPartState(String deviceId, String devUser, String devPassword, String partSn, boolean enable, Handler handler);

    void enablePart(String deviceId, String devUser, String devPassword, String partSn, boolean enable, Handler handler);

    void disablePart(String deviceId, String devUser, String devPassword, String partSn, boolean enable, Handler handler);

    void isPartOnline(String deviceId, String devUser, String devPassword, String partSn, boolean enable, Handler handler);
}
