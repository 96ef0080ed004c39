/*
 * Lets the user pick an area of an ARC device to move an alarm part into, and manage the device's
 * area list. initData reads the device from the bundle and asks the presenter to load areas.
 * showRooms then shows only enabled areas and marks the area that already holds the alarm part.
 * Picking a row enables the confirm button, and confirm sends the full area list and the chosen
 * area to bindDevice. Swiping a row can delete it; showDeleteResult removes the row, and
 * setRefreshing posts refresh events and closes the screen. The adapter is created in bindEvent,
 * and every path that uses it unwraps it with !!, so bindEvent must run before any of them.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.mm.android.devicemodule.AppResources
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.ArcDeviceContract
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.ArcDevicePresenter
import com.mm.android.devicemodule.devicemanager_phone.p_arc.adapter.ArcAreaAdapter
import com.mm.android.devicemodule.devicemanager_phone.p_arc.area.AreaRoomPosition
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent
import com.mm.android.mobilecommon.entity.arc.ArcDeleteArcReq
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity
import com.mm.android.mobilecommon.mvp.BaseMvpActivity
import com.mm.android.mobilecommon.utils.AppConstant
import com.mm.android.mobilecommon.widget.CommonTitle
import com.mm.android.mobilecommon.widget.recyclerview.OnItemMenuClickListener
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuCreator
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuItem
import com.mm.android.mobilecommon.widget.recyclerview.SwipeRecyclerView
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * T is the presenter type; initPresenter builds an ArcDevicePresenter with this activity as its
 * view and casts it to T.
 */
class ArcAreaListActivity<T : ArcDeviceContract.Presenter> : BaseMvpActivity<T>(), ArcDeviceContract.View2 {

    /**
     * Set only by the adapter's selection callback; submitSelection does nothing while it is null.
     */
    private var selectedArea: AreaRoomBean? = null
    /**
     * The raw list from showRooms, disabled areas included; it is passed whole to bindDevice,
     * while the adapter holds only the filtered rows.
     */
    private var areaList: MutableList<out AreaRoomBean>? = null
    private var device: DeviceEntity? = null
    /**
     * Read from the "alarmPartShortAddr" extra and compared against zone entries minus one. For
     * example, an address of 5 marks the area whose zone contains 4.
     */
    private var alarmPartAddr: Int? = null
    /**
     * Read from the "fromAreaDetail" extra; when true, a successful setRefreshing also notifies
     * the area detail alarm-part list.
     */
    private var fromAreaDetail = false

    private var adapter: ArcAreaAdapter? = null
    private lateinit var recyclerView: SwipeRecyclerView

    /**
     * Delivered on the main thread. Only events with a non-null area and position 0 append a row;
     * events with any other position are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AreaRoomPosition) {
        if (event.getAreaRoom() != null) {
            if (event.position == 0) {
                adapter!!.appendData(event.getAreaRoom())
            }
        }
    }

    /**
     * Rows get no delete action when they are row 0, when their area still has zones, or when they
     * are marked selected. Returning early leaves rightMenu empty, so those rows cannot be swiped
     * open.
     */
    private val swipeMenuCreator = SwipeMenuCreator { _, rightMenu, position ->
        if (position == 0) {
            return@SwipeMenuCreator
        }
        if (adapter!!.getData(position).zone != null && adapter!!.getData(position).zone.size > 0) {
            return@SwipeMenuCreator
        }
        if (adapter!!.getData(position).isSelected) {
            return@SwipeMenuCreator
        }
        // 75dp converted to pixels; the item fills the row height.
        val width = resources.getDimensionPixelSize(AppResources.ResDimen.dp_75)
        val deleteItem = SwipeMenuItem(this@ArcAreaListActivity)
                .setBackground(AppResources.DrawableRes.selector_red)
                .setText(getString(AppResources.StringRes2.message_message_deletemsg))
                .setTextColor(Color.WHITE)
                .setTextSize(16).setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        rightMenu.addMenuItem(deleteItem)
    }

