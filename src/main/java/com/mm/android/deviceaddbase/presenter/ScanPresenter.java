/*
 * Turns QR text, either scanned or decoded from a picked image, into the shared device-add info
 * and then checks whether and how the device can be added. connectProxy classifies the text with
 * ScanParser. parseScanString fills the add info that DeviceAddManager holds with serial, type,
 * security code and room fields. bindProxy then chooses a local or cloud path from login state,
 * stored country, add mode and device kind. Results arrive on three Handlers: checkSnHandler for
 * the cloud bind query, deviceHandler for the online or status check, and importHandler for
 * image-import outcomes. Every outcome reaches the UI through mView.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.mm.android.deviceaddbase.contract.ProxyContract;
import com.mm.android.deviceaddbase.helper.ScanParser;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.res.R;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.cloud.db.dao.AlarmPartDao;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;
import com.mm.android.mobilecommon.utils.SendBroadcastActionUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * T is the view driven through mView and M is the model type, but the model field is always built
 * as a plain DeviceAddManager and cast to M.
 */
public class ScanPresenter<T extends ProxyContract.View2, M extends DeviceAddManager>
        extends BasePresenter<T>
        implements ProxyContract.Presenter {

    // Model used for the device checks
    M model = (M) new DeviceAddManager();
    /**
     * Used for dialogs, shared preferences, package lookup, string resources and the media-store
     * query, so it must stay valid for as long as the presenter runs callbacks.
     */
    Context context;

    /**
     * Logs the add info as it stands at construction, before this presenter has parsed any scan.
     */
    public ScanPresenter(T proxyView, Context context) {
        super(proxyView);
        this.context = context;
        LogHelper.d("blue", "ScanPresenter Info = " + DeviceAddManager.getAddInfo().toString(), null);
    }

    /**
     * The order of the branches decides the outcome: key -99 is tested first, then -100, then 100,
     * then the default. For example, if the parser returns keys -100 and 100, the -100 branch wins
     * and no import-success toast appears. The -100 branch and the default branch do the same
     * thing: parse the text into the add info, then show the stored serial.
     */
    @Override
    public void connectProxy(String strResult) {
        // An empty scan result stops here with a toast and never reaches the parser or the add
        // info.
        if (strResult.equals("")) {
            mView.get().showToastInfo("Scan failed!", Toast.LENGTH_SHORT);
        } else {
            // classify the scanned content
            final HashMap<Integer, List<Integer>> all = ScanParser.getInstance().parse(strResult);
            if (all.containsKey(-99)) {
                mView.get().showProxyPort(strResult);
            } else if (all.containsKey(-100)) {
                parseScanString(strResult);
                mView.get().showProxyAddress(DeviceAddManager.getAddInfo().getSn());
            } else if (all.containsKey(100)) {
                // Passes 20000 as the toast duration argument instead of a Toast constant, then
                // pauses the view.
                mView.get().showToastInfo(R.string.import_device_card_success, 20000);
                mView.get().onProxyPaused();
            } else {
                parseScanString(strResult);
                mView.get().showProxyAddress(DeviceAddManager.getAddInfo().getSn());
            }
        }
    }

    /**
     * Recognises five layouts. A comma with a brace holds keyed fields. A plain comma holds
     * positional fields. A semicolon holds keyed fields inside stripped outer characters. A colon
     * holds a two-part pair. Anything else is taken whole as the serial. The locals start empty,
     * so any field a layout does not supply is passed on as an empty string.
     */
    private void parseScanString(String strResult) {
        String sn = "";
        String dt = "";
        String sc = "";

        // the raw content may contain the security code, so only its length is logged
        LogHelper.d("blue", "scanString length =" + strResult.length(), null);

        // Trimming first keeps outer whitespace out of the fields and makes sure the substring(1,
        // length - 1) calls below cut the real outer characters.
        String scanString = strResult.trim();
        // The comma test comes before the semicolon and colon tests, so "{SN:AB12,DT:CAM}" is
        // parsed here as keyed comma fields even though it also contains colons.
        if (scanString.contains(",")) {
            if (scanString.contains("{")) {
                {
                    boolean indexFlag = false;
                    boolean showFlag = false;
                    // Drops the first and last characters. "{SN:AB12,DT:CAM,SC:x}" becomes
                    // "SN:AB12,DT:CAM,SC:x" before the split.
                    scanString = scanString.substring(1, scanString.length() - 1);
                    String[] scanArray = scanString.split(",");
                    for (String anScanArray : scanArray) {
                        // Each marker is tested on its own and the value runs from the marker to
                        // the end of the element. "SN:AB12" yields "AB12". If a marker appears in
                        // more than one element, the later element overwrites the earlier value.
                        if (anScanArray.contains("SN:")) {
                            sn = anScanArray.substring(anScanArray.indexOf("SN:") + 3,
                                    anScanArray.length());
                        }
                        if (anScanArray.contains("DT:")) {
                            dt = anScanArray.substring(anScanArray.indexOf("DT:") + 3,
                                    anScanArray.length());
                        }
                        if (anScanArray.contains("SC:")) {
                            sc = anScanArray.substring(anScanArray.indexOf("SC:") + 3, anScanArray.length
                                    ());
                        }
                        // The offset 6 is the length of "INDEX:". The room number is written to
                        // the add info at once, not at the end with the other fields.
                        if (anScanArray.contains("INDEX:")) {
                            String val = anScanArray.substring(anScanArray.indexOf("INDEX:") + 6,
                                    anScanArray.length());
                            LogHelper.d("blue", "INDEX = " + val, null);
                            DeviceAddManager.getAddInfo().setRoomNum(val);
                            indexFlag = true;
                        }
                        // The offset 5 is the length of "SHOW:". Like INDEX, the value goes
                        // straight into the add info.
                        if (anScanArray.contains("SHOW:")) {
                            String val = anScanArray.substring(anScanArray.indexOf("SHOW:") + 5,
                                    anScanArray.length());
                            LogHelper.d("blue", "SHOW = " + val, null);
                            DeviceAddManager.getAddInfo().setRoomNumShow(val);
                            showFlag = true;
                        }
                    }
                    // Only when both INDEX and SHOW were seen does the flag get set, and the type
                    // is then forced to VTO_PREFIX, replacing any DT: value from the same scan.
                    if (indexFlag && showFlag) {
                        DeviceAddManager.getAddInfo().setVtoFlag(1);
                        dt = DeviceAddManager.VTO_PREFIX;
                    }
                }
            } else {
                // Without a brace, the comma fields are read by position. Only element counts of
                // two and four are understood.
                String[] scanArray = scanString.split(",");
                // Four fields are read as serial, VTO info, VTO extra and room number, and the
                // type is fixed to VTO_PREFIX. "A1,B,C,101" gives serial A1 and room 101.
                if (scanArray.length == 4) {
                    sn = scanArray[0];
                    DeviceAddManager.getAddInfo().setVtoInfo(scanArray[1]);
                    DeviceAddManager.getAddInfo().setVtoExtra(scanArray[2]);
                    DeviceAddManager.getAddInfo().setRoomNum(scanArray[3]);
                    dt = DeviceAddManager.VTO_PREFIX;
                } else if (scanArray.length == 2) {
                    sn = scanArray[1];
                    dt = scanArray[0];
                } else {
                    // Any other count leaves serial and type empty, and those empty values are
                    // still written below.
                    LogHelper.d("blue", "unknown scanString", null);
                }
            }
        } else if (scanString.contains(";")) {
            // The semicolon form strips one character from each end, brace or not.
            // "{SN:AB12;DT:CAM}" becomes "SN:AB12;DT:CAM".
            scanString = scanString.substring(1, scanString.length() - 1);
            String[] scanArray = scanString.split(";");
            for (String anScanArray : scanArray) {
                if (anScanArray.contains("SN:")) {
                    sn = anScanArray.substring(anScanArray.indexOf("SN:") + 3, anScanArray.length());
                }
                if (anScanArray.contains("DT:")) {
                    dt = anScanArray.substring(anScanArray.indexOf("DT:") + 3, anScanArray.length());
                }
            }
        } else if (scanString.contains(":")) {
            // With a brace, both serial and type take the second piece. "{SN:AB12}" strips to
            // "SN:AB12", which splits into "SN" and "AB12", so both become AB12.
            if (scanString.contains("{")) {
                scanString = scanString.substring(1, scanString.length() - 1);
                String[] ScanArray = scanString.split(":");
                sn = ScanArray[1];
                dt = ScanArray[1];
            } else {
                // Without a brace, the pair is serial then type: "AB12:CAM" gives serial AB12 and
                // type CAM.
                String[] ScanArray = scanString.split(":");
                sn = ScanArray[0];
                dt = ScanArray[1];
            }
        } else {
            // With no separator at all, the whole trimmed text is the serial and the type stays
            // empty.
            sn = scanString;
        }
        // All three setters run on every path. A scan that lacks a field therefore passes an empty
        // string for it. Only the brace-and-comma layout can supply a security code.
        DeviceAddManager.getAddInfo().setDeviceType(dt);
        DeviceAddManager.getAddInfo().setSn(sn);
        DeviceAddManager.getAddInfo().setSecurityCode(sc);
        LogHelper.d("blue", "SN = " + sn, null);
        LogHelper.d("blue", "DT = " + dt, null);
        // Only whether a security code is present gets logged, never its value.
        LogHelper.d("blue", "SC = " + (TextUtils.isEmpty(sc) ? "" : "***"), null);
    }

    /**
     * Returns true only when it has shown the login-required dialog. The buttons act later, after
     * this method has already returned.
     */
    @Override
    public boolean isProxyActive() {
        // When the OEM module does not need a cloud account, no device needs a login and the check
        // is skipped.
        if (!OEMMoudle.instance().isNeedCloudAccount()) {
            return false;
        }
        // Model names are matched with contains, so any type string that includes a listed model
        // counts. The null check wraps the whole group, so isSpecialDevice is consulted only when
        // a type is set.
        String userName = ProviderRouter.getAccountProvider().getLoginName();
        // these devices can only be added with a logged-in account, so ask the user to log in.
        if (DeviceAddManager.getAddInfo().getDeviceType() != null &&
                (DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_DB11)
                        || DeviceAddManager
                        .getAddInfo().getDeviceType().contains(DeviceAddManager.DOORBELL)
                        || DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_L26)
                        || DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_IPC_L26)
                        || DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_C26)
                        || DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_IPC_C26E)
                        || DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ADC2W)
                        || DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_DS11)
                        || DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.BELL_RING)
                        || DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARC3000H)
                        || DeviceAddManager.getAddInfo().isSpecialDevice())
                && TextUtils.isEmpty(userName)) {
            // The dialog cannot be cancelled, so the user has to press one of its two buttons.
            CommonAlertDialog.Builder builder = new
                    CommonAlertDialog.Builder(context);
            builder.setMessage(R.string.add_device_only_account_unlogined_tips);
            builder.setCancelable(false).setPositiveButton(R.string.door_db_tip_go_login, new
                    CommonAlertDialog.OnClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog dialog, int which) {
                            // Before opening the login screen, the provider is initialised again
                            // with the terminal id as account. The app version comes from the
                            // package manager and falls back to "2.60" if the package lookup
                            // fails.
                            String account = ProviderRouter.getAppProvider().getTerminalId();
                            String appVer;
                            try {
                                PackageManager manager = context.getPackageManager();
                                PackageInfo info = manager
                                        .getPackageInfo(context.getPackageName(), 0);
                                appVer = info.versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                appVer = "2.60";
                                e.printStackTrace();
                            }
                            ProviderRouter.getInitProvider().init(account, "phone",
                                    "", "", "", appVer, 1);
                            // The server info array needs at least two entries, because the first
                            // two are handed to the app provider.
                            String[] passwordArray = ProviderRouter.getAccountProvider().getServerInfo();
                            ProviderRouter.getAppProvider().setServerInfo(passwordArray[0],
                                    passwordArray[1]);
                            // Tablets open the pad login route. Phones open the standard route
                            // with the extra "from" set to 0x0B.
                            if (ProviderRouter.getPlatformProvider().isPad()) {
                                ARouter.getInstance().build("/UserModule/activity/UserLoginContainActivity_pad").navigation(context);
                            } else {
                                ARouter.getInstance().build("/UserModule/activity/UserLoginActivity").withInt("from", 0x0B).navigation(context);
                            }
                        }
                    }).setNegativeButton(R.string.common_cancel, new CommonAlertDialog.OnClickListener() {
                @Override
                public void onClick(CommonAlertDialog dialog, int which) {
                    // Cancelling closes the dialog and tells the view through onProxyUpdated. The
                    // add flow is not started.
                    dialog.cancel();
                    mView.get().onProxyUpdated();
                }
            }).show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The serial given here overwrites the parsed one. The progress dialog shown next stays up
     * until a branch hides it, a Handler hides it, or the view takes over through onProxyReady.
     */
    @Override
    public void bindProxy(String sn, Context mContext) {
        LogHelper.d("blue", "handleSN", null);

        // An empty serial and a short one get different toasts. "AB12" (4 characters) is rejected
        // as nonexistent, and 8 or more characters pass.
        if (sn.length() == 0) {
            mView.get().showToastInfo(R.string.dev_msg_sn_null, Toast.LENGTH_SHORT);
            return;
        } else if (sn.length() < 8) {
            mView.get().showToastInfo(R.string.device_sn_not_exist, Toast.LENGTH_SHORT);
            return;
        }
        DeviceAddManager.getAddInfo().setSn(sn);

        mView.get().showProgressDialog(R.string.common_msg_wait, false);

        // if account is null, will be forced to local configuration.
        if (TextUtils.isEmpty(ProviderRouter.getAccountProvider().getLoginName())) {
            LogHelper.d("blue", "go local", null);
            DeviceAddManager.getAddInfo().setCloud(false);
            if (isDeviceExist()) {
                mView.get().hideProgressDialog();
                mView.get().showToastInfo(R.string.dev_msg_dev_exsit, Toast.LENGTH_SHORT);
            } else {
                handleDeviceType();
            }
        } else {
            // alarm part models under an alarm host
            if (DeviceAddManager.getAddInfo().getHostDevice() != null &&
                    DeviceAddManager.getAddInfo().getDeviceType() != null
                    && (DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARD323)
                    || DeviceAddManager.getAddInfo().getDeviceType().contains(
                    DeviceAddManager.MODEL_ARD1233)
                    || DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARA12)
                    || DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARA24))) {
                // Parts already in the local database are rejected before the network state and
                // host capacity are checked. Network state 101 is the only state that lets a part
                // go on.
                if (hasAlarmPart()) {
                    mView.get().hideProgressDialog();
                    mView.get().showToastInfo(R.string.part_exit, Toast.LENGTH_SHORT);
                } else {
                    if (ProviderRouter.getAppProvider().getNetworkState() == 101) {

                        // if parts overflow, cannot access
                        if (!model.hasEnoughAlarmParts(DeviceAddManager.getAddInfo()
                                .getHostDevice()
                                .getSN())) {
                            // Goes on only when hasEnoughAlarmParts returns false for the host
                            // serial. A true result ends with the detector limit toast instead.
                            mView.get().onProxyReady();
                        } else {
                            mView.get().hideProgressDialog();
                            mView.get().showToastInfo(R.string.detector_max_limit,
                                    Toast.LENGTH_SHORT);
                        }
                    } else {
                        mView.get().hideProgressDialog();
                        mView.get().showToastInfo(R.string.cloud_add_device_not_support,
                                Toast.LENGTH_SHORT);
                    }
                }
            } else {
                // Reads the stored country code, which defaults to an empty string when none was
                // saved.
                SharedPreferences prefers = this.context.getSharedPreferences
                        ("is_first_select_country", 0);
                String mobileCountryIso = prefers
                        .getString("isFirstSelectCountry", "");
                // Even when logged in, country CA or US with add mode 0 and a non-special device
                // forces the local path. Country "US" with add mode 1 goes to the cloud path
                // instead.
                if ((mobileCountryIso.equals("CA") || mobileCountryIso.equals("US")) && DeviceAddManager.getAddInfo().getAddMode() == 0 && !DeviceAddManager.getAddInfo().isSpecialDevice()) {
                    LogHelper.d("blue", "go local", null);
                    DeviceAddManager.getAddInfo().setCloud(false);
                    if (isDeviceExist()) {
                        mView.get().hideProgressDialog();
                        mView.get().showToastInfo(R.string.dev_msg_dev_exsit, Toast.LENGTH_SHORT);
                    } else {
                        if (hasAlarmPart()) {
                            mView.get().hideProgressDialog();
                            mView.get().showToastInfo(R.string.part_exit, Toast.LENGTH_SHORT);
                        } else {
                            handleDeviceType();
                        }
                    }
                } else {
                    // Special devices are checked against the alarm-part table and the network
                    // state and then handed to the view. Other devices go through the asynchronous
                    // bind query, answered on checkSnHandler.
                    LogHelper.d("blue", "go cloud checkSNBind", null);
                    // cloud configuration.
                    DeviceAddManager.getAddInfo().setCloud(true);

                    // cloud support alarmpart config
                    if (DeviceAddManager.getAddInfo().isSpecialDevice()) {
                        if (hasAlarmPart()) {
                            mView.get().hideProgressDialog();
                            mView.get().showToastInfo(R.string.part_exit, Toast.LENGTH_SHORT);
                        } else {
                            if (ProviderRouter.getAppProvider().getNetworkState()
                                    == 101) {
                                mView.get().onProxyReady();
                            } else {
                                mView.get().hideProgressDialog();
                                mView.get().showToastInfo(R.string.cloud_add_device_not_support,
                                        Toast.LENGTH_SHORT);
                            }
                        }
                    } else {
                        // check the status first and then decide direction
                        model.queryDeviceAddInfo(sn, checkSnHandler);
                    }
                }
            }
        }
    }

    /**
     * Looks up the serial stored in the add info, which bindProxy has just set.
     */
    public boolean isDeviceExist() {
        return model.isDeviceExistBySn(DeviceAddManager.getAddInfo().getSn());
    }

    /**
     * Returns false without a login name. Otherwise it opens the alarm-part table for the current
     * user and looks for the stored serial.
     */
    public boolean hasAlarmPart() {
        if (!TextUtils.isEmpty(ProviderRouter.getAccountProvider()
                .getLoginName())) {
            AlarmPartDao mDao = AlarmPartDao.getInstance(context,
                    ProviderRouter.getUserProvider().getUsername(3));
            return mDao.existAlarmPartBySn(DeviceAddManager.getAddInfo().getSn());
        }
        return false;
    }

    /**
     * A category of -1 means the type could not be resolved: the progress dialog is hidden and the
     * view is told through onProxyLost. Any other category goes on to the online check.
     */
    public void handleDeviceType() {
        LogHelper.d("blue", "handleDevType getDeviceModule = " + DeviceAddManager.getAddInfo()
                .resolveDeviceCategory(), null);

        if (DeviceAddManager.getAddInfo().resolveDeviceCategory() == -1) {
            mView.get().hideProgressDialog();
            mView.get().onProxyLost();
        } else {
            checkOnline();
        }

    }

    /**
     * Only cloud mode with a set type that isCloudDevice accepts uses checkDeviceStatus. Every
     * other case uses checkDeviceOnline. Both answer on deviceHandler.
     */
    public void checkOnline() {
        LogHelper.d("blue", "checkIsOnline isCloud = " + DeviceAddManager.getAddInfo()
                .isCloud(), null);

        if (DeviceAddManager.getAddInfo().isCloud()) {
            // go cloud
            if (DeviceAddManager.getAddInfo().getDeviceType() != null && DeviceAddManager.getAddInfo().isCloudDevice()) {
                LogHelper.d("blue", "type is cloud", null);

                model.checkDeviceStatus(deviceHandler);
            } else {
                LogHelper.d("blue", "but type is not cloud", null);

                model.checkDeviceOnline(deviceHandler);
            }
        } else {
            // go local
            model.checkDeviceOnline(deviceHandler);
        }
    }

    /**
     * Built with the no-argument Handler constructor at field init, so it runs on the looper of
     * the thread that creates the presenter. It expects what 20000 with a Bundle holding
     * BindStatus, BindAcount and deviceModel.
     */
    Handler checkSnHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 20000) {
                Bundle data = msg.getData();
                if (data != null) {
                    String bindStatus = (String) data.get("BindStatus");
                    String bindAcount = (String) data.get("BindAcount");
                    LogHelper.d("lyw", "bindStatus:" + bindStatus + "--bindAcount:" +
                            bindAcount, null);
                    // equalsIgnoreCase is called on the literal, so a missing status does not
                    // throw. It simply falls through to the last branch, which continues the add
                    // as if the device were unbound.
                    if ("bindByMe".equalsIgnoreCase(bindStatus)) {
                        mView.get().showToastInfo(R.string
                                .add_device_bound_by_self, Toast.LENGTH_SHORT);
                        mView.get().hideProgressDialog();
                    } else if ("bindByOther".equalsIgnoreCase(bindStatus)) {
                        // The account is formatted into the message with a "c_" prefix removed, so
                        // "c_12345" is shown as "12345".
                        String strPromptMsg = context.getResources()
                                .getString(R.string
                                        .cloud_add_device_bind_by_others_new);
                        try {
                            LogHelper.d("blue", "bind user = bindAcount " + bindAcount, null);
                            if (bindAcount.startsWith("c_")) {
                                strPromptMsg = String.format(strPromptMsg, bindAcount.substring(2));
                            } else {
                                strPromptMsg = String.format(strPromptMsg, bindAcount);
                            }

                            mView.get().showProxyName(strPromptMsg);
                        } catch (Exception e) {
                            // show default prompt info
                            mView.get().showProxyName(context.getResources().getString(R.string
                                    .cloud_add_device_bind_repeat));
                        }

                        mView.get().hideProgressDialog();
                    } else if ("unbind".equalsIgnoreCase(bindStatus)) {
                        // The model reported by the cloud replaces the parsed type only for the
                        // four listed models. In every case the flow then carries on with
                        // handleDeviceType.
                        String deviceModel = data.getString("deviceModel");
                        if (!TextUtils.isEmpty(deviceModel)) {
                            if (deviceModel.contains(DeviceAddManager.MODEL_DB11) ||
                                    deviceModel.contains(DeviceAddManager.MODEL_DS11) ||
                                    deviceModel.contains(DeviceAddManager.MODEL_IPC_L26) ||
                                    deviceModel.contains(DeviceAddManager.MODEL_IPC_C26E)) {
                                DeviceAddManager.getAddInfo().setDeviceType(deviceModel);
                            }
                        }
                        handleDeviceType();
                    } else {
                        String deviceModel = data.getString("deviceModel");
                        if (!TextUtils.isEmpty(deviceModel)) {
                            if (deviceModel.contains(DeviceAddManager.MODEL_DB11) ||
                                    deviceModel.contains(DeviceAddManager.MODEL_DS11) ||
                                    deviceModel.contains(DeviceAddManager.MODEL_IPC_L26) ||
                                    deviceModel.contains(DeviceAddManager.MODEL_IPC_C26E)) {
                                DeviceAddManager.getAddInfo().setDeviceType(deviceModel);
                            }
                        }
                        handleDeviceType();
                    }
                } else {
                    // A success code without data is treated as a failed connection.
                    LogHelper.d("lyw", "checkSNHandler data is null:", null);
                    mView.get().hideProgressDialog();
                    mView.get().showToastInfo(R.string.device_add_scan_connect_failed, Toast
                            .LENGTH_SHORT);
                }
            } else if (msg.arg1 == 2027) {
                SendBroadcastActionUtil.sendLoginOutAction(context, msg.arg1);
            } else {
                mView.get().hideProgressDialog();
                mView.get().showToastInfo(R.string.device_add_scan_connect_failed, Toast
                        .LENGTH_SHORT);
            }

        }
    };

    /**
     * Receives messages posted from the image-decoding thread so the view calls run on this
     * Handler's looper. Code 101 closes the view, 102 reports a successful import, 103 shows the
     * text in msg.obj, and any other code is ignored.
     */
    Handler importHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    mView.get().onProxyClosed();
                    break;
                case 102:
                    mView.get().showToastInfo(R.string.import_device_card_success, 20000);
                    mView.get().onProxyPaused();
                    break;
                case 103:
                    mView.get().showProxyPort((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Hides the progress dialog before branching. Code 0 stores msg.obj as the P2P type and
     * retries. Any other code goes to showImportResult.
     */
    Handler deviceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mView.get().hideProgressDialog();
            if (msg.what == 0) {
                DeviceAddManager.getAddInfo().setP2pType((String) msg.obj);
                mView.get().onProxyRetry();
            } else {
                showImportResult();
            }
        }
    };

    /**
     * Resolves the picked content Uri to a file path through the MediaStore DATA column on a new
     * thread, then decodes it as a QR code. The shared progress dialog is shown before the thread
     * starts.
     */
    @Override
    public void handleProxyIntent(final Intent intent) {
        mView.get().showProgressDialog(R.string.common_msg_wait, false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri uri = intent.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                String picturePath = "";

                // A null cursor, an empty result or a missing column (index -1) leaves the path
                // empty. decodeQrFromPath then returns null and the decode error toast follows.
                Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(proj[0]);
                        if (columnIndex >= 0) {
                            picturePath = cursor.getString(columnIndex);
                        }
                    }
                    cursor.close();
                }

                String strImagePath = decodeQrFromPath(picturePath) == null ? null :
                        decodeQrFromPath(picturePath).getText();

                mView.get().hideProgressDialog();
                if (strImagePath != null) {

                    final HashMap<Integer, List<Integer>> all =
                            ScanParser.getInstance().parse(strImagePath);
                    // Key -99 posts code 103 after 200 ms. Key -11 shows the module error and
                    // closes after 2 s. Otherwise the lists under keys 0 and -1 decide the result:
                    // if both are empty, the wrong-list toast appears and the view closes after 2
                    // s. If either has entries, the view stops and code 102 is sent at once.
                    if (all.containsKey(-99)) {
                        Message msg = new Message();
                        msg.what = 103;
                        msg.obj = strImagePath;
                        importHandler.sendMessageDelayed(msg, 200);
                    } else if (all.containsKey(-11)) {
                        mView.get().showToastInfo(R.string.capture_module_error, Toast
                                .LENGTH_SHORT);
                        Message msg = new Message();
                        msg.what = 101;
                        importHandler.sendMessageDelayed(msg, 2000);
                    } else {
                        final List<Integer> toList = all.get(0);
                        final List<Integer> poeModules = all.get(-1);
                        if (toList.isEmpty() && poeModules.isEmpty()) {
                            LogHelper.i("info", "empty", null);
                            mView.get().showToastInfo(R.string.dev_qrcode_wrong_list,
                                    Toast.LENGTH_SHORT);
                            Message msg = new Message();
                            msg.what = 101;
                            importHandler.sendMessageDelayed(msg, 2000);
                        } else {
                            mView.get().onProxyStopped();
                            Message msg = new Message();
                            msg.what = 102;
                            msg.obj = strImagePath;
                            importHandler.sendMessage(msg);
                        }
                    }
                } else {
                    mView.get().showToastInfo(R.string.decode_qr_error, Toast.LENGTH_SHORT);
                }
            }
        }).start();
    }

    /**
     * A type containing MODEL_ARC3000H resumes the view. Any other type, or none at all, moves the
     * view to connecting.
     */
    private void showImportResult() {
        if (DeviceAddManager.getAddInfo().getDeviceType() != null && DeviceAddManager.getAddInfo().getDeviceType().contains
                (DeviceAddManager.MODEL_ARC3000H)) {
            mView.get().onProxyResumed();
        } else {
            mView.get().onProxyConnecting();
        }
    }

    /**
     * Returns null for an empty path or a file BitmapFactory cannot read. An inSampleSize of 1
     * decodes at full resolution, keeping every pixel for the QR reader.
     */
    private Result decodeQrFromPath(String picturePath) {
        if (TextUtils.isEmpty(picturePath)) {
            return null;
        }
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 1;

        Bitmap bitmap = BitmapFactory.decodeFile(picturePath, opt);
        if (bitmap == null) {
            return null;
        }
        Result result = decodeQrBitmap(bitmap);
        bitmap.recycle();
        return result;
    }

    /**
     * The PURE_BARCODE hint tells ZXing the image holds only the code, which enables its faster
     * path for such images. Holds every pixel as an int, so a 1000 by 1000 image takes 1,000,000
     * ints, about 4 MB. Not-found, checksum and format failures are logged and return null.
     */
    private Result decodeQrBitmap(Bitmap bitmap) {
        Result result = null;
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.PURE_BARCODE, "true");

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];

        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        RGBLuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        BinaryBitmap bb = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();

        try {
            result = reader.decode(bb, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }

        bitmap.recycle();
        return result;
    }

}
