/*
 * Gives the screens per-device state keyed by serial number, such as entity, id, password, lock
 * and online state. It also gives the blocking setting calls that go through the cloud. The state
 * lookups return at once without checked exceptions. Every setting call from verifyEncryptPassword
 * on takes a timeout and reports failure by throwing BusinessException. Most of those return a
 * boolean, and the alarm-part calls also take the device's user and password. T is left to the
 * implementer, so getDeviceInfoBySnCode returns whatever device type the app binds.
 */
package com.mm.android.sdk.device;

import com.mm.android.mobilecommon.base.IBaseProvider;
import com.mm.android.mobilecommon.entity.SummerTimeInfo;
import com.mm.android.mobilecommon.entity.VerifyEncryptInfo;
import com.mm.android.mobilecommon.entity.arc.ArcPartInfo;
import com.mm.android.mobilecommon.entity.arc.ArcTimeDefenceBean;
import com.mm.android.mobilecommon.entity.arc.ArcWiredNetWorkBean;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.deviceadd.DeviceAddInfo;
import com.mm.android.mobilecommon.entity.doorbell.RingsInfo;
import com.mm.android.mobilecommon.exception.BusinessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cloud devices of the account (T is the app's device info): what the screens ask about one
 * device by its serial number, and the device settings that go through the cloud.
 */
public interface DeviceProvider<T> extends IBaseProvider {
    /**
     * The cloud entity form of the device; getDeviceInfoBySnCode returns the app's own type T
     * instead and may throw.
     */
    DeviceEntity getDevice(String sn);

    T getDeviceInfoBySnCode(String sn) throws BusinessException;

    /** The local id of the cloud device, as the push messages name it. */
    String getDeviceId(String sn);

    String getDevicePassword(String sn);

    boolean isDoorDevice(String sn);

    boolean isDeviceLocked(String sn);

    boolean isMessageDeleteForbidden(String sn);

    /**
     * Both online-state setters take the serial number and a state string; their string values are
     * set by the implementer.
     */
    void syncDeviceOnlineState(String sn, String state);

    void updateDeviceOnlineState(String sn, String online);

    /**
     * Maps a string key to a list of integer channel numbers; the keys and numbers come from the
     * implementer.
     */
    HashMap<String, ArrayList<Integer>> getChannelMap();

    /**
     * Checks the encrypted password given for the device within the timeout; the result is a
     * VerifyEncryptInfo, not a boolean.
     */
    VerifyEncryptInfo verifyEncryptPassword(String sn, String encryptPassword, int timeout) throws BusinessException;

    /**
     * Fetches what adding the device needs, using the model, name, IMEI and add type passed along
     * with the serial number.
     */
    DeviceAddInfo getDeviceAddInfo(String sn, String deviceCodeModel, String deviceModelName, String imeiCode,
                                   String deviceAddType, int timeout) throws BusinessException;

    /**
     * The LAN variant needs only the serial number and the timeout.
     */
    DeviceAddInfo getDeviceAddInfoByLan(String sn, int timeout) throws BusinessException;

    /**
     * Both summer-time setters take the same area index, time zone and begin and end strings; they
     * differ only in the ByWeek form of the begin and end values.
     */
    boolean setSummerTime(String sn, String areaIndex, String timeZone, String beginSumTime, String endSumTime,
                          int timeout) throws BusinessException;

    boolean setSummerTimeByWeek(String sn, String areaIndex, String timeZone, String beginSumTime, String endSumTime,
                                int timeout) throws BusinessException;

    /**
     * mode is an int chosen by the caller; removeDeviceSetting takes the same sn, mode and timeout
     * trio.
     */
    boolean setDeviceTimeSettings(String sn, int mode, int timeout) throws BusinessException;

    boolean removeDeviceSetting(String sn, int mode, int timeout) throws BusinessException;

    /**
     * Sends the whole list of channel names in one call.
     */
    boolean setChannelNames(String sn, List<String> names, int timeout) throws BusinessException;

    List<RingsInfo> getRingsInfo(String sn, int timeout) throws BusinessException;

    /**
     * From here on, each call adds the device user and password to the serial number and timeout.
     */
    ArrayList<ArcTimeDefenceBean> getTimeDefences(String sn, String user, String password, int timeout) throws BusinessException;

    boolean setTimeDefence(String sn, String user, String password, ArcTimeDefenceBean timeDefence, int timeout) throws BusinessException;

    /**
     * The defence to delete is named by its time profile id, not by a whole ArcTimeDefenceBean as
     * in setTimeDefence.
     */
    boolean deleteTimeDefence(String sn, String user, String password, int timeProfileId, int timeout) throws BusinessException;

    ArcWiredNetWorkBean getWiredNetwork(String sn, String user, String password, int timeout) throws BusinessException;

    boolean setWiredNetwork(String sn, String user, String password, ArcWiredNetWorkBean wired, int timeout) throws BusinessException;

    /**
     * Reads one part by its serial partSn, while setArcPartConfig addresses a part by its index
     * and a highlight value.
     */
    ArcPartInfo getArcPartInfo(String sn, String user, String password, String partSn, int timeout) throws BusinessException;

    boolean setArcPartConfig(String sn, String user, String password, int partIndex, int highlight, int timeout) throws BusinessException;

    /**
     * Sound, vibrate and notify each have a get and set pair with the same credentials, and the
     * setter passes the new switch as enable.
     */
    boolean getSoundEnabled(String sn, String user, String password, int timeout) throws BusinessException;

    boolean setSoundEnabled(String sn, String user, String password, boolean enable, int timeout) throws BusinessException;

    boolean getVibrateEnabled(String sn, String user, String password, int timeout) throws BusinessException;

    boolean setVibrateEnabled(String sn, String user, String password, boolean enable, int timeout) throws BusinessException;

    boolean getNotifyEnabled(String sn, String user, String password, int timeout) throws BusinessException;

    boolean setNotifyEnabled(String sn, String user, String password, boolean enable, int timeout) throws BusinessException;
}