    /**
     * The row's area id and its position are both sent. showDeleteResult can then remove that same
     * adapter row once the presenter reports back.
     */
    private val itemMenuClickListener = OnItemMenuClickListener { bridge, position ->
        bridge.closeMenu()
        val direction = bridge.direction
        // -1 is the menu on the right-hand side
        if (direction == -1 && device != null) {
            mPresenter.deleteArc(ArcDeleteArcReq(device!!.sn, device!!.userName, device!!.realPwd, adapter!!.getData(position).id), position)
        }
    }

    override fun initPresenter() {
        mPresenter = ArcDevicePresenter<ArcAreaListActivity<T>, com.mm.android.devicemodule.devicemanager_base.mvp.model.ArcDeviceModel>(this, this) as T
    }

    override fun initLayout() {
        setContentView(AppResources.Layout.activity_arc_area_list)
    }

    override fun initView() {
        recyclerView = findViewById(AppResources.IdRes.rv)
        initTitle()
    }

    /**
     * Without a "device" extra nothing is loaded, and create, delete and confirm all stay inert
     * because they check device.
     */
    override fun initData() {
        if (bundle != null && bundle.containsKey(AppConstant.DEVICE)) {
            device = bundle.getSerializable(AppConstant.DEVICE) as DeviceEntity?
            if (device != null) {
                mPresenter.loadArcDevices(ArcDeviceReq(device!!.sn, device!!.userName, device!!.realPwd))
            }
        }
        if (bundle != null && bundle.containsKey("alarmPartShortAddr")) {
            alarmPartAddr = bundle.getInt("alarmPartShortAddr")
        }
        if (bundle != null && bundle.containsKey("fromAreaDetail")) {
            fromAreaDetail = bundle.getBoolean("fromAreaDetail")
        }
    }

