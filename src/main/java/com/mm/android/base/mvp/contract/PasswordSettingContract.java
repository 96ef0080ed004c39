/*
 * The presenter reads and writes the lock password, its type and whether the lock is on, encrypts
 * a given string and reports the stored password's length; the view adds nothing to IBaseView.
 */
package com.mm.android.base.mvp.contract;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

/** The app's own lock password (asked on start when it is on). */
public interface PasswordSettingContract {

    interface View2 extends IBaseView {
    }

    interface Presenter extends IBasePresenter {
        String getPassword();

        void setPassword(String password);

        int getPasswordType();

        void setPasswordType(int passwordType);

        boolean isEnabled();

        void setEnabled(boolean isEnabled);

        String encryptPassword(String str);

        int getLength();
    }
}
