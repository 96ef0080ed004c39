/*
 * A granted permission is answered at once. A FragmentActivity context asks through
 * PermissionFragment, and any other context is answered as refused without asking.
 */
package me.weyye.hipermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Small replacement for HiPermission (the library is not served): checks a permission with
 * ContextCompat.checkSelfPermission and asks for it through the platform's request (a headless fragment
 * of the calling activity gets the answer). Granted: onGuarantee then onFinish. Refused, or no activity
 * to ask from: onDeny then onClose.
 */
public class HiPermission {
    private final Context context;

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void checkSinglePermission(String permission, PermissionCallback callback) {
        if (checkPermission(context, permission)) {
            answer(permission, true, callback);
        } else if (context instanceof FragmentActivity) {
            PermissionFragment.request((FragmentActivity) context, permission, callback);
        } else {
            answer(permission, false, callback);
        }
    }

    static void answer(String permission, boolean granted, PermissionCallback callback) {
        if (callback == null) return;
        if (granted) {
            callback.onGuarantee(permission, 0);
            callback.onFinish();
        } else {
            callback.onDeny(permission, 0);
            callback.onClose();
        }
    }
}
