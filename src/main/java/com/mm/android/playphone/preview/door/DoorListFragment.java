/*
 * Builds one flat list of names, local devices first and account devices after, and maps a tap
 * back to its source by position. A local door is passed on by its id under "gIds" and an account
 * door by its serial under "deviceSN". The play provider then opens the door play type with that
 * bundle.
 */
package com.mm.android.playphone.preview.door;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.dmss.AppDefine;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The door stations to choose from (the home menu's Door Station entry): those kept on the phone, then
 * the account's; a tapped one plays in the door live view.
 */
public class DoorListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both lists are read once, when the view is built. Tap positions stay valid only because
        // these same two lists back the names.
        final List<Device> doors = DeviceManager.instance().getAllDevice(1);
        final List<DeviceEntity> cloudDoors = DeviceDao.getInstance(inflater.getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3)).getDoorDeviceList();
        List<String> names = new ArrayList<>();
        for (Device door : doors) {
            names.add(door.getDeviceName());
        }
        for (DeviceEntity door : cloudDoors) {
            names.add(door.getDeviceName());
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // Positions below the local count are local doors, and the rest are offset by that
            // count. With 2 local doors, position 3 is the second account door.
            if (position < doors.size()) {
                bundle.putInt("gIds", doors.get(position).getId());
            } else {
                bundle.putString("deviceSN", cloudDoors.get(position - doors.size()).getSN());
            }
            ProviderRouter.getDMSSPlayCompatibleProvider().startPlay(bundle, AppDefine.PlayType.door.ordinal(), getContext());
        });
        return list;
    }
}
