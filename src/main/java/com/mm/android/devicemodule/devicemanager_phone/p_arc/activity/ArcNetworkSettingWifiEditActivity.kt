/*
 * Lets the user enter a Wi-Fi password for a network whose name the presenter supplies through
 * showName. After the launch intent is handed to the presenter, the confirm text in the title bar
 * sends the trimmed password to rename. The back image just closes the screen.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mm.android.devicemodule.R
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.RenameContract
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.WifiConfigPresenter
import com.mm.android.mobilecommon.mvp.BaseMvpActivity
import com.mm.android.mobilecommon.widget.ClearPasswordEditText

class ArcNetworkSettingWifiEditActivity<T : RenameContract.Presenter> : BaseMvpActivity<T>(), View.OnClickListener, RenameContract.View2 {

    override fun initLayout() {
        setContentView(R.layout.activity_arc_network_setting_wifi_edit)
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_center).setText(R.string.device_wifi_network)
        findViewById<ImageView>(R.id.title_left_image).setBackgroundResource(R.drawable.title_btn_back)
        findViewById<ImageView>(R.id.title_left_image).setOnClickListener(this)
        findViewById<TextView>(R.id.title_right_text).setText(R.string.common_confirm)
        findViewById<TextView>(R.id.title_right_text).visibility = View.VISIBLE
        findViewById<TextView>(R.id.title_right_text).setOnClickListener(this)
    }

    override fun initPresenter() {
        mPresenter = WifiConfigPresenter(this, this) as T
    }

    override fun initData() {
        mPresenter.dispatchIntentData(intent)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.title_left_image -> finish()
            // Leading and trailing whitespace is dropped before sending, so "  abc1234 " goes out
            // as "abc1234", and an entry of only spaces becomes an empty string.
            R.id.title_right_text -> this.mPresenter.rename(this.findViewById<ClearPasswordEditText>(R.id.wifi_pwd).getText().trim().toString())
        }
    }

    override fun showName(name: String?) {
        // A null name leaves the SSID label empty.
        findViewById<TextView>(R.id.arc_ssid).text = name
    }

}
