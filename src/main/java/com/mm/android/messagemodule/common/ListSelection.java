/*
 * Stores one pair of level and position. The constructor goes through select, so both paths set
 * the same two fields and a new pick replaces the old one.
 */
package com.mm.android.messagemodule.common;

/**
 * Which row of which list level was picked last, so a picker's result goes back to that row.
 */
public class ListSelection {
    private int level;
    private int position;

    public ListSelection(int level, int position) {
        select(level, position);
    }

    public void select(int level, int position) {
        this.level = level;
        this.position = position;
    }

    public int getLevel() {
        return level;
    }

    public int getPosition() {
        return position;
    }
}
