/*
 * Lists the cloud channels stored for the account from getUsername(3), labelled with the device
 * name, or the serial number when the device is not stored, and the channel name. The list is
 * rebuilt on every resume and whenever a QueryDeviceListEvent reports that the device list query
 * is over. Tapping a channel passes its serial number, number and name to
 * CloudRecordQueryFragment. That fragment replaces this one in the same container and goes on the
 * back stack.
 */
package com.mm.android.phone.storage.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.base.BaseFragment;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.eventbus.event.QueryDeviceListEvent;
import com.mm.android.phone.storage.CloudRecordQueryFragment;
import com.mm.android.sdk.ProviderRouter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud storage screen: the signed-in account's cameras (its cloud channels, as the device list
 * stored them); a tapped one opens its cloud records.
 */
public class CloudStorageFragment<T> extends BaseFragment {
    /**
     * Set in onCreateView and null before it, which the event handler checks.
     */
    private ListView channelList;
    /**
     * Kept in the same order as the adapter's labels, so a row position maps straight to a
     * channel.
     */
    private final List<ChannelEntity> channels = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloud_storage_fragment, container, false);
        channelList = view.findViewById(R.id.cloud_storage_channel_list);
        channelList.setOnItemClickListener((parent, item, position, id) -> openRecords(channels.get(position)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up channels stored while another screen was in front.
        showChannels();
    }

    /** The device list has been fetched again: its channels show. */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // Only the query-over code of QueryDeviceListEvent triggers a refresh; other events and
        // codes are ignored, as are events that arrive before the view exists.
        if (event instanceof QueryDeviceListEvent && QueryDeviceListEvent.CODE_QUERY_DEVICE_OVER.equals(event.getCode()) && channelList != null) {
            showChannels();
        }
    }

    private void showChannels() {
        // One account name keys both DAOs, so channels and device names come from the same
        // account's store.
        String account = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
        // Cleared first so that repeated refreshes do not add duplicates.
        channels.clear();
        channels.addAll(ChannelDao.getInstance(getContext(), account).getChannelList());
        List<String> names = new ArrayList<>();
        for (ChannelEntity channel : channels) {
            // Does one DAO lookup per channel; a channel whose device is not stored shows as
            // "<serial> - <channel name>".
            DeviceEntity device = DeviceDao.getInstance(getContext(), account).getDeviceBySN(channel.getDeviceSN());
            names.add((device == null ? channel.getDeviceSN() : device.getDeviceName()) + " - " + channel.getName());
        }
        channelList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    private void openRecords(ChannelEntity channel) {
        Bundle args = new Bundle();
        args.putString(CloudRecordQueryFragment.ARG_DEVICE_SN, channel.getDeviceSN());
        // Stored as an int because CloudRecordQueryFragment reads it with getInt.
        args.putInt(CloudRecordQueryFragment.ARG_CHANNEL_NUM, channel.getNum());
        args.putString(CloudRecordQueryFragment.ARG_CHANNEL_NAME, channel.getName());
        CloudRecordQueryFragment records = new CloudRecordQueryFragment();
        records.setArguments(args);
        // Uses the parent view's id as the container; back pops the records screen, and the resume
        // that follows refreshes this list.
        getParentFragmentManager().beginTransaction().replace(((View) getView().getParent()).getId(), records)
                .addToBackStack(null).commitAllowingStateLoss();
    }
}
