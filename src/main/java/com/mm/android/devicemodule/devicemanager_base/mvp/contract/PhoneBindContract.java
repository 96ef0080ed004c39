/*
 * Pairs a presenter that loads, adds and removes bound phones with a view that displays the phone
 * list. Adding takes a bind code alongside the phone, and the presenter also exposes the phones
 * and a phone name.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.arc.ArcPhoneBean;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.ArrayList;
import java.util.List;

public interface PhoneBindContract {
    interface Presenter extends IBasePresenter {
        void loadPhones();

        void removePhone(ArcPhoneBean phone);

        void addPhone(ArcPhoneBean phone, String bindCode);

        ArrayList<ArcPhoneBean> getPhones();

        String getPhoneName();


    }

    interface View2 extends IBaseView {

        void showPhones(List<ArcPhoneBean> phones);
    }
}
