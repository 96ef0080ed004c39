/*
 * Copies the devices the cloud holds for local use into the app's local device store.
 * doInBackground fetches the list and decrypts a per-device did with the user's decrypt key. That
 * did is then used to decrypt the user name, password and address fields while module, stream and
 * add types are mapped onto Device values. Each device is updated when DeviceManager already has
 * one with the same ip, port and type, and otherwise added under a new random uid. A
 * SynchronizeDeviceEvent is posted afterwards, whether or not the fetch failed.
 */
package com.cloud.buss.task;

import android.os.AsyncTask;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.LocalDeviceToCloudEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.eventbus.event.SynchronizeDeviceEvent;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mm.db.DoorDevice;
import com.mm.android.mobilecommon.utils.SynchronizeLocalDeviceHelper;
import com.mm.android.sdk.ProviderRouter;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class LocalDeviceListTask extends AsyncTask<String, String, Integer> {
    @Override
    protected Integer doInBackground(String...arg0) {
        try {
            List<LocalDeviceToCloudEntity> localDevices = ProviderRouter.getSaasProvider().getLocalDeviceList(15 * 1000);
            // A null or empty list skips straight to the event post.
            if (localDevices != null && localDevices.size() > 0) {
                for (int i = 0; i < localDevices.size(); i++) {
                    LogHelper.d("blue", "local did = " + localDevices.get(i).getDid(), null);
                    // decryptDid is passed to every later decryption of this entry's fields, so it
                    // has to be computed before any of them.
                    String decryptDid = SynchronizeLocalDeviceHelper.getDecryptStr(ProviderRouter.getUserProvider().getDecryptKey(), localDevices.get(i).getDid());
                    LogHelper.d("blue", "decrypt did finished", null);
                    Device device = new Device();
                    // DOOR needs the DoorDevice subclass so the room names can be set after the
                    // common fields; any module other than DOOR or ALARM gets type 0.
                    if ("DOOR".equals(localDevices.get(i).getModuleType())) {//门口机
                        device = new DoorDevice();
                        device.setType(1);
                    } else if ("ALARM".equals(localDevices.get(i).getModuleType())) {//防区
                        device.setType(2);
                    } else {
                        device.setType(0);
                    }
                    device.setDeviceName(localDevices.get(i).getDeviceName());
                    // Null and empty ports both take the fixed default port.
                    if (null != localDevices.get(i).getDevicePort() && !"".equals(localDevices.get(i).getDevicePort())) {
                        device.setPort(localDevices.get(i).getDevicePort());
                    } else {
                        device.setPort("37777");
                    }
                    device.setUserName(SynchronizeLocalDeviceHelper.getDecryptStrByDid(decryptDid, localDevices.get(i).getDeviceUser()));
                    device.setPassWord(SynchronizeLocalDeviceHelper.getDecryptStrByDid(decryptDid, localDevices.get(i).getDevicePassword()));
                    // The two stream settings map differently: StreamMain gives preview 0 but
                    // playback 1, and anything else gives preview 1 and playback 2.
                    if ("StreamMain".equals(localDevices.get(i).getPreviewType())) {
                        device.setPreviewType(0);
                    } else {
                        device.setPreviewType(1);
                    }
                    if ("StreamMain".equals(localDevices.get(i).getPlaybackType())) {
                        device.setPlaybackType(1);
                    } else {
                        device.setPlaybackType(2);
                    }
                    // Every synced device is stored with a single channel.
                    device.setChannelCount(1);
                    // IP is matched with contains while the others need exact equality; IP and
                    // both DDNS types decrypt their address, the P2P types store the plain serial
                    // as ip, and an unmatched type leaves ip and device type unset.
                    if (localDevices.get(i).getDeviceAddType().contains("IP")) {
                        device.setIp(SynchronizeLocalDeviceHelper.getDecryptStrByDid(decryptDid,localDevices.get(i).getDeviceIp()));
                        device.setDeviceType(3);
                    } else if ("P2P".equals(localDevices.get(i).getDeviceAddType())) {
                        device.setIp(localDevices.get(i).getDeviceSN());
                        device.setDeviceType(4);
                    } else if ("P2POverSea".equals(localDevices.get(i).getDeviceAddType())) {
                        device.setIp(localDevices.get(i).getDeviceSN());
                        device.setDeviceType(0);
                    } else if ("DahuaDDNS".equals(localDevices.get(i).getDeviceAddType())) {
                        device.setIp(SynchronizeLocalDeviceHelper.getDecryptStrByDid(decryptDid,localDevices.get(i).getDeviceDdnsDomain()));
                        device.setDeviceType(2);
                    } else if ("QuickDDNS".equals(localDevices.get(i).getDeviceAddType())) {
                        device.setIp(SynchronizeLocalDeviceHelper.getDecryptStrByDid(decryptDid,localDevices.get(i).getDeviceDdnsDomain()));
                        device.setDeviceType(1);
                    }
                    device.setFromCloudLocal(1);//标记为云同步的设备
                    if ("DOOR".equals(localDevices.get(i).getModuleType())) {//门口机
                        ((DoorDevice)device).setmRoomNo(localDevices.get(i).getRoomName());
                        ((DoorDevice)device).setmShowRoomNo(localDevices.get(i).getShowRoomName());
                        // The casts hold because device was replaced by a DoorDevice under the
                        // same DOOR check earlier in the loop.
                        checkDeviceExistAndUpdate((DoorDevice)device);
                    } else {
                        checkDeviceExistAndUpdate(device);
                    }

                }// end for loop i
            }
        } catch (BusinessException e) {
            // A fetch failure is only logged; the event below is still posted.
            e.printStackTrace();
        }
        // Posted from the worker thread with an empty string once processing ends.
        EventBus.getDefault().post(new SynchronizeDeviceEvent(""));
        return null;
    }

    /**
     * Matching uses ip, port and type, so these must be set before the call; a match is updated in
     * place, while a new device gets a fresh random UUID as its uid before being added.
     */
    private void checkDeviceExistAndUpdate(Device newDevice) {
        if (DeviceManager.instance().isDevExist(newDevice.getIp(), newDevice.getPort(), newDevice.getType())) {
            DeviceManager.instance().updateDevice(newDevice);
        } else {
            newDevice.setUid(UUID.randomUUID().toString().trim());
            DeviceManager.instance().addDevice(newDevice);
        }

    }
}
