/*
 * Completion flag that a download thread waits on and a progress callback sets; each method here
 * changes it while holding the object's monitor.
 */
package com.mm.android.messagemodule.common;

public class DownloadFlag {
    public boolean completed = false;

    public DownloadFlag(boolean completed) {
        synchronized(this) {
            this.completed = completed;
        }
    }

    public void setCompleted() {
        synchronized(this) {
            this.completed = true;
        }
    }

    public void clearCompleted() {
        synchronized(this) {
            this.completed = false;
        }
    }
}
