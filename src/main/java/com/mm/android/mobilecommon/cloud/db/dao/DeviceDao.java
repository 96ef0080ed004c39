/*
 * Stores device records for one named database through an ORMLite DAO, keeping the sn, user name
 * and port columns AES-256 encrypted with a fixed key while the other columns stay as given.
 * Writers encrypt the passed entity in place before saving. Most readers decrypt the returned
 * entities before handing them back. Single-column updates and sn lookups encrypt the sn argument
 * so it matches the stored form. updateAll merges a fresh device list into the table and removes
 * the rows, channels and push entries of devices no longer in it. Failures from the database calls
 * are printed and swallowed, and callers get an empty list, null, 0 or -1 instead.
 */
package com.mm.android.mobilecommon.cloud.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.mm.android.mobilecommon.cloud.db.DatabaseHelper;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.login.GlobalCommonProviderData;
import com.mm.android.mobilecommon.mm.db.PushManager;
import com.mm.android.mobilecommon.utils.Aes256Utiles;
import com.mm.android.mobilecommon.utils.MD5Helper;
import com.mm.easy4IpApi.Easy4IpComponentApi;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceDao {
    /**
     * Set once in the constructor, and left null if the helper throws while supplying the DAO,
     * since that exception is only printed.
     */
    private Dao<DeviceEntity, Integer> deviceDao = null;
    private Context context;
    private DatabaseHelper helper = null;
    /**
     * Kept together with context so that updateAll can open a ChannelDao on the same database.
     */
    private String dbName = "";

    public DeviceDao(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
        // The helper for dbName. updateAll also uses it as the lock object for its whole merge.
        helper = DatabaseHelper.getHelper(context, dbName);
        try {
            deviceDao = helper.getDao(DeviceEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new DeviceDao on every call rather than returning a shared one. Because the methods
     * lock on the instance, two instances do not serialize against each other through their
     * synchronized methods.
     */
    public static DeviceDao getInstance(Context context, String dbName) {
        return new DeviceDao(context, dbName);
    }

    public synchronized void updateAllOldDeviceEnCrypt() {
        List<DeviceEntity> deviceEntities = new ArrayList<DeviceEntity>();
        try {
            // These rows are read without decryption, so updateDevice encrypts sn, user name and
            // port exactly as stored. Each run therefore adds one more encryption layer to rows of
            // types 2, 3, 5, 6 and 7.
            deviceEntities = deviceDao.queryBuilder().where().in("devType", 2, 3, 5, 6, 7).query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (DeviceEntity deviceEntity : deviceEntities) {
            updateDevice(deviceEntity);
        }

    }


    /**
     * Encrypts sn, user name and port on the caller's own object before create, so after this call
     * the passed entity holds the encrypted values.
     */
    public synchronized void add(DeviceEntity device) {
        try {
            encryptColumnSNUserName(device);

            deviceDao.create(device);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Updates the row by the entity's id, after the same in-place encryption as add. An entity
     * read through a decrypting getter can be passed back here; one read without decryption gets a
     * second layer.
     */
    public synchronized void updateDevice(DeviceEntity device) {
        try {
            encryptColumnSNUserName(device);
            deviceDao.update(device);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过sn号更改设备名称
     */
    public synchronized void updateDeviceName(String sn, String deviceName) {
        try {

            UpdateBuilder<DeviceEntity, Integer> builder = deviceDao.updateBuilder();
            // The sn column is stored encrypted, so the argument is encrypted with the same key to
            // match. The device name itself is written unencrypted, which is what lets the name
            // searches below use LIKE on it.
            String deviceSN = Aes256Utiles.encrypt("encrypt_key_placeholder", sn);
            builder.where().eq("sn", deviceSN);
            builder.updateColumnValue("devicename", deviceName);
            // Changes every row with the matching sn. When no row matches, nothing changes and no
            // error is raised.
            builder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过sn号更改设备密码
     */
    public synchronized void updateDevicePwd(String sn, String password) {
        try {
            UpdateBuilder<DeviceEntity, Integer> builder = deviceDao.updateBuilder();
            String deviceSN = Aes256Utiles.encrypt("encrypt_key_placeholder", sn);
            builder.where().eq("sn", deviceSN);
            // The password is stored exactly as passed; this DAO applies no encryption to it.
            builder.updateColumnValue("password", password);
            builder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void updateVideoEncryPwd(String sn, String password) {
        try {
            UpdateBuilder<DeviceEntity, Integer> builder = deviceDao.updateBuilder();
            String deviceSN = Aes256Utiles.encrypt("encrypt_key_placeholder", sn);
            builder.where().eq("sn", deviceSN);
            // The password is AES-256 encrypted with a key derived from the MD5 of the logged-in
            // user's name. The stored value is therefore tied to whoever was logged in when it was
            // written.
            builder.updateColumnValue("cloudFreePwd", Easy4IpComponentApi.instance().AesEncrypt256(MD5Helper.encode(GlobalCommonProviderData.getInstance().getUsername()), password));
            builder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void updateEncryptMode(String sn, int encryptMode) {
        try {
            UpdateBuilder<DeviceEntity, Integer> builder = deviceDao.updateBuilder();
            String deviceSN = Aes256Utiles.encrypt("encrypt_key_placeholder", sn);
            builder.where().eq("sn", deviceSN);
            builder.updateColumnValue("encryptmode", encryptMode);
            builder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void updateDeviceSubscribe(String sn, String subscribe) {
        try {
            UpdateBuilder<DeviceEntity, Integer> builder = deviceDao.updateBuilder();
            String deviceSN = Aes256Utiles.encrypt("encrypt_key_placeholder", sn);
            builder.where().eq("sn", deviceSN);
            builder.updateColumnValue("alarmSubscription", subscribe);
            builder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 通过sn号更改设备的 allDefence 状态，返回更新的行数
     */
    public synchronized int updateDeviceAllDefence(String sn, int allDefence) {
        try {
            UpdateBuilder<DeviceEntity, Integer> builder = deviceDao.updateBuilder();
            String deviceSN = Aes256Utiles.encrypt("encrypt_key_placeholder", sn);
            builder.where().eq("sn", deviceSN);
            builder.updateColumnValue("allDefence", allDefence);
            // Returns ORMLite's count of updated rows, so 0 means no device had this sn. A failure
            // also gives 0.
            return builder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 通过设备的sn号获取设备id，找不到时返回-1
     */
    public synchronized int getDidByDeviceSn(String sn) {
        List<DeviceEntity> deviceEntities = new ArrayList<DeviceEntity>();
        try {
            QueryBuilder<DeviceEntity, Integer> builder = deviceDao.queryBuilder();
            String deviceSN = Aes256Utiles.encrypt("encrypt_key_placeholder", sn);
            // When several rows share the sn, the id of the first one returned is used.
            deviceEntities = builder.where().eq("sn", deviceSN).query();
            if (deviceEntities.size() > 0) {
                return deviceEntities.get(0).getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Merges a fresh device list into the table. An incoming device with an unknown sn is added. A
     * known one is stored under the existing row's id, carrying over that row's cloudFreePwd,
     * previewType, playbackType and allDefence so those local values survive the refresh. Stored
     * rows that are not in the list are then deleted along with their channels and push entries.
     */
    public void updateAll(List<DeviceEntity> deviceEntities) {
        // Holds the helper's lock for the whole merge. Each inner call also takes this instance's
        // lock, which is re-entrant for the same thread.
        synchronized (helper) {
            for (DeviceEntity deviceEntity : deviceEntities) {
                // getDeviceBySN decrypts the row it returns, but only its id and the carried-over
                // fields are used here.
                DeviceEntity deviceEntitFinded = getDeviceBySN(deviceEntity.getSN());
                if (deviceEntitFinded == null) {
                    try {
                        // Waits two seconds before inserting each new device while holding the
                        // helper lock, so adding n new devices takes at least 2n seconds.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // add and updateDevice encrypt sn, user name and port on deviceEntity itself.
                    // After this loop, every incoming entity holds encrypted values.
                    add(deviceEntity);
                } else {
                    deviceEntity.setId(deviceEntitFinded.getId());
                    deviceEntity.setCloudFreePwd(deviceEntitFinded.getCloudFreePwd());
                    deviceEntity.setPreviewType(deviceEntitFinded.getPreviewType());
                    deviceEntity.setPlaybackType(deviceEntitFinded.getPlaybackType());
                    deviceEntity.setAllDefence(deviceEntitFinded.getAllDefence());
                    updateDevice(deviceEntity);
                }
            }
            // Read without decryption, so these rows and the now-encrypted incoming entities hold
            // values in the same form for the contains check below, which goes by
            // DeviceEntity.equals.
            List<DeviceEntity> allEntities = this.getALLDeviceListWithoutDecrypt();
            for (DeviceEntity entity : allEntities) {
                if (!deviceEntities.contains(entity)) {
                    this.deleteById(entity.getId());
                    // The sn passed here is the stored, encrypted value.
                    ChannelDao.getInstance(context, dbName).deleteBySn(entity.getSN());
                    PushManager.instance().delPushByDeviceId(entity.getId());
                }
            }
        }
    }

    /**
     * Returns rows of device types 2, 3 and 5 through 12 in query order, with sn, user name and
     * port left encrypted.
     */
    public synchronized List<DeviceEntity> getALLDeviceListWithoutDecrypt() {
        List<DeviceEntity> deviceEntities = new ArrayList<DeviceEntity>();
        try {

            deviceEntities = deviceDao.queryBuilder().where().in("devType", 2, 3, 5, 6, 7, 8, 9, 10, 11, 12).query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceEntities;
    }

    public synchronized DeviceEntity getDeviceBySN(String sn) {

        // Stays null when the query fails, which gives the same null result as when no row
        // matches.
        List<DeviceEntity> deviceEntities = null;
        try {
            String deviceSN = Aes256Utiles.encrypt("encrypt_key_placeholder", sn);
            deviceEntities = deviceDao.queryForEq("sn", deviceSN);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != deviceEntities && deviceEntities.size() > 0) {
            // Decrypts every matching row but returns only the first.
            decryptColumnSNUserName(deviceEntities);
            return deviceEntities.get(0);
        } else {
            return null;
        }
    }

    public synchronized DeviceEntity getDeviceById(int id) {
        DeviceEntity deviceEntity = null;
        try {
            // ORMLite returns null for an unknown id, and the decrypt step is then skipped.
            deviceEntity = deviceDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (deviceEntity != null)
            decryptColumnSNUserName(deviceEntity);

        return deviceEntity;
    }


    /**
     * Decrypts only the sn; user name and port come back in their stored, encrypted form.
     */
    public synchronized DeviceEntity getDeviceByIdNoNeedDecrypt(int id) {
        DeviceEntity deviceEntity = null;
        try {
            deviceEntity = deviceDao.queryForId(id);
            if (deviceEntity != null) {
                deviceEntity.setSN(Aes256Utiles.decrypt("encrypt_key_placeholder", deviceEntity.getSN()));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceEntity;
    }

    public synchronized List<DeviceEntity> getALLDeviceList() {
        List<DeviceEntity> deviceEntities = new ArrayList<DeviceEntity>();
        try {

            deviceEntities = deviceDao.queryBuilder().where().in("devType", 2, 3, 5, 6, 7, 8, 9, 10, 11, 12).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Decrypts before sorting; the sort keeps the query's order within each group.
        decryptColumnSNUserName(deviceEntities);
        return sortDeviceByType(deviceEntities);
    }

    public synchronized List<DeviceEntity> getALLDeviceListHasChannel() {
        List<DeviceEntity> deviceEntities = new ArrayList<DeviceEntity>();
        try {
            // Uses the same types as getALLDeviceList minus 6 and 11, so only rows of type 5 move
            // to the end when sorted.
            deviceEntities = deviceDao.queryBuilder().where().in("devType", 2, 3, 5, 7, 8, 9, 10, 12).query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        decryptColumnSNUserName(deviceEntities);
        return sortDeviceByType(deviceEntities);
    }

    /**
     * devTypes goes straight into the IN clause, so the caller chooses the type set. The result is
     * decrypted but not sorted.
     */
    public synchronized List<DeviceEntity> getAllDeviceListWithNeed(Object... devTypes) {
        List<DeviceEntity> deviceEntities = new ArrayList<DeviceEntity>();
        try {
            deviceEntities = deviceDao.queryBuilder().where()
                    .in("devType", devTypes)
                    .query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        decryptColumnSNUserName(deviceEntities);
        return deviceEntities;
    }

    public synchronized List<DeviceEntity> getAllDeviceListWithNeedWithOutShared(Object... devTypes) {
        List<DeviceEntity> deviceEntities = new ArrayList<DeviceEntity>();
        try {
            // Keeps only the rows whose devcieIsShared column is 0, in addition to the type
            // filter.
            deviceEntities = deviceDao.queryBuilder().where()
                    .eq("devcieIsShared", 0).and()
                    .in("devType", devTypes)
                    .query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        decryptColumnSNUserName(deviceEntities);
        return deviceEntities;
    }


    public synchronized List<DeviceEntity> getALLPreviewDeviceList() {
        List<DeviceEntity> deviceEntities = new ArrayList<DeviceEntity>();
        try {
            // Uses the same type set as getALLDeviceListHasChannel but returns rows in query
            // order, without the type-5 reordering.
            deviceEntities = deviceDao.queryBuilder().where().in("devType", 2, 3, 5, 7, 8, 9, 10, 12).query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        decryptColumnSNUserName(deviceEntities);
        return deviceEntities;
    }

    public synchronized List<DeviceEntity> getDeviceList() {
        List<DeviceEntity> deviceEntities = new ArrayList<DeviceEntity>();
        try {
            deviceEntities = deviceDao.queryBuilder().where().in("devType", 2, 3, 7, 8, 9, 10).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        decryptColumnSNUserName(deviceEntities);
        return deviceEntities;
    }

    public synchronized List<DeviceEntity> getDoorDeviceList() {
        List<DeviceEntity> deviceEntities = new ArrayList<DeviceEntity>();
        try {
            deviceEntities = deviceDao.queryBuilder().where().in("devType", 5, 6, 12).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        decryptColumnSNUserName(deviceEntities);
        return deviceEntities;
    }

    public synchronized List<DeviceEntity> getArcDeviceList() {
        List<DeviceEntity> deviceEntities = new ArrayList<DeviceEntity>();
        try {
            deviceEntities = deviceDao.queryBuilder().where().in("devType", 11).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        decryptColumnSNUserName(deviceEntities);
        return deviceEntities;
    }

    public synchronized List<DeviceEntity> getDeviceListLikeName(String keyName) {
        List<DeviceEntity> deviceEntities = new ArrayList<DeviceEntity>();
        try {
            // keyName is wrapped in % so it matches anywhere in the plain device name. An empty
            // keyName matches every name in the type set, a null one becomes the literal text
            // null, and any % or _ inside it acts as a LIKE wildcard. Only SQLException is caught
            // here.
            deviceEntities = deviceDao.queryBuilder().where().in("devType", 2, 3, 7, 8, 9, 10).and().like("devicename", "%" + keyName + "%").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        decryptColumnSNUserName(deviceEntities);
        return deviceEntities;
    }

    public synchronized List<DeviceEntity> getDoorDeviceListLikeName(String keyName) {
        List<DeviceEntity> deviceEntities = new ArrayList<DeviceEntity>();
        try {
            // Searches only types 5 and 12, unlike getDoorDeviceList, which also includes type 6.
            deviceEntities = deviceDao.queryBuilder().where().in("devType", 5, 12).and().like("devicename", "%" + keyName + "%").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        decryptColumnSNUserName(deviceEntities);
        return deviceEntities;
    }

    public synchronized List<DeviceEntity> getAllDeviceListLikeName(String keyName) {
        List<DeviceEntity> deviceEntities = new ArrayList<DeviceEntity>();
        try {
            // Covers the same type set as getALLDeviceList, but returns rows in query order.
            deviceEntities = deviceDao.queryBuilder().where().in("devType", 2, 3, 5, 7, 6, 8, 9, 10, 11, 12).and().like("devicename", "%" + keyName + "%").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        decryptColumnSNUserName(deviceEntities);
        return deviceEntities;
    }

    public synchronized List<DeviceEntity> getARCDeviceList() {
        List<DeviceEntity> deviceEntities = new ArrayList<DeviceEntity>();
        try {
            // Runs the same query as getArcDeviceList.
            deviceEntities = deviceDao.queryBuilder().where().in("devType", 11).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        decryptColumnSNUserName(deviceEntities);
        return deviceEntities;
    }

    /**
     * 通过设备Id号删除设备
     */
    public synchronized void deleteById(int deviceId) {
        try {
            deviceDao.deleteById(deviceId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized long getAllDeviceCount() {
        long count = 0;
        try {
            // Counts every row, whatever its devType, unlike the type-filtered lists.
            count = deviceDao.queryBuilder().countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return count;
    }

    public synchronized List<String> getEasy4ip() {
        List<String> easy4ipSns = new ArrayList<String>();
        QueryBuilder<DeviceEntity, Integer> builder = deviceDao.queryBuilder();
        try {
            // The collected sn values are the stored ones, since these rows are not decrypted.
            builder.where().eq("devPlatform", 1);
            List<DeviceEntity> deviceEntities = builder.query();
            for (DeviceEntity deviceEntity : deviceEntities) {
                easy4ipSns.add(deviceEntity.getSN());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return easy4ipSns;
    }

    public synchronized void deleteEasy4ip() {
        DeleteBuilder<DeviceEntity, Integer> builder = deviceDao.deleteBuilder();
        try {
            builder.where().eq("devPlatform", 1);
            // Deletes every row whose devPlatform is 1 in a single statement.
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized int getMaxId() {
        int maxId = 0;

        // Raw SQL on table CloudDevices. MAX over an empty table yields one row holding NULL,
        // which leaves maxId at 0.
        String sql = "select MAX(id) from CloudDevices";
        try {
            GenericRawResults<String[]> rawResults = deviceDao.queryRaw(sql);
            Iterator<String[]> iterator = rawResults.iterator();
            // only the first row holds the result
            while (iterator.hasNext()){
                String[] res = iterator.next();
                if(res!=null && res[0]!=null && !"".equals(res[0])) {
                    // For example, rows with ids 3 and 7 give the string "7", which is parsed to
                    // 7.
                    maxId = Integer.parseInt(res[0]);
                }
                break;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return maxId;
    }


    /**
     * Replaces each of the three values with its encrypted form on the passed object. If one call
     * throws, that field and the ones after it keep their earlier values.
     */
    private void encryptColumnSNUserName(DeviceEntity deviceEntity) {
        try {
            deviceEntity.setSN(Aes256Utiles.encrypt("encrypt_key_placeholder", deviceEntity.getSN()));
            deviceEntity.setUserName(Aes256Utiles.encrypt("encrypt_key_placeholder", deviceEntity.getUserName()));
            deviceEntity.setPort(Aes256Utiles.encrypt("encrypt_key_placeholder", deviceEntity.getPort()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses encryptColumnSNUserName on one entity in place. A failure on one field leaves it
     * and the later fields in their stored form.
     */
    private void decryptColumnSNUserName(DeviceEntity deviceEntity) {
        try {
            deviceEntity.setSN(Aes256Utiles.decrypt("encrypt_key_placeholder", deviceEntity.getSN()));
            deviceEntity.setUserName(Aes256Utiles.decrypt("encrypt_key_placeholder", deviceEntity.getUserName()));
            deviceEntity.setPort(Aes256Utiles.decrypt("encrypt_key_placeholder", deviceEntity.getPort()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Decrypts each entity in place. The try is per entity, so a failure stops only the remaining
     * fields of that entity and the loop moves on. An empty list is left as it is.
     */
    private void decryptColumnSNUserName(List<DeviceEntity> deviceEntities) {
        for (DeviceEntity deviceEntity : deviceEntities) {
            try {
                deviceEntity.setSN(Aes256Utiles.decrypt("encrypt_key_placeholder", deviceEntity.getSN()));
                deviceEntity.setUserName(Aes256Utiles.decrypt("encrypt_key_placeholder", deviceEntity.getUserName()));
                deviceEntity.setPort(Aes256Utiles.decrypt("encrypt_key_placeholder", deviceEntity.getPort()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // device types 5 and 6 go to the end of the list
    private List<DeviceEntity> sortDeviceByType(List<DeviceEntity> deviceList) {
        // Splits the input into two lists in one pass and appends them, so each group keeps its
        // relative order: types [5, 2, 6, 3] come out as [2, 3, 5, 6]. A null or empty input gives
        // a new empty list.
        List<DeviceEntity> sortDeviceList = new ArrayList<>();
        if (deviceList != null && deviceList.size() > 0) {
            List<DeviceEntity> cloudDeviceList = new ArrayList<>();
            List<DeviceEntity> cloudDoorDeviceList = new ArrayList<>();
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).getDeviceType() == 5
                        || deviceList.get(i).getDeviceType() == 6) {
                    cloudDoorDeviceList.add(deviceList.get(i));
                } else {
                    cloudDeviceList.add(deviceList.get(i));
                }
            }
            sortDeviceList.addAll(cloudDeviceList);
            sortDeviceList.addAll(cloudDoorDeviceList);
        }
        return sortDeviceList;
    }
}
