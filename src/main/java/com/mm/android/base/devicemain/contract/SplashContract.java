/*
 * Reuses the device list contract unchanged for the splash screen; neither interface adds a member
 * of its own.
 */
package com.mm.android.base.devicemain.contract;

/** The splash loads the device list before it enters the main screen. */
public interface SplashContract {

    interface View extends DeviceListContract.DeviceListView {
    }

    interface Presenter extends DeviceListContract.DeviceListPresenter {
    }
}
