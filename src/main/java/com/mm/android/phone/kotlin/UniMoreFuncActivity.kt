/*
 * Screen with two entries that each open a fixed guide page in WebViewActivity, plus a back button
 * that finishes the activity. setupViews binds the title and all click handlers after
 * setContentView, so the views it looks up exist. Each entry sends the page address under "URL"
 * and a title string resource id under "title_center", the same extras the help screen sends.
 */
package com.mm.android.phone.kotlin

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mm.android.base.views.WebViewActivity
import com.mm.android.direct.gdmssphone.ViewIds
import com.mm.android.direct.noXtPlus.R
import com.mm.android.mobilecommon.R as CommonR
import com.mm.android.mobilecommon.base.BaseActivity
import java.util.Locale
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textResource

class UniMoreFuncActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.more_func_layout)
        setupViews()
    }

    private fun setupViews() {
        findViewById<TextView>(ViewIds.id.title_center).textResource = CommonR.string.me_more_func
        findViewById<ImageView>(ViewIds.id.title_left_image).apply {
            backgroundResource = CommonR.drawable.title_back_btn_s
        }.onClick {
            finish()
        }
        // Inside run the LinearLayout is the receiver, so the Intent names the activity explicitly
        // through this@UniMoreFuncActivity.
        findViewById<LinearLayout>(ViewIds.id.alexa).run {
            onClick {
                val uniMoreFunc = Intent(this@UniMoreFuncActivity, WebViewActivity::class.java)

                var strTitle: Int = CommonR.string.me_more_func_alexa
                val tmpLanguage = Locale.getDefault()
                if (tmpLanguage.language == "zh") {
                    strTitle = CommonR.string.me_more_func_alexa
                }

                uniMoreFunc.putExtra("URL", "https://app.vendor-cloud.example/Base_dmssbaseapp_viewWeb/guide_alexa.html")
                uniMoreFunc.putExtra("title_center", strTitle)
                goToActivity(uniMoreFunc)
            }
        }

        // Follows the same pattern as the entry above, with its own title resource and guide page.
        findViewById<LinearLayout>(ViewIds.id.google_home).run {
            onClick {
                val uniMoreFunc = Intent(this@UniMoreFuncActivity, WebViewActivity::class.java)

                var strTitle: Int = CommonR.string.me_more_func_google_home
                val tmpLanguage = Locale.getDefault()
                if (tmpLanguage.language == "zh") {
                    strTitle = CommonR.string.me_more_func_google_home
                }
                uniMoreFunc.putExtra("URL", "https://app.vendor-cloud.example/Base_dmssbaseapp_viewWeb/guide_google.html")
                uniMoreFunc.putExtra("title_center", strTitle)
                goToActivity(uniMoreFunc)
            }
        }

    }



}
