/*
 * The two getters read the serial and the password from the shared add info. validateServerInfo
 * copies the view's three fields into the add info and then asks the view to clear them.
 */
package com.mm.android.deviceaddbase.presenter;

import com.mm.android.deviceaddbase.contract.ServerInfoContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.mvp.BasePresenter;

/**
 * Serial number, user and password of the device reached over its hot spot; kept for the later
 * steps.
 */
public class ServerInfoPresenter<T extends ServerInfoContract.View2> extends BasePresenter<T> implements ServerInfoContract.Presenter {

    public ServerInfoPresenter(T view) {
        super(view);
    }

    @Override
    public String getServerHost() {
        return DeviceAddManager.getAddInfo().getSn();
    }

    @Override
    public String getServerProtocol() {
        return DeviceAddManager.getAddInfo().getPwd();
    }

    @Override
    public void validateServerInfo() {
        // The mapping is getServerAddress to serial, getServerPort to user name and getServerUser
        // to password. All three are read before clearServerInfo is called.
        DeviceAddManager.getAddInfo().setSn(mView.get().getServerAddress());
        DeviceAddManager.getAddInfo().setUserName(mView.get().getServerPort());
        DeviceAddManager.getAddInfo().setPwd(mView.get().getServerUser());
        mView.get().clearServerInfo();
    }
}
