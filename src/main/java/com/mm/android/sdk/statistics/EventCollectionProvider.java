/*
 * Hands out request ids and records play and talk events under them; it also tracks server-list
 * updates and a debug switch.
 */
package com.mm.android.sdk.statistics;

import com.mm.android.mobilecommon.base.IBaseProvider;

/**
 * Collects the app's play and talk events, each under a request id.
 */
public interface EventCollectionProvider extends IBaseProvider {
    /**
     * The id from here is the requestId passed to both collect calls.
     */
    String createRequestId();

    void collectPlayEvent(String requestId, Object cameraParam, String protocol, long startTime);

    void collectTalkEvent(String requestId, Object talkParam, String protocol, long startTime, boolean subVideo,
                          String talkMode, String talkType, boolean isSubTypeFive);

    void onServerListUpdated();

    boolean isDebugEnabled();

    void setDebugEnabled(boolean enabled);
}
