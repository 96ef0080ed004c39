/*
 * Holds two int constants, the main and the sub stream codes, which are one apart.
 */
package com.mm.android.playmodule.dipatcher;

/** Stream types as a device's preview type plus 2: main stream and sub stream. */
public class StreamType {
    public static final int MAIN_STREAM = 2;
    public static final int SUB_STREAM = 3;
}
