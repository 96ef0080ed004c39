/*
 * A plain mutable holder whose public fields the caller fills and the playback code reads; nothing
 * is checked or defaulted, so fields left unset stay null or zero.
 */
package com.mm.android.playmodule.base;

import android.content.Context;

import com.company.NetSDK.NET_RECORDFILE_INFO;

import java.util.List;

/** A playback request: the channels from a window on, the time range, and the record files to play. */
public class PlayRequest {
    public Context context;
    public int beginIndex;
    public List<Integer> channelIds;
    public long startTime;
    public long endTime;
    public int offsetTime;
    public int streamType;
    public int recordType;
    public String psk;
    public String fileName;
    public List<NET_RECORDFILE_INFO> recordFiles;
}
