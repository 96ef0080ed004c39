/*
 * EventBus event wrapping a Bundle; posted with code "upgradeComplete" when a device upgrade
 * finishes.
 */
package com.mm.android.direct.commonmodule.c2dm;

import android.os.Bundle;

import com.mm.android.mobilecommon.eventbus.event.BaseEvent;

/**
 * 升级事件
 */
public class UpgradeEvent extends BaseEvent {

    public UpgradeEvent(Bundle bundle) {
        super(bundle);

    }
}
