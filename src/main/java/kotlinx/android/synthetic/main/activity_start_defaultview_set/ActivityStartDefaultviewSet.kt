/*
 * Exposes the title bar and five option text views of the default-view settings layout as
 * properties on any activity. Each read calls findViewById anew, and the !! turns a view that is
 * absent from the current content into a NullPointerException rather than a null.
 */
package kotlinx.android.synthetic.main.activity_start_defaultview_set

import android.app.Activity
import android.widget.TextView
import com.mm.android.direct.noXtPlus.R
import com.mm.android.mobilecommon.widget.CommonTitle

// The view properties of layout activity_start_defaultview_set, as the Kotlin Android Extensions
// plugin generated them for activities.

val Activity.ct_default_view_title: CommonTitle
    get() = findViewById<CommonTitle>(R.id.ct_default_view_title)!!

/**
 * The five option getters share this shape, so they only read without throwing once the activity's
 * content holds this layout.
 */
val Activity.defaultview_set_home_iv: TextView
    get() = findViewById<TextView>(R.id.defaultview_set_home_iv)!!

val Activity.defaultview_set_preview_iv: TextView
    get() = findViewById<TextView>(R.id.defaultview_set_preview_iv)!!

val Activity.defaultview_set_alarm_iv: TextView
    get() = findViewById<TextView>(R.id.defaultview_set_alarm_iv)!!

val Activity.defaultview_set_door_iv: TextView
    get() = findViewById<TextView>(R.id.defaultview_set_door_iv)!!

val Activity.defaultview_set_door_access_iv: TextView
    get() = findViewById<TextView>(R.id.defaultview_set_door_access_iv)!!
