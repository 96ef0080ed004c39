/*
 * Shows the local settings screen and keeps each row in step with stored preferences. Saved values
 * are read from DssConfigPreferencesUtils and AppPreferences into fields, and the rows are filled
 * from those fields. Taps on a row open a picker, the start default view screen or a password
 * screen. The results come back through onActivityResult, which writes the new value into the
 * field, the row text and the preferences. Password protection state is in protectState and is
 * shown and saved only through updateProtectState, which runs from onActivityResult and from the
 * event bus.
 */
package com.mm.android.phone.kotlin

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.mm.android.base.event.IntentEvent
import com.mm.android.base.provider.AppPreferences
import com.mm.android.base.utils.AppUtils
import com.mm.android.base.views.CommonSpinnerActivityNew
import com.mm.android.base.views.PwdDialogActivity
import com.mm.android.direct.gdmssphone.R.id as ViewIds
import com.mm.android.direct.noXtPlus.R
import com.mm.android.sdk.ProviderRouter
import com.mm.android.mobilecommon.R as CommonR
import com.mm.android.mobilecommon.base.BaseActivity
import com.mm.android.mobilecommon.eventbus.event.BaseEvent
import com.mm.android.mobilecommon.utils.DssConfigPreferencesUtils
import com.mm.android.mobilecommon.utils.StringUtils
import com.mm.android.phone.more.PasswordConfirmActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivityForResult

class UniLocalSettingActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Request code shared by every picker row; the picker results are told apart by the
         * eventId extra that openSettingSpinner sends and reads back.
         */
        private const val active_spinner_code = 118
        private const val GET_PASSWORD_REQUEST_CODE = 140
        private const val REQUEST_CODE_SETTING_CONFIRM_PSW = 142
        private const val REQUEST_CODE_START_DEFAULT_VIEW = 400

        /**
         * Sent to PwdDialogActivity as the "method" extra and read back from its result or from an
         * IntentEvent, to tell which protection action was confirmed.
         */
        private const val METHOD_ENABLE_PROTECT = 101
        private const val METHOD_DISABLE_PROTECT = 102
        private const val METHOD_MODIFY_PASSWORD = 103
    }

    /**
     * Null means no protection password is stored, so togglePasswordProtection sends the user to
     * PasswordConfirmActivity instead of the password dialog.
     */
    private var password: String? = null
    /**
     * 0 means protection is off and any other value means on; updateProtectState changes it and
     * saves it.
     */
    private var protectState = 0
    private var isAes = false

    /**
     * These defaults apply only until loadSettings in onCreate replaces them with stored values.
     */
    private var captureMode = 0
    private var hardDecoding = false
    /**
     * Stored as 1 to 8, while the picker uses 0-based positions, so the value is shifted by one in
     * each direction.
     */
    private var ptzStep = 5
    /**
     * Stored one below its index in pushViewTimes: stored -1 shows pushViewTimes[0], and stored 1
     * shows pushViewTimes[2].
     */
    private var pushTime = 1
    /**
     * Used directly as an index into prePlaybackViewTimes, as denoise is into denoiseOptions.
     */
    private var prePlaybackTime = 2
    private var denoise = 5

    /**
     * Runs on the main thread because updateProtectState changes views; it ignores other event
     * types, other codes and any method other than enable or disable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: BaseEvent) {
        if (event is IntentEvent && "pwd_protection_right" == event.code) {
            val method = event.intent.getIntExtra("method", 0)
            if (method == METHOD_ENABLE_PROTECT) {
                updateProtectState(1)
            } else if (method == METHOD_DISABLE_PROTECT) {
                updateProtectState(0)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing this flag lets the display time out while this screen is open.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Must come before loadSettings, because loadPasswordConfig calls updateProtectState,
        // which looks up views in this layout.
        setContentView(R.layout.setting_layout)
        loadSettings()
        // Must follow loadSettings, because setupViews formats the loaded fields into row text.
        setupViews()
        bindEvents()
    }

    private fun bindEvents() {
        // The switch opens the enable or disable flow, depending on the current state; the modify
        // row opens the dialog for a password change.
        findViewById<ImageView>(ViewIds.protect_passwd_switch)
            .onClick { togglePasswordProtection() }
        findViewById<RelativeLayout>(ViewIds.modify_passwd_view)
            .onClick { startPasswordDialog(METHOD_MODIFY_PASSWORD) }
    }

    private fun loadSettings() {
        loadPasswordConfig()
        // A stored value outside the range of its array makes setupViews throw when it uses that
        // value as an index.
        ptzStep = DssConfigPreferencesUtils.getInstance(baseContext).ptzConfig
        captureMode = DssConfigPreferencesUtils.getInstance(baseContext).captureMode
        pushTime = DssConfigPreferencesUtils.getInstance(baseContext).pushTime
        prePlaybackTime = DssConfigPreferencesUtils.getInstance(baseContext).prePlaybackTime
        hardDecoding = DssConfigPreferencesUtils.getInstance(baseContext).harddecoding
        denoise = DssConfigPreferencesUtils.getInstance(baseContext).denoise
    }

    private fun loadPasswordConfig() {
        password = AppPreferences.getInstance(baseContext).password
        protectState = AppPreferences.getInstance(baseContext).openState
        // Sent on to PwdDialogActivity together with the password.
        isAes = AppPreferences.getInstance(baseContext).isAesEnabled
        // Applies the stored state to the switch and to the modify row, and saves the same state
        // back to AppPreferences.
        updateProtectState(protectState)
    }

    private fun setupViews() {
        findViewById<TextView>(ViewIds.title_center).setText(CommonR.string.common_setting)
        findViewById<ImageView>(ViewIds.title_left_image).apply {
            visibility = View.VISIBLE
            backgroundResource = CommonR.drawable.title_btn_back
            onClick { finish() }
        }
        findViewById<TextView>(ViewIds.setting_ptz_value).text = ptzStep.toString()
        // The stored capture mode is the index into the resource array; for example, 0 shows the
        // first entry.
        findViewById<TextView>(ViewIds.setting_capture_mode_value).text =
            captureModes[captureMode]
        findViewById<TextView>(ViewIds.setting_push_time_value).text =
            pushViewTimes[pushTime + 1]
        findViewById<TextView>(ViewIds.setting_preplayback_time_value).text =
            prePlaybackViewTimes[prePlaybackTime]
        findViewById<TextView>(ViewIds.setting_denoise_value).text =
            denoiseOptions[denoise]
        findViewById<ImageView>(ViewIds.local_cfg_hard_decoding_checkbox).isSelected =
            hardDecoding
        findViewById<LinearLayout>(ViewIds.setting_ptz).setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.setting_capture_mode).setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.setting_push_time).apply {
            // The push time row is visible only when AppUtils reports the app type "plus"; its
            // click listener is set either way.
            visibility = if (AppUtils.getAppType(baseContext) == "plus")
                View.VISIBLE else View.GONE
            // Needs the qualified this, because inside apply the receiver is the LinearLayout.
            setOnClickListener(this@UniLocalSettingActivity)
        }
        findViewById<LinearLayout>(ViewIds.setting_preplayback_time).setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.setting_denoise).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.local_cfg_hard_decoding_checkbox).setOnClickListener(this)
        // The pre-playback time row is always hidden
        findViewById<LinearLayout>(ViewIds.setting_preplayback_time).visibility = View.GONE
        // Its divider line is hidden as well as the row.
        findViewById<View>(ViewIds.setting_preplayback_time_line).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.start_default_view).setOnClickListener(this)

        val platform = ProviderRouter.getAppProvider().platform
        // The start default view row and its divider show only when the platform equals 101 and
        // the user provider returns a non-empty username and token; otherwise both are hidden.
        if (platform == 101
            && !TextUtils.isEmpty(ProviderRouter.getUserProvider().getUsername())
            && !TextUtils.isEmpty(ProviderRouter.getUserProvider().getToken())) {
            findViewById<View>(ViewIds.start_default_view_line).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.start_default_view).visibility = View.VISIBLE
            updateStartDefaultView()
        } else {
            findViewById<View>(ViewIds.start_default_view_line).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.start_default_view).visibility = View.GONE
        }
    }

    private fun updateStartDefaultView() {
        val startDefaultView =
            DssConfigPreferencesUtils.getInstance(this).startDefaultViewSetting
        // When nothing is stored, the value view keeps its layout text.
        if (StringUtils.notNullNorEmpty(startDefaultView)) {
            val startDefaultViewName = getDefaultViewName(startDefaultView)
            val startDefaultViewValue =
                findViewById<TextView>(ViewIds.start_default_view_value)
            startDefaultViewValue.text = startDefaultViewName
        }
    }

    /**
     * Maps a stored key to a label, with the home label as the fallback for empty or unknown keys;
     * for example, "default_view_alarm" gives the home_menu_alarm string and "abc" gives
     * home_bar_home.
     */
    private fun getDefaultViewName(defaultView: String): String {
        var defaultViewName = resources.getString(CommonR.string.home_bar_home)
        if (StringUtils.notNullNorEmpty(defaultView)) {
            when (defaultView) {
                "default_view_preview" ->
                    defaultViewName = resources.getString(CommonR.string.home_menu_preview)
                "default_view_alarm" ->
                    defaultViewName = resources.getString(CommonR.string.home_menu_alarm)
                "default_view_door" ->
                    defaultViewName = resources.getString(CommonR.string.home_menu_door)
                "default_view_home" ->
                    defaultViewName = resources.getString(CommonR.string.home_bar_home)
                "default_view_door_access" ->
                    defaultViewName = resources.getString(CommonR.string.device_type_door_access)
            }
        }
        return defaultViewName
    }

    /**
     * Hard decoding toggles and saves at once, with no other screen; start default view opens its
     * own activity; every other row that uses this listener goes to openSettingSpinner.
     */
    override fun onClick(v: View?) {
        v?.let {
            if (v.id == R.id.local_cfg_hard_decoding_checkbox) {
                // The view's selection is flipped first and then saved, so the stored flag always
                // matches what the checkbox shows.
                v.isSelected = !v.isSelected
                DssConfigPreferencesUtils.getInstance(baseContext)
                    .harddecoding = (v.isSelected)
            } else if (v.id == R.id.start_default_view) {
                val startDefaultViewActivityIntent =
                    Intent(this, StartDefaultViewSettingActivity::class.java)
                goToActivityForResult(
                    startDefaultViewActivityIntent,
                    REQUEST_CODE_START_DEFAULT_VIEW
                )
            } else {
                openSettingSpinner(v.id)
            }
        }
    }

    /**
     * Builds a single-choice picker request with a title, option labels, a one-element list
     * holding the preselected position, and an eventId that comes back in the result to say which
     * setting changed.
     */
    private fun openSettingSpinner(id: Int) {
        val options = arrayListOf<String>()
        val selectedPosition = arrayListOf<Int>()
        var title = ""
        var eventId = 0
        when (id) {
            R.id.setting_ptz -> {
                title = getString(CommonR.string.local_cfg_ptz_step)
                // The options are "1" to "8"; a ptzStep of 5 preselects position 4.
                for (i in 1..8) {
                    options.add(i.toString())
                }
                selectedPosition.add(ptzStep - 1)
                eventId = 132
            }
            R.id.setting_capture_mode -> {
                title = getString(CommonR.string.local_cfg_snapshot_mode)
                selectedPosition.add(captureMode)
                options.addAll(captureModes)
                eventId = 134
            }
            R.id.setting_push_time -> {
                title = getString(CommonR.string.local_cfg_push_time)
                // A stored pushTime of -1 preselects position 0.
                selectedPosition.add(pushTime + 1)
                options.addAll(pushViewTimes)
                eventId = 136
            }
            R.id.setting_preplayback_time -> {
                title = getString(CommonR.string.local_cfg_preplayback_time)
                selectedPosition.add(prePlaybackTime)
                options.addAll(prePlaybackViewTimes)
                eventId = 138
            }
            R.id.setting_denoise -> {
                title = getString(CommonR.string.local_setting_denoise)
                selectedPosition.add(denoise)
                options.addAll(denoiseOptions)
                eventId = 139
            }
        }
        // The Anko helper puts each pair into the intent as an extra, with the name before "to" as
        // the key.
        startActivityForResult<CommonSpinnerActivityNew>(active_spinner_code,
                "title" to title,
                "item_titles" to options,
                "item_selected_ids" to selectedPosition,
                "eventId" to eventId)
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The password result is handled whether or not data is null; the picker and dialog
        // branches below need non-null data.
        if (requestCode == GET_PASSWORD_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Protection is turned on and saved. loadPasswordConfig then rereads the new
                // password, so later taps on the switch open the dialog rather than the confirm
                // screen.
                protectState = 1
                updateProtectState(protectState)
                savePasswordProtection(protectState)
                loadPasswordConfig()
            } else {
                // On cancel, the current state is applied again so the switch and the modify row
                // show the unchanged value.
                updateProtectState(protectState)
            }
        } else if (requestCode == REQUEST_CODE_START_DEFAULT_VIEW) {
            if (resultCode == RESULT_OK && data != null) {
                // Only the label is updated, and only when the name is non-empty; the stored key
                // is not reread.
                val defaultViewName = data.getStringExtra("default_view_activity_result_default_view_name")
                if (StringUtils.notNullNorEmpty(defaultViewName)) {
                    val startDefaultViewValue = findViewById<TextView>(ViewIds.start_default_view_value)
                    startDefaultViewValue.text = defaultViewName
                }
            }
        } else if (data != null) {
            if (requestCode == active_spinner_code) {
                val eventId = data.getIntExtra("eventId", 0)
                val selection = data.getIntegerArrayListExtra("item_selected_ids")
                // The picker is single-choice, so only the first selected position is used.
                val index = selection!![0]
                when (eventId) {
                    132 -> {
                        // Undoes the zero-based shift: position 4 becomes step 5.
                        ptzStep = index + 1
                        findViewById<TextView>(ViewIds.setting_ptz_value).text = ptzStep.toString()
                        DssConfigPreferencesUtils.getInstance(baseContext).setPTZConfig(ptzStep)
                    }
                    134 -> {
                        captureMode = index
                        findViewById<TextView>(ViewIds.setting_capture_mode_value).text = captureModes[index]
                        DssConfigPreferencesUtils.getInstance(baseContext).setCaptureMode(captureMode)
                    }
                    136 -> {
                        // Position 0 is stored as -1, while the label uses the position directly.
                        pushTime = index - 1
                        findViewById<TextView>(ViewIds.setting_push_time_value).text = pushViewTimes[index]
                        DssConfigPreferencesUtils.getInstance(baseContext).pushTime = pushTime
                    }
                    138 -> {
                        prePlaybackTime = index
                        findViewById<TextView>(ViewIds.setting_preplayback_time_value).text = prePlaybackViewTimes[index]
                        DssConfigPreferencesUtils.getInstance(baseContext).prePlaybackTime = prePlaybackTime
                    }
                    139 -> {
                        denoise = index
                        findViewById<TextView>(ViewIds.setting_denoise_value).text = denoiseOptions[index]
                        DssConfigPreferencesUtils.getInstance(baseContext).denoise = denoise
                    }
                }
            } else if (requestCode == REQUEST_CODE_SETTING_CONFIRM_PSW) {
                // Acts only on a confirmed result on Lollipop or later.
                if (resultCode == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val method = data.getIntExtra("method", 0)
                    if (method == METHOD_ENABLE_PROTECT) {
                        updateProtectState(1)
                    } else if (method == METHOD_DISABLE_PROTECT) {
                        updateProtectState(0)
                    } else if (method == METHOD_MODIFY_PASSWORD) {
                        // After the dialog confirms a change, PasswordConfirmActivity sets the new
                        // password; its result comes back under GET_PASSWORD_REQUEST_CODE, which
                        // turns protection on.
                        startPasswordConfirm()
                    }
                }
            }
        }
    }

    private fun savePasswordProtection(protectState: Int) {
        // Writes the state to AppPreferences so that loadPasswordConfig reads it on the next
        // launch.
        AppPreferences.getInstance(baseContext).setOpenState(protectState)
    }

    private fun togglePasswordProtection() {
        // With no password stored, one must be set first. Otherwise the dialog asks to enable when
        // protection is off and to disable when it is on.
        if (password == null) {
            startPasswordConfirm()
        } else {
            startPasswordDialog(if (protectState == 0) METHOD_ENABLE_PROTECT else METHOD_DISABLE_PROTECT)
        }
    }

    private fun updateProtectState(protectState: Int) {
        // The parameter hides the field, so the field is named with this.
        this.protectState = protectState
        // The switch is selected for any nonzero state, and the modify row shows only while
        // protection is on.
        findViewById<ImageView>(ViewIds.protect_passwd_switch).isSelected =
            this.protectState != 0
        if (this.protectState == 0) {
            findViewById<RelativeLayout>(ViewIds.modify_passwd_view).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(ViewIds.modify_passwd_view).visibility = View.VISIBLE
        }
        // Saves on every call, including calls that only redraw the current state.
        savePasswordProtection(this.protectState)
    }

    private fun startPasswordDialog(method: Int) {
        val intent = Intent()
        intent.putExtra("password", password)
        // Sent to the dialog together with the stored password and the AES flag, so the dialog can
        // check what the user types.
        intent.putExtra("type", 1)
        intent.putExtra("method", method)
        intent.putExtra("isAes", isAes)
        intent.setClass(this, PwdDialogActivity::class.java)
        startActivityForResult(intent, REQUEST_CODE_SETTING_CONFIRM_PSW)
    }

    private fun startPasswordConfirm() {
        val intent = Intent()
        intent.setClass(this, PasswordConfirmActivity::class.java)
        startActivityForResult(intent, GET_PASSWORD_REQUEST_CODE)
        // Uses the same slide animation as the picker.
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left)
    }

    /**
     * Loaded lazily on first use in setupViews, after the activity's resources are ready; stored
     * setting values index into these arrays.
     */
    private val captureModes by lazy {
        resources.getStringArray(CommonR.array.local_cfg_capture_mode)
    }
    private val pushViewTimes by lazy {
        resources.getStringArray(CommonR.array.local_cfg_push_time)
    }
    private val prePlaybackViewTimes by lazy {
        resources.getStringArray(CommonR.array.local_cfg_preplayback_time)
    }
    private val denoiseOptions by lazy {
        resources.getStringArray(CommonR.array.local_setting_deniose)
    }
}
