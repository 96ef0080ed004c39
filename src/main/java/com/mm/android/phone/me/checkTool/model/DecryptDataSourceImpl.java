/*
 * Decrypts the relate info returned by the server and confirms it. A key is derived from name,
 * password and the server's random value, the relInfo text is AES-CBC decrypted with the given IV
 * and parsed into DecodeResultInfo, and its SV is sent back with checkRelateDevice. Results go to
 * the Handler as what 1 on success, what 3 when decryption yields nothing usable, and what 2 when
 * no encryption info was given. The work runs in a BaseRxOnSubscribe task started through
 * RxThread.
 */
package com.mm.android.phone.me.checkTool.model;

import android.os.Handler;

import com.mm.android.mobilecommon.entity.DeviceRelateEncryptInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.JsonUtil;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.MD5Utility;
import com.mm.android.mobilecommon.utils.Sha256Utils;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.phone.crypto.AesForCBCUtil;
import com.mm.android.phone.me.checkTool.bean.DecodeResultInfo;
import com.mm.android.sdk.ProviderRouter;

import java.security.NoSuchAlgorithmException;

public class DecryptDataSourceImpl implements DecryptDataSource {

  @Override
  public void decryptInfo(final Handler handler, final DeviceRelateEncryptInfo encryptInfo, final String name, final String password) {
      BaseRxOnSubscribe thread = new BaseRxOnSubscribe(handler) {
          @Override
          public void doTask() throws BusinessException {
              if (null == handler) {
                  return;
              }

              if (null != encryptInfo) {
                  // Reading pswRst with its cryptInfo and kdInfo expects all three to be present;
                  // of the extracted strings, only text and iv are checked for emptiness next.
                  String text = encryptInfo.getPswRst().getRelInfo();
                  String iv = encryptInfo.getPswRst().getCryptInfo().getIV();
                  String random = encryptInfo.getPswRst().getKdInfo().getRandom();
                  String aesDecodeStr = null;
                  // When text or iv is empty, what 3 is posted.
                  if (StringUtils.notNullNorEmpty(text) && StringUtils.notNullNorEmpty(iv)) {
                      try {
                          // deriveKey receives name in its sn slot, so the key mixes name, random
                          // and password in that order.
                          aesDecodeStr = AesForCBCUtil.decrypt(text, deriveKey(name, password, random), iv);
                      } catch (Exception e) {
                          // Returns after this, so only what 3 is sent.
                          handler.obtainMessage(3).sendToTarget();
                          return;
                      }
                      // A null or empty plaintext is treated the same as a failed decryption and
                      // posts what 3.
                      if (StringUtils.notNullNorEmpty(aesDecodeStr)) {
                          DecodeResultInfo resultInfo = JsonUtil.parseJSON(aesDecodeStr, DecodeResultInfo.class);
                          LogUtil.i("aesDecodeStr decoded");

                          // Only the SV from the decrypted JSON is sent to confirm the device;
                          // Check is not used.
                          ProviderRouter.getSaasProvider().checkRelateDevice(encryptInfo.getSn(), resultInfo.getSV(), 15000);
                          // Posted only if checkRelateDevice returns without throwing.
                          handler.obtainMessage(1).sendToTarget();
                      } else {
                          handler.obtainMessage(3).sendToTarget();
                      }
                  } else {
                      handler.obtainMessage(3).sendToTarget();
                  }
              } else {
                  // A null encryptInfo maps to what 2, which the presenter turns into an
                  // arg1-based or generic error.
                  handler.obtainMessage(2).sendToTarget();
              }
          }
      };

      RxThread rxThread = new RxThread();
      rxThread.createThread(thread);
  }


  /**
   * Builds the AES key in two hash rounds over plain concatenations with no separators: for sn
   * "A1", random "r" and password "p", MD5 is taken of "A1rp", then SHA-256 of "r" followed by
   * that MD5 text.
   */
  private byte[] deriveKey(String sn, String password, String random) throws NoSuchAlgorithmException {
    StringBuilder key = new StringBuilder();
    key.append(sn);
    key.append(random);
    key.append(password);

    // ( 1)MD5("SN ☯ random ☯ password")
    String md5DefaultEncode = MD5Utility.getMD5DefaultEncode(key.toString());
    // Clears the builder so the second hash input starts fresh with random.
    key.setLength(0);
    key.append(random);
    key.append(md5DefaultEncode);

    // (2) SHA256("random ☯ MD5("SN ☯ random ☯ password")")
    byte[] sha1 = Sha256Utils.getSHA256ByteArray(key.toString());
    return sha1;
  }

}
