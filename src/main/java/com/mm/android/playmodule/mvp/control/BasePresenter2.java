/*
 * Implements DeviceProvider and adds the lookups and storage the play presenters need. The values
 * come from three sources: the DeviceManager for local devices, the current account's DAOs and
 * ORMLite tables for cloud devices and remembered cloud layouts, and the app-wide
 * PreferencesHelper for settings, local layouts and playback records. Account-scoped stores are
 * looked up again on every call through account(), so they follow whoever is logged in. Database
 * failures in the layout methods are swallowed, and reads then return empty lists. Record and
 * local layout reads go through readResult, which parses JSON from preferences.
 */
package com.mm.android.playmodule.mvp.control;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.mm.android.mobilecommon.cloud.db.DatabaseHelper;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.ChannelDao;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.cloud.db.entity.MemoryDoorPreviewEntity;
import com.mm.android.mobilecommon.cloud.db.entity.MemoryPreviewEntity;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.DssConfigPreferencesUtils;
import com.mm.android.mobilecommon.utils.PreferencesHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.db.RecordQueryResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the play module's device presenters, and their model: device and channel lookups, the
 * remembered preview layouts (cloud channels in the account's database, local channels in the
 * preferences), the play settings, and a worker (refreshLayout) for the device calls.
 */
public class BasePresenter2 implements DeviceProvider {
    /**
     * Preference keys are not scoped by account, unlike the tables reached through dao().
     */
    private static final String KEY_SPLIT_COUNT = "play_split_count";
    private static final String KEY_LOCAL_PREVIEW = "play_local_preview";
    /**
     * Door layouts have their own keys and tables, so clearing one kind leaves the other intact.
     */
    private static final String KEY_LOCAL_DOOR_PREVIEW = "play_local_door_preview";
    /**
     * One key holds today's records and the other holds any other day's; the isToday flag picks
     * between them when reading and when saving.
     */
    private static final String KEY_RECORD_FILES = "play_record_files";
    private static final String KEY_LENS_STEP = "play_lens_step";
    /** A lens move per press, in the device's relative focus and zoom units. */
    private static final int DEFAULT_LENS_STEP = 1;
    private static final String KEY_RECORD_FILES_TODAY = "play_record_files_today";

    /**
     * The worker that modifyDevicePassword runs its network call on.
     */
    protected RxThread refreshLayout = new RxThread();

    private static Context appContext() {
        return ProviderRouter.getAppProvider().getAppContext();
    }

    /**
     * Read fresh on each call, so every DAO below is opened for the user logged in at that moment.
     */
    private static String account() {
        return ProviderRouter.getAccountProvider().getUsername(3);
    }

    private static PreferencesHelper preferences() {
        return PreferencesHelper.getInstance(appContext());
    }

    @Override
    public Device getDevice(int channelId) {
        return DeviceManager.instance().getDeviceByChannelID(channelId);
    }

    @Override
    public DeviceEntity getCloudDevice(int channelId) {
        ChannelEntity channel = ChannelDao.getInstance(appContext(), account()).getChannelEntityById(channelId);
        // Two lookups: channel row, then device by the channel's serial number. If the channel is
        // unknown, the device lookup is never made and the result is null.
        return channel == null ? null : DeviceDao.getInstance(appContext(), account()).getDeviceBySN(channel.getDeviceSN());
    }

    @Override
    public void saveSplitCount(int count) {
        preferences().set(KEY_SPLIT_COUNT, count);
    }

    public int getSplitCount() {
        // Defaults to a single window until saveSplitCount stores a value.
        return preferences().getInt(KEY_SPLIT_COUNT, 1);
    }

    /** The capture mode of the local settings. */
    @Override
    public int getSnapshotMode() {
        return DssConfigPreferencesUtils.getInstance(appContext()).getCaptureMode();
    }

    public int getLensStep() {
        return preferences().getInt(KEY_LENS_STEP, DEFAULT_LENS_STEP);
    }

    @Override
    public void savePassword(int deviceId, String pwd) {
        // An unknown device id is ignored without error.
        Device device = DeviceManager.instance().getDeviceByID(deviceId);
        if (device != null) {
            device.setPassWord(pwd);
            DeviceManager.instance().updateDevice(device);
        }
    }

    @Override
    public void saveLoginType(int deviceId, int loginType) {
        Device device = DeviceManager.instance().getDeviceByID(deviceId);
        if (device != null) {
            // The device is loaded only to pass its type along with the new login mode.
            DeviceManager.instance().updateDeviceLoginMode(deviceId, device.getType(), loginType);
        }
    }

    @Override
    public List<MemoryPreviewEntity> getMemoryPreviews() {
        return getPreviews();
    }

    @Override
    public ChannelEntity findChannel(String sn, int channelNum) {
        return getChannelEntity(sn, channelNum);
    }

    /** The cloud channel of a serial number and channel number, or null. */
    public ChannelEntity getChannelEntity(String sn, int channelNum) {
        return ChannelDao.getInstance(appContext(), account()).getChannelBySNAndNum(sn, channelNum);
    }

