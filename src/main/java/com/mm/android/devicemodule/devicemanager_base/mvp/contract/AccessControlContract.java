/*
 * Nests a Presenter and a View2 interface inside a plain class for a screen that works on one
 * Device and shows AccessControlOpenRecord entries. Implementers refer to them as
 * AccessControlContract.Presenter and AccessControlContract.View2.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.devicemodule.devicemanager_base.entity.AccessControlOpenRecord;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public class AccessControlContract {
    /**
     * This is declared public explicitly, because members of a class, unlike those of an
     * interface, are not public by default.
     */
    public interface Presenter extends IBasePresenter {

        void addDevice(Device device);

        void setDeviceVisible(Device device, int category, boolean isVisible);

        void updateDeviceState(Device device, boolean isRegister);
    }

    public interface View2 extends IBaseView {

        void setMoreVisible(boolean isVisible);

        void setRefreshing(boolean isRefreshing);

        void showDeviceStatus(Device device, int effect, int category);

        void showDevice(Device device);

        void showErrorCode(int reason);

        void showLoading();

        void showPage(int pageNum);

        void showRecords(List<AccessControlOpenRecord> recordList);
    }
}
