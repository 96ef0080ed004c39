/*
 * Shows the snapshot image attached to a single push message and lets the user jump from it to
 * playback, picture or live tabs of the push-events screen. initData reads the serialized message
 * from the intent, pulls the snapshot's remote path out of its JSON event detail, and looks up the
 * owning device. loadSnapshot then shows a locally cached copy if one exists, or starts a
 * DownloadImageTask whose result arrives in onDownloadResult. The destroyed flag set in onDestroy
 * stops late download callbacks from touching the view, and on pads the image width is recomputed
 * to 16:9 whenever window focus changes.
 */
package com.mm.android.messagemodulephone.p_local;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.widget.LoadImageView;
import com.mm.android.sdk.ProviderRouter;
import com.mm.buss.commonmodule.task.DownloadImageTask;
import com.mm.db.PushMsgHolder;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class OnePicDetailActivity extends BaseMvpActivity implements View.OnClickListener, LoadImageView.ReloadClickListener, DownloadImageTask.DownloadListener2 {

    private LoadImageView loadImageView;
    private PushMsgHolder pushMsgHolder;
    private String snapFilePath;
    private Device device;
    private boolean destroyed;
    /**
     * Local cache folder for downloaded snapshots; buildLocalPath appends a file name to it, so it
     * must keep its trailing slash.
     */
    private final String snapshotDir = Environment.getExternalStorageDirectory().getPath() + "/snapshot/perimeter/";

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initLayout() {
        if (ProviderRouter.getLocalDataProvider().isPad()) {
            setContentView(MessageModuleResources.layout.message_module_perimeter_detail_layout_pad);
        } else {
            setContentView(MessageModuleResources.layout.message_module_perimeter_detail_layout);
        }
    }

    @Override
    protected void initView() {
        TextView tvTitle = (TextView) findViewById(MessageModuleResources.id.title_center);
        tvTitle.setText(getString(MessageModuleResources.string.push_detail));

        View btnBackSGet = findViewById(MessageModuleResources.id.title_left_image);
        btnBackSGet.setBackgroundResource(MessageModuleResources.drawable.title_back_btn_s);
        btnBackSGet.setVisibility(View.VISIBLE);
        btnBackSGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(MessageModuleResources.id.playback).setOnClickListener(this);
        findViewById(MessageModuleResources.id.picture).setOnClickListener(this);
        findViewById(MessageModuleResources.id.live).setOnClickListener(this);

        loadImageView = (LoadImageView) findViewById(MessageModuleResources.id.big_img);
        loadImageView.setReloadClick(this);

        if (ProviderRouter.getLocalDataProvider().isPad()) {
            loadImageView.setImageViewScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            loadImageView.setImageViewScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    protected void initData() {
        // The activity requires a "msgHolder" serializable extra; without it the getter calls
        // below fail on a null holder.
        pushMsgHolder = (PushMsgHolder) getIntent().getSerializableExtra("msgHolder");

        // Malformed JSON is only logged, leaving snapFilePath null so loadSnapshot falls back to
        // the reload state.
        if (!TextUtils.isEmpty(pushMsgHolder.getmEventDetail())) {
            try {
                JSONObject jsonObject = new JSONObject(pushMsgHolder.getmEventDetail());
                if (jsonObject.has("snap_FilePath")) {
                    snapFilePath = jsonObject.getString("snap_FilePath");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // With no matching device nothing is loaded, because the download task needs the device;
        // the image view keeps its initial state.
        device = DeviceManager.instance().getDeviceByUID(pushMsgHolder.getmStrUID());
        if (device != null) {
            loadSnapshot();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked by onDownloadResult, since a download started here can finish after the activity
        // is gone.
        destroyed = true;
    }

    private void loadSnapshot() {

        // The literal string "null" is treated the same as a missing path, as JSON producers may
        // serialize a null value that way.
        if (snapFilePath == null || snapFilePath.equals("") || snapFilePath.equals("null")) {
            loadImageView.setReload();
        } else {
            // The cache is checked first so a snapshot already on disk is shown without a network
            // request.
            String path = buildLocalPath(snapFilePath);
            File file = new File(path);
            if (file.exists()) {
                loadImageView.setImageURI(Uri.fromFile(file));
            } else {
                loadImageView.setLoading();
                // Passing this makes onDownloadResult the completion callback; the string argument
                // to execute is not used by this class.
                DownloadImageTask downloadImageTask = new DownloadImageTask(device, snapFilePath, this);
                downloadImageTask.execute("");
            }
        }
    }

    private String buildLocalPath(String snapFilePath) {
        String[] strings = snapFilePath.split("/");
        // Keeps only the last path segment and strips every ".jpg" and ":", e.g. "/x/12:30:05.jpg"
        // becomes snapshotDir + "123005", with no extension.
        return snapshotDir + strings[strings.length - 1].replace(".jpg", "").replace(":", "");
    }

    private void adjustImageWidth() {
        //按标准宽高比更改imageView的宽度
        int loadImageViewHeight = loadImageView.getMeasuredHeight();

        // Integer arithmetic: a measured height of 720 gives 720*16/9 = 1280, while 100 gives
        // 1600/9 = 177.
        int loadImageViewWidth = loadImageViewHeight * 16 / 9;
        ViewGroup.LayoutParams layoutParams = loadImageView.getLayoutParams();
        // This cast requires the image view's parent to be a RelativeLayout; any other parent
        // throws ClassCastException.
        RelativeLayout.LayoutParams rl_lp = (RelativeLayout.LayoutParams) layoutParams;
        rl_lp.width = loadImageViewWidth;
        loadImageView.setLayoutParams(rl_lp);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs here rather than in initView because the measured height is only available after
        // layout; it repeats on every focus change.
        if (ProviderRouter.getLocalDataProvider().isPad()) {
            adjustImageWidth();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onDownloadResult(int result, String localPath, String url) {
        if (destroyed) return;
        // A result of 0 means success; any other value shows the reload button and an error toast.
        if (result != 0) {
            loadImageView.setReload();
            showToastInfo(MessageModuleResources.string.download_image_error, 0);
        } else {
            loadImageView.setShowImg();

            if (url == snapFilePath) {
                File downloadedFile = new File(localPath);
                if (downloadedFile.exists()) {
                    Uri uri = Uri.fromFile(downloadedFile);
                    loadImageView.setImageURI(uri);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Defaults to 0 (playback) for any click from a view not listed below.
        int pushType = 0;
        if (v.getId() == MessageModuleResources.id.playback) {
            pushType = 0;
        } else if (v.getId() == MessageModuleResources.id.picture) {
            pushType = 1;
        } else if (v.getId() == MessageModuleResources.id.live) {
            pushType = 2;
        }
        Bundle bundle = new Bundle();
        bundle.putString("msg", pushMsgHolder.getmParseMsg());
        bundle.putInt("pushType", pushType);
        // The message text and chosen tab index are forwarded through ARouter, and this screen
        // closes so it does not stay behind the tab screen.
        ARouter.getInstance().build("/MainModule/activity/PushEventsTabActivity").with(bundle).navigation();
        finish();
    }

    @Override
    public void onReloadClick() {
        // Unlike loadSnapshot, a reload always downloads again and skips the local cache check.
        if (snapFilePath == null || snapFilePath.equals("") || snapFilePath.equals("null")) {
            loadImageView.setReload();
        } else {
            loadImageView.setLoading();
            DownloadImageTask downloadImageTask = new DownloadImageTask(device, snapFilePath, this);
            downloadImageTask.execute("");
        }
    }
}
