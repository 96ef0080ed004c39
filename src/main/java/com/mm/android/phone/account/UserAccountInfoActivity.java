/*
 * Runs the signed-in user's account screen. onCreate wires up the title bar and rows, then reads
 * the user record from ProviderRouter's user provider to fill in the nickname, contact line and
 * avatar. An avatar choice comes back as a DMSSCommonEvent; onMessageEvent then starts a camera
 * capture (asking for the camera permission first when it is missing) or a gallery pick, cropped
 * to 200x200. takeSuccess uploads the picture as Base64 and, on success, saves it locally and
 * redraws it as a circle. Logout comes from the confirm dialog or a "logout" string event and
 * clears per-device push records and account data on a worker thread before closing the screen.
 */
package com.mm.android.phone.account;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.base.utils.AccountCleaner;
import com.mm.android.base.utils.PathHelper;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.gdmssphone.MyApplication;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.messagemodule.common.PushMessageManager;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.DatabaseHelper;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.eventbus.event.LogoutSuccessEvent;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mm.db.PushManager;
import com.mm.android.mobilecommon.utils.BitmapHelper;
import com.mm.android.mobilecommon.utils.CommonHelper;
import com.mm.android.mobilecommon.utils.CountryHelper;
import com.mm.android.mobilecommon.utils.StringHelper;
import com.mm.android.mobilecommon.widget.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.widget.takephoto.app.TakePhotoFragmentActivity;
import com.mm.android.mobilecommon.widget.takephoto.model.CropOptions;
import com.mm.android.mobilecommon.widget.takephoto.model.TImage;
import com.mm.android.mobilecommon.widget.takephoto.model.TResult;
import com.mm.android.mobilecommon.widget.takephoto.uitl.TFileUtils;
import com.mm.android.mobilecommon.widget.takephoto.uitl.TImageFiles;
import com.mm.android.usermodule.account.AccountNickNameActivity;
import com.mm.android.usermodule.account.UpdatePasswordActivity;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAccountInfoActivity extends TakePhotoFragmentActivity {
    /**
     * A static Handler bound to the looper of the thread that initialises this class. Every
     * instance shares it to post logout and to hide the progress dialog from the worker thread.
     */
    private static Handler mainHandler = new Handler();
    private ImageView titleLeftImage;
    private TextView titleCenterView;
    private ImageView titleRightImage;

    private ImageView headImage;

    private TextView nickNameView;
    private TextView emailView;

    /**
     * Snapshot from the user provider that refreshUserInfo replaces. initData and onActivityResult
     * read it right after a refresh, and the nickname editor receives it.
     */
    private UniUserInfo userInfo;

    private TextView tagNameView;

    private View exportInfoView;

    /**
     * Local avatar path set by loadHeadImage. uploadHeadImage saves the new picture here and then
     * reloads it, so loadHeadImage has to run first, as onCreate ensures.
     */
    private File headFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.mm.android.direct.noXtPlus.R.layout.user_account_info);

        initViews();

        // Runs after initViews because it writes into the views found there. It also sets
        // headFile, which uploadHeadImage needs later.
        initData();
    }

    private void initViews() {
        titleLeftImage = findViewById(com.mm.android.direct.noXtPlus.R.id.title_left_image);
        titleLeftImage.setBackgroundResource(R.drawable.title_btn_back);
        titleLeftImage.setVisibility(View.VISIBLE);
        titleLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleCenterView = findViewById(com.mm.android.direct.noXtPlus.R.id.title_center);
        titleCenterView.setText(R.string.user_account_manager);

        titleRightImage = findViewById(com.mm.android.direct.noXtPlus.R.id.title_right_image);
        // INVISIBLE rather than GONE keeps the space this view takes in the title bar.
        titleRightImage.setVisibility(View.INVISIBLE);

        headImage = findViewById(com.mm.android.direct.noXtPlus.R.id.account_head_img);
        nickNameView = findViewById(com.mm.android.direct.noXtPlus.R.id.account_nick_name);
        tagNameView = findViewById(com.mm.android.direct.noXtPlus.R.id.account_tag_name);
        emailView = findViewById(com.mm.android.direct.noXtPlus.R.id.account_email_name);

        findViewById(com.mm.android.direct.noXtPlus.R.id.account_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowFactory factory = new PopWindowFactory();
                // onMessageEvent reacts to the POPWINDOW_FROM_PHOTOGRAPH and
                // POPWINDOW_FROM_PICTUIRES codes, and takeCancel reopens this same pop-up type.
                factory.createPopWindow(UserAccountInfoActivity.this, PopWindowFactory.PopWindowType.OPTION5);
            }
        });

        findViewById(com.mm.android.direct.noXtPlus.R.id.account_nick_name_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UserAccountInfoActivity.this, AccountNickNameActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("USER_INFO", userInfo);
                intent.putExtras(bundle);
                // onActivityResult matches request code 2 and refreshes the shown info only when
                // the editor returns RESULT_OK.
                startActivityForResult(intent, 2);
            }
        });

        findViewById(com.mm.android.direct.noXtPlus.R.id.modify_account_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserAccountInfoActivity.this, UpdatePasswordActivity.class);
                intent.putExtra("password", "123456");
                // Copies this activity's own launch extras onto the password-screen intent, next
                // to the fixed password extra.
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        findViewById(com.mm.android.direct.noXtPlus.R.id.account_logout).setOnClickListener(v -> {
            onLogoutClick(v);
        });

        // Kept in a field so initData and onActivityResult can hide the export row.
        exportInfoView = findViewById(com.mm.android.direct.noXtPlus.R.id.account_info_export);
        findViewById(com.mm.android.direct.noXtPlus.R.id.account_info_export).setOnClickListener(v -> {
            onExportInfoClick(v);
        });

        findViewById(com.mm.android.direct.noXtPlus.R.id.account_cancellation).setOnClickListener(v -> {
            onCancellationClick(v);
        });
    }

    private void onLogoutClick(View v) {
        new CommonAlertDialog.Builder(this).setMessage(R.string.logout_toast)
                .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                    onLogoutCancel(dialog, which);
                })
                .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                    UserAccountInfoActivity.this.onLogoutConfirm(dialog, which);
                }).show();
    }

    private void onLogoutConfirm(CommonAlertDialog dialog, int which) {
        // Posts the work to mainHandler instead of running it here, so logout starts on a later
        // pass of that handler's looper, after the click callback has returned.
        mainHandler.post(() -> scheduleLogout());
    }

    private void scheduleLogout() {
        ((UserAccountInfoActivity) this).performLogout();
    }

    private static void onLogoutCancel(CommonAlertDialog dialog, int which) {
    }

    private static void onExportInfoClick(View v) {
        ARouter.getInstance().build("/UserModule/activity/AccountInfoExportActivity")
                .navigation();
    }

    private static void onCancellationClick(View v) {
        ARouter.getInstance().build("/UserModule/activity/AccountCancellationActivity")
                .navigation();
    }

    private void initData() {
        loadHeadImage();
        refreshUserInfo();
        // Hides the export row when the user's country passes CountryHelper.supportPhone and a
        // phone number is set; such a country with an empty phone leaves the row visible.
        if (CountryHelper.supportPhone(userInfo.getCountry()) && !TextUtils.isEmpty(userInfo.getPhone())) {
            exportInfoView.setVisibility(View.GONE);
        }
    }

    private void loadHeadImage() {
        // The file name is the user id plus a fixed suffix, inside the app image directory;
        // uploadHeadImage writes to the same path.
        headFile = new File(PathHelper.getImageDir(),
                ProviderRouter.getUserProvider().getUserInfo().getUserId() + ".jpg.xxxx");
        if (!TextUtils.isEmpty(ImageDownloader.Scheme.FILE.wrap(headFile.getPath()))) {
            // When getImage returns null, the view keeps whatever it showed before.
            Bitmap bm = BitmapHelper.getImage(headFile.getPath());
            if (bm != null) {
                Bitmap bitmap = toCircleBitmap(bm);
                headImage.setImageBitmap(bitmap);
            }
        }
    }

    private void refreshUserInfo() {
        userInfo = ProviderRouter.getUserProvider().getUserInfo();
        nickNameView.setText(userInfo.getNickName());
        // Relabels the contact row only when the country supports phone and a phone number exists;
        // otherwise the layout's label stays.
        if (CountryHelper.supportPhone(userInfo.getCountry()) && !TextUtils.isEmpty(userInfo.getPhone())) {
            tagNameView.setText(R.string.user_account_info_phone_number);
        }
        // For a supportPhone country the row shows the masked email if there is one, else the
        // masked phone, else an empty string; for other countries it shows the masked email or an
        // empty string. For example, a supportPhone country with no email and a phone shows the
        // masked phone.
        if (CountryHelper.supportPhone(userInfo.getCountry())) {
            if (!TextUtils.isEmpty(userInfo.getEmail())) {
                emailView.setText(StringHelper.getSecretEmail(userInfo.getEmail()));
            } else {
                emailView.setText(TextUtils.isEmpty(userInfo.getPhone()) ? "" : StringHelper.getSecretPhone(userInfo.getPhone()));
            }
        } else {
            emailView.setText(TextUtils.isEmpty(userInfo.getEmail()) ? "" : StringHelper.getSecretEmail(userInfo.getEmail()));
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the application-wide taking-photo flag before super.onDestroy, since the photo
        // callbacks that would clear it may never come once the screen is gone.
        MyApplication.getInstance().setTakingPhoto(false);
        super.onDestroy();
        hindProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Repeats the export-row check after the refresh, because the edit may have changed the
        // phone or country data.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            refreshUserInfo();
            if (CountryHelper.supportPhone(userInfo.getCountry()) && !TextUtils.isEmpty(userInfo.getPhone())) {
                exportInfoView.setVisibility(View.GONE);
            }
        }
        // Every result still reaches the superclass, including request codes other than 2.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(String str) {
        // Only the exact string "logout" triggers this. The stored account info is blanked, then
        // the same logout path the confirm dialog uses runs.
        if ("logout".equals(str)) {
            ProviderRouter.getUserProvider().setAccountInfo("", "");
            performLogout();
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event instanceof DMSSCommonEvent) {
            DMSSCommonEvent companyEvent = (DMSSCommonEvent) event;
            if (DMSSCommonEvent.POPWINDOW_FROM_PHOTOGRAPH.equals(companyEvent.getCode())) {
                CropOptions cropOptions;
                // One manufacturer gets a different aspect pair; both branches crop to a 200x200
                // output.
                if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                    cropOptions = new CropOptions.Builder().setAspectX(9998).setAspectY(9999).setOutputX(200).setOutputY
                            (200).create();
                } else {
                    cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(200).setOutputY(200)
                            .create();
                }
                final String path = PathHelper.getImageDir();
                // When the image directory path is empty, nothing starts and the flag stays as it
                // was.
                if (!TextUtils.isEmpty(path)) {
                    // Without the camera permission, an explanation dialog appears first and the
                    // permission is requested only after its button is tapped; the capture starts
                    // only when onGuarantee reports the grant.
                    if (!HiPermission.checkPermission(UserAccountInfoActivity.this, "android.permission.CAMERA")) {
                        String appName = "";
                        try {
                            // Reads the app name from the manifest meta-data key app_name. If the
                            // package lookup throws, appName stays empty and the tip is formatted
                            // with an empty name.
                            appName = getPackageManager().getApplicationInfo(getPackageName(), PackageManager
                                    .GET_META_DATA).metaData.getString("app_name");
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        String permissionTips = String.format(getString(R.string.permission_camera_tips2),
                                appName);
                        // Copied into a final local so the anonymous callback can capture it.
                        // cropOptions is assigned in two branches, so it is not effectively final.
                        final CropOptions captureOptions = cropOptions;
                        new CommonAlertDialog.Builder(this).setMessage(permissionTips).setPositiveButton
                                (R.string.smartconfig_next, new CommonAlertDialog.OnClickListener() {
                            @Override
                            public void onClick(CommonAlertDialog dialog, int which) {
                                HiPermission.create(UserAccountInfoActivity.this).checkSinglePermission("android.permission.CAMERA", new
                                        PermissionCallback() {
                                    @Override
                                    public void onClose() {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onDeny(String permisson, int position) {
                                        // On denial only a toast appears; the taking-photo flag is
                                        // never set on this path.
                                        toast(R.string.permission_refused_tips);
                                    }

                                    @Override
                                    public void onGuarantee(String permisson, int position) {
                                        MyApplication.getInstance().setTakingPhoto(true);
                                        getTakePhoto().onPickFromCapture(path, captureOptions);
                                    }
                                });
                            }
                        }).show();
                    } else {
                        MyApplication.getInstance().setTakingPhoto(true);
                        getTakePhoto().onPickFromCapture(path, cropOptions);
                    }

                }

            } else if (DMSSCommonEvent.POPWINDOW_FROM_PICTUIRES.equals(companyEvent.getCode())) {
                CropOptions cropOptions;
                if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                    cropOptions = new CropOptions.Builder().setAspectX(9998).setAspectY(9999).setOutputX(200).setOutputY
                            (200).create();
                } else {
                    cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(200).setOutputY(200)
                            .create();
                }
                String path = PathHelper.getImageDir();
                if (!TextUtils.isEmpty(path)) {
                    // The gallery path sets the flag and starts the pick without any permission
                    // check.
                    MyApplication.getInstance().setTakingPhoto(true);
                    getTakePhoto().onPickFromGalleryWithCrop(path, cropOptions);
                }

            }
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String path = null;
        TImage image = result.getImage();
        // Uses the compressed file when the library compressed the image, and the original path
        // otherwise.
        if (image.isCompressed()) {
            path = image.getCompressPath();
        } else {
            path = image.getOriginalPath();
        }

        byte[] bytes = TImageFiles.image2Bytes(path);
        // If the file cannot be read into bytes, nothing is uploaded and the method returns here.
        if (bytes == null) {
            return;
        }
        uploadHeadImage(bytes);
        // Deletes the file right after the upload starts. uploadHeadImage keeps its own byte array
        // for the later save, so the file is no longer needed.
        TFileUtils.delete(path);
        MyApplication.getInstance().setTakingPhoto(false);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        MyApplication.getInstance().setTakingPhoto(false);
        // Reopens the same avatar-choice pop-up so the user can try again after cancelling.
        PopWindowFactory factory = new PopWindowFactory();
        factory.createPopWindow(UserAccountInfoActivity.this,
                PopWindowFactory.PopWindowType.OPTION5);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        MyApplication.getInstance().setTakingPhoto(false);
        super.takeFail(result, msg);
    }

    private void performLogout() {
        // Shown on the calling thread. The worker thread hides it 500 ms after its push-cleanup
        // loop ends, through mainHandler.
        showProgressDialog(getString(R.string.common_msg_wait), false);
        Thread timeThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Reads the current account's device list on the worker thread and removes each
                // device's push records from both message stores.
                List<DeviceEntity> deviceList = DeviceDao.getInstance(ProviderRouter.getAppProvider().getAppContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(
                        3)).getDeviceList();
                for (DeviceEntity entity : deviceList) {

                    PushMessageManager.getInstance(UserAccountInfoActivity.this).deleteByDeviceId(entity.toDevice().getId());

                    // 消息中心清理掉该设备
                    PushManager.instance().delPushByDeviceId(entity.getId() + 1000000);
                }

                mainHandler.postDelayed(new Runnable() {
                    public void run() {
                        hindProgressDialog();
                    }
                }, 500);

                LogHelper.i("blue", "onHandleLogout logout", null);
                // Account data is cleared and LogoutSuccessEvent is posted before the database
                // helper is reset and the screen finishes, all on the worker thread.
                AccountCleaner.clear(UserAccountInfoActivity.this);
                // 发送通知给其它界面
                EventBus.getDefault().post(new LogoutSuccessEvent(null));
                DatabaseHelper.clearHelper();
                finish();
            }
        });
        timeThread.start();
        // The server logout request goes out right after the thread starts, in parallel with the
        // cleanup; its handler ignores the reply.
        ProviderRouter.getUserProvider().logout(new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
            }
        });
    }

    private Bitmap toCircleBitmap(Bitmap bitmap) {
        // Scales to 400x400, then draws a filled circle of radius 200 centred at (200,200), so it
        // touches all four edges. SRC_IN keeps the bitmap's pixels only where the circle was
        // drawn, which leaves the corners of the ARGB_8888 output transparent.
        int size = 400;
        float mRadius = 200f;
        Bitmap circleBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(mRadius, mRadius, mRadius, paint);
        // reset also clears the anti-alias flag, so the bitmap pass uses a plain paint with only
        // the transfer mode set.
        paint.reset();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(circleBitmap, 0, 0, paint);
        return output;
    }

    private void uploadHeadImage(final byte[] bytes) {
        showProgressDialog(getString(R.string.common_msg_wait), false);
        // Base64.DEFAULT inserts line breaks, so the string sent to modifyHeadImage contains
        // newlines.
        String headImg = Base64.encodeToString(bytes, Base64.DEFAULT);
        ProviderRouter.getUserProvider().modifyHeadImage(headImg, new LCBusinessHandler(this) {
            @Override
            public void handleBusiness(Message msg) {
                hindProgressDialog();
                // The dialog is hidden before the destroyed check; after that, a destroyed
                // activity ignores the reply.
                if (isActivityDestory()) {
                    return;
                }
                // Success needs arg1 0 and a UniUserInfo obj: the original bytes are decoded and
                // saved to headFile, other screens are notified, and the circular avatar is
                // reloaded from that file. Any other obj with arg1 0 shows the failure toast. A
                // non-zero arg1 shows an error tip only when obj is a BusinessException.
                if (msg.arg1 == 0) {
                    if (msg.obj != null && msg.obj instanceof UniUserInfo) {
                        toast(R.string.user_account_info_update_success);
                        Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0,
                                bytes.length);
                        CommonHelper.savePhotoToLocal(headFile.getPath(), bm);

                        new DMSSCommonEvent(DMSSCommonEvent.USER_HEAD_IMG_UPDATE).notifyEvent();

                        loadHeadImage();

                    } else {
                        toast(R.string.user_account_info_update_failed);
                    }
                } else {
                    if (msg.obj instanceof BusinessException) {
                        String errTip = UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, UserAccountInfoActivity.this);
                        toast(errTip);
                    }
                }
            }
        });
    }
}
