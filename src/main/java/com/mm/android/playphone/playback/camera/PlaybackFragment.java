package com.mm.android.playphone.playback.camera;

import android.os.Bundle;

import com.android.dahua.dhplaycomponent.camera.PBCamera.DirectPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.DirectPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.mm.android.playmodule.base.BasePlayFragment;

import java.util.Calendar;

/**
 * Playback of a channel by date: the records of one day ("play_date", epoch ms; today when absent)
 * played by time from the device.
 */
public class PlaybackFragment extends BasePlayFragment {
    public static final String ARG_DATE = "play_date";

    public static PlaybackFragment newInstance(Bundle args) {
        PlaybackFragment fragment = new PlaybackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Camera createCamera(Bundle args) {
        if (device == null || channel == null) {
            return null;
        }
        Calendar day = Calendar.getInstance();
        if (args.containsKey(ARG_DATE)) {
            day.setTimeInMillis(args.getLong(ARG_DATE));
        }
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        DirectPBCameraParam param = new DirectPBCameraParam();
        param.setUserName(device.getUserName());
        param.setPwd(device.getPassWord());
        param.setChannelId(channel.getNum());
        param.setLoginExtInfo(buildLoginInfo());
        param.isPlayBackByTime = true;
        param.setStartTime(day.getTimeInMillis() / 1000);
        param.setEndTime(day.getTimeInMillis() / 1000 + 24 * 3600 - 1);
        return new DirectPBCamera(param);
    }
}
