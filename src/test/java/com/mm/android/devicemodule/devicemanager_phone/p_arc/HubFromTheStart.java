/*
 * Provides the shared start for the hub tests and a swipe helper. open must run first in each
 * test: it resets the event bus, reaches login, seeds the cloud with a hub, two areas and one
 * part, logs in, and taps the hub's first part on its home-list row until AlarmBoxArcHomeActivity
 * shows. The returned CloudStandIn is the object the tests edit and read. swipeAndTap needs a list
 * that is already laid out.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.TestDevices;
import com.mm.android.devicemodule.devicemanager_phone.p_arc.activity.AlarmBoxArcHomeActivity;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.usermodule.FromTheStart;

import standin.cloud.CloudStandIn;

/**
 * The start that the hub tests share: the app from its launcher, the log in of the account that
 * the cloud stand-in's alarm hub (two areas, a door sensor in the first) is bound to, then the
 * hub's row on the home list, tapped.
 */
public final class HubFromTheStart {

    /**
     * Only static helpers; there are no instances.
     */
    private HubFromTheStart() {
    }

    public static CloudStandIn open(AppDriver driver) {
        driver.freshEventBus();
        FromTheStart.openLogin(driver);
        CloudStandIn cloud = CloudStandIn.get();
        // Seeding happens after the login screen opens and before logIn, so the home list that
        // logIn loads already holds the hub.
        cloud.addHub("ARC0001", "Hall hub", "ann@example.com");
        cloud.addArea("ARC0001", "Living room");
        cloud.addArea("ARC0001", "Garage");
        cloud.addPart("ARC0001", "P0001", "Door sensor", "DoorContact", 1);
        TestDevices.logIn(driver);
        // the hub's row on the home list shows its parts; a tap on one opens the hub
        RecyclerView parts = TestDevices.cloudRow(driver, "Hall hub").itemView.findViewById(R.id.item_rv_device_fittings);
        // The nested list is given a 480 by 200 layout by hand. A RecyclerView makes no view
        // holders until it is laid out, so position 0 would otherwise be null.
        parts.measure(0, 0);
        parts.layout(0, 0, 480, 200);
        TestDevices.tap(driver, parts.findViewHolderForAdapterPosition(0).itemView);
        FromTheStart.until(driver, AlarmBoxArcHomeActivity.class);
        return cloud;
    }

    /** Swipes the row of the list to the left, as a finger does, and taps the button of its menu. */
    static void swipeAndTap(AppDriver driver, RecyclerView list, int position, int button) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The finger runs along the row's vertical centre, so every event lands on the same row.
        float y = row.getTop() + row.getHeight() / 2f;
        // For a 480-pixel-wide list the finger moves through 470, 240, 20 and then 10: a
        // right-to-left drag across nearly the whole width.
        float[] xs = {list.getWidth() - 10, list.getWidth() / 2f, 20, 10};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            // All events share one down time and are 10 ms apart (start, +10, +20, +30), so the
            // list reads them as one gesture.
            MotionEvent event = MotionEvent.obtain(start, start + 10 * i, actions[i], xs[i], y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        // The swipe menu is the most recent popup window, and button is the index of the child
        // view to click.
        ViewGroup menu = (ViewGroup) shadowOf(driver.app()).getLatestPopupWindow().getContentView();
        menu.getChildAt(button).performClick();
        driver.settle();
    }
}
