/*
 * Binds a device to the user's cloud account on a background thread, turns the outcome into a
 * result code, and notifies the listener on the main thread. On success it also stores the device
 * and its channels in the local database. doInBackground decrypts the device password with the
 * token, calls bindDevice and maps the bind status or server error code. After a successful bind
 * it starts a background backup of the device code, fetches bind info, builds channel entities
 * through updateAibility and saves the device in place of any record with the same serial.
 * onPostExecute then re-encrypts the password and, only if the save completed, starts the name and
 * error-check requests on separate threads.
 */
package com.cloud.buss.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.mobilecommon.cloud.commonmodule.DeviceLoginModeCache;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.deviceadd.DeviceAddInfo;
import com.mm.android.mobilecommon.entity.deviceadd.DeviceBindResult;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mm.bean.DeviceAddInfoCache;
import com.mm.android.mobilecommon.nosaas.oem.OEMMoudle;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.MD5Utility;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.sdk.ProviderRouter;
import com.mm.easy4IpApi.Easy4IpComponentApi;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BindDeviceTask extends AsyncTask<String, Integer, Integer> {
    /**
     * Timeout in milliseconds passed to the bind and bind-info calls.
     */
    public static final int DEFAULT_TIMEOUT = 10*1000;
    private DeviceAddInfo mAddDeviceInfo;
    /**
     * Indexes 0 and 1 are sent to bindDevice as strings, so the array must hold at least two
     * values.
     */
    private double mGpsInfo[];
    private OnBindDeviceResultListener mListener;
    /**
     * Becomes true only at the end of a complete local save, and onPostExecute runs its follow-up
     * requests only then.
     */
    private boolean mIsUpdateDevInfo;
    /**
     * Device being bound; doInBackground fills in its platform, type, channels and ability and
     * writes it to the database.
     */
    private DeviceEntity mDevice;
    private String mDeviceCode;
    private String mToken;
    private String mLoginUserName;
    private Context mContext;

    public BindDeviceTask(DeviceAddInfo addDeviceInfo, double[] gpsInfo, OnBindDeviceResultListener listener, String deviceCode, DeviceEntity deviceEntity, String token, String loginUserName, Context context) {
        mAddDeviceInfo = addDeviceInfo;
        mGpsInfo = gpsInfo;
        mListener = listener;
        mDevice = deviceEntity;
        mDeviceCode = deviceCode;
        mToken = token;
        mLoginUserName = loginUserName;
        mContext = context;
    }

    @Override
    protected Integer doInBackground(String... strings) {
        String deviceCode = "";
        // A null or empty device code leaves deviceCode empty; otherwise it becomes the
        // lower-cased MD5 of the code.
        if (mDeviceCode != null && mDeviceCode.length() != 0) {
            try {
                deviceCode = MD5Utility.getMD5(mDeviceCode).toLowerCase();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        int result = -1;
        DeviceAddInfo deviceAddInfo;
        String encrypt256Pwd = mDevice.getPassWord();
        LogHelper.d("blue", "encrypt256Pwd=" + encrypt256Pwd, null);
        // The stored password is encrypted with the token, and the plain text is needed both for
        // the bind call and for the transformed credentials below.
        String devicePwd = Easy4IpComponentApi.instance().AesDecrypt256(mToken, encrypt256Pwd);
        LogHelper.d("blue", "devicePwd=" + (TextUtils.isEmpty(devicePwd) ? "" : "******"), null);

        try {
            // User name and password are each transformed together with the serial; an empty plain
            // password is sent as an empty string rather than transformed.
            String encryptRTSPUserName = StringUtils.getRTSPAuthPassword(mDevice.getUserName(), mDevice.getSN());

            String encryptedDevicePwd = TextUtils.isEmpty(devicePwd) ? "" : StringUtils.getRTSPAuthPassword(devicePwd, mDevice.getSN());
            DeviceBindResult deviceBindResult = null;
            // 平台类型为101时绑定需携带设备密码
            if (ProviderRouter.getAppProvider().getPlatformType() == 101){
                deviceBindResult = ProviderRouter.getSaasProvider().bindDevice(mDevice.getSN(), devicePwd, "", "", "" + mGpsInfo[0], "" + mGpsInfo[1], encryptRTSPUserName, encryptedDevicePwd, "", DEFAULT_TIMEOUT);
            }else{
                // Other platforms send an empty second argument but still pass the transformed
                // credentials.
                deviceBindResult = ProviderRouter.getSaasProvider().bindDevice(mDevice.getSN(), "", "", "", "" + mGpsInfo[0], "" + mGpsInfo[1], encryptRTSPUserName, encryptedDevicePwd, "", DEFAULT_TIMEOUT);
            }
            LogUtil.d("blue", "BindDevice over deviceBindResult = " + deviceBindResult);
            // bindByMe maps to 40116 and bindByOther to 40108; any other status, including a null
            // status, gives 20000.
            if (DeviceAddInfo.BindStatus.bindByMe.name().equals(deviceBindResult.getBindStatus())) {
                result = 40116;
            } else if (DeviceAddInfo.BindStatus.bindByOther.name().equals(deviceBindResult.getBindStatus())) {
                result = 40108;
            } else {
                result = 20000;
            }
        } catch (BusinessException e) {
            LogUtil.d("blue", "BindDevice over deviceBindResult = " + e.getMessage());
            // Known server error codes are translated into listener codes, e.g. 3062 becomes
            // 13043, while 3036 and 3048 pass through unchanged and anything else becomes -1.
            if (e.errorCode == 3062) {
                result = 13043;
            } else if (e.errorCode == 3059) {
                result = 13016;
            } else if (e.errorCode == 3063) {
                result = 13045;
            } else if (e.errorCode == 3064) {
                result = 13046;
            } else if (e.errorCode == 3036) {
                result = 3036;
            } else if (e.errorCode == 3048) {
                result = 3048;
            } else {
                result = -1;
            }
        }

        if ((result == 20000) || (result == 40116)) {
            // 已被本人绑定时同样按成功返回
            result = 20000;
            // The code backup runs on its own thread, and its failure does not change the result.
            bindDeviceBackup(mDevice.getSN(), devicePwd);
            try {
                // A BusinessException here turns the result into -1, since nothing is saved and
                // mIsUpdateDevInfo stays false.
                deviceAddInfo = ProviderRouter.getSaasProvider().getDeviceInfoForBind(mDevice.getSN(), DEFAULT_TIMEOUT);
                LogUtil.d("blue", "userDeviceInfoToBindGet is enter " + deviceAddInfo);
                String accessType = "IPC";
                int devPlatform = 0;
                String ability = "";
                if (mAddDeviceInfo != null) {
                    // Each named access type maps to its own platform number (0, 1 or 2) and any
                    // other type to 0. Without add info, the platform stays 0 and the catalog
                    // stays IPC.
                    if ("P2P".equalsIgnoreCase(mAddDeviceInfo.getAccessType()))
                        devPlatform = 0;
                    else if ("Easy4IP".equalsIgnoreCase(mAddDeviceInfo.getAccessType()))
                        devPlatform = 1;
                    else if ("PaaS".equalsIgnoreCase(mAddDeviceInfo.getAccessType()))
                        devPlatform = 2;
                    else
                        devPlatform = 0;
                    if (mAddDeviceInfo.getCatalog() != null && !mAddDeviceInfo.getCatalog().isEmpty()) {
                        // A non-empty catalog is upper-cased, e.g. "nvr" becomes "NVR", and is
                        // used with the model to pick the device type code.
                        accessType = mAddDeviceInfo.getCatalog().toUpperCase();
                    }
                    ability = mAddDeviceInfo.getDeviceModel();
                }
                mDevice.setDevPlatform(devPlatform);
                mDevice.setIsOnline("true");
                // 保存设备类型
                mDevice.setDeviceType(com.mm.android.mobilecommon.utils.CommonHelper.getDevTypeCodeBySerial(accessType, ability));
                //保存通道信息
                ChannelDao instance = ChannelDao.getInstance(mContext, mLoginUserName);
                try {
                    // updateAibility returns null when bind info is null; both null and an empty
                    // list take the single-default-channel branch.
                    List<ChannelEntity> channelEntityList = updateAibility(deviceAddInfo, devPlatform);
                    List<String> channelNames = new ArrayList<>();
                    if (channelEntityList != null && channelEntityList.size() > 0) {
                        String tag = "blue";
                        String tips = "channels =" + channelEntityList.size();
                        LogHelper.i(tag, tips, null);
                        // The channel count equals the number of entities built, e.g. three
                        // returned channels give a count of 3.
                        mDevice.setChannelCount(channelEntityList.size());
                        instance.addAllWithClear(channelEntityList);
                    } else {
                        String tag = "blue";
                        String tips = "channels null or 0";
                        LogHelper.i(tag, tips, null);
                        int i = 1;
                        mDevice.setChannelCount(i);
                        // The single default channel is named with the OEM default channel name
                        // followed by " 01".
                        channelNames.add(String.format(Locale.US, "%s %02d", OEMMoudle.instance().getDefaultChnName(), i));
                        instance.updateChannelNames(mDevice.getSN(), channelNames.toArray(new String[channelNames.size()]));
                    }
                    // channelNames is filled only in the default branch, so a device with real
                    // channels gets an empty name list here.
                    mDevice.setChannelNames(channelNames);
                } catch (Exception e) {
                    e.printStackTrace();
                    String tag = "blue";
                    String tips = "channels Exception";
                    LogHelper.i(tag, tips, null);
                    List<String> channelNames = new ArrayList<>();
                    channelNames.add(String.format(Locale.US, "%s %02d", OEMMoudle.instance().getDefaultChnName(), 1));
                    mDevice.setChannelCount(1);
                    mDevice.setChannelNames(channelNames);
                    instance.updateChannelNames(mDevice.getSN(), channelNames.toArray(new String[channelNames.size()]));
                }

                DeviceDao deviceDao = DeviceDao.getInstance(mContext, mLoginUserName);
                // Removes an earlier record with the same serial before the new one is added.
                DeviceEntity deviceBySN = deviceDao.getDeviceBySN(mDevice.getSN());
                if (deviceBySN != null) {
                    deviceDao.deleteById(deviceBySN.getId());
                }
                // Serial, user name and port are copied before add and written back after it, so
                // mDevice keeps these values whatever add does to them.
                String deviceSN = mDevice.getSN();
                String userName = mDevice.getUserName();
                String port = mDevice.getPort();
                mDevice.setDecodeAes256Token(mToken);
                deviceDao.add(mDevice);
                // The id read back after the add and the device type are each offset by 1000000,
                // e.g. id 7 and type 3 give 1000007 and 1000003.
                saveLoginMode(deviceDao.getDeviceBySN(deviceSN).getId()+1000000, mDevice.getDeviceType()+1000000);
                mDevice.setSN(deviceSN);
                mDevice.setUserName(userName);
                mDevice.setPort(port);
                mIsUpdateDevInfo = true;
            } catch (BusinessException e) {
                LogUtil.d("blue", "getDeviceInfoForBind failed = " + e.getMessage());
                result = -1;
            }
        }
        return result;
    }

    private void saveLoginMode(long id, int deviceType) {
        // Login mode is written to the database and the cache only when safe mode is not
        // requested; otherwise nothing is stored.
        if (!DeviceAddInfoCache.newInstance().getIsToUseSafeMode()) {
            DeviceManager deviceManager = DeviceManager.instance();
            deviceManager.updateDeviceLoginMode(id, deviceType, LoginModule.LOGIN_COMMON_TYPE);
            DeviceLoginModeCache.newInstance().add(id, LoginModule.LOGIN_COMMON_TYPE);
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Follow-up requests run only when the local save completed, while the listener is called
        // in every case.
        if (mIsUpdateDevInfo) {
            String encrytedPwd = mDevice.getPassWord();
            // Decrypts with AesDecrypt256 and re-encrypts with AesEncrypt under the same token,
            // replacing the password on mDevice; the plain text also goes to the error-check
            // subscription.
            String devicePwd = Easy4IpComponentApi.instance().AesDecrypt256(mToken, encrytedPwd);
            String reEncryptPassWord = Easy4IpComponentApi.instance().AesEncrypt(mToken, devicePwd);

            mDevice.setPassWord(reEncryptPassWord);

            //修改设备名称
            new SetDevNameTask(mDevice.getSN(), mDevice.getDeviceName(), null).execute("");
            //添加设备成功之后备份设备名称
            modifyDeviceNameBackup(mDevice.getSN(), mDevice.getDeviceName());
            subscribeDeviceErrorCheck(mDevice.getSN(), mDevice.getUserName(), devicePwd);
        }
        if (mListener != null) {
            mListener.onBindDeviceResult(result);
        }
    }

    /**
     * Sets the device ability from bind info and builds one channel entity per returned channel.
     * Platforms 2 and above take the channel list as given. Lower platforms default an empty
     * ability to PTZ,AudioTalk and, when no channels are returned, create getChannelCount default
     * entries.
     */
    private List<ChannelEntity> updateAibility(DeviceAddInfo deviceAddInfo, int devPlatform) {
        if (deviceAddInfo == null) {
            return null;
        }
        mDevice.setAbility(deviceAddInfo.getAbility());
        //设置通道能力集
        List<ChannelEntity> channelEntityList = new ArrayList<>();
        if (devPlatform >= 2) {
            if (deviceAddInfo.channels != null && deviceAddInfo.channels.size() > 0) {
                for (int i = 0; i < deviceAddInfo.channels.size(); i++) {
                    ChannelEntity entity = new ChannelEntity();
                    entity.setDeviceSN(mDevice.getSN());
                    entity.setNum(deviceAddInfo.channels.get(i).channelId);
                    entity.setAbility(deviceAddInfo.channels.get(i).ability);
                    if (TextUtils.isEmpty(deviceAddInfo.channels.get(i).channelName)) {
                        // An unnamed channel gets the OEM default name plus channelId + 1 as two
                        // digits, so channel 0 ends in " 01".
                        entity.setName(String.format(Locale.US, "%s %02d", OEMMoudle.instance().getDefaultChnName(), entity.getNum() + 1));
                    } else {
                        entity.setName(deviceAddInfo.channels.get(i).channelName);
                    }
                    channelEntityList.add(entity);
                }
            }
        } else {
            if (TextUtils.isEmpty(mDevice.getAbility())) {
                mDevice.setAbility("PTZ,AudioTalk");
            }
            if (deviceAddInfo.channels != null && deviceAddInfo.channels.size() > 0) {
                for (int i = 0; i < deviceAddInfo.channels.size(); i++) {
                    ChannelEntity entity = new ChannelEntity();
                    entity.setDeviceSN(mDevice.getSN());
                    entity.setNum(deviceAddInfo.channels.get(i).channelId);
                    entity.setAbility(deviceAddInfo.channels.get(i).ability);
                    if (TextUtils.isEmpty(deviceAddInfo.channels.get(i).channelName)) {
                        entity.setName(String.format(Locale.US, "%s %02d", OEMMoudle.instance().getDefaultChnName(), entity.getNum() + 1));
                    } else {
                        entity.setName(deviceAddInfo.channels.get(i).channelName);
                    }
                    channelEntityList.add(entity);
                }
            } else {
                // The loop count comes from the device's current channel count, and every entity
                // here ends in " 01" whatever its number.
                for (int i = 0; i < mDevice.getChannelCount(); i++) {
                    ChannelEntity entity = new ChannelEntity();
                    entity.setDeviceSN(mDevice.getSN());
                    entity.setNum(i);
                    entity.setAbility("PTZ,AudioTalk");
                    entity.setName(String.format(Locale.US, "%s %02d", OEMMoudle.instance().getDefaultChnName(), 1));
                    channelEntityList.add(entity);
                }
            }
        }
        return channelEntityList;
    }

    /**
     * 添加设备之后,备份设备验证码
     *
     * @param snCode sn码
     * @param pwd    设备密码
     */
    private void bindDeviceBackup(final String snCode, final String pwd) {
        // Runs on a new thread so the network call does not hold up doInBackground; errors are
        // only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ProviderRouter.getSaasProvider().backupDeviceCode(snCode, pwd, 15000);
                } catch (BusinessException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 添加设备成功之后,备份设备名称
     *
     * @param snCode     sn码
     * @param deviceName 设备名称
     */
    private void modifyDeviceNameBackup(final String snCode, final String deviceName) {
        // Started from onPostExecute on its own thread so the network call stays off the main
        // thread; errors are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ProviderRouter.getSaasProvider().modifyDeviceName(snCode, "", deviceName, 15000);
                } catch (BusinessException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 在线视频错误检测
     *
     * @param snCode  sn码
     * @param userName 设备登陆用户名
     * @param password 设备登陆密码
     */
    private void subscribeDeviceErrorCheck(final String snCode, final String userName, final String password) {
        // Also started from onPostExecute on its own thread; the returned string is only logged
        // and errors are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = ProviderRouter.getSaasProvider().subscribeErrorCheck(snCode, userName, password, 15000);
                    LogHelper.d("blue", "subscribeDeviceErrorCheck result = " + result, null);
                } catch (BusinessException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public interface OnBindDeviceResultListener {
        void onBindDeviceResult(int errCode);
    }
}
