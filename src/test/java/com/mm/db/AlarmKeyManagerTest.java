/*
 * Robolectric tests of AlarmKeyManager, which keeps push-message holders and alarm keys through
 * DBHelper. Around each test, the DBHelper statics and the singleton manager's cached holders
 * field are nulled by reflection, so no in-memory list survives from one test to the next. Holders
 * come from one helper with a fixed alarm type. The tests cover ordering, lookup by either text,
 * filtering by belong type, deletion by device id and uid, and the message-to-key map.
 */
package com.mm.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mm.android.mobilecommon.mm.db.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/** The push messages of local devices kept on the phone, and the alarm keys of notified messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmKeyManagerTest {

    @Before
    public void openStore() throws Exception {
        reset();
        DBHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeStore() throws Exception {
        DBHelper.instance().close();
        reset();
    }

    /**
     * AlarmKeyManager is a singleton that outlives each test, so its holders field has to be
     * cleared along with DBHelper's static fields.
     */
    private static void reset() throws Exception {
        set(DBHelper.class, null, "sInstance");
        set(DBHelper.class, null, "sContext");
        set(AlarmKeyManager.class, AlarmKeyManager.getInstance(), "holders");
    }

    /**
     * Sets a declared field to null on target, which is null for static fields; a name that does
     * not exist throws NoSuchFieldException.
     */
    private static void set(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, null);
    }

    /**
     * Each holder carries two texts it can be found by. For example, holder("uid-1", "0", 1, 0,
     * "t") gives the parse text "Cam::uid-1::0::VideoMotion::t" and the original text "raw-t".
     */
    private static PushMsgHolder holder(String uid, String chn, int deviceId, int belongType, String time) {
        PushMsgHolder holder = new PushMsgHolder();
        holder.mStrUID = uid;
        holder.mStrChnNum = chn;
        holder.mDeviceId = deviceId;
        holder.mStrAlarmType = "VideoMotion";
        holder.mStrDateTime = time;
        holder.mParseMsg = "Cam::" + uid + "::" + chn + "::VideoMotion::" + time;
        holder.setmOriginalMsg("raw-" + time);
        holder.setmBelongType(belongType);
        return holder;
    }

    @Test
    public void aSavedPushIsListedFirstFoundByItsTextAndRemovedWithItsChannel() {
        AlarmKeyManager store = AlarmKeyManager.getInstance();
        // A fresh store holds nothing.
        assertFalse(store.hasHolders());
        store.savePushMsg(holder("uid-1", "0", 1, 0, "2026-01-01 10:00:00"));
        PushMsgHolder newer = holder("uid-1", "0", 1, 0, "2026-01-01 11:00:00");
        store.savePushMsg(newer);

        // Both holders have belong type 0, and the one saved last, which also has the later time,
        // is listed first.
        List<PushMsgHolder> all = store.getHoldersByType(0);
        assertEquals(2, all.size());
        assertEquals("2026-01-01 11:00:00", all.get(0).getmStrDateTime());
        // findHolderIndex matches the newer holder's parse text at index 0, and getHolder returns
        // the very object the list holds.
        int index = store.findHolderIndex(newer.getmParseMsg());
        assertEquals(0, index);
        assertSame(all.get(0), store.getHolder(index));
        // The older holder is found at 1 through its "raw-" original text, so either text
        // identifies a holder.
        assertEquals(1, store.findHolderIndex("raw-2026-01-01 10:00:00"));
        assertEquals(2, store.getChannelEventsCount("uid-1", "0"));

        // Removing by uid and channel drops both events of that channel, leaving the store empty.
        store.removeHolder("uid-1", "0");
        assertFalse(store.hasHolders());
    }

    @Test
    public void holdersAreKeptAcrossARestartOfTheStore() throws Exception {
        // Nulling the holders field after the save imitates a restart. getHolder(0) then sees the
        // holder only if it was stored, and the asserts check that uid, belong type and original
        // message survive the round trip.
        AlarmKeyManager.getInstance().savePushMsg(holder("uid-2", "1", 2, 1, "2026-01-02 08:00:00"));
        set(AlarmKeyManager.class, AlarmKeyManager.getInstance(), "holders");
        PushMsgHolder read = AlarmKeyManager.getInstance().getHolder(0);
        assertEquals("uid-2", read.getmStrUID());
        assertEquals(1, read.getmBelongType());
        assertEquals("raw-2026-01-02 08:00:00", read.getmOriginalMsg());
    }

    @Test
    public void theFilterTypesOfTheMessageCentreMapToDeviceTypes() {
        AlarmKeyManager store = AlarmKeyManager.getInstance();
        // One holder for each belong type from 0 to 4, plus one with -1, all added with
        // insertPushMsg.
        store.insertPushMsg(holder("cam", "0", 1, 0, "t1"));
        store.insertPushMsg(holder("door", "0", 2, 1, "t2"));
        store.insertPushMsg(holder("box", "-10000", 3, 2, "t3"));
        store.insertPushMsg(holder("wired", "-10000", 4, 3, "t4"));
        store.insertPushMsg(holder("access", "0", 5, 4, "t5"));
        store.insertPushMsg(holder("gone", "0", 6, -1, "t6"));

        // Filter 0 returns all six, belong type -1 included. Filter 1 maps to type 0, filter 2 to
        // type 1, filter 3 to types 2 and 3 together, filter 4 to type 4, and the unknown filter 9
        // gives an empty list, not null.
        assertEquals(6, store.getHoldersByType(0).size());
        assertEquals("cam", store.getHoldersByType(1).get(0).getmStrUID());
        assertEquals("door", store.getHoldersByType(2).get(0).getmStrUID());
        assertEquals(2, store.getHoldersByType(3).size());
        assertEquals("access", store.getHoldersByType(4).get(0).getmStrUID());
        assertTrue(store.getHoldersByType(9).isEmpty());
    }

    @Test
    public void deletingADeviceDropsItsMessagesAndAlarmKeysOnly() {
        AlarmKeyManager store = AlarmKeyManager.getInstance();
        store.savePushMsg(holder("uid-7", "0", 7, 0, "t1"));
        store.savePushMsg(holder("uid-8", "0", 8, 0, "t2"));
        // The field after "Cam" is 7 or 8, matching the two holders' device ids.
        int key7 = store.saveAlarmKey("Cam::7::0::VideoMotion::t1");
        int key8 = store.saveAlarmKey("Cam::8::0::VideoMotion::t2");

        // Deleting device 7 is expected to drop its holder and the key of the message that has 7
        // in that field, while device 8's holder and key stay.
        store.deleteById(7);
        assertEquals(1, store.getHoldersByType(0).size());
        assertEquals("uid-8", store.getHolder(0).getmStrUID());
        assertEquals(-1, store.getAlarmId("Cam::7::0::VideoMotion::t1"));
        assertEquals(key8, store.getAlarmId("Cam::8::0::VideoMotion::t2"));
        assertNotEquals(key7, key8);

        // Clearing by uid removes the last holder.
        store.clearPushMsgs("uid-8");
        assertFalse(store.hasHolders());
    }

    @Test
    public void anAlarmKeyIsGivenOncePerMessageAndForgottenWhenRemoved() {
        AlarmKeyManager store = AlarmKeyManager.getInstance();
        String message = "Cam::12::3::FaceDetection::2026-01-03 09:00:00";
        // Saving the same message again gives back the same key, and removing the key makes the
        // lookup give -1; a null message also gives -1.
        int key = store.saveAlarmKey(message);
        assertEquals(key, store.saveAlarmKey(message));
        assertEquals(key, store.getAlarmId(message));
        store.removeAlarm(key);
        assertEquals(-1, store.getAlarmId(message));
        assertEquals(-1, store.getAlarmId(null));

        // put stores the key as text, and getAlarmId gives it back as the int 42.
        store.put("notified-msg", "42");
        assertEquals(42, store.getAlarmId("notified-msg"));
    }

    /**
     * The field after "Cam" is "abc", and the test expects saveAlarmKey to throw
     * NumberFormatException instead of returning a key.
     */
    @Test(expected = NumberFormatException.class)
    public void anAlarmKeyNeedsNumericDeviceAndChannelFields() {
        AlarmKeyManager.getInstance().saveAlarmKey("Cam::abc::0::FaceDetection::t");
    }

    @Test
    public void lookupsOfUnknownMessagesGiveNoHolder() {
        // Unknown text gives index -1, and getHolder gives null both for -1 and for index 3 of an
        // empty store, rather than throwing.
        assertEquals(-1, AlarmKeyManager.getInstance().findHolderIndex("nothing"));
        assertNull(AlarmKeyManager.getInstance().getHolder(-1));
        assertNull(AlarmKeyManager.getInstance().getHolder(3));
    }
}
