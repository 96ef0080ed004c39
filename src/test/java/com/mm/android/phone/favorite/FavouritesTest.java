/*
 * Drives the app through AppDriver from the main screen's Favorites menu into the favourite group
 * screens. Before each test, it writes a two-channel device, its channels and one group holding
 * its first channel for the account that getUsername(3) returns, then opens the menu. The phone
 * database outlives each test in the run. So tests count groups before acting, take the newest
 * group from the end of the list, and add nanoTime to names to keep them unique. groups() reads
 * back the same account's groups to check what the screens saved.
 */
package com.mm.android.phone.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.devicemodule.TestDevices;
import com.mm.android.direct.gdmssphone.AppDriver;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.db.Group;
import com.mm.android.mobilecommon.mm.db.GroupManager;
import com.mm.android.phone.favorite.view.FavoriteGroupChannelActivity;
import com.mm.android.phone.favorite.view.FavoriteNameActivity;
import com.mm.android.phone.favorite.view.FavoriteNewTreeActivity;
import com.mm.android.phone.main.ContainActivity;
import com.mm.android.sdk.ProviderRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Favourites from the home menu's Favorites entry: create, rename and delete groups. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Shared by setup and each test, so both act on the same running screens.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void aDeviceWithTwoChannels() {
        Device device = new Device();
        device.setDeviceName("Gate");
        device.setIp("127.0.0.1");
        device.setPort("37777");
        device.setChannelCount(2);
        DeviceManager.instance().addDevice(device);
        // Reads the device back to get the id the database assigned, which the channels and the
        // group's channel entry are tied to.
        Device added = DeviceManager.instance().getAllDevice(0).get(0);
        ChannelManager.instance().insertChannelsByDid(added.getId(), 2, "Cam");
        Group gate = new Group();
        // nanoTime keeps the name unique, since groups from earlier tests remain and the rename
        // test shows a duplicate name is refused.
        gate.setGroupName("Gate " + System.nanoTime());
        gate.getChannelMap().put("1", "Gate - Cam1 - 0 - 0 - " + added.getId());
        GroupManager.instance().addGroup(gate, ProviderRouter.getAccountProvider().getUsername(3));
        TestDevices.openMainScreen(driver);
        TestDevices.menu(driver, "Favorites");
        driver.current(ContainActivity.class);
    }

    private List<Group> groups() {
        return GroupManager.instance().getAllGroups(driver.app(), ProviderRouter.getAccountProvider().getUsername(3));
    }

    @Test
    public void aNewGroupKeepsTheCheckedChannelAndItsName() {
        driver.click(R.id.add_group_tag);
        FavoriteNewTreeActivity tree = driver.current(FavoriteNewTreeActivity.class);
        // The row view is built straight from the adapter and its arrow clicked, so the channel is
        // checked without laying out the list.
        ListView list = tree.findViewById(R.id.fav_tree_list);
        // row 0 is the device, row 1 its first channel
        list.getAdapter().getView(1, null, list).findViewById(R.id.device_arrow).performClick();
        driver.click(R.id.fav_tree_save);
        // A save with a checked channel moves on to the name screen. The title-bar confirm then
        // stores the group under the typed name as the last group of the account.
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
        // A save with nothing checked stays on the tree screen and leaves the group count
        // unchanged.
        driver.click(R.id.add_group_tag);
        driver.click(R.id.fav_tree_save);
        driver.current(FavoriteNewTreeActivity.class);
        assertEquals(before, groups().size());
    }

    @Test
    public void aGroupIsRenamedFromItsChannelsAndDeletedFromTheList() {
        List<Group> before = groups();
        // The group added in setup is last in the list, and its row position in the list view
        // equals that index.
        Group gate = before.get(before.size() - 1);
        RecyclerView list = driver.current().findViewById(R.id.rv_group_list);
        // The RecyclerView has not been laid out by a window here, so it is measured and laid out
        // by hand with a tall height. That way the last row's view holder exists.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(before.size() - 1).itemView.findViewById(R.id.tv_detail).performClick();
        driver.settle();
        driver.click(R.id.ll_edit_title);
        driver.current(FavoriteNameActivity.class);
        // Typing the first group's name is refused with a toast. A unique name is then accepted,
        // shown on the channel screen, and stored at the same list position.
        driver.type(com.mm.android.mobilecommon.R.id.name_text, before.get(0).getGroupName());
        driver.click(R.id.title_right_text);
        assertEquals("That name is already used", ShadowToast.getTextOfLatestToast());
        String name = "Yard " + System.nanoTime();
        driver.type(com.mm.android.mobilecommon.R.id.name_text, name);
        driver.click(R.id.title_right_text);
        assertEquals(name, ((TextView) driver.current(FavoriteGroupChannelActivity.class).findViewById(R.id.fav_name)).getText().toString());
        assertEquals(name, groups().get(before.size() - 1).getGroupName());

        driver.back();
        // Back on the list, the view is laid out by hand again before the same row's delete is
        // clicked.
        list = driver.current().findViewById(R.id.rv_group_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(before.size() - 1).itemView.findViewById(R.id.tv_delete).performClick();
        // The delete asks through the common alert dialog, and its confirm button completes the
        // removal. Afterwards there is one fewer group and none with the setup group's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_alertdialog_confirm).performClick();
        driver.settle();
        assertEquals(before.size() - 1, groups().size());
        for (Group left : groups()) {
            assertFalse(left.getGroupId() == gate.getGroupId());
        }
    }
}
