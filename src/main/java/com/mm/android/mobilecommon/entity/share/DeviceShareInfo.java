/*
 * Sharing state of a device: how many shares are allowed and how many are left, a share count kept
 * as text, and the list of friends it is shared with. Only the friend list can be read back; it is
 * kept as the given ArrayList, not copied, and is null until set.
 */
package com.mm.android.mobilecommon.entity.share;

import java.io.Serializable;
import java.util.*;

public class DeviceShareInfo implements Serializable {
    private int allowShareCount;
    private int leftShareCount;
    private String shareCount;
    private ArrayList<ShareFriendInfo> shareFriendInfolist;

    public void setAllowShareCount(int allowShareCount) {
        this.allowShareCount = allowShareCount;
    }

    public void setLeftShareCount(int leftShareCount) {
        this.leftShareCount = leftShareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public void setShareFriendInfolist(ArrayList<ShareFriendInfo> shareFriendInfolist) {
        this.shareFriendInfolist = shareFriendInfolist;
    }

    public ArrayList<ShareFriendInfo> getShareFriendInfolist() {
        return shareFriendInfolist;
    }
}
