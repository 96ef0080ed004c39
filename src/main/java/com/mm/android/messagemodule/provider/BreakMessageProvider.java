/*
 * Collects fault messages across pages in one shared, synchronized instance. addMessageInfo
 * appends a page and moves the page counter on, and reset starts over from page 1.
 * getDeviceGroupId hands out the next page number as a string.
 */
package com.mm.android.messagemodule.provider;

import com.mm.android.mobilecommon.entity.message.BreakMessageInfo;
import com.mm.android.mobilecommon.entity.message.BreakMsgBean;

import java.util.ArrayList;

/**
 * The fault messages loaded so far, page after page: the page to ask for next ("deviceGroupId",
 * from "1") and whether the last page was full, so more may follow.
 */
public class BreakMessageProvider {
    /** Fault messages asked for in one page. */
    public static final int PAGE_SIZE = 20;
    private static final BreakMessageProvider instance = new BreakMessageProvider();

    private final ArrayList<BreakMsgBean> breakMsgList = new ArrayList<>();
    private int nextPage = 1;
    private boolean hasMore = true;

    public static BreakMessageProvider getInstance() {
        return instance;
    }

    public synchronized void reset() {
        breakMsgList.clear();
        nextPage = 1;
        hasMore = true;
    }

    public synchronized void addMessageInfo(BreakMessageInfo info) {
        // A null reply or a null bean list ends paging without moving the page counter.
        if (info == null || info.getBreakMsgBeans() == null) {
            hasMore = false;
            return;
        }
        breakMsgList.addAll(info.getBreakMsgBeans());
        // Only a full page means more may follow: 20 beans keep hasMore true and advance to the
        // next page, while 7 set it false.
        hasMore = info.getBreakMsgBeans().size() >= PAGE_SIZE;
        nextPage++;
    }

    public synchronized ArrayList<BreakMsgBean> getBreakMsgList() {
        // Returns the live list, not a copy, so callers see later pages appended and a reset
        // empties it.
        return breakMsgList;
    }

    public synchronized String getDeviceGroupId() {
        return String.valueOf(nextPage);
    }

    public synchronized boolean hasMore() {
        return hasMore;
    }
}
