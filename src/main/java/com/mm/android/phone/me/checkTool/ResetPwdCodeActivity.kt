/*
 * Shows a reset code passed in the launch bundle under "DeviceRelateCode", with a title that has a
 * back icon and a button that simply closes the screen. In onCreate, bindTitleView must run before
 * setupTitle, because setupTitle dereferences titleBar with !!.
 */
package com.mm.android.phone.me.checkTool

import android.os.Bundle
import android.widget.TextView
import com.mm.android.direct.gdmssphone.ViewIds.Ids
import com.mm.android.mobilecommon.R
import com.mm.android.mobilecommon.base.BaseActivity
import com.mm.android.mobilecommon.widget.CommonTitle
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundTextView
import org.jetbrains.anko.onClick

class ResetPwdCodeActivity : BaseActivity() {

    private var titleBar: CommonTitle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.mm.android.direct.noXtPlus.R.layout.activity_reset_pwd_code)
        bindTitleView()
        setupTitle()
        setupKnowButton()

        showResetCode()

    }

    private fun showResetCode() {
        // When the key is absent, the code view keeps its layout text and nothing else changes.
        if (null != bundle && bundle.containsKey("DeviceRelateCode")) {
            val textView = findViewById<TextView>(Ids.tv_reset_code)
            textView.text = bundle.getString("DeviceRelateCode")
        }
    }

    private fun setupKnowButton() {
        val button = findViewById<RoundTextView>(Ids.rtv_know)
        button.onClick {
            finish()
        }
    }

    private fun setupTitle() {
        titleBar!!.setVisibleBottom(0)
        titleBar!!.initView(R.drawable.mobile_common_title_back, 0, 0)

        titleBar!!.setTitleTextCenter(getString(R.string.text_pwd_reset))
        // Only index 0 closes the screen; any other title index is ignored.
        titleBar!!.setOnTitleClickListener { index ->
            if (index == 0) {
                finish()
            }
        }
    }

    private fun bindTitleView() {
        titleBar = findViewById(com.mm.android.direct.noXtPlus.R.id.title)
    }
}
