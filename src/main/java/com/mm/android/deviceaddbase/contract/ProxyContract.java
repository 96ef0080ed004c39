/*
 * Contract for a proxy connection. The view takes an address, a port and a name as strings and is
 * told of each state of the connection. The presenter connects from a result string, binds by sn
 * and Context, handles an Intent and reports whether the proxy is active.
 */
package com.mm.android.deviceaddbase.contract;

import android.content.Context;
import android.content.Intent;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface ProxyContract {
    interface View2 extends IBaseView {
        void showProxyAddress(String sn);

        void showProxyPort(String text);

        void showProxyName(String tip);

        void onProxyPaused();

        void onProxyClosed();

        void onProxyStopped();

        void onProxyReady();

        void onProxyLost();

        void onProxyRetry();

        void onProxyResumed();

        void onProxyConnecting();

        void onProxyUpdated();
    }

    interface Presenter extends IBasePresenter {
        void connectProxy(String strResult);

        boolean isProxyActive();

        void bindProxy(String sn, Context context);

        void handleProxyIntent(Intent intent);
    }
}
