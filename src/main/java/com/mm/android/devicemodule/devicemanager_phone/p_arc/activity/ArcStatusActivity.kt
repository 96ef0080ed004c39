/*
 * Loads and shows the status of one ARC device passed in through the launch bundle. initData reads
 * the DeviceEntity, shows a wait dialog and asks the presenter for device info built from the
 * entity's sn, user name and password; pull-to-refresh repeats that same request. The presenter
 * answers through showDeviceInfo, onSuccess or showEmpty, and each of these first stops the
 * refresh indicator. showDeviceInfo hands each field of ArcDeviceInfo to its own update helper,
 * which turns a code or string into an icon or text on one row. deviceEntity is the state shared
 * across calls: it is set in initData, reused by onRefresh and checked by updateBatteryPercent.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.activity

import android.view.View
import android.widget.ImageView
import com.mm.android.devicemodule.R
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.DeviceInfoContract
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.DeviceInfoPresenter
import com.mm.android.mobilecommon.entity.alarmbox.SimInfoBean
import com.mm.android.mobilecommon.entity.arc.ArcDeviceInfo
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity
import com.mm.android.mobilecommon.mvp.BaseMvpActivity
import com.mm.android.mobilecommon.utils.AppConstant
import com.mm.android.mobilecommon.utils.LogUtil
import com.mm.android.mobilecommon.utils.StringUtils
import com.mm.android.mobilecommon.widget.CommonTitle
import com.mm.android.mobilecommon.widget.SmartRefreshHeader
import com.mm.android.mobilecommon.widget.dhbasic.DHBasicTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Screen that shows one ARC device's link, signal, power, tamper, SIM and version state, reloaded
 * by pull-to-refresh through the OnRefreshListener this class implements.
 */
class ArcStatusActivity<T : DeviceInfoContract.Presenter> : BaseMvpActivity<T>(), DeviceInfoContract.View2, OnRefreshListener {

    /**
     * Null until initView finds the layout; hideRefreshing checks for null before it is used.
     */
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Set only when the bundle holds AppConstant.DEVICE; when it stays null, the battery row shows
     * the offline icon.
     */
    private var deviceEntity: DeviceEntity? = null
    override fun initView() {
        initTitle()
        refreshLayout = findViewById(R.id.srl)
        // Pull-down refresh only: load-more and over-scroll bounce are turned off, so onRefresh is
        // the only listener callback that runs.
        refreshLayout!!.setEnableRefresh(true)
        refreshLayout!!.setEnableOverScrollBounce(false)
        refreshLayout!!.setEnableLoadMore(false)
        // Registers this activity as the refresh listener, so a pull calls onRefresh(), which
        // repeats the same request for the same device.
        refreshLayout!!.setOnRefreshListener(this)
        val header = findViewById<SmartRefreshHeader>(R.id.srh_head)
        // Gives the refresh header the same background colour as the page.
        header.setBackgroundColor(resources.getColor(R.color.color_common_all_page_bg))
    }

    override fun initData() {
        // When there is no bundle or no device entry, no dialog is shown and no request is sent,
        // so every row keeps its layout defaults.
        if (bundle != null && bundle!!.containsKey(AppConstant.DEVICE)) {
            deviceEntity = bundle!!.getSerializable(AppConstant.DEVICE) as DeviceEntity
            LogUtil.i("device entity sn: ${deviceEntity?.sn} device username: ${deviceEntity?.userName}")
            showProgressDialog(R.string.common_msg_wait, false)
            requestArcStatus(deviceEntity!!)
        }
    }

    private fun requestArcStatus(entity: DeviceEntity) {
        // Both the first load and every refresh build the request the same way, from the entity's
        // sn, userName and passWord.
        mPresenter.requestDeviceInfo(ArcDeviceReq(entity.sn, entity.userName, entity.passWord))
    }

    override fun initLayout() {
        setContentView(R.layout.activity_arc_status)
    }

