package com.mm.android.phone.favorite;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.db.Group;
import com.mm.android.mobilecommon.mm.db.GroupManager;
import com.mm.android.phone.favorite.view.FavoriteNameActivity;
import com.mm.android.phone.favorite.view.FavoriteNewTreeActivity;
import com.mm.android.phone.main.ContainActivity;
import com.mm.android.sdk.ProviderRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Favourites from the home menu (the container's favourites page): create a group with a channel. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void aDeviceWithTwoChannels() {
        Device device = new Device();
        device.setDeviceName("Gate");
        device.setIp("127.0.0.1");
        device.setPort("37777");
        device.setChannelCount(2);
        DeviceManager.instance().addDevice(device);
        Device added = DeviceManager.instance().getAllDevice(0).get(0);
        ChannelManager.instance().insertChannelsByDid(added.getId(), 2, "Cam");
        Intent intent = new Intent(driver.app(), ContainActivity.class).putExtra("index_type", 1);
        driver.start(intent, -1);
    }

    private List<Group> groups() {
        return GroupManager.instance().getAllGroups(driver.app(), ProviderRouter.getAccountProvider().getUsername(3));
    }

    @Test
    public void aNewGroupKeepsTheCheckedChannelAndItsName() {
        driver.click(R.id.add_group_tag);
        FavoriteNewTreeActivity tree = driver.current(FavoriteNewTreeActivity.class);
        ListView list = tree.findViewById(R.id.fav_tree_list);
        // row 0 is the device, row 1 its first channel
        list.getAdapter().getView(1, null, list).findViewById(R.id.device_arrow).performClick();
        driver.click(R.id.fav_tree_save);
        driver.current(FavoriteNameActivity.class);
        driver.type(com.mm.android.mobilecommon.R.id.name_text, "Front door");
        driver.click(R.id.title_right_text);

        List<Group> groups = groups();
        Group added = groups.get(groups.size() - 1);
        assertEquals("Front door", added.getGroupName());
        assertEquals(1, added.getChannelMap().size());
    }

    @Test
    public void aNewGroupWithoutAChannelIsNotSaved() {
        // the phone's database outlives a test in the same run: count the groups before
        int before = groups().size();
        driver.click(R.id.add_group_tag);
        driver.click(R.id.fav_tree_save);
        driver.current(FavoriteNewTreeActivity.class);
        assertEquals(before, groups().size());
    }
}
