/*
 * initData rewrites the fragment's own arguments from the call message and only then runs
 * PreviewFragment's own initData. The arguments must therefore be filled before super.initData is
 * called.
 */
package com.mm.android.playphone.preview.door;

import android.os.Bundle;

import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.playphone.preview.camera.PreviewFragment;
import com.mm.android.sdk.ProviderRouter;

/**
 * Live view of a door station: the live stream, with talk to the door. The door station is named as
 * a channel is, or by a door call's message ("msg", its fourth field the door station's device id; with
 * its last field "true", the account's door station of that id less 1000000, played by its serial).
 */
public class DoorPreviewFragment extends PreviewFragment {

    public static DoorPreviewFragment newInstance(Bundle args) {
        DoorPreviewFragment fragment = new DoorPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        String msg = getArguments() == null ? null : getArguments().getString("msg");
        String[] fields = msg == null ? new String[0] : msg.split("::");
        // Both branches need at least four fields. "a::b::c::1000042::true" looks up account
        // device 42 and stores its serial. "a::b::c::42" stores deviceId 42. An account door that
        // is not found leaves the arguments unchanged.
        if (fields.length > 3 && msg.endsWith("::true")) {
            DeviceEntity door = DeviceDao.getInstance(getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDeviceById(Integer.parseInt(fields[3]) - 1000000);
            if (door != null) {
                getArguments().putString("deviceSN", door.getSN());
            }
        } else if (fields.length > 3) {
            getArguments().putInt("deviceId", Integer.parseInt(fields[3]));
        }
        super.initData();
    }
}
