package com.android.dahua.dhplaycomponent;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.android.dahua.dhplaycomponent.camera.PBCamera.DirectPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.DirectPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.CloudPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.FileCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.HttpPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.HttpPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.RTSPPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.RTSPPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.HttpRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.HttpRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DirectRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DirectRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.camera.inner.CameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.HttpExtInfo;
import com.android.dahua.dhplaycomponent.common.LoginExtInfo;
import com.android.dahua.dhplaycomponent.camera.inner.M3uExtInfo;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.common.RecordFileInfo;
import com.android.dahua.dhplaycomponent.common.RtspExtInfo;
import com.android.dahua.dhplaycomponent.playManagerInner.WindowChannelInfo;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.company.NetSDK.NET_TIME;
import com.mm.android.cloud.CloudClient;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.telberen.client.api.cloud.record.GenerateRecordUrlById;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the player (a native renderer that decodes and draws streams; not here). It keeps, per
 * window, what the play jobs change: the camera, playing / paused, recording to a file, audio, talk,
 * speed and position, PTZ and zoom of the picture, fish-eye mode. Starting a window reports
 * eStreamStartRequest then eStreamPlayed (or eBadFile for a missing local file, ePlayFailed with the
 * SDK's error, or the HTTP or RTSP code, when the device refuses the login of a direct, HTTP or RTSP camera, or holds no record
 * that a device playback asks for) to the listener, on the player's own thread; a snapshot writes a picture file; a record writes its file from start to stop.
 */
public class PlayManager {
    private final PlayWindow playWindow;
    private final Map<Integer, WindowChannelInfo> windows = new TreeMap<>();
    private final ExecutorService callbacks = Executors.newSingleThreadExecutor();
    private IMediaPlayListener listener;
    private int selectedWindow;

    public PlayManager(PlayWindow playWindow) {
        this.playWindow = playWindow;
    }

    public PlayWindow getPlayWindow() {
        return playWindow;
    }

    public void setOnMediaPlayListener(IMediaPlayListener listener) {
        this.listener = listener;
    }

    public synchronized WindowChannelInfo getWindowChannelInfo(int winIndex) {
        WindowChannelInfo info = windows.get(winIndex);
        if (info == null) windows.put(winIndex, info = new WindowChannelInfo(winIndex));
        return info;
    }

    /** The windows that hold a camera, by window index. */
    public synchronized List<WindowChannelInfo> getWindowChannelInfos() {
        List<WindowChannelInfo> list = new ArrayList<>();
        for (WindowChannelInfo info : windows.values()) if (info.cameraParam != null) list.add(info);
        return list;
    }

    public void addCamera(int winIndex, Camera camera) {
        getWindowChannelInfo(winIndex).cameraParam = camera;
    }

    public void removeCamera(int winIndex) {
        stopSingle(winIndex);
        getWindowChannelInfo(winIndex).cameraParam = null;
    }

    public void setSelectedWindow(int winIndex) {
        selectedWindow = winIndex;
    }

    public int getSelectedWindowIndex() {
        return selectedWindow;
    }

    /** Starts the window's camera; false when the window has none. */
    public boolean playSingle(int winIndex) {
        WindowChannelInfo info = getWindowChannelInfo(winIndex);
        Camera camera = info.cameraParam;
        if (camera == null) return false;
        int refused;
        info.playing = true;
        info.paused = false;
        report(winIndex, PlayStatusType.eStreamStartRequest);
        if (camera instanceof FileCamera && !new File(String.valueOf(((FileCamera) camera).getCameraParam().getFilePath())).isFile()) {
            info.playing = false;
            report(winIndex, PlayStatusType.eBadFile);
        } else if (camera instanceof DirectRTCamera && !login(((DirectRTCamera) camera).getCameraParam())) {
            info.playing = false;
            report(winIndex, PlayStatusType.ePlayFailed, INetSDK.GetLastError());
        } else if ((refused = refusal(camera)) != 0) {
            info.playing = false;
            report(winIndex, PlayStatusType.ePlayFailed, refused);
        } else if (camera instanceof CloudPBCamera) {
            playCloudRecord(winIndex, info, ((CloudPBCamera) camera).getCameraParam().getM3uExtInfo());
        } else {
            info.fishEyeStream = camera instanceof DirectRTCamera && fishEye(((DirectRTCamera) camera).getCameraParam());
            report(winIndex, PlayStatusType.eStreamPlayed);
        }
        return true;
    }

