/*
 * Pairs a presenter whose methods take plain strings or nothing with a view. The view receives
 * Android Bundle objects for its detail, extra and summary sections, and strings for messages and
 * titles.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import android.os.Bundle;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public class AccountContract {
    public interface Presenter extends IBasePresenter {
        void cancel();

        void changeAccount(String channelId, String phone);

        void confirm();

        void setName(String name);

        void setPassword(String serialNo);

        void submit();

        void verifyCode(String serial);
    }

    public interface View2 extends IBaseView {
        void setEnabled(boolean isEnabled);

        void setVisible(boolean isVisible);

        void showDetail(Bundle detail);

        void showExtra(Bundle extra);

        void showMessage(String msg);

        /**
         * The outcome comes as a boolean together with a phone string, so the string is passed
         * whichever way the flag goes.
         */
        void showResult(boolean success, String phone);

        void showSummary(Bundle summary);

        void showTitle(String title);

        void showLoading();

    }
}
