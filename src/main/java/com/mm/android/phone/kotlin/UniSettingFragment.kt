/*
 * Builds the settings screen: an account area, a row of entries that each open another screen, a
 * red dot on the About entry, and the name of the selected country. onActivityCreated reads the
 * arguments, wires the clicks and fills in the country once. onResume then redraws the login
 * state, layout style, head icon and red dot each time the screen returns. The needShowUpgrade
 * flag is set from the arguments and from bus events, and updateRedDot and the About entry read
 * it. The head icon is loaded on a worker thread, from a local file or through HeadImageLoader,
 * and both paths round the bitmap and post it to the UI thread.
 */
package com.mm.android.phone.kotlin

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.mm.android.base.image.HeadImageLoader
import com.mm.android.base.reset.ResetPasswordHelper
import com.mm.android.base.utils.AppUtils
import com.mm.android.base.utils.FavoritePlayHelper
import com.mm.android.base.utils.PathHelper
import com.mm.android.base.views.SplashCountrySelectActivity
import com.mm.android.dahua.utility.LogHelper
import com.mm.android.direct.gdmssphone.AppResources.ViewIds
import com.mm.android.direct.noXtPlus.R
import com.mm.android.messagemodule.phone.PersonMessageActivity
import com.mm.android.mobilecommon.R as CommonR
import com.mm.android.mobilecommon.base.BaseFragment
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent
import com.mm.android.mobilecommon.eventbus.event.BaseEvent
import com.mm.android.mobilecommon.eventbus.event.LogoutSuccessEvent
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle
import com.mm.android.mobilecommon.utils.BitmapHelper
import com.mm.android.mobilecommon.utils.CommonHelper
import com.mm.android.phone.account.UserAccountInfoActivity
import com.mm.android.phone.me.checkTool.CheckToolActivity
import com.mm.android.phone.more.PasswordSettingActivity
import com.mm.android.sdk.ProviderRouter
import com.mm.android.usermodule.support.LoginKeys
import com.mm.buss.commonmodule.device.DeviceRequest
import com.nostra13.universalimageloader.core.download.ImageDownloader

import java.io.File

import me.weyye.hipermission.HiPermission

import org.jetbrains.anko.onClick
import org.xmlpull.v1.XmlPullParser

class UniSettingFragment : BaseFragment(), HeadImageLoader.Callback {

        /**
         * Starts from the "needShowUpgrade" argument, is replaced by each upgrade-check event that
         * carries a bundle, and is cleared on logout. It is only one of five conditions for the
         * red dot. Other classes can read it, but only this class writes it.
         */
        var needShowUpgrade = false
            private set

        /**
         * HeadImageLoader calls this back after loadHeadIcon passes this fragment to
         * HeadImageLoader.load. The image view is touched only inside runOnUiThread, whatever
         * thread the callback runs on. The safe calls on activity and view skip the update once
         * the fragment is detached or has no view.
         */
        override fun onBitmapLoaded(bitmap: Bitmap?) {
            val newBitmap = toCircleBitmap(bitmap!!)
            activity?.runOnUiThread {
                view?.findViewById<ImageView>(ViewIds.logined_icon)?.setImageBitmap(newBitmap)
            }
        }

    companion object {}

