/*
 * Exercises the alarm-message cache kept by AlarmMessageDbManager, the flag and type helpers of
 * AlarmMessageFilter, MessageManager.getChildType and the cutoff check of LorrenoApiHelper under
 * Robolectric. setUp empties the shared cache and seeds five videoMotion messages of device SN1,
 * so every test starts from the same rows: ids 1, 2 and 3 on child 0 inside the day window, id 4
 * on child 0 just past it, and id 5 on child 1. The ids helper turns a returned list into its ids,
 * so order and content are compared in one assertion.
 */
package com.mm.android.messagemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.mm.android.cloud.LorrenoApiHelper;
import com.mm.android.messagemodule.provider.AlarmMessageDbManager;
import com.mm.android.messagemodule.provider.MessageManager;
import com.mm.android.messagemodule.util.AlarmMessageFilter;
import com.mm.android.mobilecommon.entity.message.UniAlarmMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules under the alarm list of a channel for a day: the local cache, its query flags, which screen a type opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmMessageRulesTest {
    /**
     * Messages are stored and queried under the ordinal of ChildType.Channel, so every cache call
     * here passes this int rather than the enum.
     */
    private static final int CHANNEL = UniChannelLatestMessageInfo.ChildType.Channel.ordinal();
    /**
     * Written in the same text form as timeStr; together the two bounds cover the seeded day, and
     * message 4, one hour into the next day, falls outside them.
     */
    private static final String DAY_START = "2024-03-05 00:00:00";
    private static final String DAY_END = "2024-03-05 23:59:59";
    /**
     * The cache is a process-wide instance, so setUp has to clear it before seeding or rows left
     * by another test would change every count.
     */
    private final AlarmMessageDbManager cache = AlarmMessageDbManager.getInstance();

    /**
     * Builds the message through Gson, filling only id, time, device SN1, child id and the
     * videoMotion type; every other field keeps Gson's default.
     */
    private static UniAlarmMessageInfo message(long id, String time, String child) {
        return new Gson().fromJson("{\"id\":" + id + ",\"timeStr\":\"" + time + "\",\"deviceId\":\"SN1\",\"childId\":\""
                + child + "\",\"alarmMessageType\":\"videoMotion\"}", UniAlarmMessageInfo.class);
    }

    @Before
    public void setUp() {
        cache.clearCache();
        // Saved out of time order (1, 3, 2), so the first test proves the query sorts by time
        // rather than returning insertion order.
        cache.saveMessages(CHANNEL, Arrays.asList(message(1, "2024-03-05 08:00:00", "0"), message(3, "2024-03-05 20:00:00", "0"),
                message(2, "2024-03-05 12:00:00", "0"), message(4, "2024-03-06 01:00:00", "0"), message(5, "2024-03-05 09:00:00", "1")));
    }

    @Test
    public void aDayOfAChannelIsListedNewestFirstAndDeletedBySelectionOrWholeDay() {
        // Only ids 1 to 3 match: 4 lies after DAY_END and 5 belongs to child 1; newest first gives
        // 3, 2, 1.
        List<UniAlarmMessageInfo> day = cache.queryMessagesInRange(CHANNEL, "SN1", "0", DAY_START, DAY_END);
        assertEquals(Arrays.asList(3L, 2L, 1L), ids(day));
        // Ending the window at 19:59:59 drops message 3 (20:00), so the latest one left is 2 at
        // 12:00.
        assertEquals(2L, cache.getLatestMessageInRange(CHANNEL, "SN1", "0", DAY_START, "2024-03-05 19:59:59").getId());
        // A window closing before 08:00 holds no message, and the method returns null rather than
        // throwing.
        assertNull(cache.getLatestMessageInRange(CHANNEL, "SN1", "0", DAY_START, "2024-03-05 07:59:59"));

        // deleteMessages is given a message object here and an id on the next line: day.get(1) is
        // message 2, then id 3 goes, leaving only 1.
        cache.deleteMessages(CHANNEL, Collections.singletonList(day.get(1)));
        cache.deleteMessages(CHANNEL, Collections.singletonList(3L));
        assertEquals(Collections.singletonList(1L), ids(cache.queryMessagesInRange(CHANNEL, "SN1", "0", DAY_START, DAY_END)));

        // Removes every remaining row of child 0 between the two bounds, whatever its id.
        cache.deleteMessagesInRange(CHANNEL, "SN1", "0", DAY_START, DAY_END);
        assertTrue(cache.queryMessagesInRange(CHANNEL, "SN1", "0", DAY_START, DAY_END).isEmpty());
        // the next day and the other channel stay
        assertEquals(2, cache.getLatestMessages(true).size());
    }

    @Test
    public void queryFlagsMarkWhereACachedSegmentEnds() {
        // Message 3 is read back from the cache, so the flags are set on that loaded object.
        UniAlarmMessageInfo newest = cache.getMessageById(CHANNEL, 3);
        AlarmMessageFilter.markNewestBoundary(newest);
        AlarmMessageFilter.markOldestBoundary(newest);
        // Both marks together give 3, so each sets its own bit and neither overwrites the other.
        assertEquals(3, AlarmMessageFilter.flagOf(newest));
        AlarmMessageFilter.markNewerContinuous(newest);
        // markNewerContinuous clears one mark and leaves only FLAG_OLDEST_BOUNDARY on the object.
        assertEquals(AlarmMessageFilter.FLAG_OLDEST_BOUNDARY, AlarmMessageFilter.flagOf(newest));
        cache.updateQueryFlag(CHANNEL, 1, 2);
        // The flag written by updateQueryFlag is kept in the cache: a fresh lookup of message 1
        // reads it as FLAG_NEWEST_BOUNDARY.
        assertEquals(AlarmMessageFilter.FLAG_NEWEST_BOUNDARY, AlarmMessageFilter.flagOf(cache.getMessageById(CHANNEL, 1)));
    }

    @Test
    public void theTypeOfAMessageChoosesItsScreen() {
        // The stored type is videoMotion, yet VideoMotion with a capital V is accepted; an unknown
        // name and null are both rejected.
        assertTrue(AlarmMessageFilter.isKnownType("VideoMotion"));
        assertFalse(AlarmMessageFilter.isKnownType("noSuchAlarm"));
        assertFalse(AlarmMessageFilter.isKnownType(null));
        // upgradeSuccess counts as a general message, while an alarm type such as videoMotion does
        // not.
        assertTrue(AlarmMessageFilter.isGeneralMessage("upgradeSuccess"));
        assertFalse(AlarmMessageFilter.isGeneralMessage("videoMotion"));

        // An empty child id maps to Channel, "boxchild" to BoxChild and "Siren" to Ap.
        assertEquals(UniChannelLatestMessageInfo.ChildType.Channel, MessageManager.getChildType(""));
        assertEquals(UniChannelLatestMessageInfo.ChildType.BoxChild, MessageManager.getChildType("boxchild"));
        assertEquals(UniChannelLatestMessageInfo.ChildType.Ap, MessageManager.getChildType("Siren"));
    }

    @Test
    public void messageOperationsSwitchToTheNewFormAtTheCutoffOf2021_01_11() {
        // The boundary value itself already counts as past the cutoff, one millisecond less is
        // before it, and a negative time is not treated as before.
        assertTrue(LorrenoApiHelper.isBeforeCutoff(1610384400000L - 1));
        assertFalse(LorrenoApiHelper.isBeforeCutoff(1610384400000L));
        assertFalse(LorrenoApiHelper.isBeforeCutoff(-1));
    }

    private static List<Long> ids(List<UniAlarmMessageInfo> list) {
        // Copies the ids in list order, so the order of the list is part of the equality check.
        Long[] ids = new Long[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = list.get(i).getId();
        }
        return Arrays.asList(ids);
    }
}
