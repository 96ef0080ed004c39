/*
 * Lists the alarm parts (sensors) of one area of a device in a swipeable list, and lets the user
 * refresh them, add a part, move one to another area or delete one. initView reads the area, the
 * device and the full area list from the launch bundle; the refresh, request and menu paths all
 * need the area and the device to be set. Loading goes through the presenter's loadAlarmParts. The
 * presenter answers with showAlarmParts on success, hideLoading on failure and showErrorCode after
 * a delete. EventBus events with two codes reload the list. Every edit is blocked while any area
 * is armed.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.mm.android.devicemodule.R
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AlarmPartContract2
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.AlarmPartPresenter
import com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter.DeviceArcSensorAdapter
import com.mm.android.sdk.ProviderRouter
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder
import com.mm.android.mobilecommon.dialog.CommonAlertDialog
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent
import com.mm.android.mobilecommon.entity.arc.ArcDeleteAlarmPartReq
import com.mm.android.mobilecommon.entity.arc.AreaAlarmPartListReq
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity
import com.mm.android.mobilecommon.mvp.BaseMvpActivity
import com.mm.android.mobilecommon.utils.AppConstant
import com.mm.android.mobilecommon.utils.StringUtils
import com.mm.android.mobilecommon.widget.CommonTitle
import com.mm.android.mobilecommon.widget.SmartRefreshHeader
import com.mm.android.mobilecommon.widget.recyclerview.OnItemMenuClickListener
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenu
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuBridge
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuCreator
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuItem
import com.mm.android.mobilecommon.widget.recyclerview.SwipeRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The presenter type is left generic, so initPresenter builds a concrete AlarmPartPresenter and
 * casts it to T without a check.
 */
