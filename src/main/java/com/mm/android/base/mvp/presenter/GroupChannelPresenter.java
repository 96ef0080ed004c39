/*
 * Lists and deletes the channels of one favourite group. dispatchIntentData must come first: it
 * takes the group id from the intent and shows the channels. Every later call looks the group up
 * again by that id among the current account's groups, and deleting writes the whole reduced
 * channel map back through GroupManager.
 */
package com.mm.android.base.mvp.presenter;

import android.content.Intent;

import com.mm.android.base.mvp.contract.GroupChannelContract;
import com.mm.android.base.mvp.entity.ChannelEntity2;
import com.mm.android.mobilecommon.mm.db.Group;
import com.mm.android.mobilecommon.mm.db.GroupManager;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The channels of the favourite group whose id the group list sends (extra "gruopId"); the group is
 * read again from the database each time, so renames and added channels show.
 */
public class GroupChannelPresenter<T extends GroupChannelContract.View2> extends BasePresenter<T>
        implements GroupChannelContract.Presenter {

    private int groupId = -1;

    public GroupChannelPresenter(T view) {
        super(view);
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        // The extra is spelled "gruopId"; without it the id stays -1.
        groupId = intent.getIntExtra("gruopId", -1);
        mView.get().showChannels(getChannels());
    }

    @Override
    public int getGroupId() {
        return groupId;
    }

    @Override
    public Group getGroup() {
        List<Group> groups = GroupManager.instance().getAllGroups(mView.get().getContextInfo(),
                ProviderRouter.getAccountProvider().getUsername(3));
        for (Group group : groups) {
            if (group.getGroupId() == groupId) {
                return group;
            }
        }
        // No stored group matches: a blank Group with only the id, so callers always get a
        // non-null group.
        Group empty = new Group();
        empty.setGroupId(groupId);
        return empty;
    }

    @Override
    public List<ChannelEntity2> getChannels() {
        List<ChannelEntity2> channels = new ArrayList<>();
        for (Map.Entry<String, String> entry : getGroup().getChannelMap().entrySet()) {
            // Keys are channel ids stored as decimal strings; a key that does not parse throws
            // NumberFormatException out of this method.
            channels.add(new ChannelEntity2(Integer.parseInt(entry.getKey()), entry.getValue()));
        }
        return channels;
    }

    @Override
    public void deleteChannel(int channelId) {
        deleteChannels(new int[]{channelId});
    }

    @Override
    public void deleteChannels(int[] channelIds) {
        Group group = getGroup();
        for (int id : channelIds) {
            // Ids that are not in the group are ignored by Map.remove.
            group.getChannelMap().remove(String.valueOf(id));
        }
        GroupManager.instance().updateGroupChannels(group);
    }
}