    /**
     * A head-image update reloads the icon and a platform update recomputes the dot. An
     * upgrade-check result stores the bundle's "bool_param" before recomputing; with no bundle the
     * old flag is kept. Logout clears the flag and hides the dot directly instead of going through
     * updateRedDot.
     */
    override fun onMessageEvent(message: BaseEvent) {
            super.onMessageEvent(message)
            if (message is DMSSCommonEvent) {
                if (DMSSCommonEvent.USER_HEAD_IMG_UPDATE == message.code) {
                    loadHeadIcon()
                } else if (DMSSCommonEvent.UPDATE_PLATFORM_ACTION == message.code) {
                    updateRedDot()
                } else if (DMSSCommonEvent.CHECKUPGRADERESULT_ACTION == message.code) {
                    if (message.bundle != null) {
                        needShowUpgrade = message.bundle.getBoolean("bool_param")
                    }
                    updateRedDot()
                }
            } else if (message is LogoutSuccessEvent) {
                needShowUpgrade = false
                requireView().findViewById<ImageView>(ViewIds.about_red_img).visibility = View.GONE
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            return inflater.inflate(R.layout.uni_setting_layout, null)
    }

    /**
     * Runs after onCreateView, so requireView() returns the inflated layout here. The flag is read
     * before onResume, which comes later in the lifecycle and calls updateRedDot.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            readArguments()
            setupClickListeners()
            updateCountryName()
    }

    /**
     * A missing key reads as false, so the dot stays hidden until an upgrade-check event sets the
     * flag.
     */
    private fun readArguments() {
            arguments?.let {
                needShowUpgrade = it.getBoolean("needShowUpgrade")
            }
    }

    /**
     * Everything is recomputed on every resume, so changes made in the screens opened from here,
     * such as signing in or out, show when the user returns. Being signed in means having a
     * non-empty username.
     */
    override fun onResume() {
            super.onResume()
            val isLogin = !TextUtils.isEmpty(ProviderRouter.getUserProvider().getUsername())
            requireView().findViewById<RelativeLayout>(ViewIds.logined_layout).visibility = if (isLogin) View.VISIBLE else View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.logining_layout).visibility = if (isLogin) View.GONE else View.VISIBLE
            val baseUserInfoBean = ProviderRouter.getUserProvider().userInfo
            val preNickName = baseUserInfoBean.nickName
            val nickName = if (TextUtils.isEmpty(preNickName)) baseUserInfoBean.email else preNickName
            requireView().findViewById<TextView>(ViewIds.logined_name).text = if (isLogin) nickName else ""
            // When the OEM module needs no cloud account, both account layouts are hidden,
            // overriding the visibility set just above.
            if (!OEMMoudle.instance().isNeedCloudAccount) {
                requireView().findViewById<RelativeLayout>(ViewIds.logined_layout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.logining_layout).visibility = View.GONE
            }
            // The string literals on the left never match each other, so this branch depends only
            // on isPlusSplashStyle.
            if ("DMSS" == "EasyViewerLite" || "DMSS" == "Lite" || ProviderRouter.getDMSSLocalDataProvider().isPlusSplashStyle()) {
                requireView().findViewById<View>(ViewIds.title).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(ViewIds.title_left_image).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.title_center).setText(CommonR.string.common_setting)
                requireView().findViewById<RelativeLayout>(ViewIds.login_area).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.local_config).setBackgroundResource(CommonR.drawable.cameralist_list_bg_selector)
            } else {
                // Without the plus splash style the title bar is hidden and the login area is
                // shown, and local_config takes the top-radius background instead of the plain
                // list selector.
                requireView().findViewById<View>(ViewIds.title).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(ViewIds.login_area).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.local_config).setBackgroundResource(R.drawable.cameralist_list_bg_top_radius_selector)
            }
            if (OEMMoudle.instance().isCustomVersion()) {
                requireView().findViewById<TextView>(ViewIds.help_des).setText(getString(CommonR.string.fun_help))
            }
            loadHeadIcon()
            updateRedDot()
    }

    /**
     * The dot shows only when all five checks pass: the flag, isDCloudSelectCountry, platform 100,
     * a non-empty username and a non-empty account password. For example, a signed-in user with a
     * password on platform 101 sees no dot even with the flag set.
     */
    private fun updateRedDot() {
            var showRedDot = false
            if (needShowUpgrade && ProviderRouter.getDMSSLocalDataProvider().isDCloudSelectCountry() && ProviderRouter.getAppProvider().getPlatform() == 100 && !TextUtils.isEmpty(ProviderRouter.getUserProvider().getUsername()) && !TextUtils.isEmpty(ProviderRouter.getUserProvider().getAccountPassword())) {
                showRedDot = true
            }
            requireView().findViewById<ImageView>(ViewIds.about_red_img).visibility = if (showRedDot) View.VISIBLE else View.GONE
    }

    /**
     * Code 125 comes from the country entry and refreshes the label only on RESULT_OK, so a
     * cancelled selection leaves it as it was. Code 124 needs result data and starts a reset
     * request. The password entry's code 1 has no branch here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == 124 && data != null) {
                handleCountryResult(data)
            } else if (requestCode == 125 && resultCode == Activity.RESULT_OK) {
                updateCountryName()
            }
    }

    /**
     * Maps the stored country code to its display name through getCountryName. A code not found in
     * the list leaves the label empty.
     */
    private fun updateCountryName() {
            val selectedCountry = FavoritePlayHelper.getCountryCode(context)
            requireView().findViewById<TextView>(ViewIds.select_country_name_tv).text = getCountryName(selectedCountry)
    }

    /**
     * Sends the "result" extra with the fixed "DMSS" tag to ResetPasswordHelper. The progress
     * dialog stays up until the callback dismisses it. Code 1 counts as success. Any other code
     * shows the failure text with the message in parentheses, and a null message appears as
     * "(null)".
     */
    private fun handleCountryResult(data: Intent?) {
            data?.let {
                showProgressDialog(R.layout.common_progressdialog_layout)
                ResetPasswordHelper.requestReset(object : DeviceRequest.ResultCallback {
                    override fun onResult(code: Int, message: String?) {
                        dismissProgressDialog()
                        if (code == 1) {
                            toast(CommonR.string.more_reset_request_success, 20000)
                        } else {
                            toast(getString(CommonR.string.more_reset_request_failed) + "(" + message + ")", Toast.LENGTH_SHORT)
                        }
                    }
                }, it.getStringExtra("result"), "DMSS")
            }
    }

    /**
     * Before opening the login screen, the login button sets display mode 101 or 100 from
     * isDCloudSelectCountry. It then passes the host and device id to the SaaS client info and
     * stores LoginKeys.ACCESS_KEY. ARouter's greenChannel skips its interceptors for this
     * navigation.
     */
    private fun setupClickListeners() {
            requireView().findViewById<Button>(ViewIds.logining_btn).onClick { _: View? ->
                if (ProviderRouter.getDMSSLocalDataProvider().isDCloudSelectCountry()) {
                    ProviderRouter.getAppProvider().setDisplayMode(101)
                } else {
                    ProviderRouter.getAppProvider().setDisplayMode(100)
                }
                val currentLanguage = ProviderRouter.getAppProvider().getHost()
                val imei = AppUtils.getDeviceId(activity)
                ProviderRouter.getSaasProvider().setClientInfo(currentLanguage, "phone", "", "", "", imei, 1)
                ProviderRouter.getAppProvider().putPreference(LoginKeys.ACCESS_KEY, LoginKeys.SECRET_KEY)
                ARouter.getInstance().build("/UserModule/activity/UserLoginActivity")
                    .withTransition(R.anim.activity_right, R.anim.activity_left).withInt("from", 0).greenChannel().navigation(activity)
            }
            // The icon and the name open the same account screen with "from" set to "0".
            requireView().findViewById<ImageView>(ViewIds.logined_icon).onClick { _: View? ->
                goToActivity(Intent(context, UserAccountInfoActivity::class.java).putExtra("from", "0"))
            }
            requireView().findViewById<TextView>(ViewIds.logined_name).onClick { _: View? ->
                goToActivity(Intent(context, UserAccountInfoActivity::class.java).putExtra("from", "0"))
            }
            requireView().findViewById<LinearLayout>(ViewIds.local_config).onClick { _: View? ->
                goToActivity(Intent(context, UniLocalSettingActivity::class.java))
            }
            requireView().findViewById<LinearLayout>(ViewIds.general_setting).onClick { _: View? ->
                goToActivity(Intent(context, UniGeneralSettingActivity::class.java))
            }
            requireView().findViewById<LinearLayout>(ViewIds.sys_msg).onClick { _: View? ->
                goToActivity(Intent(context, PersonMessageActivity::class.java))
            }
            // Uses request code 125 so that onActivityResult refreshes the country label after a
            // selection.
            requireView().findViewById<LinearLayout>(ViewIds.country_select_change).onClick {
                goToActivityForResult(Intent(context, SplashCountrySelectActivity::class.java).putExtra("type", "Change"), 125)
            }
            requireView().findViewById<LinearLayout>(ViewIds.pwd_protect).onClick {
                goToActivityForResult(Intent(context, PasswordSettingActivity::class.java), 1)
            }
            requireView().findViewById<LinearLayout>(ViewIds.help).onClick { _: View? ->
                // A signed-in account on platform 101 gets the server's help topics and their search;
                // otherwise the help pages that the app carries.
                if (ProviderRouter.getAppProvider().getPlatform() == 101 && !TextUtils.isEmpty(ProviderRouter.getUserProvider().getUsername())) {
                    goToActivity(Intent(context, UniNewHelperActivity::class.java))
                } else {
                    goToActivity(Intent(context, UniHelpListActivity::class.java))
                }
            }
            // The flag is read when the entry is tapped, so the About screen gets the value
            // current at that moment.
            requireView().findViewById<LinearLayout>(ViewIds.about).onClick { _: View? ->
                goToActivity(Intent(context, UniAboutActivity::class.java).apply { putExtra("needShowUpgrade", needShowUpgrade) })
            }
            requireView().findViewById<LinearLayout>(ViewIds.more_func).onClick { _: View? ->
                goToActivity(Intent(context, UniMoreFuncActivity::class.java))
            }
            requireView().findViewById<LinearLayout>(ViewIds.check_tool).onClick { _: View? ->
                goToActivity(Intent(context, CheckToolActivity::class.java))
            }
            // Arguments can trigger navigation. "general_goto" equal to 1 opens general settings
            // at once, and a true "sys_push" opens messages 300 ms later on the main thread's
            // Handler. These run on each onActivityCreated, so a recreated fragment with the same
            // arguments opens them again.
            arguments?.let {
                if (it.getInt("general_goto", -1) == 1) {
                    goToActivity(Intent(context, UniGeneralSettingActivity::class.java))
                }
                Handler().postDelayed({
                    if (arguments!!.getBoolean("sys_push")) {
                        goToActivity(Intent(context, PersonMessageActivity::class.java))
                    }
                }, 300)
            }
    }



        /**
         * Does nothing when signed out. The placeholder is set first, and the worker thread may
         * then replace it twice: first with the cached file, then with the downloaded image if one
         * arrives. The download branch does not depend on the storage permission.
         */
        private fun loadHeadIcon() {
            if (!TextUtils.isEmpty(ProviderRouter.getUserProvider().getUsername())) {
                view?.findViewById<ImageView>(ViewIds.logined_icon)?.setImageResource(CommonR.drawable.me_body_account)
                Thread {
                if (HiPermission.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The cache name is the user id in lower case plus a fixed suffix, so an id
                    // "AB12" looks for "ab12" followed by that suffix in the image directory.
                    val mPhotoFile = File(PathHelper.getImageDir(), ProviderRouter.getUserProvider().getUserId().toString().toLowerCase() + ".jpg.xxxx")
                    if (mPhotoFile.exists()) {
                        LogHelper.d("blue", "mPhotoFile exist", null)
                        if (!TextUtils.isEmpty(ImageDownloader.Scheme.FILE.wrap(mPhotoFile.getPath()))) {
                            BitmapHelper.getImage(mPhotoFile.getPath())?.let { bitmap ->
                                val newBitmap = toCircleBitmap(bitmap)
                                activity?.runOnUiThread {
                                    view?.findViewById<ImageView>(ViewIds.logined_icon)?.setImageBitmap(newBitmap)
                                }
                            }
                        }
                    } else {
                        // With no cached file, the stored head-icon path is cleared.
                        ProviderRouter.getUserProvider().setHeadIconPath("")
                        LogHelper.d("blue", "mPhotoFile not exist", null)
                    }
                }

                // return@Thread ends only this worker lambda. It is taken when
                // CommonHelper.isLoadPhoto() is false, which skips the download.
                ProviderRouter.getUserProvider().userInfo.headIconUrl.also {
                    LogHelper.d("blue", "handleHeadImg = $it", null)
                    if (!CommonHelper.isLoadPhoto()) {
                        return@Thread
                    }
                    // Matches both http and https URLs. Any other value, including an empty one,
                    // leaves whatever image is already shown.
                    if (it.startsWith("http")) {
                        LogHelper.d("blue", "handleHeadImg reload", null)
                        HeadImageLoader.load(this@UniSettingFragment, it)
                    }
                }
            }.start()
            }
        }

    // Scales the bitmap to 400x400 and clips it to a circle.
    fun toCircleBitmap(bitmap: Bitmap): Bitmap {
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 2 * 200, 2 * 200, true)
        val output = Bitmap.createBitmap((2 * 200), (2 * 200), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The opaque circle is drawn first. SRC_IN then keeps the bitmap's pixels only where that
        // circle is, and ARGB_8888 leaves the corners transparent. A non-square source is
        // stretched, because both sides are scaled to 400.
        canvas.drawCircle(200f, 200f, 200f, paint)
        paint.reset()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(scaledBitmap, 0f, 0f, paint)
        return output
    }
    /**
     * Walks every event of the countries XML. Each "item" carries a name attribute and its code as
     * text. nextText moves the parser past the item's text, and next() moves on. The result is
     * empty when nothing matches or parsing throws. The finally block closes the parser even after
     * the early return.
     */
    private fun getCountryName(countryCode: String): String {
            val xmlParser: XmlResourceParser? = mContext.resources.getXml(R.xml.countries)
            xmlParser ?: return ""
            try {
                while (xmlParser.eventType != XmlPullParser.END_DOCUMENT) {
                    if (xmlParser.eventType == XmlPullParser.START_TAG && xmlParser.name == "item") {
                        val country = xmlParser.getAttributeValue(null, "name")
                        val code = xmlParser.nextText()
                        if (code == countryCode) {
                            return resolveCountryName(country, code)
                        }
                    }
                    xmlParser.next()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                xmlParser.close()
            }
            return ""
    }

    /**
     * An item whose code is "title", in any letter case, returns its name attribute unchanged. Any
     * other name is treated as the name of a string resource in this app's package, so a name "x"
     * shows the text of string resource "x".
     */
    private fun resolveCountryName(country: String, code: String): String {
        if (code.equals("title", true)) {
            return country
        }
        val res = mContext.resources
        val resId = res.getIdentifier(country, "string", mContext.packageName)
        return mContext.getString(resId)
    }
}
