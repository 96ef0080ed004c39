/*
 * Contract for the decrypt step: decryptInfo takes the fetched encryption info plus a name and
 * password, and the presenter reports the outcome through one of five view callbacks.
 */
package com.mm.android.phone.me.checkTool.contract;

import com.mm.android.mobilecommon.entity.DeviceRelateEncryptInfo;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface DecryptContract {

  interface DecryptPresenter extends IBasePresenter{
    void decryptInfo(DeviceRelateEncryptInfo encryptInfo, String name, String password);
  }

  interface DecryptView extends IBaseView{
    void showDecryptSuccess();
    void showDecryptError();
    void showDecryptFailed();
    void showInvalidKey();
    void showDeviceLocked();
  }

}
