/*
 * Declares a part-device view that shows an alarm part, part info, or a device with a part id and
 * component. The view also has success, message and loading callbacks. The presenter adds nothing
 * beyond IBasePresenter.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface PartDeviceContract {
    interface Presenter extends IBasePresenter {
    }

    interface View2 extends IBaseView {
        void showAlarmPart(AlarmPartEntity alarmPartInfo);

        void showPartInfo(ArcPartInfo info);

        void showDevice(Device device, String partId, String component);

        void onSuccess();

        void showMessage(String s);

        void setLoading(boolean b);

        void dismissLoading();
    }
}
