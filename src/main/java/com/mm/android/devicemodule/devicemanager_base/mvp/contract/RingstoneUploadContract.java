/*
 * Declares a presenter that checks and uploads a ringtone from raw request bytes, can cancel the
 * upload and reports an int upload state. Its view receives a notify type with the resulting
 * RingstoneConfig.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.contract;

import com.mm.android.mobilecommon.entity.ring.RingstoneConfig;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public class RingstoneUploadContract {
    public interface View2 extends IBaseView {
        void showUploaded(String notifyType, RingstoneConfig ringstoneConfig);
    }

    public interface Presenter extends IBasePresenter {
        void checkRingstone(byte[] reqBytes);

        void uploadRingstone(byte[] reqBytes);

        void cancelUpload();

        int getUploadState();
    }
}
