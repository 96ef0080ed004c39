/*
 * Hosts an alarm box home screen that switches between an area list fragment and a sensor
 * fragment, and sends whole-device mode requests through the presenter. Set-up runs in this order:
 * initView reads the device and the home-page flag and builds the title bar, initData sets the
 * mode buttons from the stored defence state and shows the area fragment, and bindEvent wires the
 * switch and buttons. The mode buttons send a request marked "Auto". The showModeIndexes and
 * showModeSetting callbacks either apply the new mode to the area list or list faults in a dialog
 * that can resend the request marked "Force". Many helpers cast areaFragment to
 * DeviceArcAreaFragment, so they rely on showFragment(0) having created it first.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.mm.android.devicemodule.AppResources
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.ArcAreaModeContract
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.ArcDeviceModePresenter
import com.mm.android.devicemodule.devicemanager_phone.p_arc.fragment.DeviceArcAreaFragment
import com.mm.android.devicemodule.devicemanager_phone.p_arc.fragment.DeviceArcSensorFragment
import com.mm.android.devicemodule.devicemanager_phone.widget.SwitchTextView
import com.mm.android.sdk.ProviderRouter
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao
import com.mm.android.mobilecommon.dialog.CommonScrollDialog
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent
import com.mm.android.mobilecommon.entity.arc.ArcDeviceAreaModeReq
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean
import com.mm.android.mobilecommon.entity.arc.mode.ArcSetModeBean
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity
import com.mm.android.mobilecommon.entity.db.Device
import com.mm.android.mobilecommon.eventbus.event.BaseEvent
import com.mm.android.mobilecommon.mvp.BaseMvpActivity
import com.mm.android.mobilecommon.utils.AppConstant
import com.mm.android.mobilecommon.utils.StringUtils
import com.mm.android.mobilecommon.widget.CommonTitle
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundTextView
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AlarmBoxArcHomeActivity<T : ArcAreaModeContract.Presenter> : BaseMvpActivity<T>(), View.OnClickListener, ArcAreaModeContract.View {

    /**
     * Read from the launch bundle in initView, and replaced in onActivityResult when a different
     * device is picked.
     */
    private var device: DeviceEntity? = null

    /**
     * Both fragments are created lazily by showFragment and set back to null when the device
     * changes, so the next showFragment builds them for the new device.
     */
    private var areaFragment: Fragment? = null
    private var sensorFragment: Fragment? = null
    /**
     * The fragment shown now, which switchFragment hides before it shows another one.
     */
    private var currentFragment: Fragment? = null

    /**
     * Created on the first fault report and reused after that; its force-arm listener is set again
     * on each report.
     */
    private var scrollDialog: CommonScrollDialog? = null
    /**
     * Chooses between the two title bar layouts in updateTitleBar.
     */
    private var fromHomePage: Boolean = false

    /**
     * Runs on the main thread, so it can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: BaseEvent) {

        if (event is DeviceManagerCommonEvent) {

            // An update event with no allDefenceShow key leaves the mode buttons as they are.
            if ("update_arc_all_defence_show_status".equals(event.code) && null != event.bundle) {
                if (event.bundle.containsKey("allDefenceShow")) {
                    if (event.bundle.getBoolean("allDefenceShow")) {
                        setModeButtonsEnabled(true)
                    } else {
                        setModeButtonsEnabled(false)
                    }
                }

            }
        } else if (event is DMSSCommonEvent) {
            // The code comparison ignores case. Any deletion event closes this screen, whichever
            // device it names.
            if (DMSSCommonEvent.DEVICE_DELETED.equals(event.code, ignoreCase = true)) {
                finish()
            }
        }
    }

    override fun initLayout() {
        setContentView(AppResources.Layout.activity_device_alarm_box_arc_home)
    }

    override fun initView() {
        // The value under AppConstant.DEVICE must be a DeviceEntity, or the cast throws.
        if (bundle != null && bundle.containsKey(AppConstant.DEVICE)) {
            device = bundle.getSerializable(AppConstant.DEVICE) as DeviceEntity
        }
        if (bundle != null && bundle.containsKey("from_home_page")) {
            fromHomePage = bundle.getBoolean("from_home_page")
        }
        // Runs after device is read, so the title can show the device name.
        updateTitleBar(fromHomePage)
    }

    override fun initPresenter() {
        // The presenter is cast to T without a check.
        mPresenter = ArcDeviceModePresenter<AlarmBoxArcHomeActivity<T>, com.mm.android.devicemodule.devicemanager_base.mvp.model.AreaModeModel>(this, this) as T
    }

    override fun onClick(v: View?) {
        // v!! throws if the listener is called with a null view.
        when (v!!.id) {
            AppResources.IdRes.ll_add_operation -> {
                //switch
                val switch = findViewById<SwitchTextView>(AppResources.IdRes.stv_switch)
                // The switch side decides the action: on the area side the button adds an area, on
                // the sensor side it adds a defence.
                if (switch.isAreaSelected) {
                    //add area
                    openAddArea()
                } else {
                    //add defence
                    openDefenceSetting()
                }
            }
            AppResources.IdRes.rtv_home_all -> {
                //home-in
                device?.let {
                    // Nothing is sent when device is null. The room list is empty unless the area
                    // fragment is in select mode.
                    mPresenter!!.saveAreaMode(ArcDeviceAreaModeReq(
                            it.sn,
                            it.userName,
                            it.realPwd, "Auto",
                            "p1", collectSelectedRoomIds()))
                }
            }
            AppResources.IdRes.rtv_away_all -> {
                //away
                device?.let {
                    mPresenter!!.saveAreaMode(ArcDeviceAreaModeReq(
                            it.sn,
                            it.userName,
                            it.realPwd, "Auto",
                            "T", collectSelectedRoomIds()))
                }
            }
            AppResources.IdRes.rtv_disarm_all -> {
                //disarm
                device?.let {
                    mPresenter!!.saveAreaMode(ArcDeviceAreaModeReq(
                            it.sn,
                            it.userName,
                            it.realPwd, "Auto",
                            "D", collectSelectedRoomIds()))
                }
            }
        }
    }


    /**
     * Only returns ids while the area fragment is in select mode. For example, with areas 1, 2 and
     * 3 and only 2 and 3 selected, it returns [2, 3]. Outside select mode it returns an empty
     * list.
     */
    private fun collectSelectedRoomIds(): List<Int> {
        val result = ArrayList<Int>()
        if (checkAreaModeActive()) {
            val areaList = getAreaList()
            for (bean in areaList) {
                if (bean.isAllowanceSelect) {
                    result.add(bean.id)
                }
            }
        }
        return result
    }

    /**
     * Blocks adding a defence while any enabled area has mode "p1" or "T", compared without case.
     * Otherwise it starts the device-add flow with request code 100.
     */
    private fun openDefenceSetting() {
        var hasDefence = false
        for (bean in getAreaList()) {
            if (bean.isEnable) {
                if ("p1".equals(bean.mode, ignoreCase = true) || "T".equals(bean.mode, ignoreCase = true)) {
                    //an enabled area is still armed
                    hasDefence = true
                    break
                }
            }
        }
        if (!hasDefence) {
            var bundle = Bundle()
            bundle.putSerializable("aboutGateDevice", device)
            ProviderRouter.getDeviceAddProvider().startDeviceAdd(this, 100, bundle)
        } else {
            showToastInfo(AppResources.StringRes.defence_is_setting_please_dis)
        }
    }

    private fun openAddArea() {
        // At most 32 areas: a count of 31 opens the editor, while 32 shows the limit toast. A null
        // area fragment also shows the limit toast.
        if (areaFragment != null && (areaFragment as DeviceArcAreaFragment<*>).getAreaCount() < 32) {
            var bundle = Bundle()
            bundle.putBoolean("create_new_area", true)
            bundle.putSerializable(AppConstant.DEVICE, device)
            goToActivity(EditArcAreaActivity::class.java, bundle)
        } else {
            showToast(AppResources.StringRes.area_is_max)
        }
    }

    private fun updateTitleBar(
            fromHomePage: Boolean
    ) {

        //set button left
        if (fromHomePage) {
            // The home-page layout has a home icon on the left, a device-list icon and a second
            // settings icon on the right. Click type 2 opens the main screen and type 3 opens the
            // function combine screen.
            findViewById<CommonTitle>(AppResources.IdRes.ct_device_bar_title).initView(
                    AppResources.DrawableRes.common_nav_home_white_selector, AppResources.DrawableRes.title_dev_list_btn_white,
                    AppResources.StringRes.text_wired_network_setting_gateway)
            //set button right
            findViewById<CommonTitle>(AppResources.IdRes.ct_device_bar_title)
                    .setIconRight2(AppResources.DrawableRes.title_setting_btn_white_selector)
            findViewById<CommonTitle>(AppResources.IdRes.ct_device_bar_title).setOnTitleClickListener(object : CommonTitle.OnTitleClickListener {

                override fun onCommonTitleClick(type: Int) {

                    when (type) {
                        0 -> finish()
                        2 -> launchGatewaySettings()
                        3 -> openFunctionCombine()
                    }

                }
            })

        } else {
            // The plain layout has a back icon and one settings icon, and click type 2 opens the
            // function combine screen.
            findViewById<CommonTitle>(AppResources.IdRes.ct_device_bar_title).initView(
                    AppResources.DrawableRes.title_btn_back_white,
                    AppResources.DrawableRes.title_setting_btn_white_selector, AppResources.StringRes.text_wired_network_setting_gateway)

            findViewById<CommonTitle>(AppResources.IdRes.ct_device_bar_title).setOnTitleClickListener(object : CommonTitle.OnTitleClickListener {

                override fun onCommonTitleClick(type: Int) {
                    when (type) {
                        0 -> finish()
                        2 -> openFunctionCombine()
                    }
                }
            })
        }

        //set title text color
        findViewById<CommonTitle>(AppResources.IdRes.ct_device_bar_title).setTextColorCenter(
                AppResources.ColorRes.color_common_button_text)

        //set device name
        if (null != device) {
            if (StringUtils.notNullNorEmpty(device!!.deviceName)) {
                findViewById<CommonTitle>(AppResources.IdRes.ct_device_bar_title).setTitleTextCenter(device!!.deviceName)
            }
        }

    }

    private fun launchGatewaySettings() {
        var mainProvider = ProviderRouter.getDMSSMainProvider()
        // device!! throws if no device was passed in the bundle.
        mainProvider.openMainWithText(this, device!!.id, "arc")

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only reacts to request code 120 with RESULT_OK. data!! throws if the result has no
        // intent.
        if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
            val device1 = data!!.getSerializableExtra("device") as Device
            if (device1.cloudDevice != null && device != null && StringUtils.notNullNorEmpty(device!!.sn)) {

                // Picking the same serial number as the current device changes nothing.
                if (device!!.sn == device1.cloudDevice.sn) {
                    return
                }

                device = device1.cloudDevice

                //update
                sensorFragment = null
                areaFragment = null

                // Calls setAreaStatus(false) only when the switch does not report the area side.
                resetAreaSwitch()
                showFragment(0)
                ProviderRouter.getDMSSLocalDataProvider().setCurrentDeviceIp(device1.ip)

                //set device name
                if (null != device) {
                    if (StringUtils.notNullNorEmpty(device!!.deviceName)) {
                        findViewById<CommonTitle>(AppResources.IdRes.ct_device_bar_title).setTitleTextCenter(device!!.deviceName)
                    }
                }
                if (null != device) {
                    if (StringUtils.notNullNorEmpty(device!!.deviceName)) {
                        findViewById<CommonTitle>(AppResources.IdRes.ct_device_bar_title).setTitleTextCenter(device!!.deviceName)
                    }
                }
            }
        }
    }

    private fun resetAreaSwitch() {
        val switch = findViewById<SwitchTextView>(AppResources.IdRes.stv_switch)
        if (!switch.isAreaSelected) {
            findViewById<SwitchTextView>(AppResources.IdRes.stv_switch).setAreaStatus(false)
        }
    }

    /**
     * Leaves select mode first, then passes the whole area list and the device converted by
     * toDevice to the routed screen. device!! throws when device is null.
     */
    private fun openFunctionCombine() {

        if (checkAreaModeActive()) {
            (areaFragment as DeviceArcAreaFragment<*>).exitSelectMode()
        }
        var postcard : Postcard = ARouter.getInstance().build("/DeviceModule/activity/ DeviceFunctionCombineActivity")
        postcard.withSerializable("allAreaDatas", (areaFragment as DeviceArcAreaFragment<*>).areaList as Serializable)
                .withSerializable(AppConstant.DEVICE, device!!.toDevice() as Serializable).navigation()
    }

    override fun initData() {

        checkAllDefenceStatus()
        showFragment(0)
    }

    private fun checkAllDefenceStatus() {
        // The DAO is opened for the account username. allDefence equal to 0 enables the mode
        // buttons, and a missing record disables them. A null DAO or device leaves the buttons
        // unchanged.
        val dao = DeviceDao.getInstance(this, ProviderRouter.getApiAccountCustomProvider().getUsername(3))
        if (dao != null && device != null) {
            val device1 = dao.getDeviceBySN(device!!.sn)
            if (device1 != null && device1.allDefence == 0) {
                setModeButtonsEnabled(true)
            } else {
                setModeButtonsEnabled(false)
            }
        }
    }

    /**
     * Enables or disables all three mode buttons together. Called from initData and from the
     * all-defence update event.
     */
    fun setModeButtonsEnabled(enabled: Boolean) {
        findViewById<RoundTextView>(AppResources.IdRes.rtv_home_all).isEnabled = enabled
        findViewById<RoundTextView>(AppResources.IdRes.rtv_away_all).isEnabled = enabled
        findViewById<RoundTextView>(AppResources.IdRes.rtv_disarm_all).isEnabled = enabled
    }

    private fun checkAreaModeActive(): Boolean {
        // Casting a null areaFragment fails, so this must not run before showFragment(0) has
        // created it.
        return (areaFragment as DeviceArcAreaFragment<*>).isInSelectMode
    }

    override fun bindEvent() {

        // For a shared device (isShared equal to 1) the add row is dimmed and gets no click
        // listener, so taps do nothing.
        if (null != device && 1 == device!!.isShared) {
            findViewById<LinearLayout>(AppResources.IdRes.ll_add_operation).isEnabled = false
            findViewById<LinearLayout>(AppResources.IdRes.ll_add_operation).alpha = 0.5f
        } else {
            findViewById<LinearLayout>(AppResources.IdRes.ll_add_operation).isEnabled = true
            findViewById<LinearLayout>(AppResources.IdRes.ll_add_operation).alpha = 1F
            findViewById<LinearLayout>(AppResources.IdRes.ll_add_operation).setOnClickListener(this)
        }

        //switch change
        findViewById<SwitchTextView>(AppResources.IdRes.stv_switch).setOnSelectedStatusListener(object : SwitchTextView.SelectedStatusListener {

            override fun onStatusChanged(selected: Boolean) {

                // Leaves select mode before switching fragments.
                if (checkAreaModeActive()) {
                    (areaFragment as DeviceArcAreaFragment<*>).exitSelectMode()
                }
                if (selected) {
                    //区域
                    showFragment(0)
                } else {
                    showFragment(1)
                }
            }
        })

        findViewById<RoundTextView>(AppResources.IdRes.rtv_home_all).setOnClickListener(this)
        findViewById<RoundTextView>(AppResources.IdRes.rtv_away_all).setOnClickListener(this)
        findViewById<RoundTextView>(AppResources.IdRes.rtv_disarm_all).setOnClickListener(this)

    }

    /**
     * Type 0 shows the area fragment and type 1 the sensor fragment. Any other value does nothing.
     */
    private fun showFragment(type: Int) {
        when (type) {
            0 -> {
                if (areaFragment == null) {
                    areaFragment = DeviceArcAreaFragment.newInstance(device)
                }
                switchFragment(areaFragment!!)
            }
            1 -> {
                if (sensorFragment == null) {
                    sensorFragment = DeviceArcSensorFragment.newInstance(device)
                }
                switchFragment(sensorFragment!!)
            }
        }
    }

    private fun switchFragment(targetFragment: Fragment) {

        currentFragment?.let {
            // Skips the transaction when the target has the same class as the visible current
            // fragment and has no arguments.
            if (it.javaClass.name.equals(targetFragment.javaClass.name, ignoreCase = true)) {
                if (it.isVisible && null == targetFragment.arguments) {
                    return
                }
            }
        }

        // A fragment that is not yet added is added to fl_content; one already added is only shown
        // again. Either way the previous one is hidden, not removed. commitAllowingStateLoss lets
        // the commit go through even after the activity state is saved.
        if (!targetFragment.isAdded) {
            val transaction = supportFragmentManager.beginTransaction()
            if (null != currentFragment) {
                transaction.hide(currentFragment!!)
            }
            transaction.add(AppResources.IdRes.fl_content, targetFragment)
            transaction.commitAllowingStateLoss()
            currentFragment = targetFragment

        } else {
            // show
            val transaction = supportFragmentManager.beginTransaction()
            if (null != currentFragment) {
                transaction.hide(currentFragment!!)
            }
            transaction.show(targetFragment).commitAllowingStateLoss()
            currentFragment = targetFragment

        }
    }

    override fun showModeIndexes(mode: String, roomIds: List<Int>) {

        // In select mode it leaves selection and updates only the listed rooms. For example, mode
        // "T" with roomIds [2] sets only the area with id 2 to "T". Outside select mode every
        // non-null area gets the mode.
        if (checkAreaModeActive()) {
            //自动退出选择
            (areaFragment as DeviceArcAreaFragment<*>).exitSelectMode()
            //获取全部profile
            val profileList = (areaFragment as DeviceArcAreaFragment<*>).areaList
            if (roomIds.size > 0) {
                for (roomId in roomIds) {
                    for (data in profileList) {
                        if (data.id == roomId) {
                            data.mode = mode
                            break
                        }
                    }
                }
            }
        } else {
            val areaList = (areaFragment as DeviceArcAreaFragment<*>).areaList
            if (areaList != null && areaList.size > 0) {
                for (area in areaList) {
                    if (area != null) {
                        area.mode = mode
                    }
                }
            }
        }
        (areaFragment as DeviceArcAreaFragment<*>).refreshAdapter()
    }

    override fun showGetFailed() {
        showToast(AppResources.StringRes.text_get_failed)
    }

    /**
     * Builds one line per device fault and one per abnormal zone. The zone's area number minus one
     * is the id looked up for its name, so area 3 is looked up as id 2.
     */
    override fun showModeSetting(mode: String, bean: ArcSetModeBean) {

        val errorList = ArrayList<String>()

        if (null != bean.deviceFault && bean.deviceFault.size > 0) {
            for (errors in bean.deviceFault) {
                errorList.add("${device!!.deviceName} ${errors.reason}")
            }
        }
        if (null != bean.detail && bean.detail.size > 0) {
            for (areas in bean.detail) {
                if (null != areas.zoneAbnormal && areas.zoneAbnormal.size > 0) {
                    for (errors in areas.zoneAbnormal) {
                        errorList.add(String.format(this.getString(AppResources.StringRes.text_arc_set_mode_detail_error), errors.name, errors.reason, getAreaName(areas.area - 1)))
                    }
                }
            }
        }

        // An empty error list shows the generic failure toast instead of the dialog.
        if (errorList.size > 0) {
            if (scrollDialog == null) {
                scrollDialog = CommonScrollDialog(this, getString(AppResources.StringRes.text_arc_set_mode_error_dialog_title),
                        getString(AppResources.StringRes.text_arc_set_mode_error_dialog_check),
                        getString(AppResources.StringRes.text_arc_set_mode_error_dialog_arm))
            }
            scrollDialog!!.setCanceledOnTouchOutside(false)
            // The listener is set again on each report, so a force request resends the mode from
            // this report. The room list is collected when the button is tapped.
            scrollDialog!!.setOnForceArmListener(object : CommonScrollDialog.OnForceArmListener {
                override fun onForceArm() {
                    if (null != device) {
                        mPresenter!!.saveAreaMode(ArcDeviceAreaModeReq(
                                device!!.sn, device!!.userName,
                                device!!.realPwd, "Force",
                                mode, collectSelectedRoomIds()))
                    }
                }
            })
            scrollDialog!!.show()
            // The messages are set after show().
            scrollDialog!!.setMgs(errorList)
        } else {
            //no error details
            showGetFailed()
        }

    }

    /**
     * Returns the name of the first area whose id matches. For example, 5 with no match gives
     * "Area5".
     */
    private fun getAreaName(area: Int): String {
        var result = "Area${area}"
        val areaList = (areaFragment as DeviceArcAreaFragment<*>).areaList
        if (areaList != null && areaList.size > 0) {
            for (data in areaList) {
                if (data != null) {
                    if (data.id == area) {
                        result = data.name
                        break
                    }
                }
            }
        }
        return result
    }

    /**
     * Gives the area fragment's live list, so changes made to its beans show up in the fragment.
     * The cast fails if the area fragment was never created.
     */
    fun getAreaList(): ArrayList<AreaRoomBean> {

        return (areaFragment as DeviceArcAreaFragment<*>).areaList
    }

    override fun showDeviceOffline() {
        showToastInfo(AppResources.StringRes.mobile_common_bec_device_offline)
    }

    companion object
}
