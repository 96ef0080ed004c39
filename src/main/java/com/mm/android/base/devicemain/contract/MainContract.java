/*
 * Defines the MVP pair for the main screen. The presenter side covers logout, cloud SDK setup, the
 * password check, the update lookup and the platform upgrade. The view side receives the
 * presenter's results: the menu to show, a function page to open with its Bundle, and the outcome
 * of each account request.
 */
package com.mm.android.base.devicemain.contract;

import android.content.Context;
import android.os.Bundle;

import com.mm.android.base.devicemain.MainNativationHelper;
import com.mm.android.mobilecommon.entity.MenuItem;
import com.mm.android.mobilecommon.entity.main.UpdatePlatformInfo;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface MainContract {

    interface MainView extends IBaseView {

        void showMenu(List<MenuItem> menuItems);

        void openFunction(MainNativationHelper.FunctionMode mode, Bundle args);

        void showCheckResult(boolean isValid);

        void showLoginFailure( String name,  String password, String deviceName);

        void showUpdateInfo(UpdatePlatformInfo info);

        /**
         * Called when the upgrade login fails with a password error; showLoginFailure covers every
         * other failure.
         */
        void showPasswordError( String name,  String deviceName, String message);
    }

    interface MainPresenter extends IBasePresenter {
        void logout(Context context);

        void initCloudSdk(Context context);

        void checkAccount(String name, String password);

        void fetchUpdateInfo(String serviceAddress, String name);

        void upgradePlatform(String name, String password, String deviceName);
    }
}
