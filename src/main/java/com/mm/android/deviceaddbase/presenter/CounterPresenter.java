/*
 * Reads the add way from the shared add info. On set, it stores the value as the add mode and
 * posts a DeviceAddEvent so that listeners pick up the change.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;

import com.mm.android.deviceaddbase.contract.CounterContract;
import com.mm.android.deviceaddbase.event.DeviceAddEvent;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.mvp.BasePresenter;

/**
 * The add-mode dialog: the value read is the add way (101 by type, 102 from the LAN search), the
 * value set is the add mode, which the detail step hears through deviceAddModeAction.
 */
public class CounterPresenter<T extends CounterContract.View2> extends BasePresenter<T> implements CounterContract.Presenter {

    public CounterPresenter(T view, Context context) {
        super(view);
    }

    @Override
    public int getCounterValue() {
        return DeviceAddManager.getAddInfo().getAddWay();
    }

    @Override
    public void setCounterValue(int value) {
        // The mode is stored before the event is posted, so a listener that reads the add info on
        // the event already sees the new value.
        DeviceAddManager.getAddInfo().setAddMode(value);
        new DeviceAddEvent(DeviceAddEvent.deviceAddModeAction).post2();
    }
}
