/*
 * Shows a device card screen whose button starts a QR scan to relate a device. startScan launches
 * CaptureActivity at once when camera permission is held; otherwise it first shows an explanatory
 * dialog whose Next button requests the permission and, once it is granted, launches the same
 * scan. onActivityResult parses the returned text into a DeviceRelateEncryptInfo and passes it
 * under the "DeviceRelateEncryptInfo" key to RelateDeviceActivity, which reads that same key in
 * initData, and then closes this screen.
 */
package com.mm.android.phone.me.checkTool

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import com.mm.android.devicemodule.devicemanager_base.views.CaptureActivity
import com.mm.android.direct.gdmssphone.ViewIds.Ids
import com.mm.android.mobilecommon.R
import com.mm.android.mobilecommon.base.BaseActivity
import com.mm.android.mobilecommon.dialog.CommonAlertDialog
import com.mm.android.mobilecommon.entity.DeviceRelateEncryptInfo
import com.mm.android.mobilecommon.utils.JsonUtil
import com.mm.android.mobilecommon.utils.StringUtils
import com.mm.android.mobilecommon.widget.CommonTitle
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundTextView
import me.weyye.hipermission.HiPermission
import me.weyye.hipermission.PermissionCallback
import org.jetbrains.anko.onClick

class UnRelateDeviceActivity : BaseActivity() {

    private var titleBar: CommonTitle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.mm.android.direct.noXtPlus.R.layout.activity_unrelate_device)
        bindTitleView()
        setupTitle()
        setupRelateButton()
    }

    private fun bindTitleView() {
        titleBar = findViewById(com.mm.android.direct.noXtPlus.R.id.title)
    }

    private fun setupTitle() {
        titleBar!!.setVisibleBottom(0)
        titleBar!!.initView(R.drawable.mobile_common_title_back, 0, 0)

        titleBar!!.setTitleTextCenter(getString(R.string.dev_device_card_title))
        titleBar!!.setOnTitleClickListener { index ->
            if (index == 0) {
                finish()
            }
        }
    }

    private fun setupRelateButton() {
        val button = findViewById<RoundTextView>(Ids.rtv_relate_platform)
        button.onClick {
            // The "relateDevice" type reaches the scanner as its "type" extra on both launch
            // paths.
            startScan("relateDevice")
        }
    }

    private fun startScan(type: String) {
        if (!HiPermission.checkPermission(this, Manifest.permission.CAMERA)) {
            try {
                // The app name comes from the manifest's application meta-data entry "app_name"
                // and is substituted into the camera tips format string.
                val info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                val appName = info.metaData.getString("app_name")
                var tips = getString(R.string.permission_camera_tips)
                tips = String.format(tips, appName)
                showCameraPermissionDialog(tips, type)
            } catch (e: PackageManager.NameNotFoundException) {
                // If the package lookup fails, only the stack trace is printed: neither the dialog
                // nor the scan starts, so the tap does nothing visible.
                e.printStackTrace()
            }
        } else {
            val intent = Intent(this, CaptureActivity::class.java)
            intent.putExtra("type", type)
            // 124 is the request code of the QR scan, checked in onActivityResult
            startActivityForResult(intent, 124)
        }
    }

    private fun showCameraPermissionDialog(tips: String, type: String) {
        CommonAlertDialog.Builder(this)
                .setMessage(tips)
                .setPositiveButton(R.string.smartconfig_next, object : CommonAlertDialog.OnClickListener {
                    override fun onClick(dialog: CommonAlertDialog?, which: Int) {
                        // The runtime permission request is made only from this positive button.
                        HiPermission.create(this@UnRelateDeviceActivity)
                                .checkSinglePermission(Manifest.permission.CAMERA, object : PermissionCallback {
                                    override fun onClose() {
                                    }

                                    override fun onDeny(permission: String, position: Int) {
                                        // A denial only shows a toast; to retry, the user must tap
                                        // the relate button again, which re-runs the permission
                                        // check.
                                        Toast.makeText(this@UnRelateDeviceActivity, R.string.permission_refused_tips, Toast.LENGTH_LONG).show()
                                    }

                                    override fun onFinish() {
                                    }

                                    override fun onGuarantee(permission: String, position: Int) {
                                        // Mirrors the direct launch in startScan and uses the same
                                        // request code 124, so onActivityResult handles both
                                        // paths.
                                        val intent = Intent(this@UnRelateDeviceActivity, CaptureActivity::class.java)
                                        intent.putExtra("type", type)
                                        startActivityForResult(intent, 124)
                                    }

                                })
                    }
                })
                .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // resultCode is not checked: any non-null intent returned for request code 124 is
        // processed, and a null one is ignored.
        if (requestCode == 124 && intent != null) {

            val scanResult = intent.getStringExtra("result")!!

            // An empty scan result gets the same toast as a parse failure.
            if (StringUtils.notNullNorEmpty(scanResult)) {

                try {
                    // The scanner hands back the device's relate code as its JSON (as the reset
                    // tool reads it). A parse failure shows the decode error toast and keeps this
                    // screen open.
                    val deviceRelateEncryptInfo = JsonUtil.parseJSON(scanResult, DeviceRelateEncryptInfo::class.java)

                    val bundle = Bundle()
                    bundle.putSerializable("DeviceRelateEncryptInfo", deviceRelateEncryptInfo)

                    goToActivity(RelateDeviceActivity::class.java, bundle)
                    // Because this screen finishes here, backing out of RelateDeviceActivity skips
                    // it.
                    finish()
                } catch (e: Exception) {
                    showDecodeError()
                }
            } else {
                showDecodeError()
            }
        }
    }

    /**
     * Shared by the empty-result and parse-failure paths; it only shows a toast and never finishes
     * the screen.
     */
    private fun showDecodeError() {
        showToast(R.string.decode_qr_error)
    }
}
