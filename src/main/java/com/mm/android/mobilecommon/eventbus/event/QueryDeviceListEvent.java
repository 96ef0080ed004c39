/*
 * Event that reports device-list query progress under one of the code constants, with an optional
 * Bundle and a manual-refresh flag.
 */
package com.mm.android.mobilecommon.eventbus.event;

import android.os.Bundle;

public class QueryDeviceListEvent extends BaseEvent {

    public static final String CODE_QUERY_DEVICE_ING = "CODE_QUERY_DEVICE_ING";

    public static final String CODE_QUERY_DEVICE_OVER = "CODE_QUERY_DEVICE_OVER";

    public static final String CODE_QUERY_DEVICE_RESULT_INTEGER = "CODE_QUERY_DEVICE_RESULT_INTEGER";

    public static final String CODE_QUERY_ARC_ALRM_PARTS = "CODE_QUERY_ARC_ALRM_PARTS";

    /**
     * Stores the Bundle as given; the one-argument constructor leaves it null, so subscribers must
     * null-check getBundle.
     */
    public QueryDeviceListEvent(String code, Bundle bundle) {
        super(code);
        this.bundle = bundle;
    }

    public QueryDeviceListEvent(String code) {
        super(code);
    }

    /**
     * Defaults to false and can only be set through setIsManualRefresh after construction, so it
     * must be set before the event is posted.
     */
    private  boolean mIsManualRefresh;

    public boolean ismIsManualRefresh() {
        return mIsManualRefresh;
    }

    public void setIsManualRefresh(boolean mIsManualRefresh) {
        this.mIsManualRefresh = mIsManualRefresh;
    }

    private Bundle bundle;

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
