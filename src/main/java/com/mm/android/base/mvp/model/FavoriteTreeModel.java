/*
 * Builds the device and channel elements of the favourite picker from the device and channel
 * databases, and writes the checked channels back into a group. parseIntent must run first: it
 * fixes groupId, creating a new group when the intent names none, and every later call re-reads
 * that group by id from GroupManager for the current account. The group's channel map, keyed by
 * channel id as a string, both marks elements as favourite and is what saving replaces.
 */
package com.mm.android.base.mvp.model;

import android.content.Context;
import android.content.Intent;

import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.ListElement;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.db.Group;
import com.mm.android.mobilecommon.mm.db.GroupManager;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tree of the phone's devices (level 0) and their channels (level 1) for a favourite group.
 * A channel that the group holds is marked as favourite; saving keeps the checked channels in the group as
 * "device - channel - channel number - device type - device id".
 */
public class FavoriteTreeModel implements IFavoriteTreeModel {

    private final Context context;
    /**
     * Stays -1 until parseIntent or setGroupId sets it; getGroup with -1 gives an unsaved Group
     * unless a stored group has that id.
     */
    private int groupId = -1;

    public FavoriteTreeModel(Context context) {
        this.context = context;
    }

    private String username() {
        return ProviderRouter.getAccountProvider().getUsername(3);
    }

    /** "groupId" names the group to edit; without one ("type" "add") a new group is created first. */
    @Override
    public Group parseIntent(Intent intent) {
        groupId = intent.getIntExtra("groupId", -1);
        if (groupId == -1) {
            Group group = new Group();
            group.setGroupName(intent.getStringExtra("groupName"));
            group.setDevType(intent.getIntExtra("devType", 0));
            // The new group's id comes from addGroup, so later reads find the freshly stored
            // group.
            groupId = GroupManager.instance().addGroup(group, username());
        }
        return getGroup();
    }

    @Override
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public Group getGroup() {
        for (Group group : GroupManager.instance().getAllGroups(context, username())) {
            if (group.getGroupId() == groupId) {
                return group;
            }
        }
        // No stored group has this id: returns a blank Group carrying only the id, so callers
        // always get a non-null group.
        Group group = new Group();
        group.setGroupId(groupId);
        return group;
    }

    @Override
    public List<ListElement> getElements() {
        Group group = getGroup();
        List<ListElement> elements = new ArrayList<>();
        // Each device is followed directly by its own channels, so the list keeps tree order:
        // device, its channels, next device.
        for (Device device : DeviceManager.instance().getAllDevice(0)) {
            List<Channel> channels = ChannelManager.instance().getChannelsByDid(device.getId());
            elements.add(new ListElement(device.getId(), channels.size(), device.getDeviceName(), false, !channels.isEmpty(),
                    0, "", 0, false, device.getType(), 0, channels.size()));
            for (Channel channel : channels) {
                // A channel is favourite (1) when its id as a string is a key of the group's map;
                // e.g. key "7" marks channel 7.
                int favorite = group.getChannelMap().containsKey(String.valueOf(channel.getId())) ? 1 : 0;
                elements.add(new ListElement(channel.getId(), channel.getNum(), channel.getName(), true, false,
                        device.getId(), device.getDeviceName(), 1, false, device.getType(), favorite, -1));
            }
        }
        return elements;
    }

    @Override
    public void saveElements(List<ListElement> checkElements) {
        Group group = getGroup();
        // The old selection is dropped first, so a channel unchecked since the last save leaves
        // the group.
        group.getChannelMap().clear();
        for (ListElement element : checkElements) {
            // Elements without a parent are skipped.
            if (element.isMhasParent()) {
                // E.g. channel 7 "Cam1", number 2, of device 12 "Door" with type 5 becomes key "7"
                // and value "Door - Cam1 - 2 - 5 - 12".
                group.getChannelMap().put(String.valueOf(element.getId()), element.getParentName() + " - "
                        + element.getName() + " - " + element.getNum() + " - " + element.getType() + " - " + element.getParent());
            }
        }
        GroupManager.instance().updateGroupChannels(group);
    }

    /** The channels among "presentElements" (type 1), or the devices (any other type). */
    @Override
    public List<ListElement> filterElements(List<ListElement> presentElements, int type) {
        List<ListElement> result = new ArrayList<>();
        for (ListElement element : presentElements) {
            // With type 1 only parented elements pass; with 0 or any other value only parentless
            // ones.
            if (element.isMhasParent() == (type == 1)) {
                result.add(element);
            }
        }
        return result;
    }
}
