/*
 * Pairs a presenter that loads and deletes alarm parts with a view that shows the resulting
 * AlarmPartEntity list, error codes and loading state. As members of an interface, both nested
 * types are public and static without saying so.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.ArcDeleteAlarmPartReq;
import com.mm.android.mobilecommon.entity.arc.AreaAlarmPartListReq;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface AlarmPartContract2 {

    interface Presenter extends IBasePresenter {

        void deleteAlarmPart(ArcDeleteAlarmPartReq deleteAlarmReq, int position);

        void loadAlarmParts(AreaAlarmPartListReq areaPartList);
    }

    interface View2 extends IBaseView {

        void showAlarmParts(List<AlarmPartEntity> partEntityList);

        void showErrorCode(int errorCode);

        void showLoading();

        void hideLoading();

    }
}
