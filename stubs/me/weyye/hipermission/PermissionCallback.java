/*
 * A null callback receives nothing, and position is 0 in every call.
 */
package me.weyye.hipermission;

/** Small replacement for HiPermission's callback (the library is not served): what became of a request. */
public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
