/*
 * The add-device flow reports through these callbacks: first whether to synchronize local devices,
 * then an outcome such as a failed check, an unsupported device, a failed P2P login or success.
 */
package com.mm.android.devicemodule.devicemanager_base.listener;

import java.util.List;

/**
 * Hears how the checks of a device being added to the account end.
 */
public interface AddDeviceListener {

    /** Whether local devices are to be synchronized to the account. */
    boolean isSynchronize();

    void onSynchronizeDevice(List<String> sns, String deviceSn);

    /** code 700-705 says which check failed; info is the result code, the device or a message. */
    void onCheckFailed(int code, Object info);

    void onUnsupportedDevice();

    void onP2PLoginFailed(int errorType, int errorCode);

    void onAddDeviceSuccess(String sn);
}
