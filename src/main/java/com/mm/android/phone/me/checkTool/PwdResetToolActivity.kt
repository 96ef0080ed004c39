/*
 * Offers three QR-scan flows: relating a device, resetting a password through an init code, and
 * sending another kind of reset request. Each button calls startQrScan with a type string, and
 * getRequestCode turns that string into 100, 101 or 124. Without camera permission, a dialog and
 * HiPermission ask for it first, and the scan starts only after it is granted. onActivityResult
 * dispatches on the request code. Code 100 parses a relate payload, code 101 passes the scanned
 * code to the presenter, whose outcome returns through the show* view callbacks, and code 124
 * sends a reset request through ProviderHelper.
 */
package com.mm.android.phone.me.checkTool

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast

import com.mm.android.base.provider.ProviderHelper
import com.mm.android.devicemodule.devicemanager_base.views.CaptureActivity
import com.mm.android.mobilecommon.R
import com.mm.android.mobilecommon.dialog.CommonAlertDialog
import com.mm.android.mobilecommon.entity.DeviceRelateEncryptInfo
import com.mm.android.mobilecommon.mvp.BaseMvpActivity
import com.mm.android.mobilecommon.utils.JsonUtil
import com.mm.android.mobilecommon.utils.StringUtils
import com.mm.android.mobilecommon.widget.CommonTitle
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundRelativeLayout
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundTextView
import com.mm.android.phone.me.checkTool.contract.CheckContract
import com.mm.android.phone.me.checkTool.model.CheckDataSource
import com.mm.android.phone.me.checkTool.presenter.CheckPresenterImpl
import com.mm.android.phone.more.RelateDeviceListActivity
import com.mm.buss.commonmodule.device.DeviceOperation

import me.weyye.hipermission.HiPermission
import me.weyye.hipermission.PermissionCallback

import org.jetbrains.anko.onClick

class PwdResetToolActivity<T : CheckContract.CheckPresenter> : BaseMvpActivity<T>(), CheckContract.CheckView {

    private var titleBar: CommonTitle? = null

    override fun initPresenter() {
        // This presenter is the one onActivityResult uses for the code-101 check; the cast to T is
        // unchecked.
        mPresenter = CheckPresenterImpl<CheckContract.CheckView, CheckDataSource>(this, this) as T
    }

    override fun initData() {
    }

    override fun initLayout() {
        setContentView(com.mm.android.direct.noXtPlus.R.layout.pwd_reset_tool_activity)
    }

    override fun initView() {
        titleBar = findViewById(com.mm.android.direct.noXtPlus.R.id.title)
        initTitleBar()
    }

    private fun initTitleBar() {
        titleBar!!.apply {
            setVisibleBottom(0)
            initView(R.drawable.mobile_common_title_back, R.drawable.common_nav_more_selector, 0)
            setTitleTextCenter(getString(R.string.dev_device_card_title))
            setOnTitleClickListener(object : CommonTitle.OnTitleClickListener {
                override fun onCommonTitleClick(i: Int) {
                    // Title index 0 closes the screen and index 2 opens the related-device list;
                    // every other index is ignored.
                    when (i) {
                        0 -> this@PwdResetToolActivity.finish()
                        2 -> this@PwdResetToolActivity.goToActivity(RelateDeviceListActivity::class.java)
                    }
                }
            })
        }
    }

    override fun bindEvent() {
        // The type string chosen here sets both the "type" extra for CaptureActivity and the
        // request code that selects the result branch.
        findViewById<RoundTextView>(com.mm.android.direct.gdmssphone.ViewIds.Ids.rtv_goto_bind_platform).onClick {
            startQrScan("relateDevice")
        }

        findViewById<RoundTextView>(com.mm.android.direct.gdmssphone.ViewIds.Ids.rtv_reset_pwd).onClick {
            startQrScan("newResetPwd")
        }

        findViewById<RoundRelativeLayout>(com.mm.android.direct.gdmssphone.ViewIds.Ids.rrl_other_reset_method).onClick {
            startQrScan("resetPwd")
        }
    }

