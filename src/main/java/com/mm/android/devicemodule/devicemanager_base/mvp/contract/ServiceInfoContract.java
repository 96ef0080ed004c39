/*
 * Declares a view and presenter for DNS and NTP service settings. Both load and save take a URL
 * string, and showInfo receives dnsService as an int but ntpService as a String.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface ServiceInfoContract {
    interface View2 extends IBaseView {
        void showInfo(int dnsService,String dnsServiceAddr,String ntpService,String ntpServiceAddr);

        void showMessage(String msg);
    }

    interface Presenter extends IBasePresenter {
        void saveInfo(String url);

        void loadInfo(String url);
    }
}
