/*
 * Each property looks up its view with a fresh findViewById on every access and is typed to match
 * the layout's widget, so tv_area_name comes back as a ClearPasswordEditText.
 */
package kotlinx.android.synthetic.main.activity_create_arc_area

import android.app.Activity
import com.mm.android.devicemodule.R

// The view properties that the Kotlin synthetic plugin generated for layout activity_create_arc_area: each one is the
// view of that id in the activity's content.

val Activity.rl_delete: android.view.View
    get() = findViewById(R.id.rl_delete)

val Activity.tv_area_name: com.mm.android.mobilecommon.widget.ClearPasswordEditText
    get() = findViewById(R.id.tv_area_name)

val Activity.rtv_delete_area: android.view.View
    get() = findViewById(R.id.rtv_delete_area)

val Activity.create_care_area_title: com.mm.android.mobilecommon.widget.CommonTitle
    get() = findViewById(R.id.create_care_area_title)
