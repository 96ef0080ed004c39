/*
 * Runs the local database managers against a DBHelper rebuilt for each test. Before each test, the
 * static singleton and context are cleared by reflection and init is called with the Robolectric
 * application. After each test, the helper is closed and the statics are cleared again. In
 * between, the tests write through PushManager, AlarmChannelManager, SearchHistoryDao and
 * GroupManager, then read back to check stored fields, ordering, per-account filtering and
 * deletion.
 */
package com.mm.android.mobilecommon.mm.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mm.android.mobilecommon.mm.db.dao.SearchHistoryDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** Push subscriptions, alarm-out channels and search history of local devices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalSettingsStoreTest {

    @Before
    public void openStore() throws Exception {
        // Clearing first means init always starts from null static fields, whatever an earlier
        // test left there.
        reset();
        DBHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeStore() throws Exception {
        // The helper is closed while the static field still holds it, and only then are the
        // statics cleared.
        DBHelper.instance().close();
        reset();
    }

    /**
     * Sets DBHelper's sInstance and sContext to null by reflection. If either field is missing,
     * getDeclaredField throws NoSuchFieldException, which fails setup.
     */
    private static void reset() throws Exception {
        for (String name : new String[]{"sInstance", "sContext"}) {
            Field field = DBHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void aDeviceIsSubscribedWhileItHasPushItems() {
        // Creates a push item for channel 4 of device 9 with one face database in group g1. For
        // this single entry, getFaceDBIds later returns just "g1".
        PushItem item = new PushItem(4, 9, "uid-9", "VideoMotion", 1, 100L);
        FaceDBInfo db = new FaceDBInfo();
        db.setGroupId("g1");
        item.setFaceDBInfo(new java.util.ArrayList<FaceDBInfo>(Arrays.asList(db)));
        PushManager.instance().insertPushItem(item);
        // A device counts as subscribed only while it has stored push items. Device 9 is
        // subscribed, 10 never was, and 9 stops being subscribed once delPushByDeviceId removes
        // its items.
        assertTrue(PushManager.instance().isDeviceSubscribed(9));
        assertFalse(PushManager.instance().isDeviceSubscribed(10));

        PushItem read = PushManager.instance().getPushItemsByDid(9).get(0);
        assertEquals(4, read.getChannelId());
        assertEquals("VideoMotion", read.getType());
        assertEquals("g1", read.getFaceDBIds());

        PushManager.instance().delPushByDeviceId(9);
        assertFalse(PushManager.instance().isDeviceSubscribed(9));
    }

    @Test
    public void alarmOutChannelsReadFromTheDeviceReplaceTheStoredOnes() {
        // Stores alarm-out channels for device 3, then updates them with a list holding one
        // channel with num 1 and state 2. Afterwards the stored list is that one channel, keeping
        // state 2 and named from the prefix as "Alarm out 2", one above its num of 1.
        AlarmChannelManager.instance().insertAlarmChannelByDev(3, 20, "Alarm out");
        AlarmChannel channel = new AlarmChannel();
        channel.setNum(1);
        channel.setState(2);
        AlarmChannelManager.instance().updateAlarmChannlsByDev(3, Arrays.asList(channel), "Alarm out");

        List<AlarmChannel> channels = AlarmChannelManager.instance().getAlarmChannelsByDev(3);
        assertEquals(1, channels.size());
        assertEquals("Alarm out 2", channels.get(0).getName());
        assertEquals(2, channels.get(0).getState());
    }

    @Test
    public void searchHistoryIsNewestFirstAndFoundPerAccount() {
        SearchHistoryDao dao = SearchHistoryDao.getInstance(RuntimeEnvironment.getApplication());
        // Adds two entries at times 100 and 200, and newest-first ordering puts time 200 at index
        // 0. The empty user name matches only the first entry. The existence check must match
        // type, device, channel and user together, so channel 3 finds nothing.
        dao.add(history(1, 5, 0, "", 100));
        dao.add(history(-1, 5, 2, "alice", 200));

        List<SearchHistory> all = dao.queryAllHistoryOrderByTime();
        assertEquals(200, all.get(0).getTime());
        assertEquals(1, dao.queryAllHistoryWithUserName("").size());
        assertEquals(1, dao.isExistHistoryByDeviceId(-1, 5, 2, "alice").size());
        assertTrue(dao.isExistHistoryByDeviceId(-1, 5, 3, "alice").isEmpty());

        dao.deleteAllHistory();
        assertTrue(dao.queryAllHistoryOrderByTime().isEmpty());
    }

    @Test
    public void favouriteGroupsAreKeptPerAccountWithTheirChannelsAndUniqueNames() {
        // Adds a named group with one channel and an unnamed group, both for the same account.
        // getAllGroups returns only the named one, and its map key "12" comes back from
        // getChannelIds as the integer 12.
        Group group = new Group();
        group.setGroupName("Home");
        group.getChannelMap().put("12", "Garage - Channel 01");
        int id = GroupManager.instance().addGroup(group, "alice");
        Group unnamed = new Group();
        GroupManager.instance().addGroup(unnamed, "alice");

        // volidateGroupName returns false for a name already taken and true for a free one. Groups
        // are listed per account, so another user name gets an empty list.
        assertFalse(GroupManager.instance().volidateGroupName("Home"));
        assertTrue(GroupManager.instance().volidateGroupName("Office"));
        List<Group> groups = GroupManager.instance().getAllGroups(RuntimeEnvironment.getApplication(), "alice");
        assertEquals(1, groups.size());
        assertEquals(Arrays.asList(12), groups.get(0).getChannelIds());
        assertTrue(GroupManager.instance().getAllGroups(RuntimeEnvironment.getApplication(), "bob").isEmpty());

        // Channels and name are updated by separate calls. After both, the group read by type 0
        // for the account has the new name and two channels.
        group.getChannelMap().put("13", "Garage - Channel 02");
        GroupManager.instance().updateGroupChannels(group);
        group.setGroupName("House");
        GroupManager.instance().updateGroupName(group);
        Group read = GroupManager.instance().getAllGroupsByType(RuntimeEnvironment.getApplication(), 0, "alice").get(0);
        assertEquals("House", read.getGroupName());
        assertEquals(2, read.getChannelIds().size());

        // Once the named group is deleted by the id that addGroup returned, its last name is free
        // again.
        GroupManager.instance().delDefaultGroup();
        GroupManager.instance().delGroupById(id);
        assertTrue(GroupManager.instance().volidateGroupName("House"));
    }

    private static SearchHistory history(int type, int deviceId, int channel, String user, long time) {
        SearchHistory history = new SearchHistory();
        history.setType(type);
        history.setDeviceId(deviceId);
        history.setChannelNUm(channel);
        history.setUsername(user);
        history.setTime(time);
        return history;
    }
}
