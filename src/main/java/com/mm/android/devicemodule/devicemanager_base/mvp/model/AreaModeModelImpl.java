package com.mm.android.devicemodule.devicemanager_base.mvp.model;

/**
 * Sets the mode of an alarm hub's areas; the request goes through the hub's device model.
 */
public class AreaModeModelImpl extends ArcDeviceModel implements AreaModeModel {
}
