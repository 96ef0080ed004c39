/*
 * Shows and edits a device's wired network settings: DHCP on or off, IP address, subnet mask,
 * gateway and two DNS servers. On start the launching intent goes to ArcWiredNetWorkPresenter,
 * which is then asked to load the settings, and showWiredNetwork fills the fields. The DHCP icon's
 * selected state is the single record of whether DHCP is on: applyDhcpState sets it and locks or
 * unlocks the fields, and saving reads it back. Saving validates all five addresses, builds an
 * ArcWiredNetWorkBean and hands it to the presenter, and onSuccess closes the screen.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.activity

import android.view.View
import com.mm.android.devicemodule.R
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.WiredNetworkContract
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.ArcWiredNetWorkPresenter
import com.mm.android.mobilecommon.entity.arc.ArcWiredNetWorkBean
import com.mm.android.mobilecommon.mvp.BaseMvpActivity
import com.mm.android.mobilecommon.utils.StringHelper
import com.mm.android.mobilecommon.widget.CommonTitle
import com.mm.android.mobilecommon.widget.dhbasic.DHBasicTextView
import kotlinx.android.synthetic.main.activity_arc_wired_network_setting.*

class ArcWiredNetWorkSettingActivity<T : WiredNetworkContract.Presenter> : BaseMvpActivity<T>(),
        WiredNetworkContract.View2 {

    override fun initLayout() {
        setContentView(R.layout.activity_arc_wired_network_setting)
    }

    override fun initView() {
        arc_wired_network_setting_title.initView(R.drawable.mobile_common_title_back, R.string.common_save, R.string
                .text_network_setting)
        arc_wired_network_setting_title.setOnTitleClickListener(object : CommonTitle.OnTitleClickListener {
            // Index 0 closes the screen without saving, index 2 saves, and any other index does
            // nothing.
            override fun onCommonTitleClick(index: Int) {
                when (index) {
                    0 -> {
                        finish()
                    }
                    2 -> {
                        // All five fields must parse as IP addresses even when DHCP is on, so a
                        // blank DNS2 field blocks saving with a toast.
                        if (!StringHelper.isIP(ip_edit.text.trim().toString()) || !StringHelper.isIP(subnet_edit.text.trim().toString()) || !StringHelper.isIP(gateway_edit.text.trim().toString()) || !StringHelper.isIP
                                (dns1_edit.text.trim().toString()) || !StringHelper.isIP(dns2_edit.text.trim().toString())) {
                            showToastInfo(R.string.ip_not_right, 0)
                            return
                        }
                        var ArcWiredNetwork = ArcWiredNetWorkBean()
                        // The icon's selected flag is the DHCP setting, kept in step with the
                        // fields by applyDhcpState.
                        ArcWiredNetwork.isDhcpEnable = dhcp_item.rightIvView.isSelected
                        ArcWiredNetwork.ipAddress = ip_edit.text.trim().toString()
                        ArcWiredNetwork.subnetMask = subnet_edit.text.trim().toString()
                        ArcWiredNetwork.defaultGateway = gateway_edit.text.trim().toString()
                        // The two DNS fields go into the list in order, DNS1 at index 0 and DNS2
                        // at index 1, the same slots showWiredNetwork reads.
                        var dnss = ArrayList<String>()
                        dnss.add(dns1_edit.text.trim().toString())
                        dnss.add(dns2_edit.text.trim().toString())
                        ArcWiredNetwork.dnsServers = dnss
                        mPresenter!!.saveWiredNetwork(ArcWiredNetwork)
                    }
                }
            }
        })
        arc_wired_network_setting_title.setTextColorRight(R.color.color_common_default_main_bg)
        // Each tap flips DHCP: selected true becomes false and unlocks the fields, false becomes
        // true and locks them.
        dhcp_item.setRightIconClickListener(object : DHBasicTextView.OnRightIconClickListener {
            override fun onRightIconClick(view: View) {
                applyDhcpState(!dhcp_item.rightIvView.isSelected)
            }
        })
    }

    override fun initPresenter() {
        // The presenter is cast unchecked to T, so T must be satisfied by
        // ArcWiredNetWorkPresenter.
        mPresenter = ArcWiredNetWorkPresenter(this, this) as T
    }

    override fun initData() {
        // The intent is passed on before the load request, and the loaded settings come back
        // through showWiredNetwork.
        mPresenter!!.dispatchIntentData(intent)
        mPresenter!!.loadWiredNetwork()
    }

    // A null bean leaves the fields untouched. dnsServers must hold at least two entries, because
    // indexes 0 and 1 are read directly.
    override fun showWiredNetwork(ArcWiredNetWorkBean: ArcWiredNetWorkBean?) {
        if (ArcWiredNetWorkBean != null) {
            dhcp_item.rightIvView.isSelected = ArcWiredNetWorkBean.isDhcpEnable
            ip_edit.setText(ArcWiredNetWorkBean.ipAddress)
            subnet_edit.setText(ArcWiredNetWorkBean.subnetMask)
            gateway_edit.setText(ArcWiredNetWorkBean.defaultGateway)
            dns1_edit.setText(ArcWiredNetWorkBean.dnsServers[0])
            dns2_edit.setText(ArcWiredNetWorkBean.dnsServers[1])
            // Calling applyDhcpState after the fields are filled makes their enabled state and
            // dimming match the loaded DHCP value.
            applyDhcpState(ArcWiredNetWorkBean.isDhcpEnable)
        }
    }

    override fun onSuccess() {
        finish()
    }

    // true disables all five edit fields and dims their rows to alpha 0.5 so DHCP-managed values
    // can't be typed over. false re-enables them at full opacity.
    private fun applyDhcpState(isSelect: Boolean) {
        dhcp_item.rightIvView.isSelected = isSelect
        if (isSelect) {
            ip_edit.isEnabled = false
            ip_item.alpha = 0.5f
            subnet_edit.isEnabled = false
            subnet_item.alpha = 0.5f
            gateway_edit.isEnabled = false
            gateway_item.alpha = 0.5f
            dns1_edit.isEnabled = false
            dns1_item.alpha = 0.5f
            dns2_edit.isEnabled = false
            dns2_item.alpha = 0.5f
        } else {
            ip_edit.isEnabled = true
            ip_item.alpha = 1.0f
            subnet_edit.isEnabled = true
            subnet_item.alpha = 1.0f
            gateway_edit.isEnabled = true
            gateway_item.alpha = 1.0f
            dns1_edit.isEnabled = true
            dns1_item.alpha = 1.0f
            dns2_edit.isEnabled = true
            dns2_item.alpha = 1.0f
        }
    }


}
