/*
 * Contract of ServerInfoPresenter. The view's three getters are read in order into the serial,
 * user name and password of the add info, and then clearServerInfo is called. The presenter's two
 * getters return the serial and the password.
 */
package com.mm.android.deviceaddbase.contract;


import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface ServerInfoContract {
    interface View2 extends IBaseView {
        String getServerAddress();

        String getServerPort();

        String getServerUser();

        void clearServerInfo();
    }

    interface Presenter extends IBasePresenter {
        String getServerHost();

        String getServerProtocol();

        void validateServerInfo();
    }
}
