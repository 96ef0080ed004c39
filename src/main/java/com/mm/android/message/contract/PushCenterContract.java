/*
 * MVP contract for the push message center. The presenter loads, filters, pages, refreshes and
 * clears messages, binds the swipe list adapter, marks items read, and exposes the devices and a
 * map of latest messages. The view renders the message list, the unread, read and total counts,
 * the per-device and per-channel latest messages, the tab, the edit mode and the refresh or error
 * states. It also opens detail screens from an Intent the presenter builds.
 */
package com.mm.android.message.contract;

import android.content.Intent;

import com.mm.android.mobilecommon.base.adapter.CommonSwipeAdapter;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniPushCenterMessageInfo;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.HashMap;
import java.util.List;

public interface PushCenterContract {
    interface Presenter extends IBasePresenter {
        void loadMessages();

        void bindAdapter(CommonSwipeAdapter adapter);

        void onItemClick(Object object);

        /**
         * type is the message filter: 0 all, 1 camera, 2 door, 3 alarm, 4 access.
         */
        void selectMessageType(int type);

        void refreshList();

        void markRead(int position);

        void loadMore();

        void toggleItem(int action);

        List<Device> getDevices();

        void clearAll();

        HashMap<String, UniPushCenterMessageInfo> getLatestMessages();
    }

    interface View2 extends IBaseView {
        void showMessages(List<Object> messages);

        void showDeviceMessage(String publisherId, String channel, String title);

        void setUnreadCount(int count);

        void setReadCount(int count);

        void setCount(int count);

        void showMessage(UniPushCenterMessageInfo message);

        void showChannelMessage(UniChannelLatestMessageInfo channelMessage);

        void updateMessage(UniPushCenterMessageInfo messageInfo, boolean unregisteredListener);

        void removeMessage(UniPushCenterMessageInfo messageInfo);

        void setTabIndex(int index);

        void openDetail(Intent intent);

        void showEmpty();

        void hideLoading();

        void setEditMode(int mode);

        /**
         * The only view call that returns a value; it lets the presenter read how many items are
         * currently selected.
         */
        int getSelectedCount();

        void setRefreshState(int state);

        void setErrorState(int state);
    }
}
