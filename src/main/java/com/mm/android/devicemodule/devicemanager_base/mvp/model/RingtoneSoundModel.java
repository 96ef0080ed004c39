/*
 * Declares uploading a custom ringtone to a device channel, and playing raw sound bytes on the
 * phone together with a way to stop that playback.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.entity.UploadRingRequest;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.FileUtils;
import com.mm.android.mobilecommon.utils.LogUtil;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The operations of RingtoneSoundModelImpl.
 */
public interface RingtoneSoundModel {

    /**
     * The request describes what to upload, and the outcome comes back on the handler, like every
     * call here except stopPlaying.
     */
    void uploadRingtone(String deviceId, int channel, UploadRingRequest request, Handler handler);

    void playSound(byte[] data, Handler handler);

    /**
     * Takes no handler, so nothing tells the caller when this call has taken effect.
     */
    void stopPlaying();
}
