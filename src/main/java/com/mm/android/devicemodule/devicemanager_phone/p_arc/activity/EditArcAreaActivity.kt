/*
 * Screen for creating, renaming or deleting one area of a device. It reads the device, a
 * create-new flag and an area from the launch bundle, then fills the name field and sets the
 * delete controls. Save and delete build requests from the device's serial, user name and password
 * and send them to the presenter. The presenter answers through the View2 callbacks, which post an
 * AreaRoomPosition event on EventBus and close the screen. The event flag is 0 for a created area,
 * 1 for a rename and -1 for a delete.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.activity

import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.mm.android.devicemodule.AppResources
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AreaContract
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.AreaManagePresenter
import com.mm.android.devicemodule.devicemanager_phone.p_arc.area.AreaRoomPosition
import com.mm.android.mobilecommon.dialog.CommonAlertDialog
import com.mm.android.mobilecommon.entity.arc.ArcCreateAreaReq
import com.mm.android.mobilecommon.entity.arc.ArcDeleteArcReq
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity
import com.mm.android.mobilecommon.mvp.BaseMvpActivity
import com.mm.android.mobilecommon.utils.AppConstant
import com.mm.android.mobilecommon.utils.StringHelper
import com.mm.android.mobilecommon.utils.StringUtils
import com.mm.android.mobilecommon.utils.WordInputFilter
import com.mm.android.mobilecommon.widget.ClearPasswordEditText
import com.mm.android.mobilecommon.widget.CommonTitle
import kotlinx.android.synthetic.main.activity_create_arc_area.*
import org.greenrobot.eventbus.EventBus

class EditArcAreaActivity<T : AreaContract.Presenter> : BaseMvpActivity<T>(), AreaContract.View2 {

    companion object

    private var device: DeviceEntity? = null
    private var area: AreaRoomBean? = null
    private var createNew: Boolean = false


    override fun initLayout() {
        setContentView(AppResources.layout.activity_create_arc_area)
    }

    override fun initView() {
        initTitleBar()
    }

    override fun initPresenter() {
        // The presenter gets this activity as both its view and its context. The cast to T is
        // unchecked.
        mPresenter = AreaManagePresenter<EditArcAreaActivity<T>, com.mm.android.devicemodule.devicemanager_base.mvp.model.AreaModel>(this, this) as T
    }

    override fun initData() {
        if (null != bundle && bundle.containsKey(AppConstant.DEVICE)) {
            // If the bundle has no device, device stays null. Save then just closes the screen,
            // and the delete click does nothing.
            device = bundle.getSerializable(AppConstant.DEVICE) as DeviceEntity?
        }
        if (null != bundle && bundle.containsKey("create_new_area")) {
            createNew = bundle.getBoolean("create_new_area")
            // New areas have nothing to delete, so the delete row is hidden.
            if (isCreateNew) {
                rl_delete.visibility = View.GONE
            }
        }

        if (null != bundle && bundle.containsKey("arcArea")) {
            area = bundle.getSerializable("arcArea") as AreaRoomBean?
            if (null != area) {
                tv_area_name.setText(area!!.name)
                // An area whose id is 0 never shows the delete row, whatever the create flag says.
                if (area!!.id == 0) {
                    rl_delete.visibility = View.GONE
                }
                if (area!!.zone != null) {
                    // An area that still holds zones keeps its delete row visible but the button
                    // disabled. Only an empty area can be deleted from here.
                    if (area!!.zone.size > 0) {
                        rtv_delete_area.isEnabled = false
                    }
                }
            }
        }
    }

    override fun bindEvent() {
        rtv_delete_area.setOnClickListener {
            // No dialog opens without a device or while creating. The confirm handler relies on
            // this guard before it uses device!!.
            if (null == device || isCreateNew)
                return@setOnClickListener

            val builder = CommonAlertDialog.Builder(this)
            builder.setMessage(AppResources.string.common_msg_del_confirm)
            builder.setPositiveButton(AppResources.string.common_confirm,
                    object : CommonAlertDialog.OnClickListener {
                        override fun onClick(dialog: CommonAlertDialog, which: Int) {
                            mPresenter.deleteArea(ArcDeleteArcReq(device!!.getSN(), device!!.userName, device!!.realPwd, area!!.id))
                        }
                    })

            builder.setNegativeButton(AppResources.string.common_cancel, CancelDialogListener) //设置点击取消
            builder.show()

        }

        // Passes a regex of emoji and pictograph code-point ranges to WordInputFilter and caps the
        // name at 30 characters.
        tv_area_name.filters = arrayOf<InputFilter>(WordInputFilter("[\\x{1F300}-\\x{1F5FF}\\x{1F600}-\\x{1F64F}\\x{1F900}-\\x{1F9FF}\\x{1F680}-\\x{1F6FF}\\x{2600}-\\x{26FF}\\x{2700}-\\x{27BF}]"), InputFilter.LengthFilter(30))

        tv_area_name
                .setTextChangeListener(object : ClearPasswordEditText.ITextChangeListener {
                    override fun beforeChanged(v: EditText, s: CharSequence, start: Int, before: Int, count: Int) {}

                    override fun afterChanged(v: EditText, s: Editable) {
                        // Save is enabled only when the trimmed text is non-empty. For example, "
                        // " disables it and " a" enables it.
                        updateTitleState(s.trim().isNotEmpty())
                    }

                    override fun onTextChanged(v: EditText, text: CharSequence, start: Int, before: Int, count: Int) {}
                })
    }

    private fun initTitleBar() {
        create_care_area_title.initView(AppResources.drawable.mobile_common_title_back,
                AppResources.string.common_save, AppResources.string.device_arc_area_setting)
        create_care_area_title.setVisibleBottom(View.VISIBLE)
        create_care_area_title.setTextColorRight(AppResources.drawable.selector_mobile_common_title_right)
        // Save starts enabled before any text change, even when the field is empty.
        updateTitleState(true)
        create_care_area_title.setOnTitleClickListener(object : CommonTitle.OnTitleClickListener {
            override fun onCommonTitleClick(id: Int) {
                // 0 is the left (back) button, 2 the right (save) button
                when (id) {
                    0 -> this@EditArcAreaActivity.finish()
                    2 -> {
                        save()
                    }
                }
            }
        })
    }

    private fun updateTitleState(enabled: Boolean) {
        // Index 2 is the right-hand Save button, the same index the click handler maps to save().
        create_care_area_title.setTitleEnabled(enabled, 2)
        create_care_area_title.setTitleSelected(enabled, 2)
    }

    override fun showArea(result: AreaRoomBean) {
        // Flag 0 marks a new area; the listener gets the area returned by the presenter.
        EventBus.getDefault().post(AreaRoomPosition(result, 0))
        finish()
    }

    override fun showCreateAreaFailed() {
        // A failed create shows a toast and still closes the screen, so the user must reopen it to
        // retry.
        showToast(AppResources.string.emap_save_failed)
        finish()
    }

    override fun showDeleteAreaResult(success: Boolean?) {
        // A null success throws on !!. False closes the screen without posting any event.
        if (success!!)
            // Posts the area as received in the bundle with flag -1 to mark that the selected area
            // was removed.
            EventBus.getDefault().post(AreaRoomPosition(area, -1))
        finish()
    }

    override fun showDeleteAreaFailed() {
        // Unlike the other failure callbacks, this one leaves the screen open, so the user can try
        // deleting again.
        showToast(AppResources.string.device_function_control_failed)
    }

    /**
     * Same null rule as showDeleteAreaResult; flag 1 marks a rename for the listener.
     */
    override fun showRenameAreaResult(success: Boolean?) {
        if (success!!)
            EventBus.getDefault().post(AreaRoomPosition(area, 1))
        finish()
    }

    override fun showRenameAreaFailed() {
        showToast(AppResources.string.emap_save_failed)
        finish()
    }

    private fun save() {
        val name = tv_area_name.text.toString()
        // An invalid name shows a toast and moves focus back to the field. The screen stays open
        // and no request is sent.
        if (!StringHelper.stringFilter(name)) {
            showToastInfo(AppResources.string.common_name_invalid, Toast.LENGTH_SHORT)
            tv_area_name.requestFocus()
            return
        }

        // With no device or an empty name, the screen closes and nothing is saved.
        if (null != device && StringUtils.notNullNorEmpty(name)) {
            submitName(name)
        } else {
            finish()
        }
    }

    private fun submitName(name: String) {
        if (isCreateNew) {
            mPresenter.createArea(ArcCreateAreaReq(device!!.getSN(), device!!.userName, device!!.realPwd, name))
        } else {
            // An unchanged name closes the screen without a request. The area object is renamed
            // before the request is sent, so a successful rename posts it with the new name.
            if (name != area!!.name) {
                area!!.name = name
                mPresenter.renameArea(ArcDeviceReq(device!!.getSN(), device!!.userName, device!!.realPwd), area)
            } else {
                finish()
            }
        }
    }

    /**
     * Read-only view of createNew. It is set only in initData.
     */
    private val isCreateNew: Boolean
        get() = createNew

    /**
     * One shared listener for every dialog's Cancel button. It only cancels the dialog and sends
     * nothing.
     */
    private object CancelDialogListener : CommonAlertDialog.OnClickListener {
        override fun onClick(dialog: CommonAlertDialog, which: Int) {
            dialog.cancel()
        }
    }


    override fun showDeviceOffline() {
        // Only shows a toast. The screen stays open, so the user can retry once the device is back
        // online.
        showToastInfo(AppResources.string.mobile_common_bec_device_offline)
    }
}
