/*
 * Flips a view's selected flag on each click; it is one stateless object, so every screen shares
 * it.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.activity

import android.view.View
import com.mm.android.mobilecommon.widget.dhbasic.DHBasicTextView

internal object RightIconToggleListener : DHBasicTextView.OnRightIconClickListener {
    override fun onRightIconClick(v: View) {
        v.isSelected = !v.isSelected
    }
}
