/*
 * Shows a paged, pull-to-refresh list of devices loaded through a presenter. A right-side swipe
 * menu sends a row's sn to the presenter, and tapping a row opens the capture screen. initData
 * posts loadData(true), which calls presenter.loadRelateDevices(isNew, pageIndex, pageSize); the
 * presenter answers through showRelateDevices, which fills or appends the adapter, moves pageIndex
 * on and turns load-more on or off. The capture flow first makes sure camera permission is held,
 * either directly or through a dialog and HiPermission, and then starts CaptureActivity with
 * request code 124. Its "result" string goes to presenter.getEncryptInfo, and showRelateResult
 * then opens ResetPwdCodeActivity.
 */
package com.mm.android.phone.more

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.mm.android.devicemodule.devicemanager_base.views.CaptureActivity
import com.mm.android.direct.gdmssphone.res.ViewIds
import com.mm.android.mobilecommon.R
import com.mm.android.mobilecommon.base.adapter.BaseViewHolder
import com.mm.android.mobilecommon.dialog.CommonAlertDialog
import com.mm.android.mobilecommon.entity.RelateDeviceInfo
import com.mm.android.mobilecommon.mvp.BaseMvpActivity
import com.mm.android.mobilecommon.widget.CommonTitle
import com.mm.android.mobilecommon.widget.SmartRefreshFoot
import com.mm.android.mobilecommon.widget.SmartRefreshHeader
import com.mm.android.mobilecommon.widget.recyclerview.OnItemMenuClickListener
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuCreator
import com.mm.android.mobilecommon.widget.recyclerview.SwipeMenuItem
import com.mm.android.mobilecommon.widget.recyclerview.SwipeRecyclerView
import com.mm.android.phone.me.checkTool.ResetPwdCodeActivity
import com.mm.android.phone.me.checkTool.contract.RelateDeviceContract
import com.mm.android.phone.me.checkTool.model.CheckDataSource
import com.mm.android.phone.me.checkTool.presenter.RelateDevicePresenterImpl
import com.mm.android.phone.more.adapter.CloudDeviceListAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import me.weyye.hipermission.HiPermission
import me.weyye.hipermission.PermissionCallback

