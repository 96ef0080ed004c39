/*
 * Logs in to a device once on a background thread to learn its login result, remaining login
 * attempts and channel count. It then logs the device out again and passes those values to a
 * listener on the main thread. The device record is built from the given entity with a new id
 * above the stored maximum and the entity's real password. The add-device cache is flagged for the
 * device's serial only while the login runs.
 */
package com.cloud.buss.adddevice;

import android.content.Context;
import android.os.AsyncTask;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.deviceadd.DeviceAddInfo;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mm.bean.DeviceAddInfoCache;

public class CheckDeviceP2PLoginResultTask extends AsyncTask<String, Integer, Integer> {
    private DeviceEntity mDeviceEntity;
    private String mToken;
    private OnCheckDeviceP2PLoginListener mListener;
    private DeviceAddInfo mAddDeviceInfo;
    private Context mContext;
    private String mUserName;

    /**
     * Both values are overwritten from the login handle in doInBackground before onPostExecute
     * hands them to the listener.
     */
    private int mLeftLogTimes = -1;
    private int mChannelNum = 1;

    public CheckDeviceP2PLoginResultTask(DeviceEntity deviceEntity, String token, OnCheckDeviceP2PLoginListener listener, DeviceAddInfo addDeviceInfo, Context context, String username) {
        mDeviceEntity = deviceEntity;
        mToken = token;
        mListener = listener;
        mAddDeviceInfo = addDeviceInfo;
        mContext = context;
        mUserName = username;
    }

    @Override
    protected Integer doInBackground(String... strings) {
        int result;
        String encrypt256Pwd = mDeviceEntity.getRealPwd();
        int maxId = DeviceDao.getInstance(mContext, mUserName).getMaxId();

        LogHelper.d("blue", "maxId : " + maxId, null);
        Device device = mDeviceEntity.toDevice();
        // Offsets the next free id by 2000000, so a stored maximum of 5 gives id 2000006.
        device.setId(maxId + 1 +1000000 +1000000);
        device.setPassWord(encrypt256Pwd);

        String sn = device.getIp();

        // The serial used as the cache key is read from the device's ip field; the flag is set
        // just for the getLoginHandle call and removed right after it.
        DeviceAddInfoCache.newInstance().setDevicAddInfo(sn, true);
        LoginHandle cloudLoginHandle = LoginModule.instance().getLoginHandle(device);
        DeviceAddInfoCache.newInstance().removeDeviceAddInfo(sn);
        mLeftLogTimes = cloudLoginHandle.leftLogTimes;
        mChannelNum = cloudLoginHandle.channelNumber;
        LogHelper.d("blue", "device id :" + device.getId(), null);
        LogHelper.d("blue", "device sn :" + device.getIp(), null);
        LogHelper.d("blue", "mLeftLogTimes:" + mLeftLogTimes + " -mChannelNum:" + mChannelNum, null);
        LoginModule.instance().logOutByAddDevice(device);
        // A zero handle returns the handle's error code and any other handle yields 20000; the
        // logout above runs in both cases.
        if (cloudLoginHandle.handle == 0) {
            result = cloudLoginHandle.errorCode;
        } else {
            result = 20000;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (mListener != null) {
            mListener.onCheckDeviceP2PLoginResult(result, mLeftLogTimes, mChannelNum, mAddDeviceInfo);
        }
    }

    public interface OnCheckDeviceP2PLoginListener {
        void onCheckDeviceP2PLoginResult(int errCode, int leftLogTimes, int channelNum, DeviceAddInfo deviceAddInfo);
    }
}
