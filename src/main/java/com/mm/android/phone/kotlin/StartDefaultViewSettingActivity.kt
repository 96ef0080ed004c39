/*
 * Lets the user choose which of five screens opens at start-up and saves that choice. initData
 * reads the stored key from preferences, falling back to the home view, and marks the matching
 * icon with the Save button disabled. Tapping an icon goes through updateSelection, which stores
 * the key and label in the two fields and enables Save. Save sends an UpdatePhoneConfig and the
 * label to the presenter's updatePhone. Only onUpdateSuccess writes the key to preferences and
 * returns the label as the activity result; onUpdateError just shows a toast.
 */
package com.mm.android.phone.kotlin

import android.app.Activity
import android.content.Intent
import android.view.View
import com.mm.android.base.mvp.contract.UpdatePhoneContract
import com.mm.android.base.mvp.presenter.UpdatePhonePresenter
import com.mm.android.direct.noXtPlus.R
import com.mm.android.mobilecommon.entity.config.UpdatePhoneConfig
import com.mm.android.mobilecommon.mvp.BaseMvpActivity
import com.mm.android.mobilecommon.utils.DssConfigPreferencesUtils
import com.mm.android.mobilecommon.utils.StringUtils
import com.mm.android.mobilecommon.widget.CommonTitle
import kotlinx.android.synthetic.main.activity_start_defaultview_set.*

class StartDefaultViewSettingActivity<T: UpdatePhoneContract.Presenter>: BaseMvpActivity<T>(), View.OnClickListener, UpdatePhoneContract.View2 {

    // Start-up key used when preferences hold no value; updateSelection replaces it on every
    // selection.
    private var defaultViewSetting = "default_view_home"
    // Label for the current key, passed to updatePhone alongside the config.
    private var defaultViewLabel: String? = null

    override fun initLayout() {
        setContentView(R.layout.activity_start_defaultview_set)
    }

    override fun initPresenter() {
        // Unchecked cast, so the presenter must satisfy whatever T the activity is created with.
        mPresenter = UpdatePhonePresenter(this, this) as T
    }

    override fun initView() {
        initTitle()
    }

    override fun bindEvent() {
        defaultview_set_home_iv.setOnClickListener(this)
        defaultview_set_alarm_iv.setOnClickListener(this)
        defaultview_set_door_access_iv.setOnClickListener(this)
        defaultview_set_door_iv.setOnClickListener(this)
        defaultview_set_preview_iv.setOnClickListener(this)
    }

    // A null or empty stored value keeps the home key. Save starts disabled because nothing has
    // changed yet.
    override fun initData() {
        val preferencesUtils = DssConfigPreferencesUtils.getInstance(this)
        val setDefaultViewSettingSaved = preferencesUtils.startDefaultViewSetting
        if (StringUtils.notNullNorEmpty(setDefaultViewSettingSaved)) {
            defaultViewSetting = setDefaultViewSettingSaved
        }
        defaultViewLabel = getViewLabel(defaultViewSetting)
        // getViewLabel returns a non-null String, so the label is never null at this point.
        updateSelection(false, defaultViewSetting, defaultViewLabel!!)
    }

    // Maps a key to its display label, falling back to the home label. For example,
    // "default_view_alarm" gives home_menu_alarm, while an unknown key such as "xyz" or a null key
    // gives home_bar_home.
    private fun getViewLabel(defaultCheckedItemName: String?): String {
        var label = resources.getString(R.string.home_bar_home)
        if (StringUtils.notNullNorEmpty(defaultCheckedItemName)) {
            when (defaultCheckedItemName) {
                "default_view_preview" -> label = resources.getString(R.string.home_menu_preview)
                "default_view_alarm" -> label = resources.getString(R.string.home_menu_alarm)
                "default_view_door" -> label = resources.getString(R.string.home_menu_door)
                "default_view_home" -> label = resources.getString(R.string.home_bar_home)
                "default_view_door_access" -> label = resources.getString(R.string.device_type_door_access)
            }
        }
        return label
    }


