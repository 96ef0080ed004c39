/*
 * Shows and edits which door-access alarm types are pushed to the phone for one device.
 * dispatchIntentData reads the device id, passes the device name to showError, and shows a fixed
 * list of seven alarm types, each checked when a stored PushItem has that type. saveDoorAccess
 * builds alarmTypeChannels from the checked entries and hands it to PushSubscriber. loadDoorAccess
 * then replaces the device's stored PushItems with one per key of that map, so it relies on
 * buildAlarmTypeMap having run. deviceId and alarmTypeChannels are the state shared between these
 * calls.
 */
package com.mm.android.message.presenter;

import android.content.Context;
import android.content.Intent;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.message.contract.DoorAccessContract;
import com.mm.android.push.subscribe.PushSubscriber;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.mm.db.ChannelManager;
import com.mm.android.mobilecommon.mm.db.PushDoorAccessInfo;
import com.mm.android.mobilecommon.mm.db.PushItem;
import com.mm.android.mobilecommon.mm.db.PushManager;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoorAccessPresenterImpl<T extends DoorAccessContract.View2> extends BasePresenter<T> implements DoorAccessContract.Presenter {

    private Context context;
    /**
     * Alarm type to channel list; assigned only by buildAlarmTypeMap and read by loadDoorAccess.
     */
    private HashMap<String, ArrayList<Integer>> alarmTypeChannels;
    private int deviceId;

    public DoorAccessPresenterImpl(T view, Context ctx) {
        super(view);
        this.context = ctx;
    }

    //保存从上一个Activity回传的数据
    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            deviceId = intent.getIntExtra("deviceId", -1);
            Device device = DeviceManager.instance().getDeviceByID(deviceId);
            // Falls back to an empty name when no device has this id.
            mView.get().showError(device!=null?device.getDeviceName():"");
            mView.get().showDoorAccess(getDoorAccessAlarmList());
        }
    }

    @Override
    public void saveDoorAccess(List<PushDoorAccessInfo> doorAccessList) {
        mView.get().showProgressDialog(MessageModuleResources.string.common_msg_wait, false);
        // The map is built for the same deviceId and also kept in alarmTypeChannels for the later
        // loadDoorAccess.
        new PushSubscriber().subscribeDoorAccess(deviceId,buildAlarmTypeMap(deviceId,doorAccessList));
    }

    @Override
    public void loadDoorAccess() {
        // Deleting every stored item first means unchecked types disappear; one item per checked
        // type is then inserted, with no channel data stored.
        PushManager.instance().delPushByDeviceId(deviceId);
        for (Map.Entry<String, ArrayList<Integer>> entry : alarmTypeChannels.entrySet()) {
            PushItem item = new PushItem();
            item.setDeviceId(deviceId);
            item.setType(entry.getKey());
            PushManager.instance().insertPushItem(item);
        }
    }

    public HashMap<String, ArrayList<Integer>> buildAlarmTypeMap(int deviceId,List<PushDoorAccessInfo> doorAccessList){
        int channelCount = ChannelManager.instance().getChannelCountByDid(deviceId);
        LogHelper.d("blue","subscribeDoorAccessAsync channelCount =" + channelCount,null);
        alarmTypeChannels = new HashMap<>();
        // One list instance is shared by every entry, e.g. channelCount 2 gives [0, 1] for each
        // checked type.
        ArrayList<Integer> channels = new ArrayList<>();

        for(int x = 0;x < channelCount;x++){
            channels.add(x);
        }

        // When the channel count is zero or negative the map stays empty even if types are
        // checked, so a following loadDoorAccess deletes every stored item and inserts none.
        if(channels.size() > 0) {
            for (PushDoorAccessInfo doorAccess : doorAccessList) {
                if(doorAccess.isChecked()) {
                    LogHelper.d("blue","select alarm type =" + doorAccess.getAlarmType(),null);
                    alarmTypeChannels.put(doorAccess.getAlarmType(), channels);
                }
            }
        }
        return alarmTypeChannels;
    }

    private List<PushDoorAccessInfo> getDoorAccessAlarmList() {
        List<PushDoorAccessInfo> list = new ArrayList<>();
        // Stored items are read once and matched against each of the seven fixed types below.
        List<PushItem> deviceItems = PushManager.instance().getPushItemsByDid(deviceId);

        // Each block pairs a label with a fixed type string and marks it checked if any stored
        // item's type matches it case-insensitively.
        PushDoorAccessInfo info1 = new PushDoorAccessInfo();
        info1.setAlarmName(context.getString(MessageModuleResources.string.push_type_anatomytemp_detect));
        info1.setAlarmType("AnatomyTempDetectToPhone");
        info1.setChecked(false);
        for(int x = 0;x < deviceItems.size();x++){
            if(deviceItems.get(x).getType().equalsIgnoreCase(info1.getAlarmType())){
                info1.setChecked(true);
                break;
            }
        }
        list.add(info1);

        PushDoorAccessInfo info2 = new PushDoorAccessInfo();
        info2.setAlarmName(context.getString(MessageModuleResources.string.door_time_out));
        info2.setAlarmType("DoorNotClosed");
        info2.setChecked(false);
        for(int x = 0;x < deviceItems.size();x++){
            if(deviceItems.get(x).getType().equalsIgnoreCase(info2.getAlarmType())){
                info2.setChecked(true);
                break;
            }
        }
        list.add(info2);

        PushDoorAccessInfo info3 = new PushDoorAccessInfo();
        info3.setAlarmName(context.getString(MessageModuleResources.string.someone_broke_in));
        info3.setAlarmType("BreakIn");
        info3.setChecked(false);
        for(int x = 0;x < deviceItems.size();x++){
            if(deviceItems.get(x).getType().equalsIgnoreCase(info3.getAlarmType())){
                info3.setChecked(true);
                break;
            }
        }
        list.add(info3);

        PushDoorAccessInfo info4 = new PushDoorAccessInfo();
        info4.setAlarmName(context.getString(MessageModuleResources.string.message_msgtype_sensorabnormal));
        info4.setAlarmType("ChassisIntruded");
        info4.setChecked(false);
        for(int x = 0;x < deviceItems.size();x++){
            if(deviceItems.get(x).getType().equalsIgnoreCase(info4.getAlarmType())){
                info4.setChecked(true);
                break;
            }
        }
        list.add(info4);

        PushDoorAccessInfo info5 = new PushDoorAccessInfo();
        info5.setAlarmName(context.getString(MessageModuleResources.string.blacklist_alarm));
        info5.setAlarmType("AccessControlBlacklist");
        info5.setChecked(false);
        for(int x = 0;x < deviceItems.size();x++){
            if(deviceItems.get(x).getType().equalsIgnoreCase(info5.getAlarmType())){
                info5.setChecked(true);
                break;
            }
        }
        list.add(info5);

        PushDoorAccessInfo info6 = new PushDoorAccessInfo();
        info6.setAlarmName(context.getString(MessageModuleResources.string.malicious_alarm));
        info6.setAlarmType("MaliciousAccessControl");
        info6.setChecked(false);
        for(int x = 0;x < deviceItems.size();x++){
            if(deviceItems.get(x).getType().equalsIgnoreCase(info6.getAlarmType())){
                info6.setChecked(true);
                break;
            }
        }
        list.add(info6);

        PushDoorAccessInfo info7 = new PushDoorAccessInfo();
        info7.setAlarmName(context.getString(MessageModuleResources.string.stress_alarm));
        info7.setAlarmType("Duress");
        info7.setChecked(false);
        for(int x = 0;x < deviceItems.size();x++){
            if(deviceItems.get(x).getType().equalsIgnoreCase(info7.getAlarmType())){
                info7.setChecked(true);
                break;
            }
        }
        list.add(info7);

        // Always seven entries in this fixed order; stored types outside these seven are not
        // shown.
        return list;
    }
}
