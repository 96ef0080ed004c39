package com.mm.android.mobilecommon.widget.takephoto.permission;

import com.mm.android.mobilecommon.widget.takephoto.model.InvokeParam;

/**
 * Asked before a TakePhoto call whether its permissions are there.
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