    private fun initTitle() {
        ct_default_view_title.initView(R.drawable.mobile_common_title_back, R.string.common_save, R.string.start_default_view)
        ct_default_view_title.setVisibleBottom(View.VISIBLE)
        ct_default_view_title.setTextColorRight(R.drawable.selector_mobile_common_title_right)
        // Save stays disabled until the user taps one of the icons.
        updateTitleState(false)
        ct_default_view_title.setOnTitleClickListener(object : CommonTitle.OnTitleClickListener {
            override fun onCommonTitleClick(id: Int) {
                // 0 is the left (back) button, 2 the right (save) button
                when (id) {
                    0 -> finish()
                    2 -> savePhoneConfig()
                }
            }
        })
    }

    private fun updateTitleState(enabledSave: Boolean) {
        // Title item 2 is the Save button, so it is selected and enabled together.
        ct_default_view_title.setTitleSelected(enabledSave, 2)
        ct_default_view_title.setTitleEnabled(enabledSave, 2)
    }

    // Preferences are not written here. They are written only in onUpdateSuccess, so a failed
    // update leaves the stored start view as it was.
    private fun savePhoneConfig() {
        val config = UpdatePhoneConfig()
        config.startDefaultViewSetting = defaultViewSetting
        mPresenter.updatePhone(config, defaultViewLabel)
    }

    override fun onClick(v: View?) {
        // Each icon passes the same key and label pair that getViewLabel would produce for that
        // key.
        when (v!!.id) {
            R.id.defaultview_set_home_iv -> updateSelection(true, "default_view_home", resources.getString(R.string.home_bar_home))
            R.id.defaultview_set_preview_iv -> updateSelection(true, "default_view_preview", resources.getString(R.string.home_menu_preview))
            R.id.defaultview_set_door_access_iv -> updateSelection(true, "default_view_door_access", resources.getString(R.string.device_type_door_access))
            R.id.defaultview_set_alarm_iv -> updateSelection(true, "default_view_alarm", resources.getString(R.string.home_menu_alarm))
            R.id.defaultview_set_door_iv -> updateSelection(true, "default_view_door", resources.getString(R.string.home_menu_door))
        }
    }

    // Exactly one icon ends up selected when viewName is one of the five keys. A stored key
    // outside that set leaves no icon selected while the label falls back to home.
    private fun updateSelection(enabledSave: Boolean, viewName: String, label: String) {
        updateTitleState(enabledSave)
        defaultViewSetting = viewName
        defaultViewLabel = label
        defaultview_set_home_iv.isSelected = (viewName == "default_view_home")
        defaultview_set_alarm_iv.isSelected = (viewName == "default_view_alarm")
        defaultview_set_door_access_iv.isSelected = (viewName == "default_view_door_access")
        defaultview_set_door_iv.isSelected = (viewName == "default_view_door")
        defaultview_set_preview_iv.isSelected = (viewName == "default_view_preview")
    }

    // Persists the key carried by the returned config, hands the label back to the caller under
    // the result extra, and closes the screen.
    override fun onUpdateSuccess(phoneConfig: UpdatePhoneConfig, defaultViewName: String) {
        saveDefaultViewSetting(phoneConfig.startDefaultViewSetting)
        val intent = Intent()
        intent.putExtra("default_view_activity_result_default_view_name", defaultViewName)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun saveDefaultViewSetting(defaultViewSetting: String) {
        // An empty key is skipped, so the previously stored start view stays in preferences.
        if (StringUtils.notNullNorEmpty(defaultViewSetting)) {
            val prefs = DssConfigPreferencesUtils.getInstance(this)
            prefs.setStartDefaultViewSetting(defaultViewSetting)
        }
    }

    override fun onUpdateError() {
        // The screen stays open with the current selection, so the user can press Save again.
        showToast(resources.getString(R.string.emap_save_failed))
    }
}
