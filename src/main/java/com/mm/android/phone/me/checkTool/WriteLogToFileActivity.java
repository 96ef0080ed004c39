/*
 * Debug screen that dumps the current logcat buffer to a timestamped text file on external storage
 * and shows the file's path. A tap on write_log first makes sure WRITE_EXTERNAL_STORAGE is held,
 * explaining the need in a dialog before asking for it. writeLogToFile then reads the output of
 * logcat -d on a background thread, writes it under a log folder at the storage root and passes
 * the path back to the UI thread.
 */
package com.mm.android.phone.me.checkTool;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.android.base.utils.AppUtils;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class WriteLogToFileActivity extends BaseMvpActivity implements View.OnClickListener {
    /**
     * Shows the path of the most recently written file; only updated from the UI thread.
     */
    private TextView logPathView;

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.write_log_to_file_layout);
    }

    @Override
    protected void initView() {
        findViewById(R.id.title_left_image).setOnClickListener(this);
        findViewById(R.id.write_log).setOnClickListener(this);
        logPathView = (TextView) findViewById(R.id.log_path);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_left_image) {
            this.finish();
        } else if (i == R.id.write_log) {
            ensureStoragePermission();
        }
    }

    private void ensureStoragePermission() {
        // writeLogToFile is reached in two ways: directly when the permission is already held, or
        // from onGuarantee after the user passes the tip dialog and grants it.
        if (!HiPermission.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String tips = String.format(getString(com.mm.android.mobilecommon.R.string.permission_storage_tips), AppUtils.getAppName(this));
            new CommonAlertDialog.Builder(this).setMessage(tips)
                    .setPositiveButton(com.mm.android.mobilecommon.R.string.smartconfig_next, new CommonAlertDialog.OnClickListener() {

                        @Override
                        public void onClick(CommonAlertDialog dialog, int which) {
                            HiPermission.create(WriteLogToFileActivity.this)
                                    .checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                                        @Override
                                        public void onClose() {

                                        }

                                        @Override
                                        public void onFinish() {
                                        }

                                        @Override
                                        public void onDeny(String permission, int position) {
                                            showToast(com.mm.android.mobilecommon.R.string.permission_refused_tips, Toast.LENGTH_SHORT);
                                        }

                                        @Override
                                        public void onGuarantee(String permission, int position) {
                                            writeLogToFile();
                                        }
                                    });
                        }
                    }).show();
        } else {
            writeLogToFile();
        }
    }

    private void writeLogToFile() {
        // Shown on the calling thread before the worker starts, with cancelable set to false; the
        // worker hides it after the write attempt.
        showProgressDialog(com.mm.android.mobilecommon.R.string.common_msg_wait, false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // With -d, logcat prints the buffered log and exits, so readLine eventually
                // returns null and the loop ends instead of blocking.
                String cmd = "logcat -d";
                Process process = null;
                try {
                    process = Runtime.getRuntime().exec(cmd);
                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(process.getInputStream()));


                    StringBuilder log = new StringBuilder();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        // readLine strips line terminators, so each line gets a \n again.
                        log.append(line + "\n");
                    }

                    // Get file name
                    String timeString = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
                    String fileName = "log_" + timeString + ".txt";
                    String fileFolder = Environment.getExternalStorageDirectory().getPath() + "/DMSS/log/";
                    File folder = new File(fileFolder);
                    // mkdirs also creates missing parents; its result is not checked, so a failure
                    // to create the folder shows up as an exception from FileOutputStream.
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    String path = fileFolder + fileName;

                    try {
                        FileOutputStream outputStream = new FileOutputStream(path);
                        // getBytes encodes with the platform default charset.
                        outputStream.write(log.toString().getBytes());
                        outputStream.flush();
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgressDialog();
                        return;
                    }
                    hideProgressDialog();
                    showToast("#导出日志成功");
                    String finalPath = path;
                    // The TextView may only be touched on the UI thread, so the path is posted
                    // there rather than set from the worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            logPathView.setText(finalPath);
                        }
                    });
                } catch (IOException e) {
                    // An exception from exec or from reading only prints its stack trace; the path
                    // view is not updated.
                    e.printStackTrace();
                }

            }
        }).start();
    }
}
