/*
 * Lists the locally stored devices of one kind in a code-built ListView. When the view is created,
 * it maps the incoming data_type to a local table type and loads those devices and their names as
 * two parallel lists. A tap looks up the tapped device's channels, puts both ids into a result
 * intent on the host activity and closes it.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.utils.ConstantHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices kept on the phone of the kind asked for ("data_type": door stations, access control,
 * alarm boxes, or cameras); choosing one hands its id and its channels' ids back to the screen that
 * opened the list ("deviceId", "channelIds").
 */
public class DeviceShowListFragment extends Fragment {

    /**
     * The arguments may be null; onCreateView then treats them as an empty bundle.
     */
    public static DeviceShowListFragment newInstance(Bundle args) {
        DeviceShowListFragment fragment = new DeviceShowListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing data_type reads as 0 and is mapped by localType like any other value.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // The devices are read once, when the view is created, so devices added later appear only
        // after the view is recreated.
        final List<Device> devices = DeviceManager.instance().getAllDevice(localType(args.getInt("data_type")));
        // Names are added in the same order as the devices, so a row position indexes both lists.
        List<String> names = new ArrayList<>();
        for (Device device : devices) {
            names.add(device.getDeviceName());
        }
        // No layout resource is used; the list is the fragment's entire view.
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Device device = devices.get(position);
                ArrayList<Integer> channelIds = new ArrayList<>();
                // Channels are looked up only at tap time; a device with none returns an empty
                // channelIds list.
                for (Channel channel : ChannelManager.instance().getChannelsByDid(device.getId())) {
                    channelIds.add(channel.getId());
                }
                Intent data = new Intent();
                data.putExtra("deviceId", device.getId());
                data.putIntegerArrayListExtra("channelIds", channelIds);
                // The result goes on the host activity, because the opening screen receives it
                // from there.
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });
        return list;
    }

    /** The local table type of the kind of device listed: 1 door, 4 access control, 2 alarm box, else 0 camera. */
    private static int localType(int dataType) {
        // Kinds are matched by enum ordinal, so the incoming int must come from ordinal() of this
        // same enum; for example, the ordinal of door gives local type 1.
        if (dataType == ConstantHelper.DeviceListDataType.door.ordinal()) {
            return 1;
        } else if (dataType == ConstantHelper.DeviceListDataType.access.ordinal()) {
            return 4;
        } else if (dataType == ConstantHelper.DeviceListDataType.alarm.ordinal()) {
            return 2;
        }
        // Every value not matched above, including unknown numbers, lists cameras.
        return 0;
    }
}