    private fun startQrScan(type: String) {
        // Without camera permission the scan does not start directly; the user sees a hint built
        // from the "app_name" meta-data and must confirm it first.
        if (!HiPermission.checkPermission(this, Manifest.permission.CAMERA)) {
            try {
                val appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                val appName = appInfo.metaData.getString("app_name")
                val cameraPermissionHint = getString(R.string.permission_camera_tips)
                val finalHint = String.format(cameraPermissionHint, appName)

                showCameraPermissionDialog(finalHint, type)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        } else {
            val intent = Intent(this, CaptureActivity::class.java).apply {
                putExtra("type", type)
            }

            // The request code must match one of the branches in onActivityResult, or the result
            // is dropped.
            startActivityForResult(intent, getRequestCode(type))
        }
    }

    /**
     * Held by the permission dialog, it keeps the activity and the type so that a scan started
     * after the grant uses the same extra and request code as the direct path.
     */
    private class CameraPermissionClickListener(private val activity: PwdResetToolActivity<*>,
                                                private val requestType: String) : CommonAlertDialog.OnClickListener {
        override fun onClick(dialogInterface: CommonAlertDialog, pos: Int) {
            HiPermission.create(activity).checkSinglePermission(Manifest.permission.CAMERA, object : PermissionCallback {
                override fun onClose() {
                }

                override fun onFinish() {
                }

                // A denial only shows a toast, and no scan is started.
                override fun onDeny(permission: String, position: Int) {
                    Toast.makeText(activity, R.string.permission_refused_tips, Toast.LENGTH_LONG).show()
                }

                override fun onGuarantee(permission: String, position: Int) {
                    val intent = Intent(activity, CaptureActivity::class.java)
                    intent.putExtra("type", requestType)
                    activity.startActivityForResult(intent, activity.getRequestCode(requestType))
                }
            })

        }
    }

    private fun showCameraPermissionDialog(title: String, type: String) {
        CommonAlertDialog.Builder(this)
                .setMessage(title)
                .setPositiveButton(R.string.smartconfig_next, CameraPermissionClickListener(this, type)).show()
    }

    /**
     * For example, "relateDevice" gives 100, "newResetPwd" gives 101, and "resetPwd" or any other
     * string gives 124.
     */
    private fun getRequestCode(requestType: String): Int {
        return when (requestType) {
            "relateDevice" -> 100
            "newResetPwd" -> 101
            else -> 124
        }
    }

    /**
     * resultCode is not checked, and a null data Intent is ignored for every request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && data != null) {
            val info = data.getStringExtra("result")!!
            // A blank scan result shows the QR decode error instead of opening the relate screen.
            if (StringUtils.notNullNorEmpty(info)) {
                try {
                    // Any exception while parsing the JSON is shown as a QR decode error.
                    val encryptInfo = JsonUtil.parseJSON(info, DeviceRelateEncryptInfo::class.java)
                    val relateInfo = Bundle().apply {
                        putSerializable("DeviceRelateEncryptInfo", encryptInfo)
                    }
                    goToActivity(RelateDeviceActivity::class.java, relateInfo)
                } catch (e: Exception) {
                    showQrDecodeError()
                }
            } else {
                showQrDecodeError()
            }
        } else if (requestCode == 101 && data != null) {
            val initCode = data.getStringExtra("result")!!
            // The result of this check comes back through showCheckSuccess, showCheckError,
            // showWrongPassword or showNotSupported.
            mPresenter.checkDevice(initCode)
        } else if (requestCode == 124 && data != null) {
            submitResetRequest(data)
        }
    }

    private fun submitResetRequest(data: Intent) {
        // A progress dialog that the user cannot cancel stays up until the callback hides it.
        showProgressDialog(R.string.common_msg_wait, false)
        ProviderHelper.sendRequest(DeviceOperation.Callback { code, msg ->
            hideProgressDialog()
            // A code of 1 means success; any other code shows the failure text with a non-empty
            // msg appended in parentheses, for example "(timeout)".
            if (code == 1) {
                showToastInfo(R.string.more_reset_request_success, 20000)
            } else {
                var suffix = ""
                if (StringUtils.notNullNorEmpty(msg)) {
                    suffix = "($msg)"
                }
                showToastInfo(getString(R.string.more_reset_request_failed) + suffix, 0)
            }
        }, data.getStringExtra("result"), "DMSS")
    }

    /**
     * Forwards the checked init code to ResetPwdCodeActivity under the key "DeviceRelateCode".
     */
    override fun showCheckSuccess(initCode: String) {
        val bundle = Bundle().apply {
            putString("DeviceRelateCode", initCode)
        }
        goToActivity(ResetPwdCodeActivity::class.java, bundle)
    }

    override fun showCheckError() {
        showToast(com.mm.android.direct.noXtPlus.R.string.mobile_common_bec_common_failed_tip)
    }

    private fun showQrDecodeError() {
        showToast(R.string.decode_qr_error)
    }

    /**
     * Shows a toast and then opens UnRelateDeviceActivity.
     */
    override fun showWrongPassword() {
        showToast(R.string.text_unbind_platform)
        goToActivity(UnRelateDeviceActivity::class.java)
    }

    /**
     * A device that is not supported is reported with the same toast as an unreadable QR code.
     */
    override fun showNotSupported() {
        showQrDecodeError()
    }
}
