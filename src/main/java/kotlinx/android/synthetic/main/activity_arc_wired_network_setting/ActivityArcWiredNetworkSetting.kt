/*
 * Extension properties give an activity typed access to the views of this screen: a title, the
 * dhcp_item text view, edit fields for ip, subnet, gateway, dns1 and dns2, and an item view for
 * each of these. Every read runs findViewById again, so the layout must already be in the
 * activity's content.
 */
package kotlinx.android.synthetic.main.activity_arc_wired_network_setting

import android.app.Activity
import com.mm.android.devicemodule.R

// The view properties that the Kotlin synthetic plugin generated for layout activity_arc_wired_network_setting: each one is the
// view of that id in the activity's content.

val Activity.arc_wired_network_setting_title: com.mm.android.mobilecommon.widget.CommonTitle
    get() = findViewById(R.id.arc_wired_network_setting_title)

val Activity.dhcp_item: com.mm.android.mobilecommon.widget.dhbasic.DHBasicTextView
    get() = findViewById(R.id.dhcp_item)

val Activity.ip_edit: android.widget.EditText
    get() = findViewById(R.id.ip_edit)

val Activity.subnet_edit: android.widget.EditText
    get() = findViewById(R.id.subnet_edit)

val Activity.gateway_edit: android.widget.EditText
    get() = findViewById(R.id.gateway_edit)

val Activity.dns1_edit: android.widget.EditText
    get() = findViewById(R.id.dns1_edit)

val Activity.dns2_edit: android.widget.EditText
    get() = findViewById(R.id.dns2_edit)

/**
 * These item views are typed only as View, unlike the EditText fields above, so callers get no
 * widget methods from them without a cast.
 */
val Activity.ip_item: android.view.View
    get() = findViewById(R.id.ip_item)

val Activity.subnet_item: android.view.View
    get() = findViewById(R.id.subnet_item)

val Activity.gateway_item: android.view.View
    get() = findViewById(R.id.gateway_item)

val Activity.dns1_item: android.view.View
    get() = findViewById(R.id.dns1_item)

val Activity.dns2_item: android.view.View
    get() = findViewById(R.id.dns2_item)
