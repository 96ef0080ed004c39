/*
 * An immutable pair of a label and a type value, both fixed in the constructor and read through
 * getters only.
 */
package com.mm.android.playmodule.base;

/** A record type that playback can filter by: its label and its value (-1 for all). */
public class PBRecordType {
    private final String name;
    private final int type;

    public PBRecordType(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
