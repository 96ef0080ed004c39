/*
 * Lets the user supply two images, one for the cover view and one for the evidence view. Each
 * image can come from the camera or the gallery. The chosen image's bytes go to the presenter, and
 * the bitmaps the presenter returns are shown in those views. Tapping an add area opens a shared
 * option pop-up and calls loadBitmapResource with 0 for the cover area or 1 for the evidence area.
 * The pop-up's choice arrives later as a DMSSCommonEvent in onMessageEvent, which starts capture
 * or gallery picking through the lazily built TakePhoto. That instance reports back through
 * takeSuccess, takeFail or takeCancel, and this fragment forwards its lifecycle and permission
 * callbacks to it.
 */
package com.mm.android.deviceaddphone.p_scan;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.resource.R;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.deviceaddbase.contract.BitmapContract;
import com.mm.android.deviceaddbase.presenter.DeviceAvatarPresenter;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;
import com.mm.android.mobilecommon.widget.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.widget.takephoto.app.TakePhoto;
import com.mm.android.mobilecommon.widget.takephoto.app.TakePhotoImpl;
import com.mm.android.mobilecommon.widget.takephoto.model.CropOptions;
import com.mm.android.mobilecommon.widget.takephoto.model.InvokeParam;
import com.mm.android.mobilecommon.widget.takephoto.model.TContextWrap;
import com.mm.android.mobilecommon.widget.takephoto.model.TImage;
import com.mm.android.mobilecommon.widget.takephoto.model.TResult;
import com.mm.android.mobilecommon.widget.takephoto.permission.InvokeListener;
import com.mm.android.mobilecommon.widget.takephoto.permission.PermissionManager;
import com.mm.android.mobilecommon.widget.takephoto.permission.TakePhotoInvocationHandler;
import com.mm.android.mobilecommon.widget.takephoto.uitl.TImageFiles;

