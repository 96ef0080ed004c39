/*
 * Creates and shows the option pop-up for a PopWindowType at the bottom of an activity, dimming
 * the activity while it is open. show dims the activity window first, then createPopWindow
 * inflates, fills, shows and binds an OptionPopWindow. A dismiss listener then undoes the dimming.
 */
package com.mm.android.deviceaddphone.views.popwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.mm.android.resource.R;

public class PopWindowFactory {
    public enum PopWindowType {
        LOADING, OPTION1, OPTION2, OPTION3, OPTION4, OPTION5, OPTION6, OPTION7, OPTION8, OPTION9, OPTION10, OPTION11
    }

    /**
     * show window
     */
    public BasePopWindow show(final Activity activity, PopWindowType type) {
        final WindowManager.LayoutParams layoutParams = activity.getWindow()
                .getAttributes();
        // LOADING skips the dimming and has no case in the switch below, so show returns null for
        // it and callers must check the result.
        if (type != PopWindowType.LOADING) {
            layoutParams.alpha = 0.5f;
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(layoutParams);
        }

        BasePopWindow popWindow = null;
        switch (type) {
            case OPTION1:
            case OPTION2:
            case OPTION3:
            case OPTION4:
            case OPTION5:
            case OPTION6:
            case OPTION7:
            case OPTION8:
            case OPTION9:
            case OPTION10:
            case OPTION11:
                popWindow = createPopWindow(activity, type);
                break;
        }

        if (null != popWindow) {
            popWindow
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                            // Restores full opacity and clears the dim flag on the same params
                            // object that was captured before showing.
                            layoutParams.alpha = 1f;
                            activity.getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            activity.getWindow().setAttributes(layoutParams);
                        }
                    });
        }
        return popWindow;
    }

    private BasePopWindow createPopWindow(Activity activity, PopWindowType type) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
        View mContentView = mLayoutInflater.inflate(
                R.layout.more_options_layout, null);
        // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height values, giving a full-width
        // sheet as tall as its content.
        BasePopWindow optionPopWindow = new OptionPopWindow(mContentView, -1, -2);
        ((OptionPopWindow)optionPopWindow).populateOptions(type);
        optionPopWindow.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        // Runs after populateOptions, so the adapter sees the filled list, and after
        // showAtLocation, against the content view already on screen.
        optionPopWindow.bindActivity(activity);
        return optionPopWindow;
    }
}
