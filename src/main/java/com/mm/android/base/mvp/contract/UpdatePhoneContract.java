/*
 * Declares the phone-update view and presenter pair; in UpdatePhonePresenter the string given to
 * updatePhone is handed back unchanged, with the same config, to onUpdateSuccess.
 */
package com.mm.android.base.mvp.contract;

import com.mm.android.mobilecommon.entity.config.UpdatePhoneConfig;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface UpdatePhoneContract {

    interface View2 extends IBaseView {

        void onUpdateSuccess(UpdatePhoneConfig config, String phone);

        void onUpdateError();
    }

    interface Presenter extends IBasePresenter {

        void updatePhone(UpdatePhoneConfig config, String areaCode);
    }
}
