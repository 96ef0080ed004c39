/*
 * Presenter for the decrypt step. decryptInfo checks the view, shows a wait dialog, runs
 * DecryptDataSourceImpl and maps the reply to one view callback. what 1 means success and what 3 a
 * local decryption failure; other messages are sorted by arg1.
 */
package com.mm.android.phone.me.checkTool.presenter;

import android.content.Context;
import android.os.Message;

import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.DeviceRelateEncryptInfo;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.phone.me.checkTool.contract.DecryptContract;
import com.mm.android.phone.me.checkTool.model.DecryptDataSource;
import com.mm.android.phone.me.checkTool.model.DecryptDataSourceImpl;

public class DecryptPresenterImpl<T extends DecryptContract.DecryptView, M extends DecryptDataSource> extends
  BasePresenter<T> implements DecryptContract.DecryptPresenter {
  private M model = (M) new DecryptDataSourceImpl();
  private Context context;

  public DecryptPresenterImpl(T mView, Context context) {
    super(mView);
    this.context = context;
  }

  @Override
  public void decryptInfo(final DeviceRelateEncryptInfo encryptInfo, String name, String password) {
    // Checked before the dialog is shown, so without a view no request is made at all.
    if (mView == null || mView.get() == null) {
      return;
    }
    mView.get().showProgressDialog(R.string.common_msg_wait, false);
    LCBusinessHandler businessHandler = new LCBusinessHandler(context) {
      @Override
      public void handleBusiness(Message msg) {
        mView.get().hideProgressDialog();
        // what is tested before arg1, so a what 3 message goes to showDecryptFailed whatever its
        // arg1 holds.
        if (msg.what == 1) {
          mView.get().showDecryptSuccess();
        } else if (msg.what == 3) {
          mView.get().showDecryptFailed();
        } else if (msg.arg1 == 16005 ){
          mView.get().showInvalidKey();
        } else if (msg.arg1 == 16008){
          mView.get().showDeviceLocked();
        } else {
          mView.get().showDecryptError();
        }
      }
    };

    // encryptInfo, name and password are handed on unchanged; key derivation happens in the model.
    model.decryptInfo(businessHandler, encryptInfo, name, password);
  }
}
