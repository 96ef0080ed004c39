package com.mm.android.devicemodule.provider;

import android.content.Context;

import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.AlarmBoxArcHomeActivity;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.part_detail.ArcPartActivity;
import com.mm.android.routing.contract.DMSSDeviceCompatibleProvider;

/**
 * The device module's screens that other screens open by route
 * ("/DMSSDeviceModule/provider/DMSSDeviceCompatibleProvider").
 */
public class DMSSDeviceCompatibleProviderImpl implements DMSSDeviceCompatibleProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void uninit() {
    }

    /** The home screen of an alarm hub. */
    @Override
    public Class getArcHomeActivityClass() {
        return AlarmBoxArcHomeActivity.class;
    }

    /** The detail screen of an alarm hub's part, opened from an area. */
    @Override
    public Class getDetailActivityClass() {
        return ArcPartActivity.class;
    }

    /** The detail screen of an alarm hub's part, opened from the parts list. */
    @Override
    public Class getFuncControlProvider() {
        return ArcPartActivity.class;
    }
}