    /** The cloud device of a serial number, or null. */
    public DeviceEntity getDeviceEntity(String sn) {
        return DeviceDao.getInstance(appContext(), account()).getDeviceBySN(sn);
    }

    /** Whether the cloud channel (row id), or else its device (row id), lists the ability. */
    public boolean hasChannelAbility(int channelId, int deviceId, String ability) {
        ChannelEntity channel = ChannelDao.getInstance(appContext(), account()).getChannelEntityById(channelId);
        // The channel is checked first and the device is the fallback. Either one missing, or
        // having a null ability, counts as not listed, so both missing gives false.
        if (channel != null && channel.getAbility() != null && channel.getAbility().contains(ability)) {
            return true;
        }
        DeviceEntity device = DeviceDao.getInstance(appContext(), account()).getDeviceById(deviceId);
        return device != null && device.getAbility() != null && device.getAbility().contains(ability);
    }

    @Override
    public RecordQueryResult getRecordFiles(boolean isToday) {
        return readResult(isToday ? KEY_RECORD_FILES_TODAY : KEY_RECORD_FILES);
    }

    /** Remembers the records of a playback query, for getRecordFiles. */
    public void saveRecordFiles(RecordQueryResult result, boolean isToday) {
        preferences().setObject(isToday ? KEY_RECORD_FILES_TODAY : KEY_RECORD_FILES, result);
    }

    @Override
    public void modifyDevicePassword(final String deviceSn, final String userName, final String pwd, final Handler handler) {
        refreshLayout.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                DeviceEntity device = DeviceDao.getInstance(appContext(), account()).getDeviceBySN(deviceSn);
                // If no cloud device matches the serial number, an empty old password is sent.
                String oldPwd = device == null ? "" : device.getRealPwd();
                boolean done = ProviderRouter.getSaasProvider().modifyDevicePassword(deviceSn, userName, oldPwd, pwd, 15000);
                // The Boolean result always arrives as what 1. A BusinessException thrown above
                // skips this line and is left to BaseRxOnSubscribe.
                handler.obtainMessage(1, done).sendToTarget();
            }
        });
    }

    private static RecordQueryResult readResult(String key) {
        // Returns null when the key was never saved. Otherwise the stored string must be JSON of a
        // RecordQueryResult.
        String json = preferences().getString(key, null);
        return json == null ? null : new Gson().fromJson(json, RecordQueryResult.class);
    }

    @SuppressWarnings("unchecked")
    private <T> Dao<T, Integer> dao(Class<T> type) throws java.sql.SQLException {
        return DatabaseHelper.getHelper(appContext(), account()).getDao(type);
    }

    /** The cloud channels of the remembered preview layout. */
    public List<MemoryPreviewEntity> getPreviews() {
        try {
            // Any failure, including no database for the account, yields an empty list, so callers
            // never receive null.
            return dao(MemoryPreviewEntity.class).queryForAll();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /** The cloud channels of the remembered door preview layout. */
    public List<MemoryDoorPreviewEntity> getDoorPreviews() {
        try {
            return dao(MemoryDoorPreviewEntity.class).queryForAll();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public void savePreview(MemoryPreviewEntity entity) {
        try {
            // Each call inserts another row; existing rows are not replaced, and errors are
            // dropped.
            dao(MemoryPreviewEntity.class).create(entity);
        } catch (Exception ignored) {
        }
    }

    public void saveDoorPreview(MemoryDoorPreviewEntity entity) {
        try {
            dao(MemoryDoorPreviewEntity.class).create(entity);
        } catch (Exception ignored) {
        }
    }

    /** Forgets the remembered layout: its cloud channels and its local channels. */
    public void clearPreviewMemory(boolean isDoor) {
        try {
            if (isDoor) {
                // A delete builder with no where clause removes every row of the table.
                dao(MemoryDoorPreviewEntity.class).deleteBuilder().delete();
            } else {
                dao(MemoryPreviewEntity.class).deleteBuilder().delete();
            }
        } catch (Exception ignored) {
        }
        // Sits outside the try, so the local layout is forgotten even when the table delete fails.
        preferences().remove(isDoor ? KEY_LOCAL_DOOR_PREVIEW : KEY_LOCAL_PREVIEW);
    }

    /** The local channels (ids) and split of the remembered layout, or null. */
    public RecordQueryResult getLocalPreview(boolean isDoor) {
        // Reuses RecordQueryResult as the stored shape and parses it the same way as the record
        // lists.
        return readResult(isDoor ? KEY_LOCAL_DOOR_PREVIEW : KEY_LOCAL_PREVIEW);
    }

    public void saveLocalPreview(RecordQueryResult result, boolean isDoor) {
        preferences().setObject(isDoor ? KEY_LOCAL_DOOR_PREVIEW : KEY_LOCAL_PREVIEW, result);
    }
}
