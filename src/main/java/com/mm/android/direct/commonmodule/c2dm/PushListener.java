/*
 * Callback with a single no-argument method, onUpdate.
 */
package com.mm.android.direct.commonmodule.c2dm;

public interface PushListener {
    void onUpdate();
}
