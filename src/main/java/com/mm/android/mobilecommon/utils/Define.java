/*
 * Shared constants: a 10240-byte buffer length and timeouts in milliseconds, from 5 to 30 seconds.
 */
package com.mm.android.mobilecommon.utils;

public class Define {
    public final static int BUFFER_LEN = 5120 * 2;

    public final static int TIME_OUT_5SEC = 5 * 1000;
    public final static int TIME_OUT_10SEC = 10 * 1000;
    public final static int TIME_OUT_15SEC = 15 * 1000;
    public final static int TIME_OUT_30SEC = 30 * 1000;

}
