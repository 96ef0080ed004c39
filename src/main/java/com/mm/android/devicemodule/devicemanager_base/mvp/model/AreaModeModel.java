/*
 * Interface with one call that takes an ArcDeviceAreaModeReq and the LCBusinessHandler passed
 * alongside it.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceAreaModeReq;

public interface AreaModeModel {

    void setAreaMode(ArcDeviceAreaModeReq req, LCBusinessHandler lcBusinessHandler);
}
