/*
 * Offers a key press to the implementer, which answers with a boolean.
 */
package com.mm.android.phone.common;

import android.view.KeyEvent;

/** A tab fragment that handles the back key first; false keeps the key in the fragment. */
public interface KeyHandler {
    boolean handleKeyDown(int keyCode, KeyEvent event);
}
