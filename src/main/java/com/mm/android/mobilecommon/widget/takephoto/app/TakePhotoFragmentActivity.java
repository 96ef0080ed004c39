package com.mm.android.mobilecommon.widget.takephoto.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.mm.android.mobilecommon.base.BaseFragmentActivity;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.widget.takephoto.model.InvokeParam;
import com.mm.android.mobilecommon.widget.takephoto.model.TContextWrap;
import com.mm.android.mobilecommon.widget.takephoto.model.TResult;
import com.mm.android.mobilecommon.widget.takephoto.permission.InvokeListener;
import com.mm.android.mobilecommon.widget.takephoto.permission.PermissionManager;
import com.mm.android.mobilecommon.widget.takephoto.permission.TakePhotoInvocationHandler;

/**
 * Activity that takes pictures: it hands its results and permission answers to its TakePhoto,
 * which asks for the permissions it needs before each call.
 */
public class TakePhotoFragmentActivity extends BaseFragmentActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = "TakePhotoFragmentActivity";

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        LogUtil.i(TAG, "takeSuccess: " + result.getImage().getOriginalPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtil.i(TAG, "takeFail: " + msg);
    }

    @Override
    public void takeCancel() {
        LogUtil.i(TAG, "takeCancel");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