    /** Stops the window; a running record is closed and talk ends. */
    public void stopSingle(int winIndex) {
        WindowChannelInfo info = getWindowChannelInfo(winIndex);
        stopRecord(winIndex);
        info.talking = false;
        info.playing = false;
        info.paused = false;
    }

    public void stopAll() {
        for (WindowChannelInfo info : getWindowChannelInfos()) stopSingle(info.getWinIndex());
    }

    public boolean pauseSingle(int winIndex) {
        WindowChannelInfo info = getWindowChannelInfo(winIndex);
        if (!info.playing) return false;
        info.paused = true;
        return true;
    }

    public boolean resumeSingle(int winIndex) {
        WindowChannelInfo info = getWindowChannelInfo(winIndex);
        if (!info.playing) return false;
        info.paused = false;
        return true;
    }

    public boolean isPlaying(int winIndex) {
        return getWindowChannelInfo(winIndex).playing;
    }

    public boolean isPause(int winIndex) {
        return getWindowChannelInfo(winIndex).paused;
    }

    /** Writes the window's current picture to path as a JPEG; false when the window is not playing. */
    public boolean snapShot(int winIndex, String path) {
        if (!isPlaying(winIndex) || path == null) return false;
        // In this stub the picture is always a fixed 64 by 36 dark-grey JPEG, unlike a real
        // player, whose snapshot holds the decoded frame.
        Bitmap picture = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.DKGRAY);
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens path and records the window's stream into it until stopRecord. */
    public boolean startRecord(int winIndex, String path) {
        WindowChannelInfo info = getWindowChannelInfo(winIndex);
        if (!isPlaying(winIndex) || path == null || isRecording(winIndex)) return false;
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // In this stub the file gets one text line naming the camera type and window, not the
            // played stream that a real player records.
            out.write(("record of " + info.cameraParam.getClass().getSimpleName() + " window " + winIndex + "\n").getBytes());
        } catch (Exception e) {
            return false;
        }
        info.recordPath = path;
        return true;
    }

    /** Closes the record; returns its file path, or null when none was running. */
    public String stopRecord(int winIndex) {
        WindowChannelInfo info = getWindowChannelInfo(winIndex);
        String path = info.recordPath;
        if (path == null) return null;
        try (FileOutputStream out = new FileOutputStream(path, true)) {
            // Only a text "end" line with the current time in milliseconds is appended here; no
            // media data is written.
            out.write(("end " + System.currentTimeMillis() + "\n").getBytes());
        } catch (Exception ignored) {
        }
        info.recordPath = null;
        return path;
    }

    public boolean isRecording(int winIndex) {
        return getWindowChannelInfo(winIndex).recordPath != null;
    }

    public boolean openAudio(int winIndex) {
        if (!isPlaying(winIndex)) return false;
        getWindowChannelInfo(winIndex).setOpenAudio(true);
        return true;
    }

    public boolean closeAudio(int winIndex) {
        getWindowChannelInfo(winIndex).setOpenAudio(false);
        return true;
    }

    public boolean isOpenAudio(int winIndex) {
        return getWindowChannelInfo(winIndex).isOpenAudio();
    }

    public boolean startTalk(int winIndex) {
        if (getWindowChannelInfo(winIndex).cameraParam == null) return false;
        getWindowChannelInfo(winIndex).talking = true;
        return true;
    }

    public boolean stopTalk(int winIndex) {
        getWindowChannelInfo(winIndex).talking = false;
        return true;
    }

    public boolean isTalking(int winIndex) {
        return getWindowChannelInfo(winIndex).talking;
    }

    public boolean setPlaySpeed(int winIndex, float speed) {
        if (!isPlaying(winIndex) || speed <= 0) return false;
        getWindowChannelInfo(winIndex).speed = speed;
        return true;
    }

    public float getPlaySpeed(int winIndex) {
        return getWindowChannelInfo(winIndex).speed;
    }

    /** Pauses the window one frame (40 ms) on; false when it does not play. */
    public boolean playNextFrame(int winIndex) {
        WindowChannelInfo info = getWindowChannelInfo(winIndex);
        if (!info.playing) return false;
        info.paused = true;
        info.frames++;
        return true;
    }

    /** Moves a playback window to time (seconds) and reports the new play time. */
    public boolean seek(int winIndex, long time) {
        WindowChannelInfo info = getWindowChannelInfo(winIndex);
        if (info.cameraParam == null || !info.cameraParam.isPlayback()) return false;
        info.playTime = time;
        IMediaPlayListener l = listener;
        if (l != null) callbacks.execute(() -> l.onPlayTime(winIndex, time));
        return true;
    }

    public long getPlayTime(int winIndex) {
        return getWindowChannelInfo(winIndex).playTime;
    }

    /** Moves the window's picture (digital PTZ) in a direction by step; -1 stops. */
    public boolean setPTZ(int winIndex, int direction, int step) {
        getWindowChannelInfo(winIndex).ptzDirection = direction;
        getWindowChannelInfo(winIndex).ptzStep = step;
        return true;
    }

    public boolean setZoom(int winIndex, int percent) {
        if (percent < 100) return false;
        getWindowChannelInfo(winIndex).zoom = percent;
        return true;
    }

    public boolean setFishEyeMode(int winIndex, int installType, int correctMode) {
        WindowChannelInfo info = getWindowChannelInfo(winIndex);
        if (!isPlaying(winIndex)) return false;
        info.fishEyeInstallType = installType;
        info.fishEyeCorrectMode = correctMode;
        return true;
    }

    public int[] getFishEyeMode(int winIndex) {
        WindowChannelInfo info = getWindowChannelInfo(winIndex);
        return new int[]{info.fishEyeInstallType, info.fishEyeCorrectMode};
    }

    public boolean isFishEyeStream(int winIndex) {
        return getWindowChannelInfo(winIndex).fishEyeStream;
    }

    /** A fish-eye lens on the channel: the device stand-in's state "FishEye:<channel>". */
    private static boolean fishEye(DirectRTCameraParam p) {
        INetSDK.Device device = INetSDK.loginDevice(p.getLoginHandle());
        return device != null && Boolean.TRUE.equals(device.state.get("FishEye:" + p.getChannelId()));
    }

    /** Logs in to the camera's device through the device SDK, by its address or else its serial number. */
    private static boolean login(DirectRTCameraParam p) {
        if (p.getLoginHandle() != 0) return true;
        if (p.getLoginExtInfo() == null) return false;
        String ip = p.getLoginExtInfo().getIP();
        String address = ip == null || ip.isEmpty() ? p.getLoginExtInfo().getDeviceSN() : ip;
        p.setLoginHandle(INetSDK.LoginEx2(address, p.getLoginExtInfo().getPort(), p.getUserName(), p.getPwd(), 0, null, null, 0));
        return p.getLoginHandle() != 0;
    }

    /**
     * What the device refuses of a device playback or an HTTP / RTSP stream (0 when it plays): its login
     * (HTTP and RTSP reach the device by its serial number at the device port; a refused login answers
     * the SDK's error for a device playback, 401000 for HTTP, 3 for RTSP), then for a playback a
     * record of the channel on the device in the time range or of the file's name.
     */
    private static int refusal(Camera camera) {
        long login;
        int refusedLogin;
        int channel;
        long begin = 0, end = 0;
        List<String> names = new ArrayList<>();
        if (camera instanceof DirectPBCamera) {
            DirectPBCameraParam p = ((DirectPBCamera) camera).getCameraParam();
            LoginExtInfo ext = p.getLoginExtInfo();
            String ip = ext == null ? null : ext.getIP();
            login = ext == null ? 0 : INetSDK.LoginEx2(ip == null || ip.isEmpty() ? ext.getDeviceSN() : ip, ext.getPort(), p.getUserName(), p.getPwd(), 0, null, null, 0);
            refusedLogin = INetSDK.GetLastError();
            channel = p.getChannelId();
            if (p.isPlayBackByTime) {
                begin = p.getStartTime();
                end = p.getEndTime();
            }
            for (RecordFileInfo file : p.getRecordFiles()) names.add(file.fileName.trim());
        } else if (camera instanceof HttpRTCamera || camera instanceof HttpPBCamera) {
            CameraParam p = camera instanceof HttpRTCamera ? ((HttpRTCamera) camera).getCameraParam() : ((HttpPBCamera) camera).getCameraParam();
            HttpExtInfo ext = p instanceof HttpRTCameraParam ? ((HttpRTCameraParam) p).getHttpExtInfo() : ((HttpPBCameraParam) p).getHttpExtInfo();
            login = INetSDK.LoginEx2(ext.getDeviceSN(), DEVICE_PORT, p.getUserName(), p.getPwd(), 0, null, null, 0);
            refusedLogin = HTTP_UNAUTHORIZED;
            channel = ext.getChannelId();
            begin = ext.getBeginTime();
            end = ext.getEndTime();
            if (ext.getFileId() != null) names.add(ext.getFileId());
        } else if (camera instanceof RTSPRTCamera || camera instanceof RTSPPBCamera) {
            CameraParam p = camera instanceof RTSPRTCamera ? ((RTSPRTCamera) camera).getCameraParam() : ((RTSPPBCamera) camera).getCameraParam();
            RtspExtInfo ext = p instanceof RTSPRTCameraParam ? ((RTSPRTCameraParam) p).getRtspExtInfo() : ((RTSPPBCameraParam) p).getRtspExtInfo();
            login = INetSDK.LoginEx2(ext.getDeviceSN(), DEVICE_PORT, p.getUserName(), p.getPwd(), 0, null, null, 0);
            refusedLogin = RTSP_LOGIN_REFUSED;
            channel = ext.getChannelId();
            begin = ext.getBeginTime();
            end = ext.getEndTime();
            if (ext.getFileId() != null) names.add(ext.getFileId());
        } else {
            return 0;
        }
        if (login == 0) return refusedLogin;
        INetSDK.Device device = INetSDK.loginDevice(login);
        INetSDK.Logout(login);
        if (!camera.isPlayback()) return 0;
        for (NET_RECORDFILE_INFO record : device.records) {
            boolean inRange = record.ch == channel && seconds(record.endtime) >= begin && seconds(record.starttime) <= end;
            if (names.contains(new String(record.filename).trim()) || (names.isEmpty() && inRange)) return 0;
        }
        return INetSDK.ERR_NO_RECORD;
    }

    /** The device port that the cloud gives its devices' streams. */
    private static final int DEVICE_PORT = 37777;

    /** The codes of a login that the device refuses: an HTTP stream's 401 (x1000), an RTSP stream's 3. */
    private static final int HTTP_UNAUTHORIZED = 401000;
    private static final int RTSP_LOGIN_REFUSED = 3;

    private static long seconds(NET_TIME time) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(time.dwYear, time.dwMonth - 1, time.dwDay, time.dwHour, time.dwMinute, time.dwSecond);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * A cloud record plays once the cloud gives its play address (GenerateRecordUrlById, asked over the
     * app's cloud client); when the cloud does not hold it, the play fails with the cloud's code.
     */
    private void playCloudRecord(int winIndex, WindowChannelInfo info, M3uExtInfo record) {
        callbacks.execute(() -> {
            GenerateRecordUrlById request = new GenerateRecordUrlById();
            request.data.deviceId = record.getDeviceSN();
            request.data.channelId = String.valueOf(record.getChannelId());
            request.data.recordId = Long.parseLong(record.getRecordId());
            request.data.region = record.getRegion();
            request.data.recordPath = record.getRecordPath();
            try {
                CloudClient.getInstance().execute(request, 10000);
                report(winIndex, PlayStatusType.eStreamPlayed);
            } catch (BusinessException e) {
                info.playing = false;
                report(winIndex, PlayStatusType.ePlayFailed, e.errorCode);
            }
        });
    }

    private void report(int winIndex, PlayStatusType type) {
        report(winIndex, type, 0);
    }

    private void report(int winIndex, PlayStatusType type, int code) {
        IMediaPlayListener l = listener;
        if (l != null) callbacks.execute(() -> l.onPlayeStatusCallback(winIndex, type, code));
    }
}
