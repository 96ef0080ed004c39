package com.mm.android.playphone.preview.camera;

import android.os.Bundle;

import com.android.dahua.dhplaycomponent.camera.RTCamera.DirectRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DirectRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.mm.android.playmodule.base.BasePlayFragment;

/**
 * Live view of a channel: the device's real-time stream (sub stream) in the play window.
 */
public class PreviewFragment extends BasePlayFragment {

    public static PreviewFragment newInstance(Bundle args) {
        PreviewFragment fragment = new PreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Camera createCamera(Bundle args) {
        if (device == null || channel == null) {
            return null;
        }
        DirectRTCameraParam param = new DirectRTCameraParam();
        param.setUserName(device.getUserName());
        param.setPwd(device.getPassWord());
        param.setChannelId(channel.getNum());
        param.setStreamType(1);
        param.setLoginExtInfo(buildLoginInfo());
        return new DirectRTCamera(param);
    }
}
