/*
 * Runs an account-platform upgrade: the user taps the upgrade button and enters a password in a
 * dialog, and the activity then logs in through CloudAccountServiceImpl with credentials derived
 * from the account email and that password. The result arrives as a Message to a Handler built in
 * upgradePlatform. A what of 1 carries a UniUserInfo and leads to push-token registration,
 * login-success events and finishing with result -1. Any other value carries a BusinessException,
 * restores the button and display state, and then either reopens the password dialog on error code
 * 3 or shows a failure toast. Both dialogs route back into upgradePlatform, so a retry repeats the
 * whole flow.
 */
package com.mm.android.phone.kotlin

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cloud.buss.task.SendPushIdTask
import com.mm.android.base.devicemain.cloud.CloudAccountServiceImpl
import com.mm.android.base.utils.AppUtils
import com.mm.android.direct.gdmssphone.ViewIds
import com.mm.android.direct.noXtPlus.R
import com.mm.android.messagemodule.common.PushClient
import com.mm.android.mobilecommon.base.BaseActivity
import com.mm.android.mobilecommon.dialog.CommonEnterPasswordDialog
import com.mm.android.mobilecommon.entity.user.UniUserInfo
import com.mm.android.mobilecommon.eventbus.event.GoLoginSuccessEvent
import com.mm.android.mobilecommon.eventbus.event.LoginSuccessEvent
import com.mm.android.mobilecommon.exception.BusinessException
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle
import com.mm.android.mobilecommon.utils.LogUtil
import com.mm.android.mobilecommon.utils.PreferencesHelper
import com.mm.android.mobilecommon.utils.StringUtils
import com.mm.android.mobilecommon.utils.TimeUtils
import com.mm.android.sdk.ProviderRouter
import com.mm.android.usermodule.support.LoginKeys
import org.greenrobot.eventbus.EventBus

class UniUpgradePlatformActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned at the end of onCreate; upgradePlatform uses it and is reachable only from a later
     * dialog click, so it is set by then.
     */
    private lateinit var model: CloudAccountServiceImpl
    private var bottomContainer: LinearLayout? = null
    private var upgradeButton: TextView? = null

    private fun initViews() {
        bottomContainer = findViewById(R.id.bottom_container_port)
        upgradeButton = findViewById(R.id.start_upgrade_btn)
        // Taps on the upgrade button are handled by this activity's onClick.
        findViewById<TextView>(ViewIds.Ids.start_upgrade_btn).setOnClickListener(this)
    }

    private fun initTitleBar() {
        val titleLeftImage = findViewById<ImageView>(ViewIds.Ids.title_left_image)
        // findViewById returns null when the layout lacks the view, so each title part is
        // configured only if present.
        if (titleLeftImage != null) {
            titleLeftImage.setBackgroundResource(com.mm.android.mobilecommon.R.drawable.title_btn_back)
            titleLeftImage.visibility = View.VISIBLE
            titleLeftImage.setOnClickListener(this)
        }
        val titleCenter = findViewById<TextView>(ViewIds.Ids.title_center)
        if (titleCenter != null) {
            titleCenter.setText(com.mm.android.mobilecommon.R.string.upgrade_system)
        }
    }

    private fun initData() {}

    private fun exitWithAnimation() {
        finish()
        // Calling overridePendingTransition right after finish replaces the default exit animation
        // with the slide-back pair.
        overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.upgrade_platform_layout)
        this.initViews()
        this.initData()
        this.initTitleBar()
        this.model = CloudAccountServiceImpl()
    }

    /**
     * A null view or any id other than the back image or the upgrade button does nothing; back
     * exits with the animation and the upgrade button opens the password dialog.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (id == null || id != R.id.title_left_image) {
            if (id != null && id == R.id.start_upgrade_btn) {
                this.showPasswordDialog()
            }
        } else {
            this.exitWithAnimation()
        }

    }

    private fun showPasswordDialog() {
        (CommonEnterPasswordDialog.Builder(this)
                .setMessage(com.mm.android.mobilecommon.R.string.user_pwd_login_please_input_password)
                .setPositiveButton(com.mm.android.mobilecommon.R.string.mobile_common_confirm, object : CommonEnterPasswordDialog.OnClickListener {
                    override fun onEditClick(password: String) {
                        LogUtil.d("UniUpgradePlatformActivity", "password entered")
                        // Switches the button and bottom container to their in-progress look
                        // before the upgrade starts; only the failure branch of the login handler
                        // switches them back.
                        this@UniUpgradePlatformActivity.upgradeButton?.text = this@UniUpgradePlatformActivity.getText(com.mm.android.mobilecommon.R.string.upgradeing)
                        this@UniUpgradePlatformActivity.bottomContainer?.isPressed = true
                        // the account's own country wins over the locally selected one
                        var country: String = ProviderRouter.getDMSSLocalDataProvider().isFirstSelectCountry()
                        if (!TextUtils.isEmpty(ProviderRouter.getUserProvider().getAccountCountry())) {
                            country = ProviderRouter.getUserProvider().getAccountCountry()
                        }

                        // The login uses the account email from the provider; only the password
                        // comes from what the user typed.
                        val accountEmail: String = ProviderRouter.getApiAccountCustomProvider().getAccountEmail()
                        this@UniUpgradePlatformActivity.upgradePlatform(accountEmail, password, country)
                    }

                    override fun onClick(dialog: CommonEnterPasswordDialog, which: Int) {}
                })
                .setNegativeButton(com.mm.android.mobilecommon.R.string.mobile_common_cancel)
                .setIsEditMode(true)).show()
    }

    /**
     * Derives two credentials from the password, an HMAC-SHA256 value computed by StringUtils from
     * account and password and a second form from getAccountPasswd, and passes both to model.login
     * with the country and a handler for the result.
     */
    private fun upgradePlatform(account: String, password: String, country: String) {
        val signature = StringUtils.hmacSHA256Encrypt(account, password)
        val accountPasswd = StringUtils.getAccountPasswd(password)
        LogUtil.d("updatePlatformToDcloud", "user:$account")
        // Display mode is set to 101 for the attempt; the failure branch sets it back to 100 and
        // sends the progress report again.
        ProviderRouter.getAppProvider().setDisplayMode(101)
        ProviderRouter.getSaasProvider().reportUploadProgress(ProviderRouter.getAppProvider().getCountry(), "phone", "", "", "", AppUtils.getDeviceId(this.getApplicationContext()), 1)
        ProviderRouter.getAppProvider().putPreference(LoginKeys.ACCESS_KEY, LoginKeys.SECRET_KEY)
        // The progress dialog stays up until the handler receives a result; it is hidden first in
        // either branch.
        this.showProgressDialogFragment(this, this.getResources().getString(com.mm.android.mobilecommon.R.string.upgrade_progress_tip))
        // Handler() binds to the looper of the calling thread, here the UI thread running the
        // dialog callback, so handleMessage can update views.
        val handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                this@UniUpgradePlatformActivity.hideProgressDialogFragment()
                if (msg.what == 1) {
                    val pushToken = PushClient.getInstance().getPushToken(this@UniUpgradePlatformActivity)
                    // The push token is sent only when it is non-null and non-empty; the rest of
                    // the success path runs either way.
                    if (pushToken != null && pushToken != "") {
                        val oemModule = OEMMoudle.instance()
                        val brand = oemModule.senderID
                        val mobileType = ProviderRouter.getAppProvider().getLanguage()
                        val tag = TimeUtils.getTimeOffset()
                        SendPushIdTask(brand, pushToken, mobileType, tag, null).execute("")
                    }

                    // On what == 1 the message object must be a UniUserInfo, or this cast throws.
                    val userInfo = msg.obj as UniUserInfo
                    this@UniUpgradePlatformActivity.handleLoginSuccess(userInfo)
                    this@UniUpgradePlatformActivity.showToast(com.mm.android.mobilecommon.R.string.upgrade_success)
                    // -1 is Activity.RESULT_OK, telling the caller the upgrade succeeded.
                    this@UniUpgradePlatformActivity.setResult(-1)
                    this@UniUpgradePlatformActivity.finish()
                } else {
                    this@UniUpgradePlatformActivity.bottomContainer?.isPressed = false
                    this@UniUpgradePlatformActivity.upgradeButton?.text = this@UniUpgradePlatformActivity.getText(com.mm.android.mobilecommon.R.string.upgrade_start)
                    // Any what other than 1 counts as failure, and the message object must be a
                    // BusinessException.
                    val exception = msg.obj as BusinessException
                    ProviderRouter.getAppProvider().setDisplayMode(100)
                    ProviderRouter.getSaasProvider().reportUploadProgress(ProviderRouter.getAppProvider().getCountry(), "phone", "", "", "", AppUtils.getDeviceId(this@UniUpgradePlatformActivity.getApplicationContext()), 1)
                    ProviderRouter.getAppProvider().putPreference(ProviderRouter.getUserProvider().getAccountName(), ProviderRouter.getUserProvider().getAccountPassword())
                    // error code 3: wrong password, ask for it again
                    if (exception.errorCode == 3) {
                        val errorMessage = this@UniUpgradePlatformActivity.getResources().getString(com.mm.android.mobilecommon.R.string.login_psw_error)
                        // The retry dialog reuses the country from the first attempt and shows the
                        // password error message.
                        this@UniUpgradePlatformActivity.showPasswordRetryDialog(account, country, errorMessage)
                    } else {
                        this@UniUpgradePlatformActivity.showToast(com.mm.android.mobilecommon.R.string.upgrade_fail)
                    }
                }

            }
        }
        this.model.login(account, signature, accountPasswd, country, handler)
    }

    private fun handleLoginSuccess(userInfo: UniUserInfo) {
        // When getBoolean returns false, isFirstLogin is true and the flag is saved as true, so
        // every later success here reports false.
        val isFirstLogin = !PreferencesHelper.getInstance(this).getBoolean("first_login")
        if (isFirstLogin) {
            PreferencesHelper.getInstance(this).set("first_login", true)
        }

        val bundle = Bundle()
        bundle.putBoolean("isFirstLogin", isFirstLogin)
        bundle.putString("serviceAddressInfo", userInfo.getEntryUrl())
        // LoginSuccessEvent is posted before GoLoginSuccessEvent, whose bundle carries the
        // first-login flag and the entry URL from the user info.
        EventBus.getDefault().post(LoginSuccessEvent(null))
        EventBus.getDefault().post(GoLoginSuccessEvent(bundle))
    }

    /**
     * Same flow as showPasswordDialog, except that it shows the given error message and uses the
     * country passed in rather than looking it up again.
     */
    fun showPasswordRetryDialog(account: String, country: String, errorMsg: String) {
        (CommonEnterPasswordDialog.Builder(this)
                .setMessage(com.mm.android.mobilecommon.R.string.user_pwd_login_please_input_password)
                .setPositiveButton(com.mm.android.mobilecommon.R.string.mobile_common_confirm, object : CommonEnterPasswordDialog.OnClickListener {
                    override fun onEditClick(password: String) {
                        this@UniUpgradePlatformActivity.upgradeButton?.text = this@UniUpgradePlatformActivity.getText(com.mm.android.mobilecommon.R.string.upgradeing)
                        this@UniUpgradePlatformActivity.bottomContainer?.isPressed = true
                        val accountEmail: String = ProviderRouter.getApiAccountCustomProvider().getAccountEmail()
                        this@UniUpgradePlatformActivity.upgradePlatform(accountEmail, password, country)
                    }

                    override fun onClick(dialog: CommonEnterPasswordDialog, which: Int) {}
                })
                .setNegativeButton(com.mm.android.mobilecommon.R.string.mobile_common_cancel)
                .setIsEditMode(true)
                .setErrorMessage(errorMsg)).show()
    }
}
