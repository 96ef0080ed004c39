/*
 * Lists the Wi-Fi networks reported for the hub by SSID, with back and refresh controls in the
 * title bar. The presenter is first given the launch intent. Then dismiss() is called when the
 * screen opens and again on each refresh tap, and results come back through showWifiList.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.activity

import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.mm.android.devicemodule.R
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.SimpleActionContract
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.WifiListPresenter
import com.mm.android.mobilecommon.entity.arc.ArcWifiNetWorkBean
import com.mm.android.mobilecommon.mvp.BaseMvpActivity

/**
 * Wi-Fi network screen: the networks that the hub finds, back and a refresh icon.
 */
class ArcNetworkSettingWifiActivity<T : SimpleActionContract.Presenter> : BaseMvpActivity<T>(), View.OnClickListener, SimpleActionContract.View2 {

    override fun initLayout() {
        setContentView(R.layout.activity_arc_network_setting_wifi)
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_center).setText(R.string.device_wifi_network)
        findViewById<ImageView>(R.id.title_left_image).setBackgroundResource(R.drawable.title_btn_back)
        findViewById<ImageView>(R.id.title_left_image).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.refresh_wifi).setOnClickListener(this)
    }

    override fun initPresenter() {
        mPresenter = WifiListPresenter(this, this) as T
    }

    override fun initData() {
        mPresenter.dispatchIntentData(intent)
        // This is the same presenter call the refresh icon makes, so the list loads once when the
        // screen opens.
        mPresenter.dismiss()
    }

    /**
     * A click on the refresh icon fetches the networks again; other ids are ignored.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.refresh_wifi -> mPresenter.dismiss()
        }
    }

    override fun showWifiList(list: List<ArcWifiNetWorkBean>) {
        // Each call replaces the adapter, so the list shows only the latest result. Given two
        // networks, it shows two rows of their ssid strings in list order, and an empty list shows
        // no rows.
        findViewById<ListView>(R.id.wifi_list).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, list.map { it.ssid })
    }

}
