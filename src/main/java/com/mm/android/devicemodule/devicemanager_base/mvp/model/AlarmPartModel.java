/*
 * Declares loading an area's alarm parts and deleting a single part. The load reports to an
 * LCBusinessHandler and the delete to a DHBaseHandler, so callers must supply the matching handler
 * type.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.arc.ArcDeleteAlarmPartReq;
import com.mm.android.mobilecommon.entity.arc.AreaAlarmPartListReq;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.db.AlarmDbHelper;
import java.util.List;

/**
 * The operations of AlarmPartModelImpl.
 */
public interface AlarmPartModel {

    void loadAlarmParts(AreaAlarmPartListReq req, LCBusinessHandler handler);

    /**
     * req names the part to remove, and the result goes to the DHBaseHandler.
     */
    void deleteAlarmPart(ArcDeleteAlarmPartReq req, DHBaseHandler handler);
}
