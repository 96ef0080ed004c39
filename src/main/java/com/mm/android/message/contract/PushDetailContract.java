/*
 * MVP contract for a push detail screen with a scene image and an object image. The presenter
 * exposes the matched device and retries either image, while the view shows the header, the
 * temperature and each image's status and result.
 */
package com.mm.android.message.contract;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface PushDetailContract {
    interface PushDetailPresenter extends IBasePresenter {
        Device getDevice();

        void retrySceneImage();

        void retryObjImage();
    }

    interface PushDetailView extends IBaseView {
        void showHeader(String title, String dateTime);

        void showTemperature(String temperature, int status);

        /**
         * PushDetailPresenterImpl sends 1 while loading, 0 once loaded and 2 on failure or when
         * there is no path.
         */
        void setSceneStatus(int status);

        void setSceneLoaded(boolean result, String imgPath);

        void setObjStatus(int status);

        void setObjLoaded(boolean result, String imgPath);

        void setObjEmpty(int status);
    }
}
