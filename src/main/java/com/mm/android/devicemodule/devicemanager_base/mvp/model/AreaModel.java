/*
 * Declares the area operations of an alarm hub: creating an area, deleting one, and placing a
 * device into one. Each reports to an LCBusinessHandler rather than returning.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.arc.ArcCreateAreaReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeleteArcReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * The operations of AreaModelImpl.
 */
public interface AreaModel {

    void createArea(ArcCreateAreaReq req, LCBusinessHandler handler);

    void deleteArea(ArcDeleteArcReq req, LCBusinessHandler handler);

    /**
     * req identifies the device and room gives the AreaRoomBean it is added to.
     */
    void addDeviceToArea(ArcDeviceReq req, AreaRoomBean room, LCBusinessHandler handler);
}
