/*
 * Shows a list of help topics read from a raw XML resource and opens the chosen topic's HTML page,
 * or a feedback page, in WebViewActivity. parseHelpItems runs a SAX parse whose element listeners
 * fill one shared HelpListItem and copy it into the result at each closing item tag. It then adds
 * and removes entries according to OEMMoudle flags. The list sits behind the lazy mData, so the
 * parse first runs when setupList hands it to HelpListAdapter in onCreate. The item click handler
 * indexes the same mData, which keeps click positions aligned with the rows the adapter shows.
 */
package com.mm.android.phone.kotlin

import android.content.Intent
import android.os.Bundle
import android.sax.RootElement
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.mm.android.base.utils.AppUtils
import com.mm.android.base.views.WebViewActivity
import com.mm.android.dahua.utility.LogHelper
import com.mm.android.direct.gdmssphone.ViewIds
import com.mm.android.direct.noXtPlus.R
import com.mm.android.mobilecommon.R as CommonR
import com.mm.android.mobilecommon.base.BaseActivity
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle
import java.util.Locale
import javax.xml.parsers.SAXParserFactory
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.onClick
import org.jetbrains.anko.onItemClick
import org.jetbrains.anko.textResource
import org.xml.sax.InputSource

class UniHelpListActivity: BaseActivity() {

    /**
     * Sent by both feedback click handlers when the default locale's language is "zh"; every other
     * language gets feedbackUrl.
     */
    private var feedbackUrlCn: String = "https://mobile.vendor-cloud.example/feedback/feedback.jsp?lang=cn"

    private var feedbackUrl: String = "https://mobile.vendor-cloud.example/feedback/feedback.jsp"

    /**
     * One help entry. The id is checked against the OEM ids and the removal rules, titleID is a
     * string resource id resolved from the XML title text, and helpFileName is appended to a
     * per-language asset folder on click.
     */
    data class HelpListItem(
        var id: String = "",
        var titleID: Int = 0,
        var helpFileName: String = "")

