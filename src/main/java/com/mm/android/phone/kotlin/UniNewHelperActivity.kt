/*
 * Shows the help screen: a title bar with back and feedback actions, a search header, and a fixed
 * list of help topics in a RecyclerView. onCreate sets the layout and wires the title. It then
 * creates the adapter and click handlers, and only after that fills the list, because
 * populateHelpList dereferences the adapter that bindEvents creates. Tapping a topic opens
 * WebViewActivity with that topic's label as the document title and its help key as the document
 * type. Tapping the search header opens the help search screen, and the feedback title button
 * opens a web feedback page.
 */
package com.mm.android.phone.kotlin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mm.android.base.views.CommonWebViewActivity
import com.mm.android.base.views.WebViewActivity
import com.mm.android.direct.gdmssphone.ViewIds
import com.mm.android.mobilecommon.R
import com.mm.android.mobilecommon.base.BaseActivity
import com.mm.android.mobilecommon.entity.helper.HelperBean
import com.mm.android.mobilecommon.widget.CommonTitle
import com.mm.android.phone.adapter.HelperAdapter
import com.mm.android.phone.help.NewHelperSearchActivity
import java.util.Locale

class UniNewHelperActivity : BaseActivity() {

    companion object

    private var adapter: HelperAdapter? = null
    /**
     * Holds the topics in display order; the adapter is handed this same list at the end of
     * populateHelpList.
     */
    private val helperBeans = ArrayList<HelperBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.mm.android.direct.noXtPlus.R.layout.activity_uni_new_helper)
        initTitle()
        bindEvents()
        populateHelpList()
    }

    /**
     * Appends twelve topics, each pairing a help key (later sent as webHelpDocumentType) with a
     * localized label (sent as webHelpDocumentTitle), and list order is display order; the list is
     * never cleared, so a second call would append all twelve again.
     */
    private fun populateHelpList() {
        helperBeans.add(HelperBean("help_Home", getString(R.string.bottom_bar_index)))
        helperBeans.add(
            HelperBean(
                "help_AccountManagement",
                getString(R.string.user_account_manager)
            )
        )
        helperBeans.add(HelperBean("help_Preview", getString(R.string.fun_preview)))
        helperBeans.add(HelperBean("help_Playback", getString(R.string.fun_playback)))
        helperBeans.add(HelperBean("help_Device", getString(R.string.fun_dev_manage)))
        helperBeans.add(HelperBean("help_Message", getString(R.string.bottom_bar_message)))
        helperBeans.add(HelperBean("help_Alarm", getString(R.string.fun_alarm_box)))
        helperBeans.add(HelperBean("help_Door", getString(R.string.fun_help_door)))
        helperBeans.add(HelperBean("help_Access", getString(R.string.default_page_tip_access)))
        helperBeans.add(HelperBean("help_Favorites", getString(R.string.fun_favorite)))
        helperBeans.add(HelperBean("help_Files", getString(R.string.fun_local_files)))
        helperBeans.add(HelperBean("help_FAQ", getString(R.string.faq_text)))
        // Requires bindEvents to have run first; while the adapter is still null this !! throws.
        adapter!!.refreshDatas(helperBeans)
    }

    private fun bindEvents() {
        val mRvHelp: RecyclerView = findViewById(ViewIds.Ids.rv_help)
        mRvHelp.layoutManager = LinearLayoutManager(this)

        adapter = HelperAdapter(com.mm.android.direct.noXtPlus.R.layout.adapter_helper_item)

        val mRvHelpList = findViewById<RecyclerView>(ViewIds.Ids.rv_help)
        mRvHelpList.adapter = adapter
        // The position indexes the adapter's data, so the bean read is the one in the tapped row,
        // e.g. position 2 yields the Preview topic with key help_Preview, which goes out as the
        // document type while its localized label becomes the title.
        adapter!!.setOnItemClickListener { view: View?, position: Int ->
            val intent = Intent(this@UniNewHelperActivity, WebViewActivity::class.java)
            val helperBeanName = adapter!!.getData(position) as HelperBean
            intent.putExtra("webHelpDocumentTitle", helperBeanName.helpText)
            val helperBean = adapter!!.getData(position) as HelperBean
            intent.putExtra("webHelpDocumentType", helperBean.helpType)
            goToActivity(intent)
        }
        val mSearchHead = findViewById<LinearLayout>(ViewIds.Ids.ll_search_head)
        mSearchHead.setOnClickListener { goToActivity(NewHelperSearchActivity::class.java) }
    }

    private fun initTitle() {
        configureTitle()
    }

    private fun configureTitle() {
        findViewById<CommonTitle>(ViewIds.Ids.ct_uni_new_helper_title).initView(
            R.drawable.mobile_common_title_back,
            R.string.setting_feedback,
            R.string.fun_help
        )
        findViewById<CommonTitle>(ViewIds.Ids.ct_uni_new_helper_title).setVisibleBottom(0)
        findViewById<CommonTitle>(ViewIds.Ids.ct_uni_new_helper_title).setTextColorRight(
            R.drawable.selector_mobile_common_title_right
        )
        // Enables and selects title item 2, the right-hand feedback button, so it is shown enabled
        // and selected using the colour selector set just above.
        setRightTitleState(true)
        // 0 is the back button, 2 the feedback button on the right
        findViewById<CommonTitle>(ViewIds.Ids.ct_uni_new_helper_title).setOnTitleClickListener { id ->
            when (id) {
                0 -> finish()
                2 -> startFeedback()
            }
        }
    }

    private fun setRightTitleState(enable: Boolean) {
        findViewById<CommonTitle>(ViewIds.Ids.ct_uni_new_helper_title).setTitleEnabled(
            enable,
            2
        )
        findViewById<CommonTitle>(ViewIds.Ids.ct_uni_new_helper_title).setTitleSelected(
            enable,
            2
        )
    }

    private fun startFeedback() {
        val intent = Intent(this, CommonWebViewActivity::class.java)
        // A default locale whose language is Chinese adds a language parameter to the feedback
        // page address; every other locale gets the address without it.
        if (Locale.getDefault().language == "zh") {
            intent.putExtra(
                "URL",
                "https://app.example/feedback/feedback.jsp?lang=cn"
            )
        } else {
            intent.putExtra(
                "URL",
                "https://app.example/feedback/feedback.jsp"
            )
        }
        // The centre title is passed as a string resource id, not as resolved text.
        intent.putExtra("title_center", R.string.setting_feedback)
        goToActivity(intent)
    }

}
