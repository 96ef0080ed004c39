package com.mm.android.mobilecommon.widget.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.mm.android.mobilecommon.widget.takephoto.app.TakePhoto;
import com.mm.android.mobilecommon.widget.takephoto.model.InvokeParam;
import com.mm.android.mobilecommon.widget.takephoto.model.TContextWrap;
import com.mm.android.mobilecommon.widget.takephoto.model.TImage;
import com.mm.android.mobilecommon.widget.takephoto.model.TResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The permissions that taking (camera and storage) or picking (storage) a picture needs: asks for
 * the missing ones, and replays the held call once they are granted.
 */
public class PermissionManager {

    public static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    private static String[] needed(Method method) {
        if ("onPickFromCapture".equals(method.getName())) {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        if ("onPickFromGalleryWithCrop".equals(method.getName())) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return new String[0];
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String[] permissions = needed(method);
        if (permissions.length == 0) {
            return TPermissionType.NOT_NEED;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(contextWrap.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        String[] request = missing.toArray(new String[0]);
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().requestPermissions(request, REQUEST_CODE);
        } else {
            contextWrap.getActivity().requestPermissions(request, REQUEST_CODE);
        }
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return grantResults.length > 0 ? TPermissionType.GRANTED : TPermissionType.DENIED;
    }

    /**
     * Replays the held call when granted; tells the listener it failed when denied.
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam, TakePhoto.TakeResultListener listener) {
        if (invokeParam == null) {
            return;
        }
        if (TPermissionType.GRANTED.equals(type)) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (Exception e) {
                listener.takeFail(TResult.of(TImage.of(null)), e.getMessage());
            }
        } else if (TPermissionType.DENIED.equals(type)) {
            listener.takeFail(TResult.of(TImage.of(null)), "permission denied");
        }
    }
}