class RelateDeviceListActivity<T : RelateDeviceContract.RelateDevicePresenter> : BaseMvpActivity<T>(),
    RelateDeviceContract.RelateDeviceView, OnRefreshListener, OnLoadMoreListener {
    private var refreshLayout: SmartRefreshLayout? = null
    private var adapter: CloudDeviceListAdapter? = null
    private var recyclerView: SwipeRecyclerView? = null
    private var titleBar: CommonTitle? = null
    private var noDeviceView: View? = null
    /**
     * The 1-based page to request next; a new load resets it to 1, and only a full page moves it
     * forward.
     */
    private var pageIndex: Int = 1
    /**
     * A page that comes back with exactly this many items is taken to mean more pages may exist.
     */
    private val pageSize = 20

    override fun initLayout() {
        setContentView(com.mm.android.direct.noXtPlus.R.layout.actvity_cloud_device_list)
    }

    override fun initPresenter() {
        // The activity is passed as both constructor arguments, and the result is cast unchecked
        // to T.
        mPresenter = RelateDevicePresenterImpl<RelateDeviceListActivity<T>, CheckDataSource>(this, this) as T
    }

    /**
     * The activity registers itself as both the OnRefreshListener and the OnLoadMoreListener.
     * These are handled by onRefresh() and onLoadMore() below.
     */
    override fun initView() {
        // Every later use of refreshLayout dereferences it with !!, so this lookup has to happen
        // before initData's posted load or any presenter callback.
        refreshLayout = findViewById<SmartRefreshLayout>(com.mm.android.direct.noXtPlus.R.id.srl)
        refreshLayout!!.setEnableRefresh(true)
        refreshLayout!!.setEnableOverScrollBounce(false)
        refreshLayout!!.setEnableLoadMore(true)
        refreshLayout!!.setOnRefreshListener(this)
        refreshLayout!!.setOnLoadMoreListener(this)

        // The header and footer get the page background colour so the pull areas blend with the
        // page.
        findViewById<SmartRefreshHeader>(ViewIds.srh_head).setBackgroundColor(
            resources.getColor(
                com.mm.android.direct.noXtPlus.R.color.color_common_all_page_bg
            )
        )
        findViewById<SmartRefreshFoot>(ViewIds.srh_foot).setBackgroundColor(
            resources.getColor(
                com.mm.android.direct.noXtPlus.R.color.color_common_all_page_bg
            )
        )
        titleBar = findViewById<CommonTitle>(com.mm.android.direct.noXtPlus.R.id.title)
        recyclerView = findViewById<SwipeRecyclerView>(com.mm.android.direct.noXtPlus.R.id.rv)
        noDeviceView = findViewById(com.mm.android.direct.noXtPlus.R.id.ll_no_device)
        // initTitle dereferences titleBar, so it must run after the lookup above.
        initTitle()
    }

    override fun initData() {
        // The wait dialog is not cancelable, so it cannot be dismissed while the first page loads.
        showProgressDialog(R.string.common_msg_wait, false)
        // post queues the first load on the layout's message queue, so it runs after the current
        // setup pass instead of inside it.
        refreshLayout!!.post(Runnable {
            loadData(true)

        })
    }

    private fun initTitle() {
        // Only the first slot gets an icon; the two zeros leave the other slots empty.
        titleBar!!.initView(R.drawable.mobile_common_title_back, 0, 0)
        titleBar!!.setTitleTextCenter(getString(R.string.text_un_relate_device))
        titleBar!!.setVisibleBottom(0);
        titleBar!!.setOnTitleClickListener(object : CommonTitle.OnTitleClickListener {
            override fun onCommonTitleClick(v: Int) {
                // Only click id 0 is handled, and it closes the screen; other ids are ignored.
                if (0 == v) {
                    finish()
                }
            }
        })

    }

    override fun bindEvent() {
        recyclerView!!.setLayoutManager(LinearLayoutManager(this@RelateDeviceListActivity))// 布局管理器。
        recyclerView!!.setSwipeMenuCreator(swipeMenuCreator)
        recyclerView!!.setOnItemMenuClickListener(itemMenuClickListener)
        adapter =
            CloudDeviceListAdapter(com.mm.android.direct.noXtPlus.R.layout.adapter_cloud_device_list)
        recyclerView!!.setAdapter(adapter)
        //点击跳转
        adapter!!.setOnItemClickListener(object : BaseViewHolder.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Every row tap starts the same scan with type "newResetPwd"; neither the position
                // nor the row data is read.
                scanWithCamera("newResetPwd")
            }
        })
    }

    private fun scanWithCamera(type: String) {
        val context: Context = this
        // Without camera permission an explanatory dialog is shown first; with it, CaptureActivity
        // starts at once.
        if (!HiPermission.checkPermission(
                context,
                Manifest.permission.CAMERA
            )
        ) {
            try {
                val packageManager = packageManager
                val applicationInfo =
                    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                // The app_name meta-data value is formatted into the camera tip string.
                val permissionHint = applicationInfo.metaData.getString("app_name")
                showPermissionDialog(
                    String.format(
                        getString(R.string.permission_camera_tips),
                        permissionHint
                    ), type
                )
            } catch (e: PackageManager.NameNotFoundException) {
                // If the package lookup fails, no dialog is shown and no capture starts.
                e.printStackTrace()
            }
        } else {
            val intent = Intent(context, CaptureActivity::class.java)
            intent.putExtra("type", type)
            // Request code 124 is the one onActivityResult matches; CameraPermissionCallback uses
            // the same code.
            startActivityForResult(intent, 124)
        }
    }

    private fun showPermissionDialog(message: String, type: String) {
        // The positive button does not launch anything itself; CameraPermissionClickListener makes
        // the runtime permission request.
        CommonAlertDialog.Builder(this)
            .setMessage(message).setPositiveButton(
                R.string.smartconfig_next,
                CameraPermissionClickListener(this, type)
            ).show()
    }

    /**
     * The empty-device state and showNoNetwork share one view; they differ only in image and text.
     */
    private fun showNoContent() {
        findViewById<ImageView>(ViewIds.iv_no_content).setImageResource(R.drawable.common_no_content_image_bg)
        val msg = findViewById<TextView>(ViewIds.tv_no_search_result_tip)
        msg.setText(getString(R.string.device_module_no_search_device_tip))
        noDeviceView!!.visibility = View.VISIBLE
    }

    private fun hideNoContent() {
        noDeviceView!!.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            124 -> {
                if (data != null) {
                    // Only request 124 is handled, and a null intent is ignored. A non-null result
                    // must carry a "result" string, because !! throws otherwise.
                    val deviceSn: String = data.getStringExtra("result")!!
                    mPresenter!!.getEncryptInfo(deviceSn)

                }
            }
            else -> {
            }
        }
    }

    /**
     * 右侧菜单创建器。
     */
    private val swipeMenuCreator =
        SwipeMenuCreator { swipeLeftMenu, swipeRightMenu, viewType ->
            val height: Int = ViewGroup.LayoutParams.MATCH_PARENT
            // The button width comes from the dp_75 dimension, and MATCH_PARENT makes it fill the
            // row's height.
            val width: Int = resources.getDimensionPixelSize(R.dimen.dp_75)
            val deleteItem = SwipeMenuItem(this@RelateDeviceListActivity)
                .setBackground(R.drawable.selector_red) // 点击的背景。
                .setText(getString(R.string.device_function_about_ring_cancel)) // 文字。
                .setTextColor(Color.WHITE) // 文字颜色。
                .setTextSize(16) // 文字大小。
                .setWidth(width) // 宽度。
                .setHeight(height) // 高度。
            // Only the right menu gets an item, so the left menu stays empty.
            swipeRightMenu.addMenuItem(deleteItem) // 添加一个按钮到右侧菜单。

        }

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private val itemMenuClickListener = OnItemMenuClickListener { menuBridge, adapterPosition ->
        menuBridge.closeMenu()
        // 左侧还是右侧菜单：
        if (menuBridge.getDirection() == -1) {
            // The menu is closed for every click, but only direction -1 sends anything to the
            // presenter.
            val data = adapter!!.getData(adapterPosition)
            // The cast assumes every adapter item is a RelateDeviceInfo.
            mPresenter!!.setRelateDevice((data as RelateDeviceInfo).sn)
        }
    }

    /**
     * A nested class holding an explicit activity reference plus the scan type, so the dialog
     * callback can launch the capture later.
     */
    private class CameraPermissionClickListener(
        private val activity: RelateDeviceListActivity<*>,
        private val type: String
    ) :
        CommonAlertDialog.OnClickListener {
        /**
         * Both the dialog and which are ignored; any positive click starts the single camera
         * permission check.
         */
        public override fun onClick(dialog: CommonAlertDialog?, which: Int) {
            HiPermission.create(activity).checkSinglePermission(
                Manifest.permission.CAMERA,
                CameraPermissionCallback()
            )
        }

        /**
         * As an inner class it reads the outer listener's activity and type.
         */
        private inner class CameraPermissionCallback : PermissionCallback {
            public override fun onFinish() {}
            /**
             * Once permission is granted, this starts the same capture launch as the direct path
             * in scanWithCamera, with code 124.
             */
            public override fun onGuarantee(permission: String, position: Int) {
                val intent = Intent(activity, CaptureActivity::class.java)
                intent.putExtra("type", type)
                activity.startActivityForResult(intent, 124)
            }

            /**
             * On denial only a long toast is shown, and no capture starts.
             */
            public override fun onDeny(permission: String, position: Int) {
                Toast.makeText(
                    activity,
                    com.mm.android.mobilecommon.R.string.permission_refused_tips,
                    Toast.LENGTH_LONG
                ).show()
            }

            public override fun onClose() {}
        }
    }

    /**
     * A load-more request sends the pageIndex that showRelateDevices already moved on. For
     * example, a first page of 20 sets pageIndex to 2; if the next load returns 7, pageIndex stays
     * 2 and load-more is turned off.
     */
    private fun loadData(isNew: Boolean) {
        if (isNew) {
            pageIndex = 1
        }
        mPresenter!!.loadRelateDevices(isNew, pageIndex, pageSize)
    }

    /**
     * A null list shows the empty state even during a load-more, and it leaves the adapter's
     * current rows in place.
     */
    override fun showRelateDevices(isNew: Boolean, list: MutableList<RelateDeviceInfo>?) {
        if(list==null){
            showNoContent()
            if (isNew) {
                refreshLayout!!.finishRefresh(800)
            } else {
                refreshLayout!!.finishLoadMore(800)
            }
        }else{
            if (list.isEmpty()) {
                // An empty first page clears the adapter. An empty later page only turns load-more
                // off; that happens when the total is a multiple of 20, e.g. 40 items: pages 1 and
                // 2 are full, pageIndex becomes 3, and page 3 is empty.
                if (pageIndex == 1) {
                    adapter!!.refreshDatas(list)
                    showNoContent()
                } else {
                    refreshLayout!!.setEnableLoadMore(false)

                }

            } else {
                hideNoContent()
                // Only an exactly full page moves pageIndex on; a shorter page means the end of
                // the list.
                if (list?.size == pageSize) {
                    pageIndex += 1
                    refreshLayout!!.setEnableLoadMore(true)
                } else {
                    refreshLayout!!.setEnableLoadMore(false)
                }
                if (isNew) {
                    // A refresh replaces all rows, while a load-more adds them to the end.
                    adapter!!.refreshDatas(list)
                } else {
                    adapter!!.appendDatas(list)
                }
            }
            // The refresh or load-more animation is finished here for every non-null list, empty
            // or not. A null list finishes it in the branch above.
            if (isNew) {
                refreshLayout!!.finishRefresh(800)
            } else {
                refreshLayout!!.finishLoadMore(800)
            }

        }
    }

    override fun showListFailed() {
        // The empty view switches to the no-network image and text, whatever rows the adapter
        // still holds.
        showNoNetwork()
        if (refreshLayout != null) {
            // Both animations are finished because this callback does not say whether a refresh or
            // a load-more was running.
            refreshLayout?.finishRefresh(800)
            refreshLayout?.finishLoadMore(800)
        }
    }

    private fun showNoNetwork() {
        findViewById<ImageView>(ViewIds.iv_no_content).setImageResource(R.drawable.common_no_content_nowifi_bg)
        val msg = findViewById<TextView>(ViewIds.tv_no_search_result_tip)
        msg.setText(getString(R.string.common_connect_failed))
        noDeviceView!!.visibility = View.VISIBLE
    }

    override fun showLoadFailed() {
        // Only a toast is shown; the list, empty view and refresh indicator are not changed here.
        showToast(R.string.text_get_failed)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull-down always restarts from page 1.
        loadData(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // A load-more requests the current pageIndex and appends the results.
        loadData(false)
    }

    override fun showSendSuccess() {
        // autoRefreshAnimationOnly shows the refresh animation without calling onRefresh, and the
        // explicit loadData(true) then does the reload once.
        refreshLayout!!.autoRefreshAnimationOnly()
        loadData(true)

    }

    override fun showSendFailed() {
        showToast(R.string.common_connect_failed)
    }

    override fun showRelateResult(code: String?) {
        val bundle = Bundle()
        // The presenter's code travels to ResetPwdCodeActivity under the key "DeviceRelateCode"; a
        // null code is passed through as is.
        bundle.putString("DeviceRelateCode", code)
        goToActivity(ResetPwdCodeActivity::class.java, bundle)
    }

    override fun showRelateLimit() {
        // When this callback fires, the user is only shown the decode_qr_error toast.
        showToast(R.string.decode_qr_error)
    }

}