    override fun bindEvent() {
        findViewById<RoundTextView>(AppResources.IdRes.rtv_create_area).setOnClickListener {
            // At most 32 areas. With 31 rows the create screen opens; with 32 rows, or before the
            // adapter exists, a "max" toast is shown instead.
            if (adapter != null && adapter!!.dataSize < 32) {
                if (device != null) {
                    val bundle = Bundle()
                    bundle.putSerializable(AppConstant.DEVICE, device)
                    goToActivity(CreateArcAreaActivity::class.java, bundle)
                }
            } else {
                showToast(AppResources.StringRes2.area_is_max)
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setSwipeMenuCreator(swipeMenuCreator)
        recyclerView.setOnItemMenuClickListener(itemMenuClickListener)
        adapter = ArcAreaAdapter(AppResources.Layout.adapter_arc_area)
        recyclerView.adapter = adapter
        // The listener reads the row back from the adapter by position and turns on the confirm
        // button.
        adapter!!.setOnAreaSelectedListener(object : ArcAreaAdapter.OnAreaSelectedListener {
            override fun onAreaSelected(position: Int) {
                setRightTitleEnabled(true)
                selectedArea = adapter!!.getData(position)
            }
        })
    }

    private fun initTitle() {
        findViewById<CommonTitle>(AppResources.IdRes.are_area_list_title).initView(AppResources.DrawableRes.mobile_common_title_back, AppResources.StringRes2.common_confirm, AppResources.StringRes2.device_arc_area_detail_move)
        findViewById<CommonTitle>(AppResources.IdRes.are_area_list_title).setVisibleBottom(View.VISIBLE)
        findViewById<CommonTitle>(AppResources.IdRes.are_area_list_title).setTextColorRight(AppResources.DrawableRes.selector_mobile_common_title_right)
        // Confirm starts disabled and is enabled only after a row is selected.
        setRightTitleEnabled(false)
        findViewById<CommonTitle>(AppResources.IdRes.are_area_list_title).setOnTitleClickListener(object : CommonTitle.OnTitleClickListener {
            override fun onCommonTitleClick(buttonId: Int) {
                // 0 is the left button, 2 the right one
                when (buttonId) {
                    0 -> finish()
                    2 -> submitSelection()
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * When no enabled area remains, the empty layout is shown and the adapter is left as it was.
     */
    override fun showRooms(result: MutableList<out AreaRoomBean>?) {
        this.areaList = result
        val roomBeanList = filterEnabledAreas(result)
        if (roomBeanList.isNullOrEmpty()) {
            findViewById<RelativeLayout>(AppResources.IdRes.ll_no_area).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(AppResources.IdRes.ll_no_area).visibility = View.GONE
            adapter!!.refreshDatas(roomBeanList)
        }
    }

    /**
     * Keeps enabled areas in their original order and sets isSelected on any kept area whose zone
     * contains alarmPartAddr - 1. The beans are changed in place, so the same flags appear in
     * areaList. alarmPartAddr must be present whenever a kept area has a zone, because it is
     * unwrapped with !!.
     */
    private fun filterEnabledAreas(source: MutableList<out AreaRoomBean>?): List<AreaRoomBean> {
        val filteredList = mutableListOf<AreaRoomBean>()
        if (!source.isNullOrEmpty()) {
            for (roomBean in source) {
                if (roomBean.isEnable) {
                    filteredList.add(roomBean)
                    if (roomBean != null) {
                        if (roomBean.zone != null) {
                            val map = roomBean.zone
                            if (map.contains(alarmPartAddr!! - 1)) {
                                roomBean.isSelected = true
                            }
                        }
                    }
                }
            }
        }
        return filteredList
    }

    override fun showLoading() {
        findViewById<RelativeLayout>(AppResources.IdRes.ll_no_area).visibility = View.VISIBLE
        showToast(AppResources.StringRes2.text_get_failed)
    }

    override fun showEmpty() {
        showToast(AppResources.StringRes2.device_function_control_failed)
    }

    override fun hideLoading() {
        showToast(AppResources.StringRes2.device_function_control_failed)
    }

    override fun showSuccess() {
        showToastInfo(AppResources.StringRes2.mobile_common_bec_device_offline)
    }

    /**
     * The detail refresh fires only when enable is true and fromAreaDetail is set. The area
     * refresh event and finish() happen for both values of enable.
     */
    override fun setRefreshing(enable: Boolean) {
        if (enable) {
            if (fromAreaDetail) {
                DeviceManagerCommonEvent("refresh_arc_detail_alarm_part_list_action").notifyEvent()
            }
        }
        DeviceManagerCommonEvent("refresh_arc_area_action").notifyEvent()
        finish()
    }

    override fun showDeleteResult(enable: Boolean, position: Int) {
        removeArea(enable, position)
    }

    /**
     * On failure nothing changes. On success the row is removed and the remaining rows are told to
     * rebind.
     */
    fun removeArea(enable: Boolean, position: Int) {
        if (enable) {
            adapter!!.removeData(position)
            // Rebinding from position to the end updates the positions that the swipe creator and
            // menu listener use. For example, after row 3 of 6 is removed, the old row 4 now
            // answers as row 3.
            adapter!!.notifyItemRangeChanged(position, adapter!!.dataSize)
            DeviceManagerCommonEvent("refresh_arc_area_action").notifyEvent()
        }
    }

    /**
     * Button id 2 is the right (confirm) button; its enabled and selected states are always set
     * together.
     */
    private fun setRightTitleEnabled(enable: Boolean) {
        findViewById<CommonTitle>(AppResources.IdRes.are_area_list_title).setTitleEnabled(enable, 2)
        findViewById<CommonTitle>(AppResources.IdRes.are_area_list_title).setTitleSelected(enable, 2)
    }

    private fun submitSelection() {
        // alarmPartAddr is passed as-is and may be null when the extra was absent.
        if (device != null && selectedArea != null && areaList != null && !areaList.isNullOrEmpty()) {
            mPresenter.bindDevice(device!!, areaList!!, selectedArea!!, alarmPartAddr)
        }
    }
}
