/*
 * Lets the user pick one channel to link to an alarm part, from device channels shown in an
 * expandable list with one group per device. Where the devices, the starting channel and the saved
 * result go depends on the "type" value from the launching bundle. For "arc_type", devices come
 * from the cloud device table and the choice is saved in AlarmDbHelper. Otherwise, they come from
 * DeviceManager and the chosen channel id and name go back to the caller as the result. Selection
 * is kept in selectedGroup, selectedChild and selectedChannel, and saving happens on the Save
 * button or the back key.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_alarmbox.box;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_phone.adapter.ChannelListAdapter2;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Channel;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;
import com.mm.android.mobilecommon.utils.AppConstant;
import com.mm.db.AlarmDbHelper;

import java.util.ArrayList;
import java.util.List;

public class LinkDeviceListActivity extends BaseMvpActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener {

    private ExpandableListView deviceListView;
    private List<Device> devices;
    private List<List<Channel>> channelGroups;
    private ChannelListAdapter2 adapter;
    private Channel selectedChannel;
    /**
     * -1 in any of these means nothing selected or expanded.
     */
    private int selectedChild = -1, selectedGroup = -1, expandedGroup = -1;
    /**
     * Zero means no channel to preselect.
     */
    int channelId;
    //来源
    private String type;
    private AlarmPartEntity alarmPart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(AppResources.Layout.device_module_link_devicelist_layout);
        super.onCreate(savedInstanceState);
        loadData();
    }

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initView() {
        initTitleBar();
    }

    @Override
    protected void initPresenter() {

    }

    private void initTitleBar() {
        ImageView backImage = (ImageView) findViewById(AppResources.IdRes.title_left_image);
        backImage.setBackgroundResource(AppResources.DrawableRes.title_manage_back_btn);
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView rightImage = (ImageView) findViewById(AppResources.IdRes.title_right_image);
        rightImage.setVisibility(View.GONE);
        TextView save = (TextView) findViewById(AppResources.IdRes.title_right_text);
        save.setVisibility(View.VISIBLE);
        save.setText(AppResources.StringRes2.common_save);
        save.setOnClickListener(this);
        ((TextView) findViewById(AppResources.IdRes.title_center)).setText(AppResources.StringRes2.device_module_link_channel);
    }

    private void loadData() {
        Bundle bundle = getIntent().getBundleExtra(AppConstant.BUNDLE_KEY);
        if (bundle != null) {
            type = bundle.getString("type");
            alarmPart = (AlarmPartEntity) bundle.getSerializable("device_part");
        }
        // In this branch, channelId is read from the alarm part's stored binding by serial number,
        // not from the intent.
        if ("arc_type".equals(type)) {
            String username = ProviderRouter.getApiAccountCustomProvider().getUsername(3);
            List<DeviceEntity> tempDevices = DeviceDao.getInstance(getApplicationContext(), username).getALLDeviceListHasChannel();
            devices = new ArrayList<>();
            for (int i = 0; i < tempDevices.size(); i++) {
                devices.add(tempDevices.get(i).toDevice());
            }
            channelId = AlarmDbHelper.getInstance().getChannelId(getApplicationContext(), alarmPart.getSn());
        } else {
            channelId = getIntent().getIntExtra("channelID", 0);
            // Source "from" defaults to 2, which adds devices from the second device list to those
            // from list 0.
            int channelType = getIntent().getIntExtra("from", 2);
            devices = DeviceManager.instance().getAllDevice(0);
            if (channelType == 2)
                devices.addAll(DeviceManager.instance().getAllDevice(1));
            if (devices == null)
                return;
        }
        channelGroups = new ArrayList<>();
        // Each group index matches the device at the same index in devices, which the adapter
        // relies on for pairing.
        for (Device device : devices) {
            List<Channel> channels = ChannelManager.instance().getChannelsByDid(device.getId());
            // A device with no channels gets one default channel inserted, and is then listed with
            // the reloaded list.
            if (channels.size() <= 0) {
                ChannelManager.instance().insertChannelsByDid(device.getId(), new String[]{"Channel 01"});
                channels = ChannelManager.instance().getChannelsByDid(device.getId());
                channelGroups.add(channels);
            } else {
                // Keeps only channels whose preview number is -1; removeAll drops every other
                // channel from the group.
                List<Channel> exists = new ArrayList<>();
                for (Channel channel : channels) {
                    if (channel.getPreviewNo() != -1) {
                        exists.add(channel);
                    }
                }
                channels.removeAll(exists);
                channelGroups.add(channels);
            }
        }
        // Finds the group and row of the bound channel, and the labeled break stops at the first
        // match.
        if (channelId != 0) {
            loop1:
            for (int i = 0; i < channelGroups.size(); i++) {
                List<Channel> tempGroup = channelGroups.get(i);
                for (int j = 0; j < tempGroup.size(); j++) {
                    Channel tempChannel = tempGroup.get(j);
                    if (tempChannel.getId() == channelId) {
                        selectedGroup = i;
                        selectedChild = j;
                        selectedChannel = tempGroup.get(j);
                        break loop1;
                    }
                }
            }
        }
        // Group and child rows use the same layout, and the adapter starts with the preselected
        // position highlighted.
        adapter = new ChannelListAdapter2(this, AppResources.Layout.device_module_link_device_list_item,
                AppResources.Layout.device_module_link_device_list_item, devices, channelGroups, selectedGroup, selectedChild);
        setupList(selectedGroup);
    }

    private void setupList(int group) {
        deviceListView = (ExpandableListView) findViewById(AppResources.IdRes.link_device_list);
        deviceListView.setAdapter(adapter);
        deviceListView.setGroupIndicator(null);
        // Opens and scrolls to the group that holds the preselected channel, and records it so
        // onGroupExpand can close it later.
        if (group != -1) {
            expandedGroup = group;
            deviceListView.setSelectedGroup(group);
            deviceListView.expandGroup(group);
        }
        deviceListView.setOnChildClickListener(this);
        deviceListView.setOnGroupExpandListener(this);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses the previously open group so at most one device is expanded at a time.
        if (expandedGroup != -1 && expandedGroup != groupPosition) {
            deviceListView.collapseGroup(expandedGroup);
        }
        expandedGroup = groupPosition;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Tapping the already selected channel clears the selection, so on save an "arc_type" part
        // is bound to -1.
        if (selectedChild == childPosition && selectedGroup == groupPosition) {
            selectedChild = -1;
            selectedGroup = -1;
            selectedChannel = null;
        } else {
            selectedChild = childPosition;
            selectedGroup = groupPosition;
            selectedChannel = (Channel) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
        }
        adapter.setSelection(selectedGroup, selectedChild);
        adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.title_right_text) {
            saveSelection();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves the current choice just like Save, including a cleared selection.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSelection();
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void saveSelection() {
        // The "arc_type" source writes the binding to the local database; otherwise a result is
        // set only when a channel is chosen, and the caller gets the default canceled result when
        // none is.
        if ("arc_type".equals(type)) {
            if (null != selectedChannel)
                AlarmDbHelper.getInstance().bindChannel(getApplicationContext(), alarmPart.getSn(), selectedChannel.getId());
            else
                AlarmDbHelper.getInstance().bindChannel(getApplicationContext(), alarmPart.getSn(), -1);
        } else if (null != selectedChannel) {
            Intent i = new Intent();
            i.putExtra("channelID", selectedChannel.getId());
            i.putExtra("channelName", selectedChannel.getName());
            setResult(RESULT_OK, i);
        }
        finish();
    }

    @Override
    protected void initData() {

    }
}
