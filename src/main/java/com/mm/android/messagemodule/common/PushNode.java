/*
 * Serializable tree node whose fields are an id, title, type string, number, checked flag and a
 * list of child nodes, so a whole tree can be serialized together. Children are found by id or by
 * number with a linear scan. hasChildren and hasGrandson let callers tell a flat node from a
 * one-level or two-level tree.
 */
package com.mm.android.messagemodule.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A node of a device's push tree: an event type on a channel (id, number), or a group of such
 * nodes; checked means the event is pushed.
 */
public class PushNode implements Serializable {
    private int id;
    private String title;
    private String type;
    private int num;
    private boolean checked;
    /**
     * Starts empty rather than null, so hasChildren and the lookups never need a null check.
     * setPushItems keeps that rule.
     */
    private ArrayList<PushNode> pushItems = new ArrayList<>();

    public PushNode() {
    }

    public PushNode(int id, String title, String type, int num) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.num = num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ArrayList<PushNode> getPushItems() {
        return pushItems;
    }

    public void setPushItems(ArrayList<PushNode> pushItems) {
        // A null list is replaced by an empty one. A non-null list is stored as given, so later
        // changes the caller makes to it show up in this node.
        this.pushItems = pushItems == null ? new ArrayList<PushNode>() : pushItems;
    }

    public boolean hasChildren() {
        return !pushItems.isEmpty();
    }

    /**
     * True when a child has children of its own, i.e. the tree goes two levels below this node.
     */
    public boolean hasGrandson() {
        // Looks only at direct children and returns true at the first child that has children. It
        // returns false for a leaf or when every child is a leaf.
        for (PushNode child : pushItems) {
            if (child.hasChildren()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first child with this id, or null when none matches. If two children share an
     * id, the later one is never returned.
     */
    public PushNode getPushChildByChildId(int childId) {
        for (PushNode child : pushItems) {
            if (child.getId() == childId) {
                return child;
            }
        }
        return null;
    }

    /**
     * Same scan keyed on num instead of id: the first match wins, and null comes back when none
     * matches.
     */
    public PushNode getPushChildByChildNum(int childNum) {
        for (PushNode child : pushItems) {
            if (child.getNum() == childNum) {
                return child;
            }
        }
        return null;
    }
}
