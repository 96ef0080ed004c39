/*
 * Shows and edits the hub's cellular settings: a switch plus APN, auth mode, user name, password
 * and dial number for each of two SIM cards. On start the presenter receives the launch intent and
 * loads the current settings. Those settings come back through showSimNetwork, which fills the
 * fields. Tapping the title's right action reads the switch and both cards' fields and passes them
 * to saveSimNetwork. A card left wholly blank is sent as null. The switch state lives only in the
 * right icon's selected flag, which RightIconToggleListener flips.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.activity

import android.text.TextUtils
import com.mm.android.devicemodule.R
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.ArcSimContract
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.SimNetworkPresenter
import com.mm.android.mobilecommon.entity.arc.ArcSIMNetWorkBean
import com.mm.android.mobilecommon.mvp.BaseMvpActivity
import com.mm.android.mobilecommon.widget.CommonTitle
import com.mm.android.mobilecommon.widget.dhbasic.DHBasicRightInputView
import com.mm.android.mobilecommon.widget.dhbasic.DHBasicTextView

/**
 * In practice T is fixed by initPresenter, which casts a SimNetworkPresenter to it.
 */
class ArcNetworkSettingCellularActivity<T : ArcSimContract.Presenter> : BaseMvpActivity<T>(), ArcSimContract.View2 {

    override fun initLayout() {
        setContentView(R.layout.activity_arc_network_setting_cellular)
    }

    override fun initView() {

        // The right side of the title is labelled with the save string, and its click arrives
        // below as type 2.
        findViewById<CommonTitle>(R.id.arc_wired_network_setting_cellular_title).initView(R.drawable.mobile_common_title_back, R.string.common_save, R.string.text_wired_network_setting_cellular)
        findViewById<CommonTitle>(R.id.arc_wired_network_setting_cellular_title).setVisibleBottom(0)
        findViewById<CommonTitle>(R.id.arc_wired_network_setting_cellular_title).setTextColorRight(R.color.color_common_default_main_bg)

        findViewById<CommonTitle>(R.id.arc_wired_network_setting_cellular_title).setOnTitleClickListener(object : CommonTitle.OnTitleClickListener {
            override fun onCommonTitleClick(type: Int) {
                // Type 0 closes the screen and type 2 saves; any other type code does nothing.
                when (type) {
                    0 -> finish()
                    2 -> {
                        val sim = ArcSIMNetWorkBean.ArcSIMBean()
                        // The enable flag is the switch icon's selected state, so it holds the
                        // last toggle, or the loaded value if the user never touched it.
                        sim.setEnable(findViewById<DHBasicTextView>(R.id.dbtv_cellular_switch).getRightIvView().isSelected)
                        // card 1
                        var simOneBean: ArcSIMNetWorkBean.ArcSIMBean? = ArcSIMNetWorkBean.ArcSIMBean()
                        val apn1 = findViewById<DHBasicRightInputView>(R.id.dbriv_apn1)
                        val authMode1 = findViewById<DHBasicRightInputView>(R.id.dbriv_auth_mode1)
                        val username1 = findViewById<DHBasicRightInputView>(R.id.dbriv_username1)
                        val password1 = findViewById<DHBasicRightInputView>(R.id.dbriv_password1)
                        val dailNumber1 = findViewById<DHBasicRightInputView>(R.id.dbriv_dail_number1)
                        // A card counts as unused only when all five fields are empty, and then
                        // null is sent for it instead of a bean. If any one field has text, for
                        // example only the APN, all five setters run and the other four carry
                        // whatever the empty inputs return.
                        if (TextUtils.isEmpty(apn1.getRightEtText())
                                && TextUtils.isEmpty(authMode1.getRightEtText())
                                && TextUtils.isEmpty(username1.getRightEtText())
                                && TextUtils.isEmpty(password1.getRightEtText())
                                && TextUtils.isEmpty(dailNumber1.getRightEtText())) {
                            simOneBean = null
                        } else {
                            // The !! holds because simOneBean is set to null only in the branch
                            // above.
                            simOneBean!!.setApn(apn1.getRightEtText())
                            simOneBean.setAuthMode(authMode1.getRightEtText())
                            simOneBean.setUserName(username1.getRightEtText())
                            simOneBean.setPassword(password1.getRightEtText())
                            simOneBean.setDailNumber(dailNumber1.getRightEtText())
                        }

                        //card 2
                        var simTwoBean: ArcSIMNetWorkBean.ArcSIMBean? = ArcSIMNetWorkBean.ArcSIMBean()
                        val apn2 = findViewById<DHBasicRightInputView>(R.id.dbriv_apn2)
                        val authMode2 = findViewById<DHBasicRightInputView>(R.id.dbriv_auth_mode2)
                        val username2 = findViewById<DHBasicRightInputView>(R.id.dbriv_username2)
                        val password2 = findViewById<DHBasicRightInputView>(R.id.dbriv_password2)
                        val dailNumber2 = findViewById<DHBasicRightInputView>(R.id.dbriv_dail_number2)
                        // Same all-empty test as card 1, applied to the second set of inputs.
                        if (TextUtils.isEmpty(apn2.getRightEtText())
                                && TextUtils.isEmpty(authMode2.getRightEtText())
                                && TextUtils.isEmpty(username2.getRightEtText())
                                && TextUtils.isEmpty(password2.getRightEtText())
                                && TextUtils.isEmpty(dailNumber2.getRightEtText())) {
                            simTwoBean = null
                        } else {
                            simTwoBean!!.setApn(apn2.getRightEtText())
                            simTwoBean.setAuthMode(authMode2.getRightEtText())
                            simTwoBean.setUserName(username2.getRightEtText())
                            simTwoBean.setPassword(password2.getRightEtText())
                            simTwoBean.setDailNumber(dailNumber2.getRightEtText())
                        }
                        // Either card may be null here, so saveSimNetwork receives one of four
                        // shapes: both cards, only card 1, only card 2, or neither.
                        mPresenter.saveSimNetwork(sim, simOneBean, simTwoBean)
                    }
                }
            }
        })
    }


