/*
 * Exercises DeviceDao and ChannelDao on the per-account database that DatabaseHelper opens for
 * "alice". clearHelper runs before each test, and close plus clearHelper after it, so no helper
 * carries over between tests. Devices are written with SN, user name and port encrypted and read
 * back decrypted, except through getALLDeviceListWithoutDecrypt. Lookups and renames by plain SN
 * still find the encrypted row. Channels are checked for stream types that survive updateAll and
 * for alarm types stored as a list.
 */
package com.mm.android.mobilecommon.cloud.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.mm.android.mobilecommon.cloud.db.DatabaseHelper;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The account's cloud device database: devices with their encrypted columns, and their channels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceDaoTest {
    private Context context;

    @Before
    public void open() {
        DatabaseHelper.clearHelper();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void close() {
        // getHelper with the same context and account reaches the helper the DAOs used, so it can
        // be closed before clearing.
        DatabaseHelper.getHelper(context, "alice").close();
        DatabaseHelper.clearHelper();
    }

    private static DeviceEntity entity(String sn, String name) {
        DeviceEntity entity = new DeviceEntity();
        entity.setSN(sn);
        entity.setDeviceName(name);
        entity.setUserName("admin");
        entity.setPort("37777");
        entity.setDeviceType(2);
        return entity;
    }

    @Test
    public void aDeviceComesBackBySerialNumberWithItsColumnsDecrypted() {
        DeviceDao dao = DeviceDao.getInstance(context, "alice");
        dao.add(entity("SN0001", "Porch"));

        DeviceEntity read = dao.getDeviceBySN("SN0001");
        assertEquals("SN0001", read.getSN());
        assertEquals("admin", read.getUserName());
        assertEquals("37777", read.getPort());
        assertEquals("Porch", read.getDeviceName());
        assertEquals("SN0001", dao.getDeviceById(read.getId()).getSN());
    }

    @Test
    public void serialNumberUserAndPortAreStoredEncrypted() {
        DeviceDao dao = DeviceDao.getInstance(context, "alice");
        dao.add(entity("SN0002", "Hall"));

        DeviceEntity stored = dao.getALLDeviceListWithoutDecrypt().get(0);
        // The raw row holds values different from the plain ones for SN, user name and port, while
        // the device name is stored as given.
        assertNotEquals("SN0002", stored.getSN());
        assertNotEquals("admin", stored.getUserName());
        assertNotEquals("37777", stored.getPort());
        assertEquals("Hall", stored.getDeviceName());
    }

    @Test
    public void renamingBySerialNumberFindsTheEncryptedRowAndDeletingRemovesIt() {
        DeviceDao dao = DeviceDao.getInstance(context, "alice");
        dao.add(entity("SN0003", "Old"));
        // updateDeviceName takes the plain SN and still matches the encrypted row.
        dao.updateDeviceName("SN0003", "New");
        DeviceEntity read = dao.getDeviceBySN("SN0003");
        assertEquals("New", read.getDeviceName());

        dao.deleteById(read.getId());
        assertNull(dao.getDeviceBySN("SN0003"));
    }

    @Test
    public void channelsKeepTheirStreamTypesWhenTheListIsRefreshed() {
        ChannelDao dao = ChannelDao.getInstance(context, "alice");
        ChannelEntity first = new ChannelEntity();
        first.setDeviceSN("SN0004");
        first.setNum(1);
        first.setName("Back");
        ChannelEntity zero = new ChannelEntity();
        zero.setDeviceSN("SN0004");
        zero.setNum(0);
        zero.setName("Front");
        dao.addAll(Arrays.asList(first, zero));
        // Sets channel 0's preview stream to 1 through the row id found by SN and number.
        dao.updateChannelStreamType(dao.getChannelBySNAndNum("SN0004", 0).getId(), 1);

        ChannelEntity refreshed = new ChannelEntity();
        refreshed.setDeviceSN("SN0004");
        refreshed.setNum(0);
        refreshed.setName("Front door");
        // updateAll gets only channel 0. Afterwards both channels remain, channel 0 has the new
        // name and still has preview stream 1.
        dao.updateAll(Arrays.asList(refreshed));

        List<ChannelEntity> channels = dao.getChannelListBySN("SN0004");
        assertEquals(2, channels.size());
        // Channel 0 comes back first although it was added second. Channel 1's playback stream 2
        // was never set in this test, so it comes from what a new channel row holds.
        assertEquals("Front door", channels.get(0).getName());
        assertEquals(1, channels.get(0).getPreviewStream());
        assertEquals(2, channels.get(1).getPlaybackStream());
    }

    @Test
    public void subscribedAlarmTypesAreKeptAsAList() {
        ChannelDao dao = ChannelDao.getInstance(context, "alice");
        ChannelEntity channel = new ChannelEntity();
        channel.setDeviceSN("SN0005");
        channel.setNum(0);
        dao.add(channel);
        dao.updateChannelAlarm("SN0005", 0, Arrays.asList("VideoMotion", "HumanDetect"));
        assertEquals(Arrays.asList("VideoMotion", "HumanDetect"), dao.getChannelBySNAndNum("SN0005", 0).getAlarmTypes());
        // Passing null clears the alarm types to an empty list rather than null.
        dao.updateChannelAlarm("SN0005", 0, null);
        assertTrue(dao.getChannelBySNAndNum("SN0005", 0).getAlarmTypes().isEmpty());
    }
}
