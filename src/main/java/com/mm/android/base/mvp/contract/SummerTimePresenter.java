/*
 * Actions of the summer time screen: leaving, confirming, picking either boundary time and reading
 * both back as strings.
 */
package com.mm.android.base.mvp.contract;

import android.app.Activity;

/** The summer time screen: its start and end, set with a time picker and confirmed together. */
public interface SummerTimePresenter {
    void goBack();

    void confirm();

    /** which: 0 the start, 1 the end. */
    void showTimePicker(Activity activity, int which);

    String getStartTime();

    String getEndTime();

    void showToast(String message, int duration);
}
