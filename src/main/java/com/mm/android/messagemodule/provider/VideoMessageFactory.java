/*
 * Wraps one list of video messages that pages are appended to in order, with the last message or
 * null when empty, and removal by id. It is not synchronized.
 */
package com.mm.android.messagemodule.provider;

import com.mm.android.mobilecommon.entity.message.VideoMessageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Cached page list of cloud video messages, oldest page last.
 */
public class VideoMessageFactory {
    private final List<VideoMessageInfo> list = new ArrayList<>();

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public void clear() {
        list.clear();
    }

    public void add(List<VideoMessageInfo> infos) {
        list.addAll(infos);
    }

    public VideoMessageInfo getLastMsg() {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public List<VideoMessageInfo> getList() {
        // Returns the live list, so clear, add and remove show through it.
        return list;
    }

    public void remove(List<Long> ids) {
        // Every message whose id appears in ids is removed; ids that match nothing are ignored.
        Iterator<VideoMessageInfo> it = list.iterator();
        while (it.hasNext()) {
            if (ids.contains(it.next().getId())) {
                it.remove();
            }
        }
    }
}
