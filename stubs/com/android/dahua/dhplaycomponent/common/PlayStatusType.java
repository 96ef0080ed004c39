package com.android.dahua.dhplaycomponent.common;

/** Stand-in for the player's play states reported to IMediaPlayListener (the player is a native renderer, not here). */
public enum PlayStatusType {
    eStreamStartRequest, eStreamPlayed, ePlayFailed, ePlayEnd, ePlayOver, eBadFile, eStatusTimeOut, eStatusUnknow
}
