/*
 * Lists the devices returned by DeviceManager.getAllDevice(1) and opens CheckToolPushActivity for
 * the device the user taps. onCreate sets the layout, then the title bar, then the list, and both
 * helpers look up views in that layout. showDeviceList stores the devices in devicesList and
 * switches between the list and an empty layout. onItemClick reads the same devicesList by row
 * position and forwards the device only when its subscribe value is 1.
 */
package com.mm.android.phone.me.checkTool

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.mm.android.base.adapter.DeviceAdapter
import com.mm.android.mobilecommon.R
import com.mm.android.mobilecommon.base.BaseActivity
import com.mm.android.mobilecommon.cloud.db.DeviceManager
import com.mm.android.mobilecommon.entity.db.Device
import com.mm.android.mobilecommon.mm.db.DoorDevice

import java.io.Serializable

import org.jetbrains.anko.onClick

class CheckToolDeviceSelectActivity : BaseActivity(), AdapterView.OnItemClickListener {

    /**
     * Written by showDeviceList and read by onItemClick by position, so the adapter rows must stay
     * in the same order as this list.
     */
    private var devicesList: List<Device>? = null

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Every listed device must be a DoorDevice, because the cast throws for any other Device
        // type.
        val doorDevice = (devicesList?.get(position)) as DoorDevice

        // Only a subscribe value of exactly 1 opens the push screen; any other value, such as 0 or
        // 2, shows the not-subscribed toast.
        if (1 == doorDevice.subscribe) {
            val checkStatusIntent = Intent()
            checkStatusIntent.setClass(this, CheckToolPushActivity::class.java)
            // The device travels as a Serializable extra under the key "device", which the
            // receiving screen must read back.
            checkStatusIntent.putExtra("device", devicesList?.get(position) as Serializable?)
            goToActivity(checkStatusIntent)
        } else {
            showToast(R.string.check_no_subscribe, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the helpers below, since both call findViewById on views from this
        // layout.
        setContentView(com.mm.android.direct.noXtPlus.R.layout.activity_check_device_select)
        initTitleBar()
        showDeviceList()
    }

    private fun initTitleBar() {
        findViewById<TextView>(com.mm.android.direct.gdmssphone.ViewIds.Ids.title_center).setText(R.string.dev_device_card_title)

        findViewById<ImageView>(com.mm.android.direct.gdmssphone.ViewIds.Ids.title_left_image).run {
            onClick { finish() }
            setBackgroundResource(R.drawable.title_btn_back)
        }
    }

    private fun showDeviceList() {
        devicesList = DeviceManager.instance().getAllDevice(1)

        // Only a non-null empty list shows the empty layout; a null result takes the else branch,
        // shows the list and gives null to the adapter.
        if (devicesList != null && devicesList!!.size == 0) {
            findViewById<ListView>(com.mm.android.direct.gdmssphone.ViewIds.Ids.device_list).visibility = View.GONE
            findViewById<LinearLayout>(com.mm.android.direct.gdmssphone.ViewIds.Ids.empty_layout).visibility = View.VISIBLE
        } else {
            findViewById<ListView>(com.mm.android.direct.gdmssphone.ViewIds.Ids.device_list).visibility = View.VISIBLE
            findViewById<LinearLayout>(com.mm.android.direct.gdmssphone.ViewIds.Ids.empty_layout).visibility = View.GONE

            val deviceAdapter = DeviceAdapter(this@CheckToolDeviceSelectActivity, com.mm.android.direct.noXtPlus.R.layout.activity_check_device_select_item)
            deviceAdapter.setData(devicesList)
            findViewById<ListView>(com.mm.android.direct.gdmssphone.ViewIds.Ids.device_list).adapter = deviceAdapter
            // The click listener is set only in this branch, so taps are handled only when the
            // list is shown.
            findViewById<ListView>(com.mm.android.direct.gdmssphone.ViewIds.Ids.device_list).onItemClickListener = this
        }
    }
}
