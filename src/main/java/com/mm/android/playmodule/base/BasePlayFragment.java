package com.mm.android.playmodule.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.dahua.dhplaycomponent.IMediaPlayListener;
import com.android.dahua.dhplaycomponent.PlayManager;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DirectRTCamera;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.company.NetSDK.INetSDK;
import com.android.dahua.dhplaycomponent.common.CorrectMode;
import com.android.dahua.dhplaycomponent.common.InstallType;
import com.android.dahua.dhplaycomponent.common.LoginExtInfo;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.mm.android.mobilecommon.base.BaseFragment;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.playmodule.ResourceIds;

import java.io.File;
import java.util.ArrayList;

/**
 * Base of the play screens: one play window driven by the player, which plays the camera that the
 * screen builds from its arguments ("gIds": the channel ids to play), with snapshot (a picture
 * file), record, sound, talk, PTZ and fish-eye on that window.
 */
public abstract class BasePlayFragment extends BaseFragment implements View.OnClickListener {
    protected static final int WINDOW = 0;
    public static final int PTZ_UP = 0;
    public static final int PTZ_DOWN = 1;
    private static final int PTZ_STEP = 4;
    protected PlayWindow playWindow;
    protected PlayManager playManager;
    protected TextView statusText;
    protected Channel channel;
    protected Device device;
    private PlayStatusType playStatus;
    private String lastSnapshot;
    private String lastRecord;
    private boolean fishEye;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.layout.play_fragment, container, false);
        playWindow = (PlayWindow) view.findViewById(ResourceIds.id.play_window);
        statusText = (TextView) view.findViewById(ResourceIds.id.play_status);
        int[] buttons = {ResourceIds.id.play_snapshot, ResourceIds.id.play_record, ResourceIds.id.play_audio,
                ResourceIds.id.play_talk, ResourceIds.id.play_ptz_up, ResourceIds.id.play_ptz_down,
                ResourceIds.id.play_fisheye, ResourceIds.id.play_stop};
        for (int id : buttons) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playManager = new PlayManager(playWindow);
        playManager.setOnMediaPlayListener(new IMediaPlayListener() {
            @Override
            public void onPlayeStatusCallback(int winIndex, final PlayStatusType type, int code) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> showStatus(type));
                }
            }
        });
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        resolveChannel(args);
        Camera camera = createCamera(args);
        if (camera != null) {
            playManager.addCamera(WINDOW, camera);
            playManager.playSingle(WINDOW);
        }
    }

    /**
     * The first channel of "gIds" and its device (local ids; a "deviceId" and "channelNum" pair
     * is taken as well).
     */
    private void resolveChannel(Bundle args) {
        ArrayList<Integer> ids = args.getIntegerArrayList("gIds");
        if (ids != null && !ids.isEmpty()) {
            channel = ChannelManager.instance().getChannelByID(ids.get(0));
            if (channel != null) {
                device = DeviceManager.instance().getDeviceByID(channel.getdId());
            }
        } else if (args.containsKey("deviceId")) {
            device = DeviceManager.instance().getDeviceByID(args.getInt("deviceId"));
            if (device != null) {
                channel = ChannelManager.instance().getChannelByDIDAndNum(device.getId(), args.getInt("channelNum", 0));
            }
        }
    }

    /**
     * The device's login for a direct camera.
     */
    protected LoginExtInfo buildLoginInfo() {
        LoginExtInfo info = new LoginExtInfo();
        info.setIP(device.getIp());
        info.setPort(Integer.parseInt(device.getPort()));
        info.setDeviceSN(device.getUid());
        info.setDeviceType(device.getType());
        return info;
    }

    protected abstract Camera createCamera(Bundle args);

    protected void showStatus(PlayStatusType type) {
        playStatus = type;
        if (statusText != null) {
            statusText.setText(type.name());
        }
    }

    public PlayStatusType getPlayStatus() {
        return playStatus;
    }

    public PlayManager getPlayManager() {
        return playManager;
    }

    private File mediaDir(String kind) {
        File dir = new File(getActivity().getExternalFilesDir(null), kind);
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes the window's picture to snapshot/<time>.jpg; null when nothing plays.
     */
    public String snapshot() {
        String path = new File(mediaDir("snapshot"), System.currentTimeMillis() + ".jpg").getPath();
        lastSnapshot = playManager.snapShot(WINDOW, path) ? path : null;
        return lastSnapshot;
    }

    /**
     * Starts recording to record/<time>.dav, or stops the running record and returns its file.
     */
    public String toggleRecord() {
        if (playManager.isRecording(WINDOW)) {
            lastRecord = playManager.stopRecord(WINDOW);
            return lastRecord;
        }
        playManager.startRecord(WINDOW, new File(mediaDir("record"), System.currentTimeMillis() + ".dav").getPath());
        return null;
    }

    public boolean toggleAudio() {
        return playManager.isOpenAudio(WINDOW) ? !playManager.closeAudio(WINDOW) : playManager.openAudio(WINDOW);
    }

    public boolean toggleTalk() {
        return playManager.isTalking(WINDOW) ? !playManager.stopTalk(WINDOW) : playManager.startTalk(WINDOW);
    }

    /**
     * Switches the window between the fish-eye picture as recorded and the ceiling mount with its
     * three e-PTZ regions.
     */
    public boolean toggleFishEye() {
        if (fishEye) {
            fishEye = !playManager.setFishEyeMode(WINDOW, 0, 0);
        } else {
            fishEye = playManager.setFishEyeMode(WINDOW, InstallType.getValue(InstallType.FISHEYEMOUNT_MODE_CEIL),
                    CorrectMode.getValue(CorrectMode.FISHEYECALIBRATE_MODE_ORIGINAL_PLUS_THREE_EPTZ_REGION));
        }
        return fishEye;
    }

    /**
     * Turns the channel's PTZ on the device one step (commands 0 up, 1 down), over the login that
     * the live view holds.
     */
    public boolean ptz(int command) {
        Camera camera = playManager.getWindowChannelInfo(WINDOW).cameraParam;
        if (!(camera instanceof DirectRTCamera) || channel == null) {
            return false;
        }
        long handle = ((DirectRTCamera) camera).getCameraParam().getLoginHandle();
        return handle != 0 && INetSDK.SDKPTZControl(handle, channel.getNum(), command, (byte) 0, (byte) PTZ_STEP, (byte) 0, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.id.play_snapshot) {
            snapshot();
        } else if (id == ResourceIds.id.play_record) {
            toggleRecord();
        } else if (id == ResourceIds.id.play_audio) {
            toggleAudio();
        } else if (id == ResourceIds.id.play_talk) {
            toggleTalk();
        } else if (id == ResourceIds.id.play_ptz_up) {
            ptz(PTZ_UP);
        } else if (id == ResourceIds.id.play_ptz_down) {
            ptz(PTZ_DOWN);
        } else if (id == ResourceIds.id.play_fisheye) {
            toggleFishEye();
        } else if (id == ResourceIds.id.play_stop) {
            playManager.stopSingle(WINDOW);
        }
    }

    @Override
    public void onDestroyView() {
        if (playManager != null) {
            playManager.stopAll();
        }
        super.onDestroyView();
    }
}
