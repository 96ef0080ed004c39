/*
 * Shows the cellular setting screen: a title whose back button closes it, and a cellular switch
 * row. Each tap on the switch's right icon flips that view's selected state. Nothing is read from
 * or sent to a device, so the switch state exists only on the view.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.activity

import android.os.Bundle
import android.view.View
import com.mm.android.devicemodule.AppResources
import com.mm.android.mobilecommon.base.BaseActivity
import com.mm.android.mobilecommon.widget.CommonTitle
import com.mm.android.mobilecommon.widget.dhbasic.DHBasicTextView

class ArcCellularActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.Layout.activity_arc_cellular)
        initUi()
        initSwitchListener()
        loadNothing()
    }

    private fun initSwitchListener() {
        findViewById<DHBasicTextView>(AppResources.IdRes.dbtv_cellular_switch).setRightIconClickListener(ToggleSelectListener)
    }

    private fun initUi() {
        initTitle()
    }


    private fun initTitle() {
        findViewById<CommonTitle>(AppResources.IdRes.arc_wired_network_setting_cellular_title).initView(AppResources.DrawableRes.mobile_common_title_back, 0, AppResources.StringRes2.text_wired_network_setting_cellular)
        findViewById<CommonTitle>(AppResources.IdRes.arc_wired_network_setting_cellular_title).setOnTitleClickListener(object : CommonTitle.OnTitleClickListener {
            override fun onCommonTitleClick(buttonId: Int) {
                // 0 is the left button
                when (buttonId) {
                    0 -> finish()
                    else -> {
                    }
                }
            }
        })
    }

    private fun loadNothing() {

    }

    /**
     * Holds no state of its own, so one object serves every instance; the toggled flag lives on
     * the clicked view.
     */
    private object ToggleSelectListener : DHBasicTextView.OnRightIconClickListener {
        override fun onRightIconClick(view: View) {
            view.setSelected(!view.isSelected())
        }
    }
}
