/*
 * Starts WeekdayChooseActivity straight from an Intent with Robolectric, with no app run around
 * it, and checks the seven-day list and what Done hands back. The extras are its whole input:
 * "type" picks how the starting days are read, "usefulDays" for type 4 and "index" for type 3, and
 * the result carries the chosen days back under "usefulDays".
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.mm.android.devicemodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The repeat days of a time plan: the days already chosen come ticked, a tap ticks or unticks a day,
 * and Done hands the chosen days back in order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeekdayChooseActivityTest {

    @Test
    public void handsBackTheTickedDays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeekdayChooseActivity.class)
                .putExtra("max_num", 6).putExtra("usefulDays", new ArrayList<>(Arrays.asList(1, 3))).putExtra("type", 4);
        // setup() runs the activity through its start so the list is filled before the test reads
        // it.
        WeekdayChooseActivity activity = Robolectric.buildActivity(WeekdayChooseActivity.class, intent).setup().get();
        ListView days = activity.findViewById(R.id.weekday_list);
        assertEquals(7, days.getAdapter().getCount());

        // Days 1 and 3 come ticked; tapping 3 unticks it and tapping 5 ticks it, so Done returns
        // [1, 5] in ascending order.
        days.performItemClick(null, 3, 3);
        days.performItemClick(null, 5, 5);
        activity.findViewById(R.id.title_right_text).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(1, 5), shadowOf(activity).getResultIntent().getSerializableExtra("usefulDays"));
    }

    @Test
    public void startsFromTheSingleDayOfAType3Request() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeekdayChooseActivity.class)
                .putExtra("type", 3).putExtra("index", 2);
        WeekdayChooseActivity activity = Robolectric.buildActivity(WeekdayChooseActivity.class, intent).setup().get();
        activity.findViewById(R.id.title_right_text).performClick();

        assertEquals(Arrays.asList(2), shadowOf(activity).getResultIntent().getSerializableExtra("usefulDays"));
    }
}
