/*
 * Pairs a view and a presenter for one image. The presenter loads it, from a source or by an int
 * type, saves raw bytes to a file path and recycles it, while the view shows it, shows a preview,
 * toggles visibility and learns when it is cleared.
 */
package com.mm.android.deviceaddbase.contract;

import android.graphics.Bitmap;

import com.mm.android.mobilecommon.mvp.IBasePresenter;
import com.mm.android.mobilecommon.mvp.IBaseView;

public interface BitmapContract {
    interface View2 extends IBaseView {
        void showBitmap(Bitmap bitmap);

        void showBitmapPreview(Bitmap bitmap);

        void setBitmapVisible(boolean visible);

        void onBitmapCleared();
    }

    interface Presenter extends IBasePresenter {
        void loadBitmap();

        void saveBitmapBytes(byte[] bytes, String filePath);

        void recycleBitmap();

        void loadBitmapResource(int type);
    }
}
