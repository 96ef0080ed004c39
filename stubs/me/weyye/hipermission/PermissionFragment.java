/*
 * The fragment is committed at once so that requestPermissions finds it attached. On its own
 * request code it removes itself and answers, and an empty result counts as refused.
 */
package me.weyye.hipermission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Part of the HiPermission replacement: a view-less fragment that asks for one permission and passes on the answer. */
public class PermissionFragment extends Fragment {
    private static final int REQUEST = 0x4850;
    private String permission;
    private PermissionCallback callback;

    static void request(FragmentActivity activity, String permission, PermissionCallback callback) {
        PermissionFragment f = new PermissionFragment();
        f.permission = permission;
        f.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(f, "hipermission").commitNowAllowingStateLoss();
        f.requestPermissions(new String[]{permission}, REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST) return;
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        HiPermission.answer(permission, granted, callback);
    }
}