    override fun initPresenter() {
        mPresenter = DeviceInfoPresenter<ArcStatusActivity<T>, com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceInfoModel>(this, this) as T
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestArcStatus(deviceEntity!!)
    }

    private fun initTitle() {
        // Sets a back icon on the left and no right icon, with R.string.gate_state as the title.
        findViewById<CommonTitle>(R.id.arc_status_title).initView(
            R.drawable.mobile_common_title_back, 0,
            R.string.gate_state
        )
        findViewById<CommonTitle>(R.id.arc_status_title).setOnTitleClickListener(object : CommonTitle.OnTitleClickListener {
            override fun onCommonTitleClick(index: Int) {
                // Only index 0, the back icon, is handled; clicks on any other index do nothing.
                if (index == 0) {
                    this@ArcStatusActivity.finish()
                }
            }
        })
    }

    /**
     * Each helper writes only its own row, so they can run in any order; the power type is passed
     * to both the battery row and the power row.
     */
    override fun showDeviceInfo(arcDeviceInfo: ArcDeviceInfo) {
        hideRefreshing()
        updateGsmIntensity(arcDeviceInfo.cellulIntensity)
        updateWifiIntensity(arcDeviceInfo.wifiIntensity)
        updateBatteryPercent(arcDeviceInfo.batteryPercent, arcDeviceInfo.powerType)
        updateTamperStatus(arcDeviceInfo.tamper)
        updatePowerStatus(arcDeviceInfo.powerType)
        updateGsmLinkStatus(arcDeviceInfo.cellularState)
        updateWifiLinkStatus(arcDeviceInfo.wifiState)
        updateEthLinkStatus(arcDeviceInfo.ethState)
        val simInfo = arcDeviceInfo.simInfo
        updateSimStatus(simInfo)
        showVersion(arcDeviceInfo.version)
    }

    private fun hideRefreshing() {
        if (refreshLayout != null) {
            // SmartRefreshLayout ends the refresh animation after an 800 ms delay rather than at
            // once.
            refreshLayout?.finishRefresh(800)
        }
    }

    /**
     * Stops the refresh indicator, then shows the R.string.text_get_failed toast.
     */
    override fun onSuccess() {
        hideRefreshing()
        showToast(R.string.text_get_failed)
    }

    private fun showVersion(version: String) {
        // A null or empty version leaves the row's current text as it is.
        if (StringUtils.notNullNorEmpty(version)) {
            findViewById<DHBasicTextView>(R.id.dbtv_arc_version).setRightTvViewText(version)
        }
    }