class ArcAreaDetailActivity<T : AlarmPartContract2.Presenter> : BaseMvpActivity<T>(),
    AlarmPartContract2.View2, OnRefreshListener {

    /**
     * The area whose parts are listed; its id is the last field of each list request.
     */
    private var areaRoom: AreaRoomBean? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: SwipeRecyclerView? = null
    private var sensorAdapter: DeviceArcSensorAdapter? = null
    /**
     * The gateway device; its sn, userName and realPwd go into every list and delete request.
     */
    private var device: DeviceEntity? = null
    /**
     * Every area of the device; isNoActiveArea reads it, and it is passed on to the part detail
     * screen.
     */
    private var allAreas: ArrayList<AreaRoomBean>? = null

    override fun initView() {
        refreshLayout = findViewById(R.id.srl)
        // Pull-to-refresh is configured here and this activity is registered as its refresh
        // listener, so a pull calls onRefresh() below.
        refreshLayout!!.setEnableRefresh(true)
        refreshLayout!!.setEnableOverScrollBounce(false)
        refreshLayout!!.setEnableLoadMore(false)
        refreshLayout!!.setOnRefreshListener(this@ArcAreaDetailActivity)
        findViewById<SmartRefreshHeader>(R.id.srh_head).setBackgroundColor(resources.getColor(R.color.color_common_all_page_bg))
        recyclerView = findViewById(R.id.rv)

        // Shows the label with "(0)" until the first response arrives.
        updateAlarmCount(0)

        val mBundle = bundle
        // Each key is optional, so any of the three fields can stay null; the request paths then
        // do nothing.
        if (mBundle != null && mBundle.containsKey("allAreaDatas")) {
            allAreas = mBundle.getSerializable("allAreaDatas") as ArrayList<AreaRoomBean>?
        }
        if (mBundle != null && mBundle.containsKey("arcArea")) {
            areaRoom = mBundle.getSerializable("arcArea") as AreaRoomBean?
        }
        if (mBundle != null && mBundle.containsKey(AppConstant.DEVICE)) {
            device = mBundle.getSerializable(AppConstant.DEVICE) as DeviceEntity?
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DeviceManagerCommonEvent) {
        // Reacts to an explicit refresh request and to a part delete; both need the area and the
        // device to be set.
        if (("refresh_arc_detail_alarm_part_list_action".equals(event.code) || "device_arc_part_delete".equals(event.code))
            && areaRoom != null && device != null
        ) {
            // The refresh animation starts before the request is sent.
            refreshLayout!!.autoRefreshAnimationOnly()
            // Only the animation is started, so onRefresh is not triggered and the request is sent
            // just once, from here.
            requestAlarmParts()
        }
    }

    override fun initPresenter() {
        mPresenter = AlarmPartPresenter<ArcAreaDetailActivity<T>, com.mm.android.devicemodule.devicemanager_base.mvp.model.AlarmPartModel>(this, this) as T
    }

    override fun initLayout() {
        setContentView(R.layout.activity_arc_area_detail)
    }

    override fun initData() {
        // initTitle accepts a null area and keeps the default title in that case.
        initTitle(areaRoom)
        if (areaRoom != null && device != null){
            // The blocking progress dialog is shown only for this first load; pull and event
            // refreshes show the header animation instead.
            showProgressDialog(R.string.common_msg_wait, false)
            requestAlarmParts()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (areaRoom != null && device != null){
            requestAlarmParts()
        }
    }

    /**
     * The nullability checks are left to the callers; called with a null device or area, the !!
     * operators throw.
     */
    private fun requestAlarmParts(){
        mPresenter.loadAlarmParts(
            AreaAlarmPartListReq(
                device!!.sn,
                device!!.userName, device!!.realPwd, areaRoom!!.id
            )
        )
    }

    private fun finishRefresh() {
        if (refreshLayout != null){
            // The argument is a delay in milliseconds, so the header closes 800 ms after the
            // response.
            refreshLayout!!.finishRefresh(800)
        }
    }

    override fun bindEvent() {
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        recyclerView!!.setSwipeMenuCreator(swipeMenuCreator)
        recyclerView!!.setOnItemMenuClickListener(menuItemClickListener)
        sensorAdapter = DeviceArcSensorAdapter(R.layout.adapter_device_arc_sensor)
        recyclerView!!.adapter = sensorAdapter

        sensorAdapter!!.setOnItemClickListener(object : BaseViewHolder.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                if (device != null){
                    val intent = Intent(this@ArcAreaDetailActivity, ProviderRouter.getDMSSDeviceCompatibleProvider().getDetailActivityClass())
                    intent.putExtra("device", device as Serializable)
                    intent.putExtra("allAreaDatas", allAreas as Serializable?)
                    intent.putExtra("device_part", sensorAdapter!!.getData(position) as Serializable?)
                    goToActivity(intent)

                }
            }
        })
        // A shared device (isShared == 1) cannot add parts: the button is disabled and drawn at
        // half opacity, and the swipe menu below gets no items either.
        if (device != null && device!!.isShared == 1){
            findViewById<LinearLayout>(R.id.ll_add_fitting).isEnabled = false
            findViewById<LinearLayout>(R.id.ll_add_fitting).alpha = 0.5f
        } else {
            findViewById<LinearLayout>(R.id.ll_add_fitting).isEnabled = true
            findViewById<LinearLayout>(R.id.ll_add_fitting).alpha = 1f
            findViewById<LinearLayout>(R.id.ll_add_fitting).setOnClickListener {
                // Adding needs every area disarmed; the add flow gets the device and the target
                // area, with request code 100.
                if (isNoActiveArea() && device != null && areaRoom != null){
                    val b = Bundle()
                    b.putSerializable("aboutGateDevice", device)
                    b.putSerializable("arcTargetArea", areaRoom)
                    ProviderRouter.getDeviceAddProvider().startAddDeviceForResult(this, 100, b)
                } else {
                    showToastInfo(R.string.defence_is_setting_please_dis)
                }
            }
        }
    }

    /**
     * Determine that there is no defence area.
     */
    private fun isNoActiveArea():Boolean{
        var isNoActive = true
        for (area in allAreas.orEmpty()){
            if (area.isEnable && (area.mode.equals(
                    "p1",
                    ignoreCase = true
                ) || area.mode.equals("T", ignoreCase = true))){
                isNoActive = false
                break
            }
        }
        return isNoActive
    }

    /**
     * The delete is only sent after the user confirms. The adapter position travels with the
     * request, so the presenter can report back which row to drop.
     */
    private fun deleteAlarmPart(device: DeviceEntity, alarmPartNo: String, pos: Int) {
        CommonAlertDialog.Builder(this)
            .setMessage(com.mm.android.devicemodule.R.string.message_msg_del_confirm)
            .setCancelable(false)
            .setNegativeButton(com.mm.android.devicemodule.R.string.common_cancel, null as CommonAlertDialog.OnClickListener?)
            .setPositiveButton(com.mm.android.devicemodule.R.string.common_title_del, object : CommonAlertDialog.OnClickListener {
                override fun onClick(dialog: CommonAlertDialog, which: Int) {
                    // The part number sent is the part's sn, as taken from the adapter in the menu
                    // listener.
                    mPresenter.deleteAlarmPart(
                        ArcDeleteAlarmPartReq(
                            device.sn,
                            device.userName, device.realPwd, alarmPartNo
                        ), pos
                    )
                }
            }).show()
    }

    private fun initTitle(areaRoom: AreaRoomBean?) {
        findViewById<CommonTitle>(R.id.arc_area_detail_title).initView(R.drawable.mobile_common_title_back, 0, 0)
        findViewById<CommonTitle>(R.id.arc_area_detail_title).setVisibleBottom(View.VISIBLE)
        if (areaRoom != null && StringUtils.notNullNorEmpty(areaRoom.name)) {
            findViewById<CommonTitle>(R.id.arc_area_detail_title).setTitleTextCenter(areaRoom.name)
        }
        findViewById<CommonTitle>(R.id.arc_area_detail_title).setOnTitleClickListener(object : CommonTitle.OnTitleClickListener {
            override fun onCommonTitleClick(viewid: Int) {
                // Only title click id 0 closes the screen; other ids are ignored.
                if (viewid == 0) {
                    finish()
                }
            }
        })
    }

    private val swipeMenuCreator:SwipeMenuCreator = object : SwipeMenuCreator {
        override fun onCreateMenu(leftMenu: SwipeMenu, rightMenu: SwipeMenu, position: Int) {
            // Builds two right-side items for non-shared devices: index 0 is Move and index 1 is
            // Delete. The click listener uses these indices, so their order must not change.
            if (!(device != null && device!!.isShared == 1)){
                val width =
                    resources.getDimensionPixelSize(com.mm.android.devicemodule.R.dimen.dp_75)
                // MATCH_PARENT 自适应高度，保持和item一样高
                val height = ViewGroup.LayoutParams.MATCH_PARENT

                with(rightMenu) {
                    addMenuItem(
                        SwipeMenuItem(this@ArcAreaDetailActivity)
                        .setBackground(com.mm.android.devicemodule.R.drawable.selector_blue)
                        .setText(getString(R.string.device_arc_area_detail_move))
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(width).setHeight(height))
                    addMenuItem(
                        SwipeMenuItem(this@ArcAreaDetailActivity)
                        .setBackground(com.mm.android.devicemodule.R.drawable.selector_red)
                        .setText(getString(com.mm.android.devicemodule.R.string.message_message_deletemsg))
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(width).setHeight(height))
                }
            }
        }
    }

    /**
     * Both menu actions need every area disarmed; otherwise only a toast is shown, after the menu
     * has closed.
     */
    private val menuItemClickListener:OnItemMenuClickListener =  object : OnItemMenuClickListener {
        override fun onItemClick(menuBridge: SwipeMenuBridge, adapterPosition: Int) {
            menuBridge.closeMenu()
            if (isNoActiveArea()){
                val direction = menuBridge.direction
                val position = menuBridge.position
                // -1: menu on the right side
                if (direction == -1){
                    if (device != null && position == 0){
                        val bundle = Bundle()
                        // Move opens the area list with the part's short address, the device and a
                        // flag that marks the call as coming from this screen.
                        bundle.putInt("alarmPartShortAddr", (sensorAdapter!!.getData(adapterPosition)!! as AlarmPartEntity).shortAddr)
                        bundle.putSerializable(AppConstant.DEVICE, device as Serializable)
                        bundle.putBoolean("fromAreaDetail", true)
                        goToActivity(ArcAreaListActivity::class.java, bundle)
                    } else if (device != null && position == 1){
                        // Delete passes the adapter position along, so showErrorCode can later
                        // remove that row.
                        deleteAlarmPart(
                            device!!,
                            sensorAdapter!!.getData(adapterPosition)!!.sn, adapterPosition
                        )
                    }
                }
            } else {
                showToastInfo(R.string.defence_is_setting_please_dis)
            }

        }
    }

    /**
     * Refresh the alarm parts of device.
     */
    override fun showAlarmParts(list: MutableList<AlarmPartEntity>?) {
        finishRefresh()
        if (list != null && list.size > 0) {
            updateAlarmCount(list.size)
            findViewById<RelativeLayout>(R.id.ll_no_area).visibility = View.GONE
            sensorAdapter!!.refreshDatas(list)
        } else {
            updateAlarmCount(0)
            sensorAdapter!!.clearData()
            findViewById<RelativeLayout>(R.id.ll_no_area).visibility = View.VISIBLE
        }
    }

    private fun updateAlarmCount(count: Int){
        // Shows the localized label with the count in parentheses, e.g. 0 gives "label(0)".
        findViewById<TextView>(R.id.tv_alarm_part_sum).text = "${getString(com.mm.android.devicemodule.R.string.gate_detector)}($count)"
    }

    /**
     * Used as the failure path: it stops the refresh, shows the empty view and toasts the failure,
     * but the rows already shown stay in the adapter.
     */
    override fun hideLoading() {
        finishRefresh()
        findViewById<RelativeLayout>(R.id.ll_no_area).visibility = View.VISIBLE
        showToast(com.mm.android.devicemodule.R.string.text_get_failed)
    }

    /**
     * Only makes the area header visible; it does not start any progress indicator.
     */
    override fun showLoading() {
        findViewById<RelativeLayout>(R.id.rv_area_detail_head).visibility = View.VISIBLE
    }

    /**
     * Called after a delete. The value is used as the adapter position of the removed part: that
     * row is dropped, the home screen is told to refresh, then the empty view is updated.
     */
    override fun showErrorCode(errorCode: Int) {
        removeItem(errorCode)
        postDeviceRefresh()
        updateEmptyView()
    }

    private fun updateEmptyView() {
        // A null adapter leaves the empty view hidden; only a non-null adapter with zero items
        // shows it.
        if (sensorAdapter != null && sensorAdapter!!.getDataSize() <= 0) {
            findViewById<RelativeLayout>(R.id.ll_no_area).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.ll_no_area).visibility = View.GONE
        }
    }

    private fun removeItem(postion: Int) {
        // Removes the row, then rebinds from that position on, so the rows below it show their new
        // positions.
        sensorAdapter!!.removeData(postion)
        sensorAdapter!!.notifyItemRangeChanged(postion, sensorAdapter!!.getDataSize())
    }

    private fun postDeviceRefresh() {
        if (device != null){
            val bundle = Bundle()
            // The device is converted with toDevice before posting. The event code differs from
            // the two handled in onMessageEvent, so this post does not reload this screen.
            bundle.putSerializable(AppConstant.DEVICE, device!!.toDevice() as Serializable?)
            EventBus.getDefault().post(DeviceManagerCommonEvent("device_arc_part_delete_only_refresh_home", bundle))
        }
    }
}
