/*
 * Uploads custom ringtones and plays raw audio bytes through one MediaPlayer owned by the
 * instance. playSound writes the bytes to a file under a per-instance directory named by
 * sessionId, then resets, prepares and starts the player. stopPlaying stops and replaces the
 * player and deletes that directory. Tasks run on the RxThread created in the constructor, and
 * results or failures are reported only through logs or message 1.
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

public class RingtoneSoundModelImpl implements RingtoneSoundModel {
    private RxThread thread;
    private final int timeout;
    /**
     * The player is shared by every playSound call and replaced by stopPlaying, so calls that
     * overlap act on the same player object.
     */
    MediaPlayer player = new MediaPlayer();
    ArrayList<String> tempFiles = new ArrayList<>();
    /**
     * The random UUID gives each instance its own directory, so stopPlaying deletes only the files
     * this instance wrote.
     */
    UUID sessionId = UUID.randomUUID();

    public RingtoneSoundModelImpl() {
        this.thread = new RxThread();
        timeout = 45 * 1000;
    }

    @Override
    public void uploadRingtone(final String deviceId, final int channel, final UploadRingRequest request, final Handler handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // The upload gets 15000 on top of the base timeout, which is 60000 in total.
                boolean result = ProviderRouter.getSaasProvider().uploadRingtone(deviceId, channel == -1 ? "" : String.valueOf(channel), request, timeout + 15 * 1000);
                LogUtil.d("jdoe", "addRingtoneSound result:" + result + "--handler:" + handler);
                if (handler != null) {
                    handler.obtainMessage(1, Boolean.valueOf(result)).sendToTarget();
                }
            }
        };
        thread.createThread(mBaseRxOnSubscribe);
    }

    @Override
    public void playSound(final byte[] data, final Handler handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                LogHelper.d("AudioPlayer", "playSound.doTask begin, audio data length:" + data.length, null);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    String path = writeBytesToFile(data);
                    LogHelper.d("AudioPlayer", "CustonRingRecordModel, path:" + path, null);
                    // reset returns a player that was used before to its idle state, so
                    // setDataSource can be called again.
                    player.reset();
                    player.setDataSource(path);
                    player.prepare();
                } catch (Exception e) {
                    LogHelper.d("AudioPlayer", "playSound.doTask, exception...", null);
                    e.printStackTrace();
                    return;
                }
                // start runs only after the source was written and prepared without failure.
                player.start();
            }
        };
        thread.createThread(mBaseRxOnSubscribe);
    }

    @Override
    public void stopPlaying() {
        // The player is released only if it is playing; a fresh player then takes its place so
        // this instance can play again.
        if (player.isPlaying()) {
            player.stop();
            player.release();
            player = new MediaPlayer();
        }

        // The session directory is deleted even when nothing was playing.
        FileUtils.deleteDirectory(Environment.getExternalStorageDirectory().getPath() + "/" + sessionId.toString());
    }

    /**
     * Copies data into a new file named by the current time in milliseconds inside the session
     * directory, creating the directory on demand, and returns the file's path.
     */
    public String writeBytesToFile(byte[] data) throws IOException {
        // 录音文件存放的统一目录
        String dirPath = null;
        try {
            dirPath = Environment.getExternalStorageDirectory().getPath() + "/" + sessionId.toString();
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            LogHelper.d("AudioPlayer", "writeBytesToFile, failed to create tmp file, exception...", null);
            e.printStackTrace();
        }

        // Two writes within the same millisecond would produce the same path, and the second would
        // overwrite the first.
        String path = dirPath + "/" + System.currentTimeMillis();
        LogHelper.d("AudioPlayer", "writeBytesToFile, final path:" + path, null);

        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // FileOutputStream creates or truncates the file, so any earlier content at this path is
        // replaced.
        OutputStream outputStream = new FileOutputStream(path);

        InputStream inputStream = new ByteArrayInputStream(data);
        // Bytes are copied in 1024-byte chunks; for example, 2500 bytes are written as 1024, 1024
        // and 452.
        byte b[] = new byte[1024];
        int n;
        while ((n = inputStream.read(b)) != -1) {
            outputStream.write(b, 0, n);
        }
        inputStream.close();
        outputStream.close();
        return path;
    }
}
