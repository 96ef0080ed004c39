/*
 * Collects a username and password to relate a device, whose encrypted relate info arrives in the
 * launch bundle, and hands all three to a DecryptPresenterImpl created with this activity. Text
 * listeners on both fields keep two fill flags, and the Next button is enabled only while both
 * fields are non-empty. Tapping Next, or pressing GO or DONE on the keyboard while Next is
 * enabled, calls requestRelate. Results come back through the DecryptView methods at the bottom:
 * success opens RelateDeviceListActivity and closes this screen, and each failure kind shows its
 * own toast and leaves the form open.
 */
package com.mm.android.phone.me.checkTool

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.mm.android.direct.gdmssphone.ViewIds.Ids
import com.mm.android.mobilecommon.R
import com.mm.android.mobilecommon.entity.DeviceRelateEncryptInfo
import com.mm.android.mobilecommon.mvp.BaseMvpActivity
import com.mm.android.mobilecommon.utils.StringUtils
import com.mm.android.mobilecommon.widget.ClearPasswordEditText
import com.mm.android.mobilecommon.widget.CommonTitle
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundTextView
import com.mm.android.phone.me.checkTool.contract.DecryptContract
import com.mm.android.phone.me.checkTool.model.DecryptDataSource
import com.mm.android.phone.me.checkTool.presenter.DecryptPresenterImpl
import com.mm.android.phone.more.RelateDeviceListActivity
import org.jetbrains.anko.onClick

class RelateDeviceActivity<T : DecryptContract.DecryptPresenter> : BaseMvpActivity<T>(), DecryptContract.DecryptView {

    private var titleBar: CommonTitle? = null
    /**
     * Set only in initData from the launch bundle; it stays null when the bundle lacks the key,
     * and requestRelate then does nothing.
     */
    private var deviceInfo: DeviceRelateEncryptInfo? = null

    /**
     * These record whether each field is non-empty; both start false and are updated only by the
     * text listeners in bindEvent, which recompute the Next button from the pair.
     */
    private var usernameFilled = false
    private var passwordFilled = false

    override fun initLayout() {
        setContentView(com.mm.android.direct.noXtPlus.R.layout.activity_relate_device)
    }

    override fun initView() {
        titleBar = findViewById(com.mm.android.direct.noXtPlus.R.id.title)
        // The password field starts with no eye toggle and as masked text; the focus listener in
        // bindEvent turns the toggle on while the field has focus and restores this state when
        // focus leaves.
        findViewById<ClearPasswordEditText>(Ids.cpet_edit_password).setNeedEye(false)
        findViewById<ClearPasswordEditText>(Ids.cpet_edit_password).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // This call must follow the titleBar assignment above, since initTitleBar dereferences it
        // with !!.
        initTitleBar()
    }

    override fun initPresenter() {
        mPresenter = DecryptPresenterImpl<DecryptContract.DecryptView, DecryptDataSource>(this, this) as T
    }

    override fun initData() {
        if (null != bundle && bundle.containsKey("DeviceRelateEncryptInfo")) {
            val serializable = bundle.getSerializable("DeviceRelateEncryptInfo")
            deviceInfo = serializable as DeviceRelateEncryptInfo
            // The serial is shown only when it is non-empty; otherwise tv_sn keeps whatever text
            // the layout gives it.
            if (StringUtils.notNullNorEmpty(deviceInfo!!.sn)) {
                val tvSn = findViewById<TextView>(Ids.tv_sn)
                tvSn.text = deviceInfo!!.sn
            }
        }

    }

    private fun initTitleBar() {
        titleBar!!.setVisibleBottom(0)
        titleBar!!.initView(com.mm.android.mobilecommon.R.drawable.mobile_common_title_back, 0, 0)

        titleBar!!.setTitleTextCenter(getString(com.mm.android.mobilecommon.R.string.text_account_relate))
        // Only index 0 closes the screen; any other title index is ignored.
        titleBar!!.setOnTitleClickListener { index ->
            if (index == 0) {
                finish()
            }
        }
    }

