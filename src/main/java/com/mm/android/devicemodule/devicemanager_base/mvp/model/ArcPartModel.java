/*
 * Every call addresses one part of an alarm hub through the hub's deviceId, its devUser and
 * devPassword, and the part's serial. Each call reports to an Android Handler instead of returning
 * a value. Besides reading, deleting and renaming a part, each set method turns one part feature
 * on or off. The edit view flips the matching switch only after that answer arrives.
 */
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

    /**
     * After a successful delete, the edit view receives the removed part through onPartDeleted.
     */
    void deleteArcPart(String deviceId, String devUser, String devPassword, String partSn, Handler handler);

    /**
     * Sends partName for the part; its switches each have a separate setter below.
     */
    void updatePart(String deviceId, String devUser, String devPassword, String partSn, String partName, Handler handler);

    /**
     * The part serial is named sn here rather than partSn, but it fills the same position.
     */
    void setSosAlarm(String deviceId, String devUser, String devPassword, String sn, boolean enable, Handler handler);

    void setAlarmLinkageVideo(String deviceId, String devUser, String devPassword, String partSn, boolean enable, Handler handler);

    void setExternalDetectorAccess(String deviceId, String devUser, String devPassword, String partSn, boolean enable, Handler handler);

    void setLedIndication(String deviceId, String devUser, String devPassword, String partSn, boolean enable, Handler handler);

    void setDefenceSwitch24h(String deviceId, String devUser, String devPassword, String partSn, boolean enable, Handler handler);

    void setHomeModeSwitch(String deviceId, String devUser, String devPassword, String partSn, boolean enable, Handler handler);

    void setHomeModeStartSwitch(String deviceId, String devUser, String devPassword, String partSn, boolean enable, Handler handler);

    void setAlarmLinkageSingle(String deviceId, String devUser, String devPassword, String partSn, boolean enable, Handler handler);
}
