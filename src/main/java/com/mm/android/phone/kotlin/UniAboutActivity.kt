/*
 * Builds the About screen by reading the upgrade flag from the launching intent, then wiring each
 * row of the about layout. Rows open bundled HTML pages in WebViewActivity, hand off to the
 * account provider's policy screens, or start the platform upgrade screen. The version text
 * combines a string prefix with the package versionName, adding "V" when the openLog preference in
 * dss_config is set. Five taps on the logo reveal the debug container and show environment labels
 * taken from the main provider, and initDebugModeView keeps the debug switch in step with the
 * event collection provider. onActivityResult rechecks the upgrade row after the upgrade screen
 * returns with request code 10001.
 */
package com.mm.android.phone.kotlin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.mm.android.base.utils.FavoritePlayHelper
import com.mm.android.base.views.WebViewActivity
import com.mm.android.direct.gdmssphone.ViewIds
import com.mm.android.mobilecommon.R
import com.mm.android.mobilecommon.base.BaseActivity
import com.mm.android.mobilecommon.utils.UIUtils
import com.mm.android.sdk.ProviderRouter
import java.util.Locale

class UniAboutActivity : BaseActivity() {
  /**
   * Counts logo taps while the debug container is hidden; reset to 0 on the fifth tap or whenever
   * the container is already shown.
   */
  private var debugClickCount = 0
  /**
   * Taken from the "needShowUpgrade" extra and false when that extra is absent, which keeps the
   * upgrade row hidden at creation.
   */
  private var showUpgrade = false
  /**
   * Country picked on first launch; an exact "CA" or "US" gives the registration row the terms
   * label, and any other value, empty included, gives the service policy label.
   */
  private var countryCode = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(com.mm.android.direct.noXtPlus.R.layout.about)
    // Read before initViews because initViews uses showUpgrade to decide whether the upgrade row
    // is shown.
    showUpgrade = intent.getBooleanExtra("needShowUpgrade", false)
    initViews()
  }

  private fun initViews() {
    val mTitleCenter = findViewById<TextView>(ViewIds.id.title_center)
    mTitleCenter.setText(com.mm.android.mobilecommon.R.string.help_title_about)
    val leftImg = findViewById<ImageView>(ViewIds.id.title_left_image)
    leftImg.setOnClickListener { finish() }
    leftImg.setImageResource(com.mm.android.mobilecommon.R.drawable.title_btn_back)
    val declare = findViewById<RelativeLayout>(ViewIds.id.declare)
    declare.setOnClickListener {
      val intent = Intent(this@UniAboutActivity, WebViewActivity::class.java)
      // Every locale whose language code is "zh" shares the html-zh folder; all others use
      // html-en, and the same help_declare.html name is appended to either.
      var declarePage = "file:///android_asset/help/html-en/"
      if ("zh" == Locale.getDefault().language) {
        declarePage = "file:///android_asset/help/html-zh/"
      }
      intent.putExtra("URL", declarePage + "help_declare.html")
      intent.putExtra("title_center", com.mm.android.mobilecommon.R.string.help_declare)
      goToActivity(intent)
    }
    val userExperience = findViewById<RelativeLayout>(ViewIds.id.user_experience)
    // The row is hidden here, so its click listener only matters if the row is made visible
    // elsewhere.
    userExperience.visibility = View.GONE
    userExperience.setOnClickListener {
      startActivity(Intent(this@UniAboutActivity, UniUserExperienceActivity::class.java))
      overridePendingTransition(com.mm.android.direct.noXtPlus.R.anim.activity_right, com.mm.android.direct.noXtPlus.R.anim.activity_left)
    }
    val userProtectGuide = findViewById<RelativeLayout>(ViewIds.id.user_protect_guide)
    userProtectGuide.setOnClickListener {
      val intent = Intent(this@UniAboutActivity, WebViewActivity::class.java)
      intent.putExtra(
        "URL",
        "file:///android_asset/declare/" + if ("zh" == Locale.getDefault().language) "Data_Protection_Guideline_CN.html" else "Data_Protection_Guideline.html"
      )
      intent.putExtra("title_center", com.mm.android.mobilecommon.R.string.user_protect_guide)
      goToActivity(intent)
    }
    val versionTextView = findViewById<TextView>(ViewIds.id.version)
    // Flag 0 asks for no extra package data; only versionName is used, here and again in the logo
    // handler.
    val pi = packageManager.getPackageInfo(packageName, 0)
    val helpVersionCode = getString(com.mm.android.mobilecommon.R.string.help_version_code)
    // With openLog true and a versionName of 1.0 the text is prefix + "V1.0", otherwise prefix +
    // "1.0"; the logo handler rebuilds it with the same rule plus a suffix.
    val isOpenLog = getSharedPreferences("dss_config", MODE_PRIVATE).getBoolean("openLog", false)
    if (isOpenLog) {
      versionTextView.text = helpVersionCode + "V" + pi.versionName
    } else {
      versionTextView.text = helpVersionCode + pi.versionName
    }
    // The when below switches on the constant "DMSS", so its "DMSS" branch runs and the logo
    // always gets about_icon_base_plus.
    val logEnter = findViewById<ImageView>(ViewIds.id.log_enter)
    // icon depends on the app variant
    when ("DMSS") {
      "Pad" -> logEnter.setImageResource(com.mm.android.mobilecommon.R.drawable.about_icon_hd)
      "DMSS", "Plus" -> logEnter.setImageResource(com.mm.android.mobilecommon.R.drawable.about_icon_base_plus)
      "Lite" -> logEnter.setImageResource(com.mm.android.mobilecommon.R.drawable.about_icon_base_lite)
      "EasyViewerPlus" -> logEnter.setImageResource(com.mm.android.mobilecommon.R.drawable.about_icon_oversea_plus)
      "EasyViewerLite" -> logEnter.setImageResource(com.mm.android.mobilecommon.R.drawable.about_icon_oversea_lite)
      else -> logEnter.setImageResource(com.mm.android.mobilecommon.R.drawable.about_icon_base_plus)
    }
    // Hidden debug entry: the handler counts taps and acts only on the fifth, after which it
    // rewrites the version text, fills the environment label and shows the debug container.
    logEnter.setOnClickListener {
      val ll_debug_container = findViewById<LinearLayout>(ViewIds.id.debug_container)
      // While the debug list is visible, taps only reset the counter, so after the list is hidden
      // again five fresh taps are needed.
      if (ll_debug_container.isShown) {
        debugClickCount = 0
        return@setOnClickListener
      }
      // Taps one to four return right after incrementing; the fifth falls through and resets the
      // count before doing the work.
      debugClickCount++
      if (debugClickCount < 5) return@setOnClickListener
      debugClickCount = 0
      val tvVersionTextView = findViewById<TextView>(ViewIds.id.version)
      val tPi = packageManager.getPackageInfo(packageName, 0)
      var dcloudCode = "DCloud"
      val p = ProviderRouter.getAppProvider()
      // Platform value 100 swaps the appended suffix; any other value keeps "DCloud".
      if (p.platform == 100) {
        dcloudCode = "lorreno"
      }
      val helpVersionCode1 = getString(com.mm.android.mobilecommon.R.string.help_version_code)
      val isOpenLog1 = getSharedPreferences("dss_config", MODE_PRIVATE).getBoolean("openLog", false)
      if (isOpenLog1) {
        // The version text is rebuilt here with the dcloudCode suffix added, e.g. a prefix, "V", a
        // versionName of 1.0 and "lorreno" give prefix + "V1.0lechange".
        tvVersionTextView.text = helpVersionCode1 + "V" + tPi.versionName + dcloudCode
      } else {
        tvVersionTextView.text = helpVersionCode1 + tPi.versionName + dcloudCode
      }
      findViewById<TextView>(ViewIds.id.dcloud_environment_value).visibility = View.VISIBLE
      // The label takes the first true check among isMainEnabled, isMainLoaded, isMainSynced and
      // isMainDirty, falling back to "DCloudOnline", then appends a P2P part from isMainVisible;
      // for example loaded true, enabled false and visible false gives "DCloudTest&&P2P-Test".
      findViewById<TextView>(ViewIds.id.dcloud_environment_value)
        .setText(
          (if (ProviderRouter.getDMSSMainProvider()
              .isMainEnabled()
          ) "DCloudOnline" else (if (ProviderRouter.getDMSSMainProvider()
              .isMainLoaded()
          ) "DCloudTest" else (if (ProviderRouter.getDMSSMainProvider()
              .isMainSynced()
          ) "DCloudDev" else (if (ProviderRouter.getDMSSMainProvider()
              .isMainDirty()
          ) "DCloudE2E" else "DCloudOnline")))) + (if (ProviderRouter.getDMSSMainProvider()
              .isMainVisible()
          ) "&&P2P-Online"
          else "&&P2P-Test")
        )
      // Shown last, so the next logo tap sees isShown true and only resets the counter.
      findViewById<LinearLayout>(ViewIds.id.debug_container).visibility = View.VISIBLE
    }
    val newFunIntroduction = findViewById<RelativeLayout>(ViewIds.id.new_fun_introduction)
    newFunIntroduction.visibility = View.GONE
    // Called after the logo listener is set; when debug mode is already on it shows the debug
    // container at once, and logo taps then only reset the counter.
    initDebugModeView()
    findViewById<TextView>(ViewIds.id.build_date).text = getString(R.string.about_build_date) + " 2022.10.13"
    val privacyPolicy = findViewById<RelativeLayout>(ViewIds.id.privacy_policy)
    privacyPolicy.setOnClickListener {
      // If either local flag is true, the bundled privacy page opens in the web view, with the _CN
      // file when the language is "zh"; otherwise the account provider handles navigation.
      if (ProviderRouter.getDMSSLocalDataProvider()
          .isPlusSplashStyle() || ProviderRouter.getDMSSLocalDataProvider()
          .isLocalHidden()
      ) {
        val intent = Intent(this@UniAboutActivity, WebViewActivity::class.java)
        var privacyPage = "file:///android_asset/declare_easyview/DMSS_Privacy_Policy.html"
        if ("zh" == Locale.getDefault().language) {
          privacyPage = "file:///android_asset/declare_easyview/DMSS_Privacy_Policy_CN.html"
        }
        intent.putExtra("URL", privacyPage)
        intent.putExtra("title_center", com.mm.android.mobilecommon.R.string.user_register_privacy_policy)
        goToActivity(intent)
      } else {
        ProviderRouter.getApiAccountCustomProvider().goPrivacyPolicy(this@UniAboutActivity)
      }
    }
    val userPolicy = findViewById<RelativeLayout>(ViewIds.id.registration_agreement)
    userPolicy.setOnClickListener {
      ProviderRouter.getApiAccountCustomProvider().goUserPolicy(this@UniAboutActivity)
    }
    val ccpa = findViewById<RelativeLayout>(ViewIds.id.ccpa_privacy_notice)
    ccpa.setOnClickListener {
      ProviderRouter.getApiAccountCustomProvider().goCCPAPrivacyNotice(this@UniAboutActivity)
    }
    val mOpenSourceInfoView = findViewById<RelativeLayout>(ViewIds.id.rl_open_source_info)
    mOpenSourceInfoView.setOnClickListener { openOpenSourceInfo(this@UniAboutActivity) }
    countryCode = FavoritePlayHelper.getIsFirstSelectCountry(this@UniAboutActivity)
    // The match is exact and case-sensitive, and both branches write to the same TextView.
    if (countryCode == "CA" || countryCode == "US") {
      val mTermsConditions = findViewById<TextView>(ViewIds.id.registration_agreement_text)
      mTermsConditions.setText(com.mm.android.mobilecommon.R.string.terms_Conditions)
    } else {
      val mRegistrationAgreement = findViewById<TextView>(ViewIds.id.registration_agreement_text)
      mRegistrationAgreement.setText(com.mm.android.mobilecommon.R.string.user_register_service_policy)
    }
    // The first two operands compare constant strings and are always false, so only
    // isPlusSplashStyle decides whether the registration agreement row and its divider are hidden.
    if ("Lite" == "DMSS" || "EasyViewerLite" == "DMSS" || ProviderRouter.getDMSSLocalDataProvider()
        .isPlusSplashStyle()
    ) {
      // The agreement row and its divider line are hidden together.
      findViewById<RelativeLayout>(ViewIds.id.registration_agreement).visibility = View.GONE
      findViewById<View>(ViewIds.id.registration_agreement_line).visibility = View.GONE
    }
    // All five conditions must hold: the showUpgrade extra, DCloud country selection, platform
    // 100, and non-empty user name and user id.
    if (showUpgrade && ProviderRouter.getDMSSLocalDataProvider()
        .isDCloudSelectCountry() && ProviderRouter.getAppProvider().platform == 100 && !TextUtils.isEmpty(ProviderRouter.getUserProvider().userName) && !TextUtils.isEmpty(ProviderRouter.getUserProvider().userId)
    ) {
      findViewById<RelativeLayout>(ViewIds.id.rl_platform_upgrade_info).visibility = View.VISIBLE
      findViewById<View>(ViewIds.id.open_source_info_splite).visibility = View.VISIBLE
      findViewById<RelativeLayout>(ViewIds.id.rl_platform_upgrade_info).setOnClickListener {
        // Request code 10001 is what onActivityResult matches to refresh this row.
        startActivityForResult(Intent(this@UniAboutActivity, UniUpgradePlatformActivity::class.java), 10001)
        overridePendingTransition(com.mm.android.direct.noXtPlus.R.anim.activity_right, com.mm.android.direct.noXtPlus.R.anim.activity_left)
      }
    }
  }

  /**
   * Sets the debug container and switch image from the provider's isDebugEnabled flag, then makes
   * each switch tap invert that flag and swap the image. A tap is ignored when
   * UIUtils.isFastDoubleClick(500L) reports it. Turning the flag on leaves the container's
   * visibility unchanged.
   */
  fun initDebugModeView() {
    val mbDebugMode = ProviderRouter.getEventCollectionProvider().isDebugEnabled
    findViewById<LinearLayout>(ViewIds.id.debug_container).visibility = if (mbDebugMode) View.VISIBLE else View.GONE
    findViewById<ImageView>(ViewIds.id.debug_switch)
      .setBackgroundResource(if (mbDebugMode) com.mm.android.mobilecommon.R.drawable.common_body_switchon_n else com.mm.android.mobilecommon.R.drawable.common_body_switchoff_n)
    val mIvDebugModeSwitch = findViewById<ImageView>(ViewIds.id.debug_switch)
    mIvDebugModeSwitch.setOnClickListener {
      if (UIUtils.isFastDoubleClick(500L)) {
        return@setOnClickListener
      }
      // The state is read from the provider at each tap rather than cached, so the toggle inverts
      // whatever value the provider holds.
      val bDebugModeOn = ProviderRouter.getEventCollectionProvider().isDebugEnabled
      val newStatusOn = !bDebugModeOn
      ProviderRouter.getEventCollectionProvider().isDebugEnabled = newStatusOn
      findViewById<ImageView>(ViewIds.id.debug_switch)
        .setBackgroundResource(if (newStatusOn) com.mm.android.mobilecommon.R.drawable.common_body_switchon_n else com.mm.android.mobilecommon.R.drawable.common_body_switchoff_n)
      // 如果处于开启状态，本次设置关闭，列表隐藏
      if (bDebugModeOn) {
        findViewById<LinearLayout>(ViewIds.id.debug_container).visibility = View.GONE
      }
    }
  }

  /**
   * Opens the bundled open-source notice in WebViewActivity; the given context only builds the
   * intent, while this activity starts it and applies the slide transition.
   */
  fun openOpenSourceInfo(context: Context) {
    val intent = Intent()
    intent.putExtra("title_center", com.mm.android.mobilecommon.R.string.open_source_info)
    intent.putExtra("URL", "file:///android_asset/declare/opensource.htm")
    intent.setClass(context, WebViewActivity::class.java)
    startActivity(intent)
    overridePendingTransition(com.mm.android.direct.noXtPlus.R.anim.activity_right, com.mm.android.direct.noXtPlus.R.anim.activity_left)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only the upgrade request is handled, and only on RESULT_OK; any other result leaves the row
    // as it was.
    if (requestCode == 10001) {
      if (resultCode == RESULT_OK) {
        // The same checks as at creation, minus showUpgrade and the user id test, so the row can
        // become visible here even if it was hidden when the screen opened.
        if (ProviderRouter.getDMSSLocalDataProvider()
            .isDCloudSelectCountry() && ProviderRouter.getAppProvider().platform == 100 && !TextUtils.isEmpty(ProviderRouter.getUserProvider().userName)
        ) {
          findViewById<RelativeLayout>(ViewIds.id.rl_platform_upgrade_info).visibility = View.VISIBLE
          findViewById<View>(ViewIds.id.open_source_info_splite).visibility = View.VISIBLE
        } else {
          findViewById<RelativeLayout>(ViewIds.id.rl_platform_upgrade_info).visibility = View.GONE
          findViewById<View>(ViewIds.id.open_source_info_splite).visibility = View.GONE
        }
      }
    }
  }
}
