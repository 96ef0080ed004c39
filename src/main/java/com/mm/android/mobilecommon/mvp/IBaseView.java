/*
 * Implemented by the activity, fragment and dialog bases, so a presenter can drive a screen
 * without holding a concrete view type.
 */
package com.mm.android.mobilecommon.mvp;

import android.content.Context;

/**
 * What every MVP view offers its presenter: progress dialogs, toasts, its context and whether it
 * is still alive.
 */
public interface IBaseView {

    void showProgressDialog(int tip, boolean isCancle);

    void showProgressDialog(String tip, boolean isCancle);

    void hideProgressDialog();

    void cancelProgressDialog();

    void showToastInfo(int res);

    void showToastInfo(int res, int type);

    void showToastInfo(String msg);

    /**
     * Each implementation decides what the type means; the dialog base ignores it.
     */
    void showToastInfo(String msg, int type);

    Context getContextInfo();

    boolean isViewActive();
}
