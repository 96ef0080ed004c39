/*
 * Holds a single static switch, Config.disabled, which stays false until something sets it.
 */
package com.mm.android.eventcollectionmodule;

/** The app's usage-event collection; its Config switches the collection off. */
public class JJEvent {

    public static class Config {
        /** True while the user has turned usage-event collection off. */
        public static boolean disabled;
    }
}
