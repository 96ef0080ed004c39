/*
 * Lets the user choose whether the app follows the system dark mode or uses a manual dark or light
 * setting, and stores the result through DrakThemeUtils. refreshState loads a baseline into
 * followSystem and rawLocalNightMode. The follow switch's selected state and localNightMode then
 * hold the pending choice as icons are tapped. Confirming compares pending against baseline and
 * writes only what changed. It then either finishes or, when the visible look would change, asks
 * through a dialog and restarts the app.
 */
package com.mm.android.phone.kotlin

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mm.android.direct.gdmssphone.ViewIds.Ids
import com.mm.android.direct.noXtPlus.R
import com.mm.android.mobilecommon.AppManager
import com.mm.android.mobilecommon.base.BaseActivity
import com.mm.android.mobilecommon.dialog.CommonAlertDialog
import com.mm.android.mobilecommon.utils.DrakThemeUtils
import com.mm.android.mobilecommon.utils.LogUtil

class DarkThemeActivity : BaseActivity(), View.OnClickListener {
    private var tag = "DarkThemeActivity"
    /**
     * Baseline of the follow-system setting as stored when the screen opened; the switch view's
     * selected state holds the pending value.
     */
    private var followSystem = false
    /**
     * This holds the pending manual choice. It is seeded from the baseline and changes when a dark
     * or light icon is tapped.
     */
    private var localNightMode = Configuration.UI_MODE_NIGHT_NO
    /**
     * Baseline manual mode compared against localNightMode. It is loaded from storage, then reset
     * to the system mode whenever the follow switch is turned off.
     */
    private var rawLocalNightMode = Configuration.UI_MODE_NIGHT_NO
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_uni_dark_theme)
        initViews()
        refreshState()
    }


    private fun initViews() {
        initTitleBar()
        findViewById<ImageView>(Ids.follow_system_switch).setOnClickListener(this)
        findViewById<ImageView>(Ids.dark_theme_dark_iv).setOnClickListener(this)
        findViewById<ImageView>(Ids.dark_theme_light_iv).setOnClickListener(this)
    }

    /**
     * When following the system, the manual options are hidden with INVISIBLE, which keeps their
     * layout space, and no icon is selected here. Otherwise the stored mode picks the dark or
     * light icon, and any value other than UI_MODE_NIGHT_YES counts as light.
     */
    private fun refreshState() {
        followSystem = DrakThemeUtils.isNightModeFollowingSystem(this)
        findViewById<ImageView>(Ids.follow_system_switch).isSelected = followSystem
        rawLocalNightMode = DrakThemeUtils.getLocalNightMode(this)
        localNightMode = rawLocalNightMode
        if (followSystem) {
            findViewById<LinearLayout>(Ids.dark_theme_ll_container).visibility = View.INVISIBLE
        } else {
            findViewById<LinearLayout>(Ids.dark_theme_ll_container).visibility = View.VISIBLE
            if (rawLocalNightMode == Configuration.UI_MODE_NIGHT_YES) {
                selectDarkIcon()
            } else {
                selectLightIcon()
            }
        }
        LogUtil.d(tag,
                ("isLocalDarkMode:" + DrakThemeUtils.isLocalDarkMode(this@DarkThemeActivity)
                        + "--modeFollowingSystem:" + followSystem
                        + "--rawLocalNightMode:" + rawLocalNightMode))
    }


    private fun initTitleBar() {
        findViewById<ImageView>(R.id.title_left_image).apply {
            setBackgroundResource(com.mm.android.mobilecommon.R.drawable.title_btn_back)
            setOnClickListener(this@DarkThemeActivity)
        }
        findViewById<TextView>(R.id.title_center).setText(com.mm.android.mobilecommon.R.string.appearance_mode)
        findViewById<TextView>(R.id.title_right_text).apply {
            setText(com.mm.android.mobilecommon.R.string.common_confirm)
            visibility = View.VISIBLE
            setOnClickListener(this@DarkThemeActivity)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.title_left_image -> onBackPressed()
            R.id.follow_system_switch -> toggleFollowSystem()
            R.id.dark_theme_dark_iv -> setDarkOptionSelected(true)
            R.id.dark_theme_light_iv -> setDarkOptionSelected(false)
            R.id.title_right_text -> saveDarkMode()
        }
    }

    /**
     * A restart prompt is needed only when the look changes: with the switch on, that is when
     * following was just enabled; with it off, when the manual mode differs from the baseline.
     * Example: the baseline follows the system, and the user turns it off in a light system and
     * confirms. The baseline was reset to light, so nothing differs: following is stored off,
     * light is stored by the else-if branch, and the screen just finishes. Picking dark as well
     * would make manualModeChanged true and show the dialog.
     */
    private fun saveDarkMode() {
        val modeChanged = isModeChanged()
        val manualModeChanged = isManualModeChanged()
        val recreate =
                if (findViewById<ImageView>(Ids.follow_system_switch).isSelected) modeChanged else manualModeChanged
        LogUtil.d(tag,
                ("saveCurrentDarkMode:--rawLocalNightMode:" + rawLocalNightMode
                        + "--currentLocalNightMode:" + localNightMode
                        + "--manualModeChanged:" + manualModeChanged
                        + "--modeChanged:" + modeChanged
                        + "--isSelected:" + findViewById<ImageView>(Ids.follow_system_switch).isSelected))
        if (recreate) {
            val builder = CommonAlertDialog.Builder(this@DarkThemeActivity)
            builder.setMessage(com.mm.android.mobilecommon.R.string.dark_theme_tip)
            builder.setPositiveButton(com.mm.android.mobilecommon.R.string.common_confirm,
                    object: CommonAlertDialog.OnClickListener {
                        override fun onClick(dialog: CommonAlertDialog?, which: Int) {
                            // The switch state is read when confirm is tapped, and the settings
                            // are written before restartApp.
                            if (modeChanged) {
                                DrakThemeUtils.setNightModeFollowingSystem(this@DarkThemeActivity, findViewById<ImageView>(Ids.follow_system_switch).isSelected)
                            }
                            if (manualModeChanged) {
                                DrakThemeUtils.setLocalNightMode(this@DarkThemeActivity, localNightMode)
                            } else if (modeChanged && !findViewById<ImageView>(Ids.follow_system_switch).isSelected) {
                                DrakThemeUtils.setLocalNightMode(this@DarkThemeActivity, localNightMode)
                            }
                            AppManager.getAppManager().restartApp(this@DarkThemeActivity)
                        }
                    })
            // Cancel only closes the dialog; nothing is stored and the screen stays open.
            builder.setNegativeButton(com.mm.android.mobilecommon.R.string.common_cancel,
                    CommonAlertDialog.OnClickListener { dialog, _ -> dialog.cancel() })
            builder.show()
        } else {
            if (modeChanged) {
                DrakThemeUtils.setNightModeFollowingSystem(this@DarkThemeActivity, findViewById<ImageView>(Ids.follow_system_switch).isSelected)
            }
            if (manualModeChanged) {
                DrakThemeUtils.setLocalNightMode(this@DarkThemeActivity, localNightMode)
            } else if (modeChanged && !findViewById<ImageView>(Ids.follow_system_switch).isSelected) {
                DrakThemeUtils.setLocalNightMode(this@DarkThemeActivity, localNightMode)
            }
            finish()
        }
    }

    /**
     * Turning the switch on hides the manual options but keeps localNightMode, so a pick made
     * earlier still counts as a manual change on save. Turning it off resets both baseline and
     * pending mode to the current system mode, so later comparisons are made against that and not
     * against the stored value.
     */
    private fun toggleFollowSystem() {
        findViewById<ImageView>(Ids.follow_system_switch).isSelected = !findViewById<ImageView>(Ids.follow_system_switch).isSelected
        if (findViewById<ImageView>(Ids.follow_system_switch).isSelected) {
            findViewById<LinearLayout>(Ids.dark_theme_ll_container).visibility = View.INVISIBLE
        } else {
            findViewById<LinearLayout>(Ids.dark_theme_ll_container).visibility = View.VISIBLE
            if (DrakThemeUtils.isSystemDarkMode(this@DarkThemeActivity)) {
                rawLocalNightMode = Configuration.UI_MODE_NIGHT_YES
                localNightMode = rawLocalNightMode
                selectDarkIcon()
            } else {
                rawLocalNightMode = Configuration.UI_MODE_NIGHT_NO
                localNightMode = rawLocalNightMode
                selectLightIcon()
            }
        }
    }

    /**
     * Unlike selectDarkIcon and selectLightIcon, this also updates the pending localNightMode.
     */
    private fun setDarkOptionSelected(selectDark: Boolean) {
        if (selectDark) {
            findViewById<ImageView>(Ids.dark_theme_dark_iv).isSelected = true
            findViewById<ImageView>(Ids.dark_theme_light_iv).isSelected = false
            localNightMode = Configuration.UI_MODE_NIGHT_YES
        } else {
            findViewById<ImageView>(Ids.dark_theme_dark_iv).isSelected = false
            findViewById<ImageView>(Ids.dark_theme_light_iv).isSelected = true
            localNightMode = Configuration.UI_MODE_NIGHT_NO
        }
    }

    private fun selectDarkIcon() {
        findViewById<ImageView>(Ids.dark_theme_dark_iv).isSelected = true
        findViewById<ImageView>(Ids.dark_theme_light_iv).isSelected = false
    }

    private fun selectLightIcon() {
        findViewById<ImageView>(Ids.dark_theme_dark_iv).isSelected = false
        findViewById<ImageView>(Ids.dark_theme_light_iv).isSelected = true
    }

    private fun isManualModeChanged(): Boolean {
        // This is true whenever the pending value differs from the baseline.
        return rawLocalNightMode != localNightMode
    }

    /**
     * True when the switch differs from the follow-system baseline, in either direction.
     */
    private fun isModeChanged(): Boolean {
        return followSystem != findViewById<ImageView>(Ids.follow_system_switch).isSelected
    }

}
