/*
 * Pairs a presenter that loads and returns one Device with a view that shows a raw, untyped List
 * of devices together with a selected position.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public class DeviceSelectContract {
    public interface Presenter extends IBasePresenter {

        Device getDevice();

        void loadDevice();

    }

    public interface View2 extends IBaseView {

        void showDevices(List devices, int position);

    }
}
