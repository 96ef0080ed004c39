/*
 * Runs a live QR scanner, or reads a QR code from a picked gallery image with ZXing, and returns
 * the decoded data to the calling activity through setResult before finishing. The intent extra
 * "type" picks a mode, which sets the title, tips and visible buttons in initViews and the parsing
 * branch in handleDecode. Camera results arrive through handleDecodeResult into handleDecode.
 * Gallery images are decoded on a worker thread in onActivityResult, which posts to the shared
 * Handler. The Handler restarts scanning (101), returns a gallery result (102) or opens
 * DeviceManagerDeviceCardDePwdActivity (103), and onPause cancels pending restarts before stopping
 * the scan.
 */
package com.mm.android.devicemodule.devicemanager_base.views;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.dhqrscanner.BaseScannerView;
import com.mm.android.dhqrscanner.DHScannerView;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.entity.DeviceRelateEncryptInfo;
import com.mm.android.mobilecommon.entity.share.ShareFriendInfo;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.JsonUtil;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.buss.commonmodule.device.DeviceQrCodeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class CaptureActivity extends BaseMvpActivity implements View.OnClickListener,
        BaseScannerView.HandleDecodeResultListener {
    /**
     * Started in onResume, stopped in onPause and released in onDestroy, so it must be assigned by
     * initViews before the first onResume.
     */
    private DHScannerView scanView;
    private ImageView backButton;
    /**
     * Shared by the title flashlight button and the scan_flashlight button, so either one toggles
     * the same torch state.
     */
    boolean flashlightOn = false;
    /**
     * Matched with contains, not equals; a null value falls through to the default add-device mode
     * in every branch.
     */
    private String scanType;
    /**
     * Defaults to -1 when the extra is missing; it is only passed on to parseDeviceQrCode.
     */
    private int scanModuleType;
    private ImageView flashlightButton;

    /**
     * These base-class hooks stay empty; the layout and views are set up directly in onCreate
     * through initViews.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.device_module_camera);
        // Must follow setContentView, because initViews looks up every view by id and would get
        // null otherwise.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pairs with stopScan in onPause, so scanning resumes each time the screen returns to the
        // foreground.
        scanView.startScan();

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CaptureActivity.this.finish();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Drops any pending delayed restart so startScan does not fire on the paused screen after
        // stopScan below.
        handler.removeMessages(101);

        scanView.stopScan();
    }

    @Override
    protected void onDestroy() {

        // Releases the scanner before the base class tears the activity down.
        scanView.release();
        super.onDestroy();
    }

    protected void initViews() {
        TextView title = (TextView) findViewById(AppResources.IdRes.title_center);
        final TextView tips = (TextView) findViewById(AppResources.IdRes.dev_qrcode_tips);
        scanView = (DHScannerView) findViewById(AppResources.IdRes.dh_scanview);
        scanView.setHandleDecodeResuleListener(this);

        final ImageView rightButton = (ImageView) findViewById(AppResources.IdRes.title_right_image);
        // Hides the title flashlight button when the provider reports no flashlight; the
        // shareCompany branch below hides it in any case.
        if (ProviderRouter.getDMSSCompatibleProvider().isFlashlightUnsupported()) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }
        rightButton.setBackgroundResource(AppResources.DrawableRes.common_nav_flashlight_close_selector);
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the shared flag, then swaps the icon so it matches the new torch state.
                flashlightOn = !flashlightOn;

                scanView.setFlashlight(flashlightOn);

                rightButton.setBackgroundResource(flashlightOn ? AppResources.DrawableRes.common_nav_lighting_h
                        : AppResources.DrawableRes.common_nav_flashlight_close_selector);
            }
        });

        ImageView rightButton2 = (ImageView) findViewById(AppResources.IdRes.title_right_image2);
        rightButton2.setBackgroundResource(AppResources.DrawableRes.common_nav_picture_selector);
        rightButton2.setOnClickListener(this);

        flashlightButton = (ImageView) findViewById(AppResources.IdRes.scan_flashlight);
        flashlightButton.setOnClickListener(this);
        ImageView scanningareaTip = (ImageView) findViewById(AppResources.IdRes.scanningarea_tip_img);

        scanModuleType = getIntent().getIntExtra("scanModuleType", -1);

        scanType = getIntent().getStringExtra("type");
        // The checks run in order and the first contains match wins, so a type containing both
        // "deviceScan" and "resetPwd" takes the deviceScan branch.
        if (scanType != null && scanType.contains("deviceScan")) {
            title.setText(AppResources.StringRes2.dev_import_device_list);
            rightButton2.setVisibility(View.VISIBLE);
        } else if (scanType != null && scanType.contains("resetPwd")) {
            title.setText(AppResources.StringRes2.more_reset_pwd);
            tips.setText(AppResources.StringRes2.more_reset_pwd_tips2);
            rightButton2.setVisibility(View.GONE);
        } else if (scanType != null && scanType.contains("relateDevice")) {
            title.setText(AppResources.StringRes2.text_scan_qrcode);
            tips.setText(AppResources.StringRes2.text_bind_device_qrcode_tips1);
            rightButton2.setVisibility(View.GONE);
        } else if (scanType != null && scanType.contains("newResetPwd")) {
            title.setText(AppResources.StringRes2.text_scan_qrcode);
            tips.setText(AppResources.StringRes2.text_reset_device_qrcode_tips1);
            rightButton2.setVisibility(View.GONE);
        } else if(scanType != null && scanType.contains("shareCompany")){
            title.setText(AppResources.StringRes2.device_module_device_scan_qr);
            tips.setText("");
            rightButton.setVisibility(View.GONE);
            rightButton2.setVisibility(View.GONE);
            scanningareaTip.setVisibility(View.GONE);
            flashlightButton.setVisibility(View.VISIBLE);
        } else {
            scanningareaTip.setVisibility(View.VISIBLE);
            title.setText(AppResources.StringRes2.dev_scan);
            tips.setText(AppResources.StringRes2.add_devices_capture_tips);
            rightButton2.setVisibility(View.GONE);
        }

        backButton = (ImageView) findViewById(AppResources.IdRes.title_left_image);
        backButton.setBackgroundResource(AppResources.DrawableRes.title_btn_back);
    }

    /**
     * Routes the decoded text by scanType. Accepted branches call setResult and fall through to
     * finish; rejected ones return early, usually after scheduling a rescan. An empty text only
     * shows a toast and still reaches finish without any setResult.
     */
    public void handleDecode(String result) {
        LogHelper.d("QRCode", "CaptureActivity.handleDecode, result:" + result
                , null);
        if (result.equals("")) {
            Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else if (scanType != null && scanType.contains("relateDevice")) {
            try {
                // The text must parse as DeviceRelateEncryptInfo JSON with a non-empty sn and a
                // non-null pswRst; the raw JSON is then returned under "result". A parse exception
                // shows the error and schedules a rescan.
                DeviceRelateEncryptInfo deviceRelateEncryptInfo = JsonUtil.parseJSON(result, DeviceRelateEncryptInfo.class);
                if (!StringUtils.isNullOrEmpty(deviceRelateEncryptInfo.getSn()) && deviceRelateEncryptInfo.getPswRst() != null) {
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", result);
                    resultIntent.putExtras(bundle);
                    this.setResult(RESULT_OK, resultIntent);
                } else {
                    showDecodeError();
                    return;
                }
            } catch (Exception e) {
                showDecodeError();
                return;
            }
        } else if (scanType != null && scanType.contains("shareCompany")) {
            String companyId = "";
            String companyName = "";
            // Only text containing ';' is parsed. Its first and last characters are dropped, then
            // each ';' piece is searched for the prefixes "companyId:" (10 chars) and
            // "companyName:" (12 chars). For example, "{companyId:42;companyName:Lab}" yields id
            // "42" and name "Lab".
            if(result.contains(";")){
                result = result.substring(1, result.length()-1);
                String [] split = result.split(";");
                for(String str : split){
                    if(str.contains("companyId:")){
                        companyId = str.substring(str.indexOf("companyId:") + 10, str.length());
                    }
                    if(str.contains("companyName:")){
                        companyName = str.substring(str.indexOf("companyName:") + 12, str.length());
                    }
                }
            }

            LogHelper.d("blue", "CaptureActivity.shareCompany, companyId = " + companyId, null);
            LogHelper.d("blue", "CaptureActivity.shareCompany, companyName = " + companyName, null);

            // Both fields must be non-empty, so text without ';' always ends here with a decode
            // error and a rescan.
            if(TextUtils.isEmpty(companyId) || TextUtils.isEmpty(companyName)){
                showDecodeError();
                return;
            }else {

                //检查此公司是否已共享给本人
                ArrayList<ShareFriendInfo> companySharedEntities = (ArrayList<ShareFriendInfo>) getIntent().getSerializableExtra("companySharedEntities");
                if(companySharedEntities != null && companySharedEntities.size() > 0){
                    for(ShareFriendInfo cse : companySharedEntities){
                        if(companyId.equals(cse.getCompanyId())){
                            showToast(AppResources.StringRes2.deposit_to_it_already);
                            scheduleRescan();
                            return;
                        }
                    }
                }
            }

            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("companyId", companyId);
            bundle.putString("companyName", companyName);
            resultIntent.putExtras(bundle);
            this.setResult(RESULT_OK, resultIntent);
        }else {
            // Computed on the full text before the serial-number extraction below cuts it down.
            boolean isDB = result.contains("DT:DB");
            int temp;
            // Keeps the letters and digits after the first "SN:", up to the first other character.
            // For example, "{SN:ABC123,DT:DB}" becomes "ABC123". Character.isLetter also accepts
            // non-Latin letters.
            if (result.indexOf("SN:") != -1) {
                int index = result.length();
                for (int j = result.indexOf("SN:") + 3; j < result.length(); j++) {
                    if (!Character.isDigit(result.charAt(j)) && !Character.isLetter(result.charAt(j))) {
                        index = j;
                        break;
                    }
                }
                result = result.substring(result.indexOf("SN:") + 3, index);
            }

            if (scanType != null && scanType.contains("deviceScan")) {
                // Key -11 means a module error (toast and rescan). Key -99 opens the password
                // screen with the text after 200 ms through message 103. Otherwise the map must
                // hold lists under 0 and -1, and a null entry would throw here.
                HashMap<Integer, List<Integer>> map = DeviceQrCodeManager.getInstance().parseDeviceQrCode(result, scanModuleType);
                if (map.containsKey(-11)) {
                    showToastInfo(AppResources.StringRes2.capture_module_error, Toast.LENGTH_SHORT);
                    scheduleRescan();
                    return;
                } else if (map.containsKey(-99)) {
                    Message msg = new Message();
                    msg.what = 103;
                    msg.obj = result;
                    handler.sendMessageDelayed(msg, 200);
                    return;
                } else {
                    List<Integer> succeedList = map.get(0);
                    List<Integer> failedList = map.get(-1);
                    if (!succeedList.isEmpty()
                            || !failedList.isEmpty()) {
                        // 停止接收扫描结果
                        if (scanView != null) {
                            // Detaches the listener so further camera decodes cannot reach
                            // handleDecode again before finish runs.
                            scanView.setHandleDecodeResuleListener(null);
                        }
                    } else {
                        // Neither list has any entry, so the code is treated as a wrong list and
                        // scanning restarts.
                        LogHelper.i("info", "empty", null);
                        showToastInfo(AppResources.StringRes2.dev_qrcode_wrong_list, Toast.LENGTH_SHORT);
                        scheduleRescan();
                        return;
                    }
                }
            }
            // Text with commas but not exactly four fields keeps only the part after the last
            // comma; "a,b,c" gives "c", while "a,b,c,d" stays whole. split drops trailing empty
            // fields, so "a,b,c," counts as three and gives an empty string.
            if (result.contains(",") && result.split(",").length != 4) {
                temp = result.lastIndexOf(",") + 1;
                result = result.substring(temp);
            }

            // The default and deviceScan paths return the processed text plus the DT:DB flag.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            bundle.putBoolean("isDB", isDB);
            resultIntent.putExtras(bundle);
            this.setResult(RESULT_OK, resultIntent);
        }

        LogHelper.d("QRCode", "CaptureActivity.handleDecode, result:" + result + ", exit...", null);
        // Reached by every branch that did not return early, including the empty-text case.
        CaptureActivity.this.finish();
    }

    /**
     * Shows the decode error toast, then restarts scanning after the delay.
     */
    private void showDecodeError() {
        showToast(AppResources.StringRes2.decode_qr_error);
        // 发送消息，重新启动摄像头对象
        scheduleRescan();
    }

    /**
     * Posts message 101 so startScan runs two seconds later; onPause removes it if the screen
     * leaves first.
     */
    private void scheduleRescan() {
        Message msg = new Message();
        msg.what = 101;
        handler.sendMessageDelayed(msg, 2000);
    }


    /**
     * Created during activity construction on the main thread, so it is bound to the main looper,
     * and messages posted from the gallery worker thread run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    if (scanView != null) {
                        scanView.startScan();
                    }
                    break;
                // Returns gallery text as-is under "result"; unlike handleDecode, no serial
                // extraction, comma trimming or isDB flag is applied.
                case 102:
                    String result = (String) msg.obj;
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", result);
                    resultIntent.putExtras(bundle);
                    CaptureActivity.this.setResult(RESULT_OK, resultIntent);
                    CaptureActivity.this.finish();
                    break;
                // Opens the password screen with request code 99; result code 99 from it finishes
                // this activity in onActivityResult.
                case 103:
                    Intent intent = new Intent();
                    intent.setClass(CaptureActivity.this, DeviceManagerDeviceCardDePwdActivity.class);
                    intent.putExtra("resultString", (String) msg.obj);

                    startActivityForResult(intent, 99);
                    break;
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 111 is the gallery pick started from onClick. Reading the file and decoding run
        // off the main thread while a progress dialog is shown.
        if (requestCode == 111 && resultCode == RESULT_OK && data != null) {
            showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    String photo_path;
                    String text = null;
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Resolves the picked URI to a file path through the DATA column. A null
                    // cursor, a missing column or an empty row gives "", which decodeFile treats
                    // as no code found.
                    Cursor cursor = CaptureActivity.this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        photo_path = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : "";
                        cursor.close();
                    } else {
                        photo_path = "";
                    }
                    Result result = decodeFile(photo_path);
                    text = result == null ? null : decodeFile(photo_path).getText();
                    hideProgressDialog();
                    if (text != null) {
                        // Applies the same deviceScan rules as handleDecode, but checks -99 before
                        // -11, so a map with both keys opens the password screen here.
                        if (scanType != null && scanType.contains("deviceScan")) {
                            HashMap<Integer, List<Integer>> map = DeviceQrCodeManager.getInstance().parseDeviceQrCode(text, scanModuleType);
                            if (map.containsKey(-99)) {
                                Message msg = new Message();
                                msg.what = 103;
                                msg.obj = text;
                                handler.sendMessageDelayed(msg, 200);
                                return;
                            } else if (map.containsKey(-11)) {
                                showToastInfo(AppResources.StringRes2.capture_module_error, Toast.LENGTH_SHORT);
                                scheduleRescan();
                                return;
                            } else {
                                List<Integer> succeedList = map.get(0);
                                List<Integer> failedList = map.get(-1);
                                if (!succeedList.isEmpty()
                                        || !failedList.isEmpty()) {
                                    // 停止接收扫描结果
                                    if (scanView != null) {
                                        scanView.setHandleDecodeResuleListener(null);
                                    }
                                } else {
                                    LogHelper.i("info", "empty", null);
                                    showToastInfo(AppResources.StringRes2.dev_qrcode_wrong_list, Toast.LENGTH_SHORT);
                                    scheduleRescan();
                                    return;
                                }
                            }
                        }
                        // Hands the text to the Handler, which sets the result and finishes on the
                        // main thread.
                        Message msg = new Message();
                        msg.what = 102;
                        msg.obj = text;
                        handler.sendMessage(msg);
                    } else {
                        // No rescan is scheduled here, and the activity stays open on the scan
                        // screen.
                        showToastInfo(AppResources.StringRes2.decode_qr_error, Toast.LENGTH_SHORT);
                    }
                }
            }).start();
        } else if (requestCode == 99 && resultCode == 99) {
            finish();
        }
    }

    /**
     * Returns null for an empty path or a file BitmapFactory cannot decode. inSampleSize 1 loads
     * the image at full resolution.
     */
    private Result decodeFile(String photo_path) {
        Result result;
        if (TextUtils.isEmpty(photo_path)) {
            result = null;
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            Bitmap mBitmap = BitmapFactory.decodeFile(photo_path, opts);
            // 图片无法解码时按识别失败处理
            if (mBitmap == null) {
                return null;
            }
            result = decodeBitmap(mBitmap);
            mBitmap.recycle();
        }

        return result;
    }

    private Result decodeBitmap(Bitmap mBitmap) {

        // UTF-8 sets the charset for the QR content. PURE_BARCODE tells ZXing the image holds only
        // the code, with no surrounding scene.
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码
        hints.put(DecodeHintType.PURE_BARCODE, "true"); // 设置纯二维码

        RGBLuminanceSource source = null;
        BinaryBitmap bitmap1 = null;
        Result result = null;

        int width = mBitmap.getWidth();
        int heght = mBitmap.getHeight();
        // One int per pixel, so a 4000x3000 photo needs 12,000,000 ints, about 48 MB, on top of
        // the bitmap itself.
        int[] pix = new int[width * heght];
        mBitmap.getPixels(pix, 0, width, 0, 0, width, heght);
        source = new RGBLuminanceSource(width, heght, pix);
        // HybridBinarizer turns luminance into black and white for the QR reader.
        bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();

        // Only these three ZXing exceptions map to null; any other runtime exception propagates to
        // the worker thread.
        try {
            result = reader.decode(bitmap1, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
            result = null;
        } catch (ChecksumException e) {
            e.printStackTrace();
            result = null;
        } catch (FormatException e) {
            e.printStackTrace();
            result = null;
        }

        mBitmap.recycle();
        return result;
    }

    @Override
    public void handleDecodeResult(String text, byte[] rawResult, int mWidth, int mHeight) {
        handleDecode(text);
    }

    @Override
    public void handleDecodeFailed() {
        Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // The picture button opens the gallery with request code 111. The bottom flashlight button
        // toggles the shared flag and shows its state with setSelected rather than by swapping its
        // background.
        if (v.getId() == AppResources.IdRes.title_right_image2) {
            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 111);
        } else if (v.getId() == AppResources.IdRes.scan_flashlight) {
            flashlightOn = !flashlightOn;

            scanView.setFlashlight(flashlightOn);

            flashlightButton.setSelected(flashlightOn);
        }
    }
}
