/*
 * Robolectric tests of the local alarm-box tables, which are reached through DBHelper. Before each
 * test, DBHelper's static fields are nulled by reflection and DBHelper is initialised again; after
 * each test it is closed and nulled once more. The zone-message test finds its row's id through
 * the table's sequence. The part tests expect a serial number repeated within one box to replace
 * its row, and gateway entries to be kept per capability. The cloud-hub test uses the per-account
 * DatabaseHelper and the Context-taking overloads instead of DBHelper.
 */
package com.mm.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mm.android.mobilecommon.cloud.db.DatabaseHelper;
import com.mm.android.mobilecommon.entity.alarmbox.GatewayInfo;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.login.GlobalCommonProviderData;
import com.mm.android.mobilecommon.mm.db.AlarmPart;
import com.mm.android.mobilecommon.mm.db.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

/** What the phone keeps of local alarm boxes: their zone messages, their parts and gateway parts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmBoxStoreTest {

    @Before
    public void openStore() throws Exception {
        // Clears the static fields an earlier test may have left before init runs against this
        // test's application.
        reset();
        DBHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeStore() throws Exception {
        // Closing comes before the fields are nulled, because afterwards instance() has no helper
        // left to reach.
        DBHelper.instance().close();
        reset();
    }

    /**
     * A field renamed in DBHelper makes getDeclaredField throw NoSuchFieldException, which fails
     * every test in setup.
     */
    private static void reset() throws Exception {
        for (String name : new String[]{"sInstance", "sContext"}) {
            Field field = DBHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            // The null target works only because both fields are static; reflection ignores the
            // target for static fields.
            field.set(null, null);
        }
    }

    /**
     * Builds a part with only the four fields these tests compare: serial number, owning box,
     * channel and name.
     */
    private static AlarmPart part(String sn, String box, int channel, String name) {
        AlarmPart part = new AlarmPart();
        part.setSnName(sn);
        part.setAlarmboxsn(box);
        part.setChannelID(channel);
        part.setName(name);
        return part;
    }

    @Test
    public void aZoneMessageIsKeptUnderTheIdOfItsSequenceAndMarkedChecked() {
        Messages message = new Messages();
        message.setDeviceSN("BOX1");
        message.setAlarmType("AlarmLocal");
        message.setZoneNo(3);
        message.setAreaNo(1);
        ZoneDbHelper.getInstance().insertMessage(message);
        // The id is taken from the "messages" sequence right after the insert, so this relies on
        // no other insert into that table coming in between.
        int id = DBHelper.instance().getSequence("messages");

        Messages read = ZoneDbHelper.getInstance().getMessage(id);
        assertEquals(3, read.getZoneNo());
        read.setChecked(true);
        ZoneDbHelper.getInstance().updateMessage(read);
        assertTrue(ZoneDbHelper.getInstance().getMessage(id).isChecked());

        // Deletes by the value given to setDeviceSN; afterwards getMessage gives null for the old
        // id instead of throwing.
        ZoneDbHelper.getInstance().deleteByIp("BOX1");
        assertNull(ZoneDbHelper.getInstance().getMessage(id));
    }

    @Test
    public void aPartIsReplacedBySerialNumberAndFoundByItsAlarmChannel() {
        AlarmDbHelper parts = AlarmDbHelper.getInstance();
        // P1 sits in both BOX1 and BOX2. The second insert repeats P1 for BOX1 under a new name,
        // and the asserts expect 2 rows for BOX1, not 3, with the new name: a serial repeated in
        // the same box replaces its row.
        parts.insertAlarmParts(Arrays.asList(part("P1", "BOX1", 0, "Door"), part("P2", "BOX1", 1, "Window"), part("P1", "BOX2", 0, "Other")));
        parts.insertAlarmParts(Arrays.asList(part("P1", "BOX1", 0, "Front door")));

        assertEquals(2, parts.getAlarmParts("BOX1").size());
        assertEquals("Front door", parts.getAlarmPartMap("BOX1").get("P1").getName());
        // The lookup is by box and channel: channel 1 gives "Window", and channel 7, which no part
        // has, gives null.
        assertEquals("Window", parts.getAlarmPart("BOX1", 1).getName());
        assertNull(parts.getAlarmPart("BOX1", 7));

        // Deleting BOX1 must leave BOX2's own P1 in place, so one row remains there.
        parts.deleteByIp("BOX1");
        assertTrue(parts.getAlarmParts("BOX1").isEmpty());
        assertEquals(1, parts.getAlarmParts("BOX2").size());
    }

    @Test
    public void gatewayPartsAreKeptPerCapability() {
        AlarmDbHelper parts = AlarmDbHelper.getInstance();
        // Two entries carry CAMERACAP and one carries USBCAP, all on NVR1; both camera entries are
        // expected to stay as separate rows.
        parts.insertGatewayInfo(new GatewayInfo("0", "Camera 01", 0, AlarmPart.CAMERACAP, "NVR1"));
        parts.insertGatewayInfo(new GatewayInfo("1", "Camera 02", 0, AlarmPart.CAMERACAP, "NVR1"));
        parts.insertGatewayInfo(new GatewayInfo("0", "USB 01", 1, AlarmPart.USBCAP, "NVR1"));

        assertEquals(2, parts.getGatewayInfos("NVR1", AlarmPart.CAMERACAP).size());
        // This delete clears only the CAMERACAP entries; the USB entry is still read back
        // afterwards.
        parts.deleteGatewayCameraInfos("NVR1");
        assertTrue(parts.getGatewayInfos("NVR1", AlarmPart.CAMERACAP).isEmpty());
        assertEquals("USB 01", parts.getGatewayInfos("NVR1", AlarmPart.USBCAP).get(0).getName());
    }

    @Test
    public void thePartsOfACloudHubAreKeptInTheAccountsDatabase() {
        // Drops any cached account helper, then sets the account name that the later getHelper
        // call uses to close the same database.
        DatabaseHelper.clearHelper();
        GlobalCommonProviderData.getInstance().setCommonProviderData("", "", "carol", "", false);
        AlarmPartEntity part = new AlarmPartEntity();
        part.setSn("PART1");
        part.setDeviceSn("HUB1");
        part.setName("Kitchen");
        AlarmDbHelper parts = AlarmDbHelper.getInstance();
        // The cloud-hub overloads take a Context, unlike the local-box methods above.
        parts.insertAlarmPartEntities(RuntimeEnvironment.getApplication(), Arrays.asList(part));

        parts.updateAlarmPartName(RuntimeEnvironment.getApplication(), "PART1", "Hall");
        parts.bindChannel(RuntimeEnvironment.getApplication(), "PART1", 4);
        AlarmPartEntity read = parts.getAlarmParts(RuntimeEnvironment.getApplication(), "HUB1").get(0);
        assertEquals("Hall", read.getName());
        assertEquals(4, parts.getChannelId(RuntimeEnvironment.getApplication(), "PART1"));
        // A serial with no row gives -1, not an exception.
        assertEquals(-1, parts.getChannelId(RuntimeEnvironment.getApplication(), "NONE"));

        parts.deleteAlarmPart(RuntimeEnvironment.getApplication(), "PART1");
        // Confirms the delete through getAlarmPartEntities, the second listing method.
        assertTrue(parts.getAlarmPartEntities(RuntimeEnvironment.getApplication(), "HUB1").isEmpty());
        // Closes this account's database and clears the cached helper, so the next test does not
        // reuse either one.
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication(), "carol").close();
        DatabaseHelper.clearHelper();
    }
}