    /**
     * Read-only adapter over the parsed items, where a row position is the list index and also
     * serves as the item id.
     */
    class HelpListAdapter (
        private val mData: List<HelpListItem>,
        private val mInflater: LayoutInflater) : BaseAdapter() {

        /**
         * Inflates a new row on each call, shows the item's id and title text, hides the icon and
         * shows the next arrow.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val contentView = mInflater.inflate(R.layout.device_item, null)
            val deviceId = contentView.findViewById<TextView>(R.id.device_item_id)
            val deviceName = contentView.findViewById<TextView>(R.id.device_item_desc)
            val deviceImage = contentView.findViewById<ImageView>(R.id.device_icon)
            val deviceArrow = contentView.findViewById<ImageView>(R.id.device_arrow)
            val line = contentView.findViewById<View>(CommonR.id.line)
            contentView.backgroundResource = R.color.color_common_all_page_bg
            deviceArrow.backgroundResource = CommonR.drawable.common_body_next_n
            line.visibility = View.VISIBLE
            val device = this.getItem(position) as HelpListItem
            deviceId.text = device.id
            // A titleID of 0, which getIdentifier returns for an unknown name, is not a valid
            // string resource, so this setter would throw for it.
            deviceName.textResource = device.titleID
            deviceImage.visibility = View.GONE
            deviceArrow.visibility = View.VISIBLE
            return contentView

        }

        override fun getItem(position: Int): Any {
            return mData[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return mData.size
        }
    }

    /**
     * Lazy so the parse, which needs resources and baseContext, runs only once the activity is
     * created, on first access in setupList; later reads reuse the same list.
     */
    private val mData: List<HelpListItem> by lazy {

        parseHelpItems()
    }

    private fun parseHelpItems() : List<HelpListItem> {
        val result = mutableListOf <HelpListItem> ()
        // A single mutable item is reused for every item element, and each child listener
        // overwrites one of its fields, so values carry over until they are set again.
        val item = HelpListItem()
        // When this is null the end-of-item listener returns at once, so no XML item is added and
        // the list holds only the entries appended after parsing.
        val idsFromOEM : Array<String> ? = AppUtils.getHelpIds(baseContext)
        val root = RootElement("items")
        val items = root.getChild("item")
        // Fires at each closing item tag, after that element's title, id and htmlFile children
        // have set the shared item.
        items.setEndElementListener k@{
            if(idsFromOEM == null) return@k

            // reserved ids -1..-5 are always listed, other items only when the OEM ids contain them
            var isAdd = true
            if(item.id == "-1" || item.id == "-2" ||item.id == "-3" || item.id == "-4" || item.id == "-5"){
                isAdd = true
            }else{
                // Linear search of the OEM ids: the labelled return leaves run with true on the
                // first exact string match, otherwise the block yields false. With ids ["3","7"],
                // item id "7" gives true and id "4" gives false.
                isAdd = run match@{
                    idsFromOEM.forEach {
                        if (it == item.id) return@match true
                    }
                    false
                }
            }
            if(!isAdd) return@k
            // copy() is needed because item is reused; adding item itself would put one object in
            // the list repeatedly, and every row would show the last parsed values.
            result.add(item.copy())
        }
        items.getChild("title").setEndTextElementListener {
            // Treats the title text as a resource name looked up in the app package; getIdentifier
            // returns 0 when no such resource exists.
            item.titleID = resources.getIdentifier(it, null, baseContext.packageName)
        }
        items.getChild("id").setEndTextElementListener {
            item.id = it
        }
        items.getChild("htmlFile").setEndTextElementListener() {
            item.helpFileName = it
        }

        try {
            // A namespace-aware JAXP reader feeds the same handler; it is there on the device and
            // on the JVM, where the framework's native Xml.parse is not.
            val factory = SAXParserFactory.newInstance()
            // RootElement matches elements by local name, which a SAX reader reports reliably only
            // when it is namespace-aware.
            factory.isNamespaceAware = true
            val reader = factory.newSAXParser().xmlReader
            reader.contentHandler = root.contentHandler
            reader.parse(InputSource(resources.openRawResource(R.raw.help_listitems)))
        } catch (e : Exception) {
            // Any parse or resource failure is rethrown unchecked, so it surfaces from the first
            // mData access during onCreate.
            throw RuntimeException(e)
        }

        // Entries appended here skip the OEM id check, so they appear even when idsFromOEM is
        // null.
        if (OEMMoudle.instance().isEnableDoorAlarm()) {
            result.add(HelpListItem(
                "8", CommonR.string.mian_menu_door, "help_Door.html"
            ));
            result.add(HelpListItem(
                "9", CommonR.string.fun_alarm_box, "help_Alarm.html"
            ));
        }
        result.add(HelpListItem(
            "10", CommonR.string.faq_text, "help_FAQ.html"
        ));
        // Removals run after all additions, so they also drop reserved ids that the parse always
        // keeps. Without a cloud account both -3 and -4 go; the next block drops only -3 when
        // cloud storage is off.
        if (!OEMMoudle.instance().isNeedCloudAccount()) {
            val itemsRemoved = result.filter {
                (it.id == "-3") || (it.id == "-4")
            }
            result.removeAll(itemsRemoved)
        }

        if (!OEMMoudle.instance().isNeedCloudStorage()) {
            val itemsRemoved = result.filter {
                it.id == "-3"
            }
            result.removeAll(itemsRemoved)
        }
        // The flag sits inside the predicate, so when isCustomVersion is false nothing matches and
        // removeAll changes nothing. removeAll compares by data-class equality, so every equal
        // entry goes.
        val itemsRemoved = result.filter {
            it.id == "-2" && OEMMoudle.instance().isCustomVersion()
        }
        result.removeAll(itemsRemoved)

        return result;
    }

    /**
     * setContentView must come before setupViews and setupList, because both look up views by id
     * in this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.listtree_fragment)
        setupViews()
        setupList()
    }

    private fun setupViews() {
        findViewById<TextView>(ViewIds.id.title_center).textResource = CommonR.string.fun_help
        findViewById<ImageView>(ViewIds.id.title_left_image).apply {
            backgroundResource = CommonR.drawable.title_back_btn_s
        }.onClick {
            finish()
        }


        // Picks the feedback address by locale language and passes it, with a title resource id,
        // to WebViewActivity under the "URL" and "title_center" extras.
        findViewById<ImageView>(ViewIds.id.title_right_image).apply {
            backgroundResource = CommonR.drawable.common_nav_feedback
        }.onClick {
                    val uniComment = Intent(this, WebViewActivity::class.java)
                    val tmpLanguage = Locale.getDefault()
                    val url : String
                    url = if (tmpLanguage.language == "zh") {
                        feedbackUrlCn
                    } else {
                        feedbackUrl
                    }
                    uniComment.putExtra("URL", url)
                    uniComment.putExtra("title_center", CommonR.string.setting_feedback)
                    goToActivity(uniComment)
                }

        // On custom versions this text is INVISIBLE, so it keeps its layout space. Its click does
        // the same as the feedback image above.
        findViewById<TextView>(ViewIds.id.title_right_text)
        .also {
            if(OEMMoudle.instance().isCustomVersion()){
                it.visibility = View.INVISIBLE
            } else {
                it.visibility = View.VISIBLE
            }
            it.text = getString(CommonR.string.setting_feedback)
        }.onClick {
            val uniComment = Intent(this, WebViewActivity::class.java)
            val url = if (Locale.getDefault().language == "zh") {
                feedbackUrlCn
            } else {
                feedbackUrl
            }
            uniComment.putExtra("URL", url)
            uniComment.putExtra("title_center", CommonR.string.setting_feedback)
            goToActivity(uniComment)
        }

        findViewById<ListView>(ViewIds.id.list).apply {
            backgroundResource = R.color.color_common_all_page_bg
            onItemClick { _, _, i, _ ->
                LogHelper.d("blue", "i = $i", null)
                val tmpLanguage = Locale.getDefault()
                LogHelper.d("blue", "country = ${tmpLanguage.language}", null)
                val goToHelpHtml = Intent(this@UniHelpListActivity, WebViewActivity::class.java)
                // Position i indexes mData directly, the same list the adapter shows, so row and
                // entry match.
                val strTitle = mData[i].titleID
                // Maps the locale language to an asset folder, and any unmatched language falls
                // back to the English folder. For "es" with help_FAQ.html the URL becomes the
                // html-sp folder followed by help_FAQ.html.
                val uriStr : String = when (Locale.getDefault().language) {
                    "zh"->{
                        "file:///android_asset/help_easyview/html-zh/"
                    }
                    "de"->{
                        "file:///android_asset/help_easyview/html-de/"
                    }
                    "fr"->{
                        "file:///android_asset/help_easyview/html-fr/"
                    }
                    "it"->{
                        "file:///android_asset/help_easyview/html-it/"
                    }
                    "ja"->{
                        "file:///android_asset/help_easyview/html-ja/"
                    }
                    "es"->{
                        "file:///android_asset/help_easyview/html-sp/"
                    }
                    "hu"->{
                        "file:///android_asset/help_easyview/html-hu/"
                    }
                    "vi"->{
                        "file:///android_asset/help_easyview/html-vi/"
                    }
                    "pl"->{
                        "file:///android_asset/help_easyview/html-pl/"
                    }
                    "nl"->{
                        "file:///android_asset/help_easyview/html-du/"
                    }
                    "bg"->{
                        "file:///android_asset/help_easyview/html-bg/"
                    }
                    else->{
                        "file:///android_asset/help_easyview/html-en/"
                    }
                }
                goToHelpHtml.putExtra("URL", uriStr + mData[i].helpFileName)
                goToHelpHtml.putExtra("title_center", strTitle)
                goToActivity(goToHelpHtml)
            } }
    }

    private fun setupList(){
        // Passing mData here is the first access, so the XML parse and OEM filtering run at this
        // point.
        findViewById<ListView>(ViewIds.id.list).adapter = HelpListAdapter(mData, layoutInflater)
    }
}
