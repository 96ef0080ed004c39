/*
 * Builds a full-width popup at the bottom of the activity and shows it at once, listing option
 * titles with a cancel row beneath them. The chosen type fills two parallel lists, titles for
 * display and event codes, so the tapped row's position picks its code. Picking an option
 * dismisses the popup and then posts a DMSSCommonEvent with that code on the default EventBus;
 * cancel only dismisses. The activity window is made half transparent when the popup opens and
 * restored by the dismiss listener, whatever closed the popup.
 */
package com.mm.android.mobilecommon.widget.popwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheets of options: a tap on an option posts its DMSSCommonEvent and closes the sheet.
 * OPTION5 picks a picture (take a photo or choose one), OPTION6 how to share a device (with a
 * user or deposit with a company), OPTION7 to OPTION9 what to do with a deposit in its state.
 * The activity is dimmed while the sheet is open.
 */
public class PopWindowFactory {

    public enum PopWindowType {
        OPTION5, OPTION6, OPTION7, OPTION8, OPTION9
    }

    /**
     * Keeps titles and codes in step: each call appends to both lists, so index i of one matches
     * index i of the other.
     */
    private static void add(List<String> titles, List<String> codes, Activity activity, int title, String code) {
        titles.add(activity.getString(title));
        codes.add(code);
    }

    public PopupWindow createPopWindow(final Activity activity, PopWindowType type) {
        List<String> titles = new ArrayList<>();
        final List<String> codes = new ArrayList<>();
        // OPTION7 yields a single option; every other type yields two.
        switch (type) {
            case OPTION5:
                add(titles, codes, activity, R.string.mobile_common_take_photo, DMSSCommonEvent.POPWINDOW_FROM_PHOTOGRAPH);
                add(titles, codes, activity, R.string.mobile_common_choose_picture, DMSSCommonEvent.POPWINDOW_FROM_PICTUIRES);
                break;
            case OPTION6:
                add(titles, codes, activity, R.string.mobile_common_share_to_user, DMSSCommonEvent.SHARE_TO_OTHER_USER);
                add(titles, codes, activity, R.string.mobile_common_share_to_company, DMSSCommonEvent.SHARE_TO_OTHER_COMPANY);
                break;
            case OPTION7:
                add(titles, codes, activity, R.string.mobile_common_deposit_cancel, DMSSCommonEvent.SHARE_DEPOSIT_CANCEL);
                break;
            case OPTION8:
                add(titles, codes, activity, R.string.mobile_common_deposit_repeat, DMSSCommonEvent.SHARE_DEPOSIT_REPEAT);
                add(titles, codes, activity, R.string.mobile_common_deposit_delete, DMSSCommonEvent.SHARE_DEPOSIT_DELETE);
                break;
            case OPTION9:
                add(titles, codes, activity, R.string.mobile_common_deposit_continue, DMSSCommonEvent.SHARE_DEPOSIT_CONTINUE);
                add(titles, codes, activity, R.string.mobile_common_deposit_cancel, DMSSCommonEvent.SHARE_DEPOSIT_CANCEL);
                break;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.mobile_common_dialog_bg);
        ListView list = new ListView(activity);
        // The adapter shows the titles in order, so a list position is also an index into codes.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
        content.addView(list);
        TextView cancel = new TextView(activity);
        cancel.setText(R.string.mobile_common_cancel);
        cancel.setGravity(Gravity.CENTER);
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        cancel.setPadding(padding, padding, padding, padding);
        content.addView(cancel);

        // The last argument makes the popup focusable, so it takes focus and key events while it
        // is shown.
        final PopupWindow popWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before the event is posted, so it is already closing when
                // any subscriber reacts.
                popWindow.dismiss();
                EventBus.getDefault().post(new DMSSCommonEvent(codes.get(position)));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        // The window's attribute object is edited and re-applied; the dismiss listener later sets
        // alpha back to 1 on this same object.
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Makes the activity window half transparent while the popup is shown.
        params.alpha = 0.5f;
        activity.getWindow().setAttributes(params);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
        // Shown against the decor view at the bottom edge with no offset; the caller gets back a
        // popup that is already showing.
        popWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return popWindow;
    }
}
