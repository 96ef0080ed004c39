/*
 * Pairs a view that lists a favourite group's channels with a presenter that reads the group, its
 * id and its channels, and removes channels by id, either one at a time or several in one call.
 */
package com.mm.android.base.mvp.contract;

import com.mm.android.base.mvp.entity.ChannelEntity2;
import com.mm.android.mobilecommon.mm.db.Group;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

/** The channels of one favourite group. */
public interface GroupChannelContract {

    interface View2 extends IBaseView {
        void showChannels(List<ChannelEntity2> channelEntities);
    }

    interface Presenter extends IBasePresenter {
        Group getGroup();

        int getGroupId();

        List<ChannelEntity2> getChannels();

        void deleteChannel(int channelId);

        void deleteChannels(int[] channelIds);
    }
}
