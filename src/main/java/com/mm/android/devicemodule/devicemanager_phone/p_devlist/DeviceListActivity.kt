/*
 * Shows a device list as a dialog-styled activity: it picks a theme by orientation, turns string
 * intent extras into the ordinal values the list fragment expects, sizes the window, then hosts
 * the list fragment. onCreate must set the theme and content view before readIntentArgs runs,
 * because showDeviceList replaces into the content container from that layout. Every finish slides
 * the window out toward the bottom.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devlist

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.mm.android.devicemodule.AppResources
import com.mm.android.mobilecommon.base.BaseFragmentActivity
import com.mm.android.mobilecommon.utils.ConstantHelper
import com.mm.android.mobilecommon.utils.UIUtils

class DeviceListActivity : BaseFragmentActivity() {

    /**
     * Holds the list fragment last created by showDeviceList; null until then.
     */
    private var contentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is chosen after super.onCreate but before setContentView, so the layout is
        // inflated with it.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏用底部往上拉弹出框的主题
            this.setTheme(AppResources.Style.BottomDialogTheme)
        } else {
            //横屏的设备列表主题
            this.setTheme(AppResources.Style.DeviceListBottomDialogTheme)
        }
        setContentView(AppResources.Layout.common_fragment_layout)
        this.setFinishOnTouchOutside(true)
        readIntentArgs()
    }

    /**
     * Builds the fragment arguments from the intent. A missing or unknown source keeps the preview
     * data type, and a missing or unknown type keeps multiple selection. A missing deviceId
     * becomes -1, and a missing openChannels list is passed on as null. For example, source "door"
     * with type "singleopen" gives the door ordinal and the single ordinal.
     */
    fun readIntentArgs(){
        if (intent == null){
            return
        }
        // Without this extra the window is treated as playdialog.
        val keyWindowType = intent.getIntExtra(
            "integer_param",
            ConstantHelper.DeviceListWindowType.playdialog.ordinal
        )
        val bPreChosenChannels:ArrayList<Int>? = intent.getIntegerArrayListExtra("openChannels")
        val bundle = Bundle()

        val keySource = intent.getStringExtra("source")
        val keyType = intent.getStringExtra("type")
        val deviceId = intent.getIntExtra("deviceId", -1)

        var keySourceInt = ConstantHelper.DeviceListDataType.preview.ordinal
        var chooseMode = ConstantHelper.DeviceListChooseMode.multiple.ordinal

        if ("live" == keySource) {
            keySourceInt = ConstantHelper.DeviceListDataType.preview.ordinal
        } else if ("door" == keySource) {
            keySourceInt = ConstantHelper.DeviceListDataType.door.ordinal
        } else if ("access" == keySource) {
            keySourceInt = ConstantHelper.DeviceListDataType.access.ordinal
        } else if ("alarm" == keySource) {
            keySourceInt = ConstantHelper.DeviceListDataType.alarm.ordinal
        } else if ("playback" == keySource) {
            keySourceInt = ConstantHelper.DeviceListDataType.playback.ordinal
        } else if ("playback_only_camera" == keySource) {
            keySourceInt = ConstantHelper.DeviceListDataType.playback_only_camera.ordinal
        } else if ("arc" == keySource) {
            keySourceInt = ConstantHelper.DeviceListDataType.arc.ordinal
        }


        if ("singleopen" == keyType) {
            chooseMode = ConstantHelper.DeviceListChooseMode.single.ordinal
        } else if ("multiopen" == keyType) {
            chooseMode = ConstantHelper.DeviceListChooseMode.multiple.ordinal
        }

        bundle.putIntegerArrayList("openChannels",bPreChosenChannels)

        val keySourceId = "data_type"
        bundle.putInt(keySourceId,keySourceInt)
        bundle.putInt("chooseMode", chooseMode)

        bundle.putInt("deviceId",deviceId)

        applyWindowType(keyWindowType)
        showDeviceList(bundle)
    }

    /**
     * For playdialog the window sits at the bottom at full width. In portrait it takes 70% of the
     * window height (2000 px gives 1400) with a rounded background; in landscape it takes the full
     * height. Any other type drops the window background and leaves size and gravity as they are.
     */
    fun applyWindowType(windowType: Int){
        if (windowType == ConstantHelper.DeviceListWindowType.playdialog.ordinal){
            window.setGravity(Gravity.BOTTOM)
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
                lp.height = (UIUtils.getWindowHeight(this) * 0.7).toInt()
                window.apply{setBackgroundDrawable(getDrawable(AppResources.DrawableRes.shape_corner_up_white_15dp))}

            }else{
                lp.height = WindowManager.LayoutParams.MATCH_PARENT
            }
            // The edited attributes are written back so the window applies them.
            window.attributes = lp
        } else {
            window.setBackgroundDrawable(null)
        }
    }

    /**
     * commitAllowingStateLoss lets the replace run even after state was saved. The back stack
     * entry is never popped by back, because onBackPressed finishes the activity instead.
     */
    fun showDeviceList(bundle: Bundle?){
        contentFragment = DeviceShowListFragment.newInstance(bundle)
        val manager = supportFragmentManager
        val passwordTransaction = manager.beginTransaction()
        passwordTransaction.replace(AppResources.IdRes.content, contentFragment!!)
        passwordTransaction.addToBackStack(null)
        passwordTransaction.commitAllowingStateLoss()
    }

    override fun onBackPressed(){
        finish()
    }

    override fun finish(){
        super.finish()
        overridePendingTransition(AppResources.Anim.slide_in_bottom, AppResources.Anim.slide_out_bottom)
    }


}
