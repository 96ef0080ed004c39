/*
 * Holds the record file list of one playback window. The setter stores the given list itself, and
 * the getter returns it, or null until it is set.
 */
package com.mm.android.playmodule.playback;

import com.company.NetSDK.NET_RECORDFILE_INFO;

import java.util.List;

/** What a playback window plays in turn: the record files of its channel (window tag "winCell"). */
public class WinCell {
    private List<NET_RECORDFILE_INFO> recordFiles;

    public List<NET_RECORDFILE_INFO> getRecordFiles() {
        return recordFiles;
    }

    public void setRecordFiles(List<NET_RECORDFILE_INFO> recordFiles) {
        this.recordFiles = recordFiles;
    }
}
