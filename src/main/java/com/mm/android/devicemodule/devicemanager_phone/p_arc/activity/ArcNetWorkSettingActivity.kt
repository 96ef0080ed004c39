/*
 * Acts as the network settings hub for a device. The wired, Wi-Fi and cellular rows each open
 * their own settings screen, and each one forwards the "deviceSN" string extra from this screen's
 * intent. initDeviceAbilities reads the "device" extra and hides the cellular row when the cloud
 * device lacks the "SIMCA" ability. When the device reports offline, it dims and disables the
 * wired and cellular rows. The Wi-Fi row is never disabled here.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.mm.android.devicemodule.AppResources
import com.mm.android.mobilecommon.base.BaseActivity
import com.mm.android.mobilecommon.entity.db.Device
import com.mm.android.mobilecommon.widget.CommonTitle
import com.mm.android.mobilecommon.widget.dhbasic.DHBasicTextView

class ArcNetWorkSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.Layout.activity_arc_network_setting)
        initTitle()
        initEntries()
        initDeviceAbilities()
    }

    private fun initTitle() {
        findViewById<CommonTitle>(AppResources.IdRes.arc_network_setting_title).initView(
            AppResources.DrawableRes.mobile_common_title_back,
            0,
            AppResources.StringRes2.text_network_setting
        )

        findViewById<CommonTitle>(AppResources.IdRes.arc_network_setting_title).setOnTitleClickListener(
            object : CommonTitle.OnTitleClickListener {
                override fun onCommonTitleClick(buttonId: Int) {
                    // Only button 0 (back) is handled; other title buttons do nothing.
                    if (buttonId == 0) {
                        finish()
                    }
                }

            }
        )
    }

    private fun initEntries() {
        findViewById<DHBasicTextView>(AppResources.IdRes.dbtv_arc_wired_network_setting).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Only "deviceSN" is copied to the next screen; the "device" extra stays
                    // behind.
                    var intent = Intent()
                    intent.putExtra(
                        "deviceSN",
                        getIntent().getStringExtra("deviceSN")
                    )
                    intent.setClass(this@ArcNetWorkSettingActivity, ArcWiredNetWorkSettingActivity::class.java)
                    goToActivity(intent)
                }
            }
        )

        findViewById<DHBasicTextView>(AppResources.IdRes.dbtv_arc_network_setting_wifi).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    var intent = Intent()
                    intent.putExtra(
                        "deviceSN",
                        getIntent().getStringExtra("deviceSN")
                    )
                    intent.setClass(this@ArcNetWorkSettingActivity, ArcNetworkSettingWifiActivity::class.java)
                    goToActivity(intent)
                }
            }
        )

        findViewById<DHBasicTextView>(AppResources.IdRes.dbtv_arc_network_setting_cellular).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var intent = Intent()
                intent.putExtra(
                    "deviceSN",
                    getIntent().getStringExtra("deviceSN")
                )
                intent.setClass(this@ArcNetWorkSettingActivity, ArcNetworkSettingCellularActivity::class.java)
                goToActivity(intent)
            }
        })
    }

    private fun initDeviceAbilities() {
        // The cast is non-null, so this screen must be started with a Device under "device", or
        // onCreate throws.
        var mDevice = intent.getSerializableExtra("device") as Device

        // The row is removed from layout with GONE, but its click listener is still set in
        // initEntries.
        if (!mDevice.cloudDevice.hasAbility("SIMCA")){
            findViewById<DHBasicTextView>(AppResources.IdRes.dbtv_arc_network_setting_cellular).visibility = View.GONE
        }

        // The match ignores case, so "False" or "FALSE" also disable the rows. A null or any other
        // value leaves them enabled, and alpha 0.5 draws them half transparent.
        if ("false".equals(mDevice.cloudDevice.isOnline,true)){
            findViewById<DHBasicTextView>(AppResources.IdRes.dbtv_arc_wired_network_setting).isEnabled = false
            findViewById<DHBasicTextView>(AppResources.IdRes.dbtv_arc_wired_network_setting).alpha = 0.5f
            findViewById<DHBasicTextView>(AppResources.IdRes.dbtv_arc_network_setting_cellular).isEnabled = false
            findViewById<DHBasicTextView>(AppResources.IdRes.dbtv_arc_network_setting_cellular).alpha = 0.5f
        }
    }

}
