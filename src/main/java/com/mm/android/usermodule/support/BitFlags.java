/*
 * Static int helpers: add returns the plain sum of its arguments, the getters mask the top two or
 * the low thirty bits, and toggleBit30 flips bit 30.
 */
package com.mm.android.usermodule.support;

public class BitFlags {

    private static final int HIGH_BITS = 0xC0000000;
    private static final int LOW_BITS = 0x3fffffff;

    public static int add(int flag, int mask) {
        return flag + mask;
    }

    public static int getHighBits(int flag) {
        return HIGH_BITS & flag;
    }

    public static int getLowBits(int flag) {
        return LOW_BITS & flag;
    }

    public static int toggleBit30(int flag) {
        return flag ^ (1 << 30);
    }
}
