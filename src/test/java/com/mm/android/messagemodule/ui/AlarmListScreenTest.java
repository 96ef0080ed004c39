/*
 * Seeds the shared alarm cache with two unread messages from today for device SN1 child 0. It then
 * starts AlarmMessageActivity with the extras the centre passes and checks two things: the list
 * shows both rows, and selecting all and marking turns both cached rows to Readed. settle
 * alternates idling the main looper with short sleeps, so results posted back to the main thread
 * from other threads are delivered before the assertions run.
 */
package com.mm.android.messagemodule.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.Gson;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.messagemodule.provider.AlarmMessageDbManager;
import com.mm.android.messagemodule.ui.activity.AlarmMessageActivity;
import com.mm.android.messagemodule.ui.activity.AlarmMessageFragment;
import com.mm.android.mobilecommon.entity.message.UniAlarmMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniMessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** The alarm list of a channel for today, opened as the message centre opens it, and marking all of it read. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListScreenTest {
    private static final int CHANNEL = UniChannelLatestMessageInfo.ChildType.Channel.ordinal();

    /**
     * readType Unread is set, so marking as read has a state to change.
     */
    private static UniAlarmMessageInfo message(long id, String time) {
        return new Gson().fromJson("{\"id\":" + id + ",\"timeStr\":\"" + time + "\",\"deviceId\":\"SN1\",\"childId\":\"0\","
                + "\"alarmMessageType\":\"videoMotion\",\"readType\":\"Unread\"}", UniAlarmMessageInfo.class);
    }

    private static void settle() {
        // Thirty rounds of idle and a 30 ms sleep, about 0.9 s in all, then a last idle; an
        // interrupt ends the wait early.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void todaysMessagesOfTheChannelAreListedAndAllMarkedRead() {
        // Today's local date, because the screen opens on today; alarms on a fixed day would fall
        // outside its window.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        AlarmMessageDbManager cache = AlarmMessageDbManager.getInstance();
        // Cleared first because the cache instance outlives a single test.
        cache.clearCache();
        cache.saveMessages(CHANNEL, Arrays.asList(message(11, today + " 00:00:01"), message(12, today + " 00:00:02")));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmMessageActivity.class)
                .putExtra(AlarmMessageFragment.ARG_DEVICE_ID, "SN1")
                .putExtra(AlarmMessageFragment.ARG_CHILD_ID, "0")
                .putExtra("CHANNEL_NAME", "Yard");
        // setup runs the activity through create, start and resume and makes it visible, so its
        // list is laid out.
        AlarmMessageActivity activity = Robolectric.buildActivity(AlarmMessageActivity.class, intent).setup().get();
        settle();
        ListView list = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                activity.findViewById(MessageModuleResources.id.refresh_layout)).getRefreshableView();
        // The adapter also counts the pull-to-refresh header and any footer, so both are
        // subtracted to leave only message rows.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // The clicks go in order: switch the list into selection, select every row, then mark the
        // selection as read.
        activity.findViewById(MessageModuleResources.id.title_right_txt).performClick();
        activity.findViewById(MessageModuleResources.id.left_select_all).performClick();
        activity.findViewById(MessageModuleResources.id.menu_mark_btn).performClick();
        settle();
        // Read back from the cache, not the screen, so the marking must have been written through
        // to the cached rows.
        assertEquals(UniMessageInfo.ReadType.Readed, cache.getMessageById(CHANNEL, 11).getReadType());
        assertEquals(UniMessageInfo.ReadType.Readed, cache.getMessageById(CHANNEL, 12).getReadType());
    }
}
