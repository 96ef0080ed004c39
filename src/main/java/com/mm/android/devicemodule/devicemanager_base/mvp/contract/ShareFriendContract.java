/*
 * Declares the view and presenter interfaces for sharing a Device with friends. The presenter
 * keeps separate lists of all, shared and pending friends and a current friend, and it can remove
 * a friend or share with one under a child id. The view can replace the whole list or append to
 * it, show an empty state and toggle loading.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.share.ShareFriendInfo;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.ArrayList;
import java.util.List;

public interface ShareFriendContract {
    interface View2 extends IBaseView {
        void showFriends(List<ShareFriendInfo> shareFriendInfoList);

        void showEmpty();

        void appendFriends(List<ShareFriendInfo> shareFriendInfoList);

        void setLoading(boolean b);
    }

    interface Presenter extends IBasePresenter {
        void selectFriend(ShareFriendInfo shareFriendInfo);

        ArrayList<ShareFriendInfo> getFriends();

        ArrayList<ShareFriendInfo> getSharedFriends();

        ArrayList<ShareFriendInfo> getPendingFriends();

        void setLoading(boolean b);

        void removeFriend(ShareFriendInfo shareFriendInfo);

        /**
         * Takes a childId string alongside the friend, so sharing can target something under the
         * device rather than only the device itself.
         */
        void shareToFriend(ShareFriendInfo shareFriendInfo, String childId);

        Device getDevice();

        ShareFriendInfo getCurrentFriend();
    }
}
