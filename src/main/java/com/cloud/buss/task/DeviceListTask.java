/*
 * Refreshes the signed-in user's cloud device and channel tables on a background thread and
 * reports the outcome. doInBackground announces the query over EventBus, pages through the
 * server's device list, fetches device and channel details for the collected entries and writes
 * them through DeviceDao and ChannelDao, then removes easy4ip devices and their channels. It
 * returns 20000 when no BusinessException is thrown, and the exception's error code otherwise.
 * onPostExecute posts that code in a finished event and hands it to the optional callback. On
 * 20000 it also registers the stored devices for P2P login and may start LocalDeviceListTask.
 */
package com.cloud.buss.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.mobilecommon.cloud.commonmodule.LoginSAASModule;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceAndChannelEntityList;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.device.DHDeviceLite;
import com.mm.android.mobilecommon.eventbus.event.QueryDeviceListEvent;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.SendBroadcastActionUtil;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceListTask extends AsyncTask<String, String, Integer> {
    private Context mContext;
    private String mUserName;
    private String mToken;
    /**
     * Optional; onPostExecute checks it for null before delivering the result code.
     */
    private DeviceListCallBack mCallBack;
    /**
     * Read only in onPostExecute and copied into the finished QueryDeviceListEvent, so it must be
     * set before the task completes; it defaults to false.
     */
    private boolean mIsManualRefresh;

    /**
     * Receives the same integer that doInBackground returned: 20000 on success or the error code
     * of a BusinessException.
     */
    public interface DeviceListCallBack {
        void deviceListResult(int result);
    }

    /**
     * mToken is only used after a successful refresh, when building P2P login parameters for the
     * stored devices.
     */
    public DeviceListTask(Context context, String userName, String token, DeviceListCallBack callBack) {
        super();
        mContext = context;
        mCallBack = callBack;
        mUserName = userName;
        mToken = token;
    }

    public void setIsManualRefresh(boolean isManual) {
        mIsManualRefresh = isManual;
    }

    @Override
    protected Integer doInBackground(String... params) {
        LogUtil.d("DeviceListTask", "DeviceListTask doInBackground:" + this);
        // Posted from the worker thread before any network call, so subscribers learn the query
        // has started; the matching finished event comes from onPostExecute.
        EventBus.getDefault().post(new QueryDeviceListEvent("CODE_QUERY_DEVICE_ING"));
        List<DHDeviceLite> lites = new ArrayList<DHDeviceLite>();
        List<DHDeviceLite> tempLites = null;
        // Filled by queryDeviceLites and only consulted when no devices come back: if it then
        // holds true, the device table is rewritten with an empty list.
        List<Boolean> reqResult = new ArrayList<Boolean>();
        // -1 asks for the first page; after each full page it holds the bind id of that page's
        // last entry.
        long startBindId = -1L;
        DeviceAndChannelEntityList deviceAndChannelEntityList = null;
        try {
            // page through the bound devices, 128 at a time
            do {
                tempLites = ProviderRouter.getSaasProvider().queryDeviceLites(reqResult, startBindId, 128,
                        "bindAndShare", "true", 15 * 1000);

                lites.addAll(tempLites);
                // A null page or one shorter than 128 is treated as the last; e.g. 300 devices
                // take pages of 128, 128 and 44, while exactly 256 needs a third, empty page to
                // end the loop.
                if (tempLites != null && tempLites.size() == 128) {
                    startBindId = tempLites.get(tempLites.size() - 1).getBindId();
                } else {
                    break;
                }
            } while (true);
            LogUtil.i("tempLites size: " + lites.size());
            if (lites.size() > 0) {
                // For platform 101 with more than 8 devices, details are fetched in batches of 8;
                // e.g. 20 devices give requests of 8, 8 and then the remaining 4.
                if (ProviderRouter.getAppProvider().getPlatform() == 101 && lites.size() > 8) {
                    // Batch results are collected here so the tables are written once, after every
                    // batch has been fetched.
                    LinkedList<DeviceEntity> deviceEntities = new LinkedList<DeviceEntity>();
                    LinkedList<ChannelEntity> channelEntities = new LinkedList<ChannelEntity>();
                    List<DHDeviceLite> tempBatchLites = new ArrayList<DHDeviceLite>();
                    for (int i = 0; i < lites.size(); i++) {
                        tempBatchLites.add(lites.get(i));
                        if ((i + 1) % 8 == 0) {
                            deviceAndChannelEntityList = ProviderRouter.getSaasProvider().getDeviceAndChannelList(tempBatchLites, 15 * 1000);
                            if (deviceAndChannelEntityList != null) {
                                deviceEntities.addAll(deviceAndChannelEntityList.getDeviceEntities());
                                channelEntities.addAll(deviceAndChannelEntityList.getChannelEntities());
                            }
                            // Clearing after each request keeps every batch at no more than 8
                            // entries.
                            tempBatchLites.clear();
                        }
                    }
                    // Sends the leftover tail when the device count is not a multiple of 8.
                    if (tempBatchLites.size() > 0) {
                        deviceAndChannelEntityList = ProviderRouter.getSaasProvider().getDeviceAndChannelList(tempBatchLites, 15 * 1000);
                        if (deviceAndChannelEntityList != null) {
                            deviceEntities.addAll(deviceAndChannelEntityList.getDeviceEntities());
                            channelEntities.addAll(deviceAndChannelEntityList.getChannelEntities());
                        }
                    }
                    // A batch that returned null is skipped rather than ending the task, and the
                    // tables are rewritten only when both collected lists are non-empty.
                    if (deviceEntities.size() > 0 && channelEntities.size() > 0) {
                        DeviceDao deviceDao = DeviceDao.getInstance(mContext, mUserName);
                        ChannelDao channelDao = ChannelDao.getInstance(mContext, mUserName);
                        deviceDao.updateAll(deviceEntities);
                        channelDao.updateAll(channelEntities);
                        // The easy4ip serials are read from the device table before deleteEasy4ip
                        // runs, so their channels must be deleted first, while the device rows
                        // still exist to be listed.
                        List<String> easy4List = deviceDao.getEasy4ip();
                        for (String sn : easy4List) {
                            channelDao.deleteBySn(sn);
                        }
                        deviceDao.deleteEasy4ip();
                    }

                } else {
                    // Eight devices or fewer, or any count on other platforms, go in one request;
                    // here the write happens whenever the response is non-null, even if its lists
                    // are empty.
                    deviceAndChannelEntityList = ProviderRouter.getSaasProvider().getDeviceAndChannelList(lites, 15 * 1000);
                    if (deviceAndChannelEntityList != null) {
                        LinkedList<DeviceEntity> deviceEntities = deviceAndChannelEntityList.getDeviceEntities();
                        LinkedList<ChannelEntity> channelEntities = deviceAndChannelEntityList.getChannelEntities();
                        DeviceDao deviceDao = DeviceDao.getInstance(mContext, mUserName);
                        ChannelDao channelDao = ChannelDao.getInstance(mContext, mUserName);
                        deviceDao.updateAll(deviceEntities);
                        channelDao.updateAll(channelEntities);
                        List<String> easy4List = deviceDao.getEasy4ip();
                        for (String sn : easy4List) {
                            channelDao.deleteBySn(sn);
                        }
                        deviceDao.deleteEasy4ip();
                    }
                }
            } else {
                LogHelper.d("DeviceListTask", "reqResult = " + reqResult, null);
                // With an empty device list, the table is rewritten empty only when reqResult
                // holds true; otherwise the stored devices are left as they are.
                if (reqResult.contains(true)) {
                    LogHelper.d("DeviceListTask", "delete all old devices", null);
                    DeviceDao deviceDao = DeviceDao.getInstance(mContext, mUserName);
                    deviceDao.updateAll(new LinkedList<DeviceEntity>());
                }
            }

        } catch (BusinessException e) {
            LogUtil.i("DeviceListTask->e.errorCode：" + e.errorCode);
            // These three codes also broadcast a logout action; every BusinessException returns
            // its code as the task result.
            if (e.errorCode == 12001
                    || e.errorCode == 12002
                    || e.errorCode == 2027) {
                SendBroadcastActionUtil.sendLoginOutAction(mContext, e.errorCode);
            }
            e.printStackTrace();
            return e.errorCode;
        }

        // 20000 is the success value that onPostExecute checks.
        return 20000;

    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        LogUtil.d("DeviceListTask", "DeviceListTask onPostExecute:" + this);
        Bundle bundle = new Bundle();
        bundle.putInt("CODE_QUERY_DEVICE_RESULT_INTEGER", result);
        QueryDeviceListEvent event = new QueryDeviceListEvent(
                "CODE_QUERY_DEVICE_OVER", bundle);
        event.setIsManualRefresh(mIsManualRefresh);
        EventBus.getDefault().post(event);
        if (null != mCallBack) {
            mCallBack.deviceListResult(result);
        }

        // Only on success is the rewritten device table read back and passed, with mToken, to
        // getDeviceLoginParams for P2P registration; local device sync then starts only when
        // OEMMoudle says it is needed.
        if (result == 20000) {
            DeviceDao deviceDao = DeviceDao.getInstance(mContext, mUserName);
            List<DeviceEntity> deviceList = deviceDao.getALLDeviceList();
            LoginSAASModule.instance().addP2PDevices(LoginSAASModule.instance().getDeviceLoginParams(deviceList, mToken));
            if (OEMMoudle.instance().isNeedSynchronize()) {
                new LocalDeviceListTask().execute();
            }
        }
    }
}
