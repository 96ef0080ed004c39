/*
 * Gives an activity typed getters for the two views of its area-name edit layout, each getter
 * looking the view up by id on every read.
 */
package kotlinx.android.synthetic.main.activity_edit_arc_area

import android.app.Activity
import com.mm.android.devicemodule.R

// The view properties that the Kotlin synthetic plugin generated for layout activity_edit_arc_area: each one is the
// view of that id in the activity's content.

val Activity.cpt_modify_area_name: com.mm.android.mobilecommon.widget.ClearPasswordEditText
    get() = findViewById(R.id.cpt_modify_area_name)

/**
 * Like the field above, nothing is cached here, so each read repeats the lookup in the current
 * content view.
 */
val Activity.edit_care_area_title: com.mm.android.mobilecommon.widget.CommonTitle
    get() = findViewById(R.id.edit_care_area_title)