    private fun updateSimStatus(simList: List<SimInfoBean>?) {
        val sim1Status: Boolean
        val sim2Status: Boolean
        // The SIM icons are worked out only when the list has at least two entries. A list with
        // one entry, even an "Online" one, gets the same no-SIM icon as a null list.
        if (simList != null && simList.size > 1) {
            // Uses an exact, case-sensitive match on "Online", unlike the link rows, which ignore
            // case.
            sim1Status = "Online" == simList[0].status
            sim2Status = "Online" == simList[1].status
            if (sim1Status && sim2Status) {
                findViewById<ImageView>(R.id.iv_sim_right1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_sim_right1).setImageResource(R.drawable.alarmbox_body_sim1_n)
                findViewById<ImageView>(R.id.iv_sim_right2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_sim_right2).setImageResource(R.drawable.alarmbox_body_sim2_n)
            } else if (sim1Status && !sim2Status) {
                findViewById<ImageView>(R.id.iv_sim_right1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_sim_right1).setImageResource(R.drawable.alarmbox_body_sim1_n)
                findViewById<ImageView>(R.id.iv_sim_right2).visibility = View.GONE
            } else if (!sim1Status && sim2Status) {
                findViewById<ImageView>(R.id.iv_sim_right1).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_sim_right2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_sim_right2).setImageResource(R.drawable.alarmbox_body_sim2_n)
            } else {
                findViewById<ImageView>(R.id.iv_sim_right1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_sim_right1).setImageResource(R.drawable.alarmbox_body_nosim_n)
                findViewById<ImageView>(R.id.iv_sim_right2).visibility = View.GONE
            }
        } else {
            findViewById<ImageView>(R.id.iv_sim_right1).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_sim_right1).setImageResource(R.drawable.alarmbox_body_nosim_n)
            findViewById<ImageView>(R.id.iv_sim_right2).visibility = View.GONE
        }
    }

    private fun updateWifiLinkStatus(wifiState: String) {
        // The match ignores case, so "CONNECT" counts as connected; any other value, null
        // included, shows the disconnect icon.
        if ("Connect".equals(wifiState, true)) {
            findViewById<DHBasicTextView>(R.id.dbtv_wifi_link_status).setRightIvViewIcon(R.drawable.alarmbox_body_connect_n)
        } else {
            findViewById<DHBasicTextView>(R.id.dbtv_wifi_link_status).setRightIvViewIcon(R.drawable.alarmbox_body_disconnect_n)
        }
    }

    private fun updateEthLinkStatus(ethState: String) {
        if ("Connect".equals(ethState, true)) {
            findViewById<DHBasicTextView>(R.id.dbtv_eth_link_status).setRightIvViewIcon(R.drawable.alarmbox_body_connect_n)
        } else {
            findViewById<DHBasicTextView>(R.id.dbtv_eth_link_status).setRightIvViewIcon(R.drawable.alarmbox_body_disconnect_n)
        }
    }

    private fun updateGsmLinkStatus(cellularState: String) {
        if ("Connect".equals(cellularState, true)) {
            findViewById<DHBasicTextView>(R.id.dbtv_gsm_link_status).setRightIvViewIcon(R.drawable.alarmbox_body_connect_n)
        } else {
            findViewById<DHBasicTextView>(R.id.dbtv_gsm_link_status).setRightIvViewIcon(R.drawable.alarmbox_body_disconnect_n)
        }
    }

    private fun updateTamperStatus(tamper: Int) {
        // Only 0 and 1 are mapped; any other code leaves the tamper text unchanged.
        when (tamper){
            0 -> findViewById<DHBasicTextView>(R.id.dbtv_arc_tamper_status).setRightTvViewText(resources.getString(R.string.text_tamper_no_alarm))
            1 -> findViewById<DHBasicTextView>(R.id.dbtv_arc_tamper_status).setRightTvViewText(resources.getString(R.string.text_tamper_alarm_ing))
        }
    }

    private fun updatePowerStatus(powerType: Int) {
        // 0 means adapter, 1 battery and 2 both, joined with "+"; other codes leave the text
        // unchanged.
        when (powerType) {
            0 -> findViewById<DHBasicTextView>(R.id.dbtv_arc_main_power_status).setRightTvViewText(resources.getString(R.string.text_battery_adapter))
            1 -> findViewById<DHBasicTextView>(R.id.dbtv_arc_main_power_status).setRightTvViewText(resources.getString(R.string.battery))
            2 -> findViewById<DHBasicTextView>(R.id.dbtv_arc_main_power_status).setRightTvViewText(resources.getString(R.string.battery)+"+"+resources.getString(R.string.text_battery_adapter))
        }
    }

    private fun updateBatteryPercent(batteryPercent: Int, powerType: Int) {
        // Power type 0 shows the offline battery icon whatever the percent is. The same icon
        // appears when no device entity was loaded.
        if (deviceEntity != null && powerType != 0) {
            // The ranges are open at the bottom and closed at the top. For example, 81 gives level
            // 5, 80 gives level 4 and 21 gives level 2. Values of 20 or below, and any value above
            // 100, such as 120, fall to level 1.
            if (batteryPercent > 80 && batteryPercent <= 100) {
                findViewById<DHBasicTextView>(R.id.dbtv_arc_battery_percent).setRightIvViewIcon(R.drawable.alarmbox_body_electricity_5_n)
            } else if (batteryPercent > 60 && batteryPercent <= 80) {
                findViewById<DHBasicTextView>(R.id.dbtv_arc_battery_percent).setRightIvViewIcon(R.drawable.alarmbox_body_electricity_4_n)
            } else if (batteryPercent > 40 && batteryPercent <= 60) {
                findViewById<DHBasicTextView>(R.id.dbtv_arc_battery_percent).setRightIvViewIcon(R.drawable.alarmbox_body_electricity_3_n)
            } else if (batteryPercent > 20 && batteryPercent <= 40) {
                findViewById<DHBasicTextView>(R.id.dbtv_arc_battery_percent).setRightIvViewIcon(R.drawable.alarmbox_body_electricity_2_n)
            } else {
                findViewById<DHBasicTextView>(R.id.dbtv_arc_battery_percent).setRightIvViewIcon(R.drawable.alarmbox_body_electricity_1_n)
            }
        } else {
            findViewById<DHBasicTextView>(R.id.dbtv_arc_battery_percent).setRightIvViewIcon(R.drawable.alarmbox_body_electricity_offline)
        }
    }

    private fun updateWifiIntensity(wifiIntensity: Int) {
        // Codes 1 and 2 share the lowest bar icon, and 3 to 5 map to bars 2 to 4. Code 0, negative
        // codes and codes above 5 show the failure icon.
        when (wifiIntensity) {
            1, 2 -> findViewById<DHBasicTextView>(R.id.dbtv_arc_wifi_intensity).setRightIvViewIcon(R.drawable.alarmbox_body_wifi_1_n)
            3 -> findViewById<DHBasicTextView>(R.id.dbtv_arc_wifi_intensity).setRightIvViewIcon(R.drawable.alarmbox_body_wifi_2_n)
            4 -> findViewById<DHBasicTextView>(R.id.dbtv_arc_wifi_intensity).setRightIvViewIcon(R.drawable.alarmbox_body_wifi_3_n)
            5 -> findViewById<DHBasicTextView>(R.id.dbtv_arc_wifi_intensity).setRightIvViewIcon(R.drawable.alarmbox_body_wifi_4_n)
            else -> findViewById<DHBasicTextView>(R.id.dbtv_arc_wifi_intensity).setRightIvViewIcon(R.drawable.alarmbox_body_wifi_fail_n)
        }
    }

    private fun updateGsmIntensity(signalIntensity: Int) {
        // Uses the same mapping as the Wi-Fi row: for example, code 4 gives signal_3 and code 6
        // gives the failure icon.
        when (signalIntensity) {
            1, 2 -> findViewById<DHBasicTextView>(R.id.dbtv_arc_gsm_intensity).setRightIvViewIcon(R.drawable.alarmbox_body_signal_1_n)
            3 -> findViewById<DHBasicTextView>(R.id.dbtv_arc_gsm_intensity).setRightIvViewIcon(R.drawable.alarmbox_body_signal_2_n)
            4 -> findViewById<DHBasicTextView>(R.id.dbtv_arc_gsm_intensity).setRightIvViewIcon(R.drawable.alarmbox_body_signal_3_n)
            5 -> findViewById<DHBasicTextView>(R.id.dbtv_arc_gsm_intensity).setRightIvViewIcon(R.drawable.alarmbox_body_signal_4_n)
            else -> findViewById<DHBasicTextView>(R.id.dbtv_arc_gsm_intensity).setRightIvViewIcon(R.drawable.alarmbox_body_signal_fail_n)
        }
    }

    /**
     * An empty result is treated as the device being offline. The refresh animation is stopped
     * here.
     */
    override fun showEmpty() {
        // Uses showToastInfo here, while onSuccess uses showToast.
        hideRefreshing()
        showToastInfo(R.string.mobile_common_bec_device_offline)
    }
}