import java.io.File;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class AppealCancelFragment<T extends BitmapContract.Presenter> extends BaseMvpFragment<T>
        implements View.OnClickListener, BitmapContract.View2,
        TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Always reach this through getTakePhoto(), which creates it on first use and binds it to this
     * fragment as its InvokeListener so invoke() takes part in permission checks.
     */
    private TakePhoto takePhoto;
    /**
     * Set only when invoke() returns WAIT, so that onRequestPermissionsResult can hand the pending
     * call back to PermissionManager once the user answers.
     */
    private InvokeParam invokeParam;
    /**
     * Stays null until initData runs; both capture and gallery picking write their output under
     * this directory.
     */
    private String thumbDir;
    private ImageView coverView;
    private ImageView evidenceView;
    private TextView commitButton;

    public static Fragment newInstance() {
        return new AppealCancelFragment();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event instanceof DMSSCommonEvent) {
            // The camera and gallery branches build the same crop options, but only the camera
            // branch checks a runtime permission before starting.
            if (DMSSCommonEvent.POPWINDOW_FROM_PHOTOGRAPH.equals(event.getCode())) {
                //通过相机获取图片
                CropOptions options;
                //华为设备使用不同的裁剪比例
                if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                    // Both branches crop to a 200x200 output; only the aspect pair passed to the
                    // builder depends on Build.MANUFACTURER.
                    options = new CropOptions.Builder().setAspectX(9998).setAspectY(9999).setOutputX(200).setOutputY(200).create();
                } else {
                    options = new CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(200).setOutputY(200).create();
                }
                // If the CAMERA permission is already held, capture starts at once. Otherwise an
                // explanation dialog comes first, and the permission request is made only after
                // the user taps its positive button.
                if (HiPermission.checkPermission(getActivity(), "android.permission.CAMERA")) {
                    getTakePhoto().onPickFromCapture(thumbDir, options);
                } else {
                    // If the package lookup throws, appName stays empty and the tip is still
                    // formatted, just without a name.
                    String appName = "";
                    try {
                        appName = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(),
                                PackageManager.GET_META_DATA).metaData.getString("app_name");
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    final String message = String.format(getString(R.string.permission_camera_tips2), appName);
                    // A final copy is needed because the anonymous callbacks below capture it.
                    final CropOptions finalOptions = options;
                    new CommonAlertDialog.Builder(getActivity())
                            .setMessage(message)
                            .setPositiveButton(R.string.smartconfig_next, new CommonAlertDialog.OnClickListener() {
                                        @Override
                                        public void onClick(CommonAlertDialog dialog, int which) {
                                            // onClose and onFinish do nothing. Only onGuarantee
                                            // starts capture, using the same thumbDir and crop
                                            // options as the direct path.
                                            HiPermission.create(AppealCancelFragment.this.getActivity())
                                                    .checkSinglePermission("android.permission.CAMERA", new PermissionCallback() {
                                                        @Override
                                                        public void onClose() {

                                                        }

                                                        @Override
                                                        public void onFinish() {
                                                        }

                                                        @Override
                                                        public void onDeny(String permission, int position) {
                                                            // After a denial the user only sees a toast, and
                                                            // capture is not started.
                                                            toast(R.string.permission_refused_tips);
                                                        }

                                                        @Override
                                                        public void onGuarantee(String permission, int position) {
                                                            getTakePhoto().onPickFromCapture(thumbDir, finalOptions);
                                                        }
                                                    });

                                        }
                                    }
                            )
                            .show();
                }
            } else if (DMSSCommonEvent.POPWINDOW_FROM_PICTUIRES.equals(event.getCode())) {
                //通过相册获取图片
                CropOptions options;

                //华为设备使用不同的裁剪比例
                if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                    options = new CropOptions.Builder().setAspectX(9998).setAspectY(9999).setOutputX(200).setOutputY(200).create();
                } else {
                    options = new CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(200).setOutputY(200).create();
                }
                // The gallery path starts picking directly, with no permission dialog in this
                // fragment.
                getTakePhoto().onPickFromGalleryWithCrop(thumbDir, options);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.appeal_cancel_layout, container, false);
    }

    @Override
    protected void initView(View contentView) {
        TextView titleTextView = (TextView) contentView.findViewById(R.id.title_center);
        titleTextView.setText(R.string.appeal_cancel);
        ImageView back = (ImageView) contentView.findViewById(R.id.title_left_image);
        back.setBackgroundResource(R.drawable.title_btn_back);
        back.setOnClickListener(this);

        coverView = (ImageView) contentView.findViewById(R.id.add_device_cover);
        View coverViewAdd = contentView.findViewById(R.id.add_device_cover_add);
        coverViewAdd.setOnClickListener(this);

        evidenceView = (ImageView) contentView.findViewById(R.id.add_evidence);
        View evidenceViewAdd = contentView.findViewById(R.id.add_evidence_add);
        evidenceViewAdd.setOnClickListener(this);

        commitButton = (TextView) contentView.findViewById(R.id.appeal_commit_btn);
        commitButton.setOnClickListener(this);

        // The commit button starts disabled and half transparent until the presenter calls
        // setBitmapVisible(true).
        setBitmapVisible(false);
    }

    @Override
    protected void initPresenter() {
        // Unchecked cast: the DeviceAvatarPresenter must satisfy whatever T the caller's type
        // parameter names.
        mPresenter = (T) new DeviceAvatarPresenter<>(this, getActivity());
    }

    @Override
    protected void initData() {
        // Builds the external storage root plus two fixed folders, ending in a separator, so a
        // directory path is what TakePhoto receives.
        thumbDir = Environment.getExternalStorageDirectory() + File.separator + "DMSS" + File.separator + "thumb" + File.separator;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_left_image) {
            getFragmentManager().popBackStack();
        } else if (id == R.id.add_device_cover_add) {
            if (getActivity() != null) {
                PopWindowFactory popWindowFactory = new PopWindowFactory();
                popWindowFactory.createPopWindow(getActivity(), PopWindowFactory.PopWindowType.OPTION5);
                // The two add branches differ only in this index, so it is the only thing that
                // tells the presenter which area the next picked image is for.
                mPresenter.loadBitmapResource(0);
            }
        } else if (id == R.id.add_evidence_add) {
            if (getActivity() != null) {
                PopWindowFactory popWindowFactory = new PopWindowFactory();
                popWindowFactory.createPopWindow(getActivity(), PopWindowFactory.PopWindowType.OPTION5);
                mPresenter.loadBitmapResource(1);
            }
        } else if (id == R.id.appeal_commit_btn) {
            // Commit only calls recycleBitmap; the screen is popped later, when onBitmapCleared is
            // called back.
            mPresenter.recycleBitmap();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView so the presenter is called while the views still exist.
        mPresenter.loadBitmap();
        super.onDestroyView();
    }

    //获取图片开始

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getTakePhoto() creates the instance here if it is absent, and TakePhoto restores its
        // saved state before the fragment's own onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Capture and crop results come back as activity results; TakePhoto turns them into
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the invokeParam saved by invoke() to carry on or report a pending TakePhoto call
        // once the grant result is known.
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Lazy creation means onCreate, the event handler and the result callbacks all share one
        // instance.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    @Override
    public void takeSuccess(TResult result) {
        LogHelper.i("blue", "takeSuccess\uff1a" + result.getImage().getOriginalPath(), null);
        TImage image = result.getImage();
        String path;
        // When TImage reports the image as compressed, the compressed file is sent to the
        // presenter instead of the original.
        if (image.isCompressed()) {
            path = image.getCompressPath();
        } else {
            path = image.getOriginalPath();
        }

        byte[] imageBytes = TImageFiles.image2Bytes(path);

        // If the file cannot be read into bytes, the method returns without telling the presenter
        // or the user.
        if (null == imageBytes) {
            return;
        }
        mPresenter.saveBitmapBytes(imageBytes, path);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogHelper.i("blue", "takeFail:" + msg, null);
    }

    @Override
    public void takeCancel() {
        LogHelper.i("blue", "operation canceled", null);
        // A cancel reopens the same option pop-up, so the user can pick a source again.
        PopWindowFactory popWindowFactory1 = new PopWindowFactory();
        popWindowFactory1.createPopWindow(getActivity(), PopWindowFactory.PopWindowType.OPTION5);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type;
        type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only WAIT is remembered; for any other result the caller gets the type back and nothing
        // is stored.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    //获取图片结束
    @Override
    public void showBitmap(Bitmap bitmap) {
        coverView.setImageBitmap(bitmap);
    }

    @Override
    public void showBitmapPreview(Bitmap bitmap) {
        evidenceView.setImageBitmap(bitmap);
    }

    @Override
    public void setBitmapVisible(boolean visible) {
        // true gives an enabled button at full alpha; false gives a disabled button at alpha 0.5.
        if (visible) {
            commitButton.setEnabled(true);
            commitButton.setAlpha(1.0f);
        } else {
            commitButton.setEnabled(false);
            commitButton.setAlpha(0.5f);
        }
    }

    @Override
    public void onBitmapCleared() {
        // Leaves this screen once the presenter reports the bitmaps cleared, which happens only
        // after the commit tap.
        getFragmentManager().popBackStack();
    }
}
