/*
 * Runs the launch sequence that decides when the main screen opens. In onCreate the presenter is
 * asked for devices, and when they come back through showDevices they are kept in fields. A
 * handler message then starts a chain: storage permission prompt, network check, optional password
 * lock, first-run guide, country selection, and finally main. Each step either calls the next one
 * directly or starts an activity, and onActivityResult uses the request code to resume the chain
 * at the matching step. A password event from the event bus can also resume or end the chain. A
 * background thread copies old snapshot files into the app's storage folder, guarded by a flag so
 * it happens once.
 */
package com.mm.android.base.devicemain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.mm.android.base.devicemain.contract.SplashContract;
import com.mm.android.base.devicemain.presenter.DevicePresenter;
import com.mm.android.base.event.PwdProtectionEvent;
import com.mm.android.base.utils.AppUtils;
import com.mm.android.base.utils.FavoritePlayHelper;
import com.mm.android.base.views.PwdDialogActivity;
import com.mm.android.base.views.SplashCountrySelectActivity;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.devicemodule.devicebase.helper.DeviceConstantHelper;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.cache.WeakDataHolder;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.eventCollection.EventCollectionType;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.SDCardUtil;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.sdk.eventcollect.annotation.CollectEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity<T extends SplashContract.Presenter> extends BaseMvpActivity<T> implements SplashContract.View {
    /**
     * Set in onCreate and used to log how long device loading and the whole splash took.
     */
    private long startTime = 0;

    /**
     * Kept from showDevices until enterMain saves them under the keys "topDevices" and
     * "originalDevices".
     */
    private List<Device> topDevices;
    private List<Device> originalDevices;

    /**
     * Drives the start of the chain on the main looper. Message 2, sent once devices load, checks
     * storage permission. Message 1 checks the network and, only if it is up, moves on to the
     * password lock.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (checkNetworkAvailable()) {
                    checkPasswordLock();
                }
            } else if (msg.what == 2) {
                // If write storage permission is missing, a dialog naming the app explains why
                // before the system request. Every callback outcome (close, finish, deny,
                // guarantee) sends message 1, so a denial only adds a toast and the chain still
                // continues.
                if (!HiPermission.checkPermission(SplashActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    String message = String.format(getString(R.string.permission_storage_tips), AppUtils.getAppName(SplashActivity.this));
                    new CommonAlertDialog.Builder(SplashActivity.this)
                            .setMessage(message).setPositiveButton(R.string.smartconfig_next, new CommonAlertDialog.OnClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog dialog, int which) {
                            HiPermission.create(SplashActivity.this).checkSinglePermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionCallback() {
                                @Override
                                public void onClose() {
                                    handler.sendEmptyMessage(1);
                                }

                                @Override
                                public void onFinish() {
                                    handler.sendEmptyMessage(1);
                                }

                                @Override
                                public void onDeny(String permission, int position) {
                                    Toast.makeText(SplashActivity.this, R.string.permission_refused_tips, Toast.LENGTH_LONG).show();
                                    handler.sendEmptyMessage(1);
                                }

                                @Override
                                public void onGuarantee(String permission, int position) {
                                    handler.sendEmptyMessage(1);
                                }
                            });
                        }
                    }).show();
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    };

    /**
     * Result of the password dialog delivered over the event bus. A correct password goes straight
     * to country selection rather than through the guide check used by the result path; a cancel
     * closes the splash.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {

        if (event instanceof PwdProtectionEvent) {
            if ("pwd_protection_right".equals(event.getCode())) {
                checkCountrySelection();
            } else if ("pwd_protection_cancel".equals(event.getCode())) {
                LogHelper.d("blue", "finish5", null);
                finish();
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPresenter() {
        // onCreate calls loadDevices on mPresenter, so it must be set before that point.
        mPresenter = (T) new DevicePresenter(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initLayout() {
    }

    @CollectEvent(type = EventCollectionType.EventType.dm_config_firstActiveAPP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When an already running task is brought to the front, this activity closes at once
        // instead of running the launch sequence again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LogHelper.d("blue", "finish1", null);
            finish();
            return;
        }

        startTime = System.currentTimeMillis();
        setContentView(com.mm.android.direct.noXtPlus.R.layout.splash);
        // Loads every device type; the chain continues only when the presenter answers through
        // showDevices.
        mPresenter.loadDevices(DeviceConstantHelper.DeviceType.all);
        ImageView ivBottom = (ImageView) findViewById(com.mm.android.direct.noXtPlus.R.id.splash_width_bottom);
        ImageView ivWidth = (ImageView) findViewById(com.mm.android.direct.noXtPlus.R.id.splash_width);

        if (TextUtils.equals("Lite", "DMSS")) {
            ivBottom.setBackgroundResource(R.drawable.splash_width_bottom_base_lite);
            ivWidth.setBackgroundResource(R.drawable.splash_width_base_lite);

        } else if (TextUtils.equals("Plus", "DMSS")) {
            ivBottom.setBackgroundResource(R.drawable.splash_width_bottom_base_plus);
            ivWidth.setBackgroundResource(R.drawable.splash_width_base_plus);

        } else if (TextUtils.equals("EasyViewerLite", "DMSS")) {
            ivBottom.setBackgroundResource(R.drawable.splash_width_bottom_oversea_lite);
            ivWidth.setBackgroundResource(R.drawable.splash_width_oversea_lite);

        } else if (TextUtils.equals("EasyViewerPlus", "DMSS")) {
            ivBottom.setBackgroundResource(R.drawable.splash_width_bottom_oversea_plus);
            ivWidth.setBackgroundResource(R.drawable.splash_width_oversea_plus);

        } else if (TextUtils.equals("Pad", "DMSS")) {
            ivBottom.setBackgroundResource(R.drawable.splash_horizontal_width_bottom);
            ivWidth.setBackgroundResource(R.drawable.splash_horizontal_width);

        } else if (TextUtils.equals("PadLite", "DMSS")) {
            ivBottom.setBackgroundResource(R.drawable.splash_horizontal_width_bottom);
            ivWidth.setBackgroundResource(R.drawable.splash_horizontal_width);

        } else if (ProviderRouter.getDMSSLocalDataProvider().isPlusSplashStyle()) {
            ivBottom.setBackgroundResource(R.drawable.splash_width_bottom_base_plus);

        }

        // Runs on its own thread alongside device loading and does not hold up the chain.
        copySnapshotsAsync();
        AppUtils.onSplashCreated(this);
    }

    @Override
    protected void onDestroy() {
        // unregister
        EventBus.getDefault().unregister(this);
        LogUtil.d("splash end time: " + (System.currentTimeMillis() - startTime));
        super.onDestroy();
    }

    /**
     * Reads the lock settings from the "dss_password" preferences, where "isOpen" equal to 1 means
     * the lock is on. The stored password and its isAes flag are passed to the dialog, whose
     * result comes back under request code 1. With the lock off, the chain moves on to the guide
     * check.
     */
    private void checkPasswordLock() {
        SharedPreferences mPassWordSettings = getSharedPreferences("dss_password", Context.MODE_PRIVATE);
        String currWord = mPassWordSettings.getString("password", null);
        boolean isAes = mPassWordSettings.getBoolean("isAes", false);
        int turnOn = mPassWordSettings.getInt("isOpen", 0);
        if (turnOn == 1) {
            Intent intentPw = new Intent();
            intentPw.putExtra("type", 1);
            intentPw.putExtra("password", currWord);
            intentPw.putExtra("isAes", isAes);
            intentPw.setClass(getApplicationContext(), PwdDialogActivity.class);

            startActivityForResult(intentPw, 1);

        } else {
            showGuideIfFirstRun();
        }
    }

    /**
     * Skips the guide if it was already shown, if the provider disables it, or if it is a custom
     * build. Otherwise the shown flag is set before launching so the next start skips it, and the
     * guide's result (code 10) resumes at country selection.
     */
    private void showGuideIfFirstRun() {
        if (FavoritePlayHelper.isGuideShown(this) || ProviderRouter.getDMSSLocalDataProvider().isGuideDisabled() || ProviderRouter.getDMSSLocalDataProvider().isCustomBuild()) {
            checkCountrySelection();
        } else {
            FavoritePlayHelper.setGuideShown(this,true);
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), SplashGuideActivity.class);
            startActivityForResult(intent, 10);
        }
    }

    /**
     * An empty last-selected country means none was chosen yet: the force flag is cleared and the
     * selector opens with request code 3. If a country exists, the selector opens only when the
     * force flag is set, and the flag is cleared first; otherwise the app enters main. Returning
     * from the selector with code 3 enters main whatever the result code.
     */
    private void checkCountrySelection() {
        String lastSeledCountry = FavoritePlayHelper.getLastSelectedCountry(this);
        if ("".equals(lastSeledCountry)) {
            FavoritePlayHelper.setForceShowCountry(this, false);
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), SplashCountrySelectActivity.class);
            startActivityForResult(intent, 3);

        } else {
            boolean isForceShow = FavoritePlayHelper.isForceShowCountry(this);
            if (isForceShow) {
                FavoritePlayHelper.setForceShowCountry(this, false);
                if (ProviderRouter.getDMSSCompatibleProvider().isLoginOnlyMode()) {

                    loadPositionAndEnter();
                }
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), SplashCountrySelectActivity.class);
                startActivityForResult(intent, 3);
            } else {
                loadPositionAndEnter();
            }
        }
    }

    /**
     * Marks that main was entered, reads the saved "position" from "in_memory_position"
     * (defaulting to "-1" when none is stored), and passes it to enterMain.
     */
    private void loadPositionAndEnter() {
        FavoritePlayHelper.setEnteredMain(getApplicationContext(), true);
        SharedPreferences mSettings = getSharedPreferences("in_memory_position", Context.MODE_PRIVATE);
        String position = mSettings.getString("position", "-1");
        enterMain(position);
    }

    private void enterMain(String position) {
        Bundle bundle = new Bundle();
        bundle.putString("Position", position);
        // The casts require the presenter to supply ArrayList instances, otherwise a
        // ClassCastException is thrown before the main screen starts.
        WeakDataHolder.getInstance().saveData("topDevices", (ArrayList) topDevices);
        WeakDataHolder.getInstance().saveData("originalDevices", (ArrayList) originalDevices);
        ProviderRouter.getDMSSCompatibleProvider().startMainActivity(this, bundle);


        LogHelper.d("blue", "finish3", null);
        // Finishing here removes the splash from the back stack once main has been started.
        finish();
    }

    /**
     * Resumes the chain by request code. Code 1 is the password dialog: RESULT_OK continues to the
     * guide, anything else closes the splash. Code 2 is the return from wireless settings and
     * re-runs the password check without rechecking the network. Code 3 is the country selector
     * and enters main. Codes 4 and 10 go to country selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {
            LogHelper.d("blue", "requestCode = 1", null);
            if (Build.VERSION.SDK_INT >= 21) {
                if (resultCode == Activity.RESULT_OK) {
                    showGuideIfFirstRun();
                } else {
                    LogHelper.d("blue", "finish4", null);
                    finish();
                }
            }
        } else if (requestCode == 2) {
            checkPasswordLock();
        } else if (requestCode == 3) {
            loadPositionAndEnter();
        } else if (requestCode == 4) {
            checkCountrySelection();
        } else if (requestCode == 10) {
            checkCountrySelection();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showDevices(List<Device> topDevices, List<Device> originalDevice) {
        handleDevices(topDevices, originalDevice);
    }

    private void handleDevices(List<Device> topDevices, List<Device> originalDevice) {
        // Time from onCreate until the devices arrived, written to the log.
        long costTime = System.currentTimeMillis() - startTime;
        LogUtil.d("costTime: " + costTime);
        storeDevices(topDevices, originalDevice, costTime);
    }

    private void storeDevices(List<Device> top, List<Device> original, long costTime) {
        this.topDevices = top;
        this.originalDevices = original;
        // Message 2 starts the permission check on the handler, so the rest of the chain runs from
        // the main looper.
        handler.sendEmptyMessage(2);
    }

    /**
     * The network counts as available when mobile (type 0) or Wi-Fi (type 1) is connected or
     * connecting; mobile info may be absent, so it is null-checked. If neither is up, a
     * non-cancelable dialog offers settings (returning with code 2) or cancel, and both lead back
     * to checkPasswordLock. This method then returns false, so the handler does not call
     * checkPasswordLock as well.
     */
    private boolean checkNetworkAvailable() {
        boolean available = false;
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo.State mobile = null;
        NetworkInfo.State wifi;

        if (manager.getNetworkInfo(0) != null) {
            mobile = manager.getNetworkInfo(0).getState();
        }
        wifi = manager.getNetworkInfo(1).getState();
        if (mobile != null && (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING)) {
            available = true;
        } else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            available = true;
        } else {
            //如果已有网络，就不弹如下dialog了
            new CommonAlertDialog.Builder(this).setMessage(R.string.common_msg_no_network)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_confirm, new CommonAlertDialog.OnClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog dialog, int which) {
                            startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 2);
                        }
                    }).setNegativeButton(R.string.common_cancel, new CommonAlertDialog.OnClickListener() {
                @Override
                public void onClick(CommonAlertDialog dialog, int which) {
                    dialog.cancel();
                    checkPasswordLock();
                }
            }).show();
        }

        return available;
    }

    /**
     * The flag is checked before copyFolder and set after it returns. Because copyFolder catches
     * its own exceptions, a failed copy still sets the flag.
     */
    private void copySnapshotsAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!FavoritePlayHelper.isSnapshotCopied(SplashActivity.this)) {
                    LogHelper.d("blue", "copy file start", null);
                    String oldPath = Environment.getExternalStorageDirectory().getPath() + "/snapshot/";
                    String newPath = SDCardUtil.getAppSDCardPath() + "/snapshot/";

                    copyFolder(oldPath, newPath);
                    LogHelper.d("blue", "copy file over", null);
                    FavoritePlayHelper.setSnapshotCopied(SplashActivity.this, true);
                }
            }
        }).start();
    }

    /**
     * Recursively mirrors oldPath into newPath, creating the target directory first. Subfolders
     * recurse; readable plain files are streamed in 1024-byte chunks under the same name; other
     * entries are logged and skipped. An exception ends only the current folder's copy: it is
     * printed, and any outer call continues with its next entry.
     */
    private void copyFolder(String oldPath, String newPath) {
        try {
            File newFile = new File(newPath);
            if (!newFile.exists()) {
                if (!newFile.mkdirs()) {
                    LogHelper.d("blue", "copyFolder: cannot create directory.", null);
                }
            }

            File oldFile = new File(oldPath);
            String[] files = oldFile.list();
            for (int i = 0; i < files.length; i++) {
                // The child path gets a separator only when oldPath lacks a trailing one, so the
                // trailing slash passed from copySnapshotsAsync is not doubled.
                if (oldPath.endsWith(File.separator)) {
                    oldFile = new File(oldPath + files[i]);
                } else {
                    oldFile = new File(oldPath + File.separator + files[i]);
                }
                if (oldFile.isDirectory()) {
                    copyFolder(oldPath + "/" + files[i], newPath + "/" + files[i]);
                } else if (!oldFile.exists()) {
                    LogHelper.d("blue", "copyFolder:  oldFile not exist.", null);
                } else if (!oldFile.isFile()) {
                    LogHelper.d("blue", "copyFolder:  oldFile not file.", null);
                } else if (!oldFile.canRead()) {
                    LogHelper.d("blue", "copyFolder:  oldFile cannot read.", null);
                } else {
                    FileInputStream fileInputStream = new FileInputStream(oldFile);
                    FileOutputStream fileOutputStream = new FileOutputStream(newPath + "/" + oldFile.getName());
                    LogHelper.d("blue", "copyFolder: file name = " + oldFile.getName(), null);
                    byte[] buffer = new byte[1024];
                    int byteRead;
                    while ((byteRead = fileInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, byteRead);
                    }
                    fileInputStream.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; consuming it keeps the user from leaving the splash with the
        // back key.
        int keyCodeBack = 4;
        if (keyCode == keyCodeBack) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