    override fun bindEvent() {
        // Without this listener the switch icon never changes state, and the saved enable flag
        // would stay at whatever showSimNetwork set.
        findViewById<DHBasicTextView>(R.id.dbtv_cellular_switch).setRightIconClickListener(RightIconToggleListener)
    }

    override fun initPresenter() {
        mPresenter = SimNetworkPresenter(this, this) as T
    }


    override fun initData() {
        // The intent is dispatched first, so the presenter has the launch data before
        // loadSimNetwork runs.
        mPresenter.dispatchIntentData(intent)
        mPresenter.loadSimNetwork()
    }

    /**
     * A null result leaves every field as laid out. A null card leaves that card's five inputs
     * unchanged, so they stay empty and a save would send that card as null again.
     */
    override fun showSimNetwork(simBean: ArcSIMNetWorkBean?) {
        if (simBean != null) {
            findViewById<DHBasicTextView>(R.id.dbtv_cellular_switch).getRightIvView().isSelected = simBean.getSimBean().isEnable

            if (simBean.getSim1Bean() != null) {
                findViewById<DHBasicRightInputView>(R.id.dbriv_apn1).setRightEtText(simBean.getSim1Bean().getApn())
                findViewById<DHBasicRightInputView>(R.id.dbriv_auth_mode1).setRightEtText(simBean.getSim1Bean().getAuthMode())
                findViewById<DHBasicRightInputView>(R.id.dbriv_username1).setRightEtText(simBean.getSim1Bean().getUserName())
                findViewById<DHBasicRightInputView>(R.id.dbriv_password1).setRightEtText(simBean.getSim1Bean().getPassword())
                findViewById<DHBasicRightInputView>(R.id.dbriv_dail_number1).setRightEtText(simBean.getSim1Bean().getDailNumber())
            }

            if (simBean.getSim2Bean() != null) {
                findViewById<DHBasicRightInputView>(R.id.dbriv_apn2).setRightEtText(simBean.getSim2Bean().getApn())
                findViewById<DHBasicRightInputView>(R.id.dbriv_auth_mode2).setRightEtText(simBean.getSim2Bean().getAuthMode())
                findViewById<DHBasicRightInputView>(R.id.dbriv_username2).setRightEtText(simBean.getSim2Bean().getUserName())
                findViewById<DHBasicRightInputView>(R.id.dbriv_password2).setRightEtText(simBean.getSim2Bean().getPassword())
                findViewById<DHBasicRightInputView>(R.id.dbriv_dail_number2).setRightEtText(simBean.getSim2Bean().getDailNumber())
            }
        }
    }

    override fun showLoading() {
        finish()
    }
}
