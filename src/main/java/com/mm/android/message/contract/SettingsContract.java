/*
 * MVP contract for a settings screen: the presenter loads, opens pages with extras, tracks
 * selection and reports readiness and visibility, while the view loads, toasts, and shows status
 * and page messages.
 */
package com.mm.android.message.contract;

import android.os.Bundle;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface SettingsContract {
    interface Presenter extends IBasePresenter {
        void load();

        void openPage(String page, Bundle extras);

        void setSelected(boolean isTop);

        void close();

        boolean isReady();

        boolean isVisible();
    }

    interface View2 extends IBaseView {
        void load();

        void setSelected(boolean isEdit);

        void showToast(String message);

        void setStatus(int status);

        void showMessage(String page);
    }
}
