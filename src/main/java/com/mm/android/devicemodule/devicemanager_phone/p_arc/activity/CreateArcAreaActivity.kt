/*
 * Lets the user name and create a new area on a device. The device comes from the launch bundle,
 * and the Save action stays enabled only while the trimmed name is non-empty. On save the name is
 * checked with StringHelper.stringFilter and sent to AreaManagePresenter.createArea together with
 * the device's sn, userName and realPwd. A created area is broadcast on EventBus as an
 * AreaRoomPosition at position 0 before the screen closes. A failure shows a toast and closes the
 * screen, and an offline device shows a toast but leaves it open.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.activity

import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import com.mm.android.devicemodule.R
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AreaContract
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.AreaManagePresenter
import com.mm.android.devicemodule.devicemanager_phone.p_arc.area.AreaRoomPosition
import com.mm.android.mobilecommon.entity.arc.ArcCreateAreaReq
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity
import com.mm.android.mobilecommon.mvp.BaseMvpActivity
import com.mm.android.mobilecommon.utils.AppConstant
import com.mm.android.mobilecommon.utils.StringHelper
import com.mm.android.mobilecommon.utils.StringUtils
import com.mm.android.mobilecommon.utils.WordInputFilter
import com.mm.android.mobilecommon.widget.ClearPasswordEditText
import com.mm.android.mobilecommon.widget.CommonTitle
import kotlinx.android.synthetic.main.activity_edit_arc_area.*
import org.greenrobot.eventbus.EventBus

class CreateArcAreaActivity<T : AreaContract.Presenter> : BaseMvpActivity<T>(),
        AreaContract.View2 {

    /**
     * This stays null unless the bundle carries a DEVICE entry, and while it is null saveArea
     * sends nothing.
     */
    private var deviceEntity: DeviceEntity? = null

    override fun initLayout() {
        setContentView(R.layout.activity_edit_arc_area)
    }

    public override fun initView() {
        initTitleBar()
    }

    override fun initPresenter() {
        mPresenter = AreaManagePresenter<CreateArcAreaActivity<T>, com.mm.android.devicemodule.devicemanager_base.mvp.model.AreaModel>(this, this) as T
    }

    public override fun initData() {
        if (bundle != null && bundle.containsKey(AppConstant.DEVICE)) {
            // The serializable value is cast to a nullable DeviceEntity, so a missing value leaves
            // the field null.
            deviceEntity = bundle.getSerializable(AppConstant.DEVICE) as DeviceEntity?
        }
    }

    public override fun bindEvent() {
        // Focuses the name field and shows the keyboard as soon as events are bound.
        showSoftInputFromWindow(this.cpt_modify_area_name)
        // block emoji ranges and limit the name to 30 characters
        cpt_modify_area_name.filters = arrayOf<InputFilter>(WordInputFilter("[\\x{1F300}-\\x{1F5FF}\\x{1F600}-\\x{1F64F}\\x{1F900}-\\x{1F9FF}\\x{1F680}-\\x{1F6FF}\\x{2600}-\\x{26FF}\\x{2700}-\\x{27BF}]"), InputFilter.LengthFilter(30))
        // Only afterChanged does any work; the other two callbacks are empty to satisfy the
        // interface.
        cpt_modify_area_name.setTextChangeListener(object : ClearPasswordEditText.ITextChangeListener{
            override fun beforeChanged(v: EditText, s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(v: EditText, text: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterChanged(v: EditText, s: Editable) {
                // The name is trimmed before the check, so "   " disables Save and " Hall" enables
                // it.
                setSaveEnabled(s.trim().length > 0)
            }

        })
    }

    private fun initTitleBar() {
        edit_care_area_title.initView(R.drawable.mobile_common_title_back, R.string.common_save, R.string.device_arc_area_name)
        edit_care_area_title.setVisibleBottom(View.VISIBLE)
        edit_care_area_title.setTextColorRight(R.drawable.selector_mobile_common_title_right)
        // Save starts disabled because the name field is empty when the screen opens.
        setSaveEnabled(false)
        edit_care_area_title.setOnTitleClickListener(object : CommonTitle.OnTitleClickListener {
            override fun onCommonTitleClick(index: Int) {
                // Index 0 closes the screen and index 2 runs saveArea; other indexes are ignored.
                when (index) {
                    0 -> {
                        finish()
                    }
                    2 -> {
                        saveArea()
                    }
                }
            }
        })
    }

    private fun setSaveEnabled(isEnabled: Boolean) {
        // The enabled and selected flags of title item 2 are always set together, so it never
        // shows selected while disabled.
        edit_care_area_title.setTitleEnabled(isEnabled, 2)
        edit_care_area_title.setTitleSelected(isEnabled, 2)
    }

    private fun saveArea() {
        val name = cpt_modify_area_name.text.toString().trim()
        // An invalid name shows a toast, puts focus back on the field and sends no request.
        if (!StringHelper.stringFilter(name)) {
            showToastInfo(R.string.common_name_invalid, 0)
            cpt_modify_area_name.requestFocus()
            return
        }
        // When the device is missing or the name is empty, nothing is sent and no message is
        // shown.
        if (deviceEntity!= null && StringUtils.notNullNorEmpty(name)) {
            mPresenter!!.createArea(ArcCreateAreaReq(deviceEntity!!.sn, deviceEntity!!.userName, deviceEntity!!.realPwd, name))
        }
    }

    override fun showArea(areaRoomBean: AreaRoomBean?) {
        if(areaRoomBean != null) {
            // The new area is posted at position 0, and the screen closes whether or not a bean
            // arrived.
            EventBus.getDefault().post(AreaRoomPosition(areaRoomBean, 0))
        }
        finish()
    }

    override fun showCreateAreaFailed() {
        // The failure is reported with a toast and the screen closes instead of offering a retry.
        showToast(R.string.emap_save_failed)
        finish()
    }

    override fun showDeviceOffline() {
        // The screen stays open.
        showToastInfo(R.string.mobile_common_bec_device_offline)
    }

    /**
     * The delete and rename callbacks below belong to View2 but do nothing here, since this screen
     * only creates areas.
     */
    override fun showDeleteAreaResult(result: Boolean?) {

    }

    override fun showRenameAreaResult(result: Boolean?) {

    }

    override fun showDeleteAreaFailed() {
    }

    override fun showRenameAreaFailed() {

    }
}
