/*
 * Presenter for relating devices. It fetches encryption info for a serial, sends a relate request
 * and loads pages of related devices, each through CheckDataSourceImpl with its own
 * LCBusinessHandler that turns what 1 into a success callback. Only getEncryptInfo shows a wait
 * dialog. loadRelateDevices hides one but leaves showing it to the caller, and setRelateDevice
 * touches no dialog.
 */
package com.mm.android.phone.me.checkTool.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.RelateDeviceInfo;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.phone.me.checkTool.contract.RelateDeviceContract;
import com.mm.android.phone.me.checkTool.model.CheckDataSource;
import com.mm.android.phone.me.checkTool.model.CheckDataSourceImpl;

import java.util.List;

public class RelateDevicePresenterImpl<T extends RelateDeviceContract.RelateDeviceView, M extends
    CheckDataSource> extends
    BasePresenter<T> implements RelateDeviceContract.RelateDevicePresenter {
  private M model = (M) new CheckDataSourceImpl();
  private Context context;

  public RelateDevicePresenterImpl(T mView, Context context) {
    super(mView);
    this.context = context;
  }

  @Override
  public void getEncryptInfo(String sn) {
    mView.get().showProgressDialog(R.string.common_msg_wait, false);
    Handler handler = new LCBusinessHandler(context) {
      @Override
      public void handleBusiness(Message msg) {
        // When the view is gone the reply is dropped and the dialog is not hidden.
        if (mView == null || mView.get() == null) {
          return;
        }
        mView.get().hideProgressDialog();
        if (msg.what == 1) {
          mView.get().showRelateResult((String) msg.obj);
        } else if (msg.arg1 == 16007) {
          mView.get().showRelateLimit();
        } else {
          mView.get().showLoadFailed();
        }
      }
    };
    model.fetchEncryptInfo(handler, sn);
  }

  @Override
  public void setRelateDevice(String sn) {
    Handler handler = new LCBusinessHandler(context) {
      @Override
      public void handleBusiness(Message msg) {
        // what 1 arrives after relateDevice returns; every other message counts as a failed send.
        if (msg.what == 1) {
          mView.get().showSendSuccess();
        } else {
          mView.get().showSendFailed();
        }
      }
    };
    model.saveRelateDevice(sn, handler);
  }

  @Override
  public void loadRelateDevices(final boolean isReFresh, int startIndex, int showCount) {
    // isReFresh is final so this handler can pass it back to showRelateDevices with the page.
    Handler handler = new LCBusinessHandler(context) {
      @Override
      public void handleBusiness(Message msg) {
        mView.get().hideProgressDialog();
        if (msg.what == 1) {
          // msg.obj is cast unchecked, so a null list from the provider still reaches
          // showRelateDevices.
          mView.get().showRelateDevices(isReFresh, (List<RelateDeviceInfo>) msg.obj);
        } else  {
          mView.get().showListFailed();
        }
      }
    };
    model.loadRelateDevices(handler, startIndex, showCount);
  }


}
