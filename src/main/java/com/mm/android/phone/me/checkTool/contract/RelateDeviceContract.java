/*
 * Contract for the relate-device screen: the presenter fetches encryption info for a serial, sends
 * a relate request and pages through related devices, reporting each outcome through the view's
 * callbacks.
 */
package com.mm.android.phone.me.checkTool.contract;

import com.mm.android.mobilecommon.entity.RelateDeviceInfo;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

import java.util.List;

public interface RelateDeviceContract {

  interface RelateDevicePresenter extends IBasePresenter {
    void getEncryptInfo(String sn);
    void setRelateDevice(String deviceSn);
    /**
     * isReFresh is handed back unchanged to showRelateDevices together with the loaded page.
     */
    void loadRelateDevices(boolean isReFresh, int startIndex, int showCount);
  }

  interface RelateDeviceView extends IBaseView {
    void showLoadFailed();
    void showRelateResult(String info);
    void showRelateDevices(boolean isReFresh, List<RelateDeviceInfo> deviceInfoBeans);
    void showSendSuccess();
    void showSendFailed();
    void showListFailed();
    void showRelateLimit();
  }
}
