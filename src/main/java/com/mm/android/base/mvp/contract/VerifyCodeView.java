/*
 * Callbacks that a code check drives: stop loading, show a string resource message, start a
 * countdown of the given seconds, report success.
 */
package com.mm.android.base.mvp.contract;

/** The screen that asks for a validation code and checks it (see VerifyCodeHelper). */
public interface VerifyCodeView {
    void hideLoading();

    void showMessage(int messageId, int duration);

    void startCountDown(int seconds);

    void onVerifySuccess();
}