    override fun bindEvent() {
        findViewById<ClearPasswordEditText>(Ids.cpet_edit_password).setOnFocusChangeEXListener(object : ClearPasswordEditText.IFocusChangeListener {
            override fun onClearPasswordEditTextFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    findViewById<ClearPasswordEditText>(Ids.cpet_edit_password).setNeedEye(true)
                    findViewById<ClearPasswordEditText>(Ids.cpet_edit_password).setPassWordShut(true)
                    findViewById<ClearPasswordEditText>(Ids.cpet_edit_password).setRightDrawableShut()

                    // Puts the cursor at the length of the trimmed text, e.g. "ab" places it at 2,
                    // after the last character.
                    findViewById<ClearPasswordEditText>(Ids.cpet_edit_password).setSelection(findViewById<ClearPasswordEditText>(Ids.cpet_edit_password).text.toString().trim { it <= ' ' }.length)
                } else {
                    // On losing focus the eye is removed and the input type is reset to masked
                    // text, so a password left visible is hidden again.
                    findViewById<ClearPasswordEditText>(Ids.cpet_edit_password).setNeedEye(false)
                    findViewById<ClearPasswordEditText>(Ids.cpet_edit_password).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        })

        findViewById<ClearPasswordEditText>(Ids.cpet_edit_password).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                val rtvNext = findViewById<RoundTextView>(Ids.rtv_next)
                var click = false
                // A keyboard submit is honoured only when Next is enabled, which means both fields
                // are non-empty, so it follows the same rule as the button.
                if (rtvNext.isEnabled) {
                    if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                        val mInputMethodManager = v!!.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        if (mInputMethodManager.isActive) {
                            mInputMethodManager.hideSoftInputFromWindow(v.applicationWindowToken, 0)
                            click = true
                            requestRelate()
                        }
                    }
                }
                // True is returned only after the keyboard is hidden and the request is sent,
                // which consumes the action; every other case returns false and leaves the default
                // editor handling in place.
                return click
            }
        })

        val rtvNext = findViewById<RoundTextView>(Ids.rtv_next)
        rtvNext.onClick {
            requestRelate()
        }

        findViewById<ClearPasswordEditText>(Ids.cpet_edit_username).setTextChangeListener(object : ClearPasswordEditText.ITextChangeListener {
            override fun beforeChanged(v: EditText, s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(v: EditText, text: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterChanged(v: EditText, s: Editable) {
                // Each listener updates its own flag and then re-evaluates both, e.g. typing a
                // username while the password is still empty keeps Next disabled.
                usernameFilled = s.isNotEmpty()
                setNextEnabled(usernameFilled, passwordFilled)
            }

        })

        findViewById<ClearPasswordEditText>(Ids.cpet_edit_password).setTextChangeListener(object : ClearPasswordEditText.ITextChangeListener {
            override fun beforeChanged(v: EditText, s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(v: EditText, text: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterChanged(v: EditText, s: Editable) {
                passwordFilled = s.isNotEmpty()

                setNextEnabled(usernameFilled, passwordFilled)
            }

        })
    }

    /**
     * Sends the raw, untrimmed field text; with no deviceInfo the call is silently skipped.
     */
    private fun requestRelate() {
        if (null != deviceInfo) {
            val username = findViewById<ClearPasswordEditText>(Ids.cpet_edit_username).text.toString()
            val password = findViewById<ClearPasswordEditText>(Ids.cpet_edit_password).text.toString()

            mPresenter.decryptInfo(deviceInfo, username, password)
        }
    }

    private fun setNextEnabled(usernameFilled: Boolean, passwordFilled: Boolean) {
        val rtvNext = findViewById<RoundTextView>(Ids.rtv_next)
        rtvNext.isEnabled = usernameFilled && passwordFilled
    }

    override fun showDecryptSuccess() {
        goToActivity(RelateDeviceListActivity::class.java)
        // Finishing after launching the list keeps the back button from returning to this form.
        finish()
    }

    override fun showDecryptError() {
        // This and the other failure callbacks only toast, leaving the entered text in place for a
        // retry.
        showToast(com.mm.android.direct.noXtPlus.R.string.mobile_common_bec_common_failed_tip)
    }

    override fun showDecryptFailed() {
        showToast(R.string.user_pwd_login_incorrect_username_or_password)
    }

    override fun showInvalidKey() {
        showToast(R.string.text_repeat_relate_device)
    }

    override fun showDeviceLocked() {
        showToast(R.string.text_5_minute_error)
    }
}
