/*
 * Drives MessageCacheManager and AlarmMessageDbManager directly with records built by latest, with
 * no screen involved. The first test follows one channel through a first list, a newer unread
 * message, a read and a removal, checking the red point and the type-0 count at each step. The
 * second test fills the database cache with two channels and reads it back before and after a read
 * and a device removal.
 */
package com.mm.android.message.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mm.android.messagemodule.provider.AlarmMessageDbManager;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The red point of the message centre's alarm list, and the cached latest message of each channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCentreRedPointTest {

    private static UniChannelLatestMessageInfo latest(String device, String child, long time, int unread) {
        UniChannelLatestMessageInfo info = new UniChannelLatestMessageInfo();
        info.setDeviceId(device);
        info.setChildId(child);
        info.setTime(time);
        info.setUnReadCount(unread);
        return info;
    }

    /** A fresh process: the centre's cache starts empty whatever ran before in this JVM. */
    @Before
    public void freshCentre() throws Exception {
        // Clearing the static instance makes getInstance build a new centre, so a red point from
        // an earlier test cannot carry over.
        Field instance = MessageCacheManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aMessageArrivingAfterTheFirstListLightsTheRedPointUntilItIsOpened() {
        MessageCacheManager centre = MessageCacheManager.getInstance();
        UniChannelLatestMessageInfo first = latest("SN1", "0", 100, 0);
        List<Object> list = new ArrayList<Object>(Arrays.asList(first));
        centre.receiveLocalNewMsg(list);
        // The first list only sets the baseline: time 100 with no unread count leaves the red
        // point off.
        centre.updateAlarmRedPoint(list);
        assertFalse(centre.getAlarmRedPoint());

        UniChannelLatestMessageInfo newer = latest("SN1", "0", 200, 1);
        // The newer record for the same device and channel, at time 200 with one unread, sits
        // beside the first, so type 0 lists two messages.
        list.add(newer);
        centre.setMessageList(list);
        centre.receiveLocalNewMsg(list);
        centre.updateAlarmRedPoint(list);
        assertTrue(centre.getAlarmRedPoint());
        assertEquals(2, centre.getMessagesByType(0).size());

        centre.markChannelRead(newer);
        assertFalse(centre.getAlarmRedPoint());
        centre.removeChannelMessage(newer);
        assertEquals(1, centre.getMessagesByType(0).size());
    }

    @Test
    public void readingAChannelClearsItsUnreadCountInTheCache() {
        AlarmMessageDbManager cache = AlarmMessageDbManager.getInstance();
        // freshCentre does not reset AlarmMessageDbManager, so its cache is emptied here.
        cache.clearCache();
        cache.saveLatestMessages(Arrays.asList(latest("SN1", "0", 100, 2), latest("SN2", "1", 100, 0)));
        assertEquals(2, cache.getLatestMessages(true, true).size());
        // SN1 has two unread and SN2 has none. One record comes back with false as the second
        // argument, and after SN1's channel is updated none do, so the record left out here is
        // SN2's.
        assertEquals(1, cache.getLatestMessages(true, false).size());
        cache.updateChildState(UniChannelLatestMessageInfo.ChildType.Channel.ordinal(), "SN1", "0");
        assertTrue(cache.getLatestMessages(true, false).isEmpty());
        cache.removeDevice("SN2");
        assertEquals(1, cache.getLatestMessages(true, true).size());
    }
}
