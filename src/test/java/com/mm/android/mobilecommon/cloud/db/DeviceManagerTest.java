/*
 * Exercises DeviceManager and ChannelManager on DBHelper's database, opened on the Robolectric
 * application. Before and after each test, DBHelper's static sInstance and sContext are cleared by
 * reflection, so init builds a new helper and no test reuses a closed one. add stores a device and
 * returns DBHelper.getSequence("devices") as its id, which the channel calls then use as the
 * device id. Tests cover lookups, reading each type back as its kind, existence checks, channel
 * renaming, and pinned devices per account.
 */
package com.mm.android.mobilecommon.cloud.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.AlarmBoxDevice;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.db.DBHelper;
import com.mm.android.mobilecommon.mm.db.DoorDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/** The local device store: devices and their channels, by type, id, uid and channel, and pinned devices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceManagerTest {

    @Before
    public void openStore() throws Exception {
        resetHelper();
        DBHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeStore() throws Exception {
        DBHelper.instance().close();
        resetHelper();
    }

    /**
     * The names must match DBHelper's static fields exactly. If one is renamed, getDeclaredField
     * throws NoSuchFieldException and every test fails in setup.
     */
    private static void resetHelper() throws Exception {
        for (String name : new String[]{"sInstance", "sContext"}) {
            Field field = DBHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private static Device device(int type, String ip, String port, String name, String uid) {
        // Type 1 needs a DoorDevice so that room and subscribe fields can be set. Other types use
        // Device, yet type 2 still reads back as AlarmBoxDevice.
        Device device = type == 1 ? new DoorDevice() : new Device();
        device.setType(type);
        device.setIp(ip);
        device.setPort(port);
        device.setDeviceName(name);
        device.setUid(uid);
        device.setUserName("admin");
        device.setPassWord("pw");
        device.setChannelCount(2);
        return device;
    }

    private static int add(Device device) {
        DeviceManager.instance().addDevice(device);
        // The table sequence after the insert is the id just assigned. It is -1 while the table
        // has never had a row.
        return DBHelper.instance().getSequence("devices");
    }

    @Test
    public void aDeviceIsAddedFoundUpdatedAndDeletedWithItsChannels() {
        int id = add(device(0, "192.168.1.10", "37777", "Garage", "uid-1"));
        // Two channels named from the base "Channel" with a two-digit number, so the first is
        // "Channel 01".
        ChannelManager.instance().insertChannelsByDid(id, 2, "Channel");

        Device found = DeviceManager.instance().getDeviceByUID("uid-1");
        assertEquals(id, found.getId());
        assertEquals("Garage", found.getDeviceName());
        List<Channel> channels = ChannelManager.instance().getNormalChannelsByDid(id);
        assertEquals(2, channels.size());
        assertEquals("Channel 01", channels.get(0).getName());
        // A channel's own id leads back to the device that owns it.
        assertEquals(id, DeviceManager.instance().getDeviceByChannelID(channels.get(1).getId()).getId());

        found.setDeviceName("Gate");
        DeviceManager.instance().updateDevice(found);
        assertEquals("Gate", DeviceManager.instance().getDeviceByID(id).getDeviceName());
        // getAllDevice filters by type, so only this one type 0 device is listed.
        assertEquals(1, DeviceManager.instance().getAllDevice(0).size());

        DeviceManager.instance().delDeviceById(id);
        assertNull(DeviceManager.instance().getDeviceByID(id));
        // Deleting a device also removes its channels.
        assertTrue(ChannelManager.instance().getChannelsByDid(id).isEmpty());
    }

    @Test
    public void eachTypeIsListedApartAndReadBackAsItsKind() {
        DoorDevice door = (DoorDevice) device(1, "10.0.0.2", "37777", "Door", "uid-d");
        door.setmRoomNo("1#101");
        door.setSubscribe(1);
        add(door);
        add(device(2, "10.0.0.3", "37777", "Box", "uid-b"));

        // Only door and box devices were added, so type 0 lists nothing.
        assertTrue(DeviceManager.instance().getAllDevice(0).isEmpty());
        DoorDevice readDoor = (DoorDevice) DeviceManager.instance().getAllDevice(1).get(0);
        assertEquals("1#101", readDoor.getmRoomNo());
        assertEquals(1, readDoor.getSubscribe());
        assertTrue(DeviceManager.instance().getAllDevice(2).get(0) instanceof AlarmBoxDevice);
        assertEquals(2, DeviceManager.instance().getDeviceType("uid-b"));
        // An unknown uid gives type -1, not an exception.
        assertEquals(-1, DeviceManager.instance().getDeviceType("unknown"));
    }

    @Test
    public void existenceIsByAddressPortAndTypeAndNamesPerType() {
        add(device(0, "192.168.1.20", "37777", "Hall", "uid-2"));
        assertTrue(DeviceManager.instance().isDevExist("192.168.1.20", "37777", 0));
        // Existence needs address, port and type all to match. Names are checked per type.
        // isDevExistBySN finds this device by its address string.
        assertFalse(DeviceManager.instance().isDevExist("192.168.1.20", "0", 0));
        assertFalse(DeviceManager.instance().isDevExist("192.168.1.20", "37777", 1));
        assertTrue(DeviceManager.instance().isNameExist("Hall", 0));
        assertFalse(DeviceManager.instance().isNameExist("Hall", 1));
        assertTrue(DeviceManager.instance().isDevExistBySN("192.168.1.20"));
    }

    @Test
    public void sequenceOfATableWithoutRowsIsMinusOneAndLookupsMissReturnNull() {
        // A freshly created table reports sequence -1, and missing rows come back as null.
        assertEquals(-1, DBHelper.instance().getSequence("devices"));
        assertNull(DeviceManager.instance().getDeviceByID(5));
        assertNull(ChannelManager.instance().getChannelByDIDAndNum(5, 0));
    }

    @Test
    public void channelNamesAreRenamedByNumberAndZeroChannelsAreNotCounted() {
        int id = add(device(0, "192.168.1.30", "37777", "Yard", "uid-3"));
        ChannelManager.instance().insertChannelsByDid(id, new String[]{"A", "B"});
        // Three names for two channels: the extra name adds a third channel, so the count becomes
        // 3.
        ChannelManager.instance().updateChannelNames(id, new String[]{"Front", "Back", "Side"});

        List<Channel> channels = ChannelManager.instance().getNormalChannelsByDid(id);
        assertEquals(3, channels.size());
        assertEquals("Front", channels.get(0).getName());
        // This overload takes the device id as a string and a zero-based number, so number 2 is
        // the third name, "Side".
        assertEquals("Side", ChannelManager.instance().getChannelByDIDAndNum(String.valueOf(id), 2).getName());
        assertEquals(3, ChannelManager.instance().getChannelCountByDid(id));
        assertTrue(ChannelManager.instance().getZeroChannelsByDid(id).isEmpty());
    }

    @Test
    public void pinningACloudDeviceReplacesOnlyThatAccountsPin() {
        Device local = device(0, "192.168.1.40", "37777", "Local", "uid-4");
        Device cloud = device(0, "SN123", "37777", "Cloud", "SN123");
        Device other = device(0, "SN999", "37777", "Other", "SN999");
        // The local device is pinned without an account. "Other" is pinned for bob and "Cloud"
        // twice for alice. The second alice call replaces her pin, so three remain, not four.
        DeviceManager.instance().insertToTopDevice(local, false, null);
        DeviceManager.instance().clearAccountInsertToTopDevice(other, "bob");
        DeviceManager.instance().clearAccountInsertToTopDevice(cloud, "alice");
        DeviceManager.instance().clearAccountInsertToTopDevice(cloud, "alice");
        assertEquals(3, DeviceManager.instance().getAllTopDevice().size());

        DeviceManager.instance().cancelDeviceByIp("SN123");
        // Cancelling by address alone leaves alice's cloud pin in place. It goes only when address
        // and user name are both given.
        assertEquals(3, DeviceManager.instance().getAllTopDevice().size());
        DeviceManager.instance().cancelDeviceByIpAndUserName("SN123", "alice");
        DeviceManager.instance().cancelDeviceByIp("192.168.1.40");
        List<Device> left = DeviceManager.instance().getAllTopDevice();
        assertEquals(1, left.size());
        // After alice's pin and the local pin are removed, only bob's remains.
        assertEquals("bob", left.get(0).getUserName());
    }
}
