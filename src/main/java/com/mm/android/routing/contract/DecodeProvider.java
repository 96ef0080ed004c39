package com.mm.android.routing.contract;

import com.mm.android.mobilecommon.base.IBaseProvider;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Decodes encrypted alarm pictures as the image loader fetches them.
 */
public interface DecodeProvider extends IBaseProvider {
    /**
     * A listener that decrypts the picture loaded for the device with its key.
     */
    ImageLoadingListener createDecodeListener(String key, String deviceId);
}
