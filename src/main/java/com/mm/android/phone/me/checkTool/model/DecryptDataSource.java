/*
 * Model call that decrypts device relate info and reports the outcome as a Handler message.
 */
package com.mm.android.phone.me.checkTool.model;

import android.os.Handler;

import com.mm.android.mobilecommon.entity.DeviceRelateEncryptInfo;

public interface DecryptDataSource {
  void decryptInfo(Handler handler, DeviceRelateEncryptInfo encryptInfo, String name, String password);
}
