/*
 * Route provider that hands back alarm hub screen classes, loading each by name through screen
 * each time a getter is called. init and uninit do nothing, so the provider keeps no state. Both
 * part getters return the same screen class.
 */
package com.mm.android.devicemodule.provider;

import android.content.Context;

import com.mm.android.routing.contract.DMSSDeviceCompatibleProvider;

/**
 * The device module's screens that other screens open by route
 * ("/DMSSDeviceModule/provider/DMSSDeviceCompatibleProvider"). The alarm hub screens are named, not
 * linked, so that the route table does not depend on them being built.
 */
public class DMSSDeviceCompatibleProviderImpl implements DMSSDeviceCompatibleProvider {

    /**
     * These names must match the screen classes exactly; a wrong name shows up only when a getter
     * is called, as the exception in screen.
     */
    private static final String ARC_HOME = "com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.AlarmBoxArcHomeActivity";
    private static final String ARC_PART = "com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail.ArcPartActivity";

    @Override
    public void init(Context context) {
    }

    @Override
    public void uninit() {
    }

    /** The home screen of an alarm hub. */
    @Override
    public Class getArcHomeActivityClass() {
        return screen(ARC_HOME);
    }

    /** The detail screen of an alarm hub's part, opened from an area. */
    @Override
    public Class getDetailActivityClass() {
        return screen(ARC_PART);
    }

    /** The detail screen of an alarm hub's part, opened from the parts list. */
    @Override
    public Class getFuncControlProvider() {
        return screen(ARC_PART);
    }

    private static Class screen(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an unchecked exception, so the caller's navigation fails at
            // once instead of receiving null.
            throw new IllegalStateException(name + " is not in this build", e);
        }
    }
}
