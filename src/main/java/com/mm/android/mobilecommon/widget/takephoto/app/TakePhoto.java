package com.mm.android.mobilecommon.widget.takephoto.app;

import android.content.Intent;
import android.os.Bundle;

import com.mm.android.mobilecommon.widget.takephoto.model.CropOptions;
import com.mm.android.mobilecommon.widget.takephoto.model.TResult;

/**
 * Takes a picture with the camera or picks one from the gallery, cropped as the options say,
 * and saves it under the given path (a file, or a folder for a time-named file).
 */
public interface TakePhoto {

    void onPickFromCapture(String path, CropOptions options);

    void onPickFromGalleryWithCrop(String path, CropOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
