/*
 * Reads and writes alarm-part rows, each found by its sn and grouped by deviceSn, through the
 * AlarmPartEntity DAO from the shared DatabaseHelper. getInstance builds a new object on every
 * call, so the synchronized methods serialize only calls made on the same object. Each method
 * catches SQLException, prints it and falls back to a default result: an empty list, -1, null or
 * false for reads, and no change for writes.
 */
package com.mm.android.mobilecommon.cloud.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.mm.android.mobilecommon.cloud.db.DatabaseHelper;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AlarmPartDao {
    private DatabaseHelper mDatabaseHelper;
    private Dao<AlarmPartEntity, Integer> mPartEntityDao;

    /**
     * The helper is fetched first because it opens the per-user database. If getDao throws,
     * mPartEntityDao stays null.
     */
    public AlarmPartDao(Context context, String username) {
        try {
            mDatabaseHelper = DatabaseHelper.getHelper(context, username);
            mPartEntityDao = mDatabaseHelper.getDao(AlarmPartEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static AlarmPartDao getInstance(Context context, String username) {
        return new AlarmPartDao(context, username);
    }

    /**
     * 添加报警部件
     *
     * @param arcDevicePart
     */
    public synchronized void insertArcDeviceGateWayPart(AlarmPartEntity arcDevicePart) {
        try {
            // createOrUpdate inserts the part when no row has its id and otherwise overwrites that
            // row.
            mPartEntityDao.createOrUpdate(arcDevicePart);
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    /**
     * 添加报警部件列表
     *
     * @param arcDevicePartList
     */
    public synchronized void insertArcDeviceGateWayParts(List<AlarmPartEntity> arcDevicePartList) {
        try {
            for (AlarmPartEntity arcPart : arcDevicePartList) {
                // Parts whose sn fails notNullNorEmpty are skipped, so a list of three parts with
                // one blank sn writes two rows. An exception stops the loop, and the parts already
                // written stay written.
                if (!StringUtils.notNullNorEmpty(arcPart.getSn())) continue;
                mPartEntityDao.createOrUpdate(arcPart);
            }
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    /**
     * 根据deviceSn删除部件
     *
     * @param deviceSn
     */
    public synchronized void delAllArcDeviceGateWayPartsByDeviceSn(String deviceSn) {
        try {
            DeleteBuilder<AlarmPartEntity, Integer> deleteBuilder = mPartEntityDao.deleteBuilder();
            // Besides the given device's parts, this also removes every part stored with an empty
            // deviceSn. Calling it for device A clears A's rows and all rows whose deviceSn is "".
            deleteBuilder.where().eq("deviceSn", deviceSn).or().eq("deviceSn", "");
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据deviceSn获取报警主机下部件列表
     *
     * @param deviceSn
     * @return
     */
    public synchronized List<AlarmPartEntity> getAllArcPartDeviceByDeviceSN(String deviceSn) {
        List<AlarmPartEntity> arcDevicePartList = new ArrayList<AlarmPartEntity>();
        try {
            // If the query fails, the empty list made above is returned instead of null.
            arcDevicePartList = mPartEntityDao.queryBuilder().where().eq("deviceSn", deviceSn).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return arcDevicePartList;
    }

    /**
     * 更新部件绑定通道配置
     *
     * @param arcPartSn
     * @param channelId
     */
    public synchronized void updateArcPartChannelIdByArcPartSn(String arcPartSn, int channelId) {
        try {
            UpdateBuilder<AlarmPartEntity, Integer> updateBuilder = mPartEntityDao.updateBuilder();
            // Every row with this sn gets the new channelId, and an unknown sn updates nothing.
            updateBuilder.where().eq("sn", arcPartSn);
            updateBuilder.updateColumnValue("channelId", channelId);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新部件绑定通道配置开关
     *
     * @param arcPartSn
     * @param open
     */
    public synchronized void updateArcPartChannelIdOpenByArcPartSn(String arcPartSn, boolean open) {
        try {
            UpdateBuilder<AlarmPartEntity, Integer> updateBuilder = mPartEntityDao.updateBuilder();
            updateBuilder.where().eq("sn", arcPartSn);
            updateBuilder.updateColumnValue("channelId_open", open);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据arcPartSn更新部件名
     *
     * @param arcPartSn
     * @param arcPartName
     */
    public synchronized void updateArcAlarmPartNameByPartSn(String arcPartSn, String arcPartName) {
        try {
            UpdateBuilder<AlarmPartEntity, Integer> updateBuilder = mPartEntityDao.updateBuilder();
            updateBuilder.where().eq("sn", arcPartSn);
            updateBuilder.updateColumnValue("name", arcPartName);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据arcPartSn更新部件24小时布防
     *
     * @param arcPartSn
     * @param fullDayAlarm
     */
    public synchronized void updateArcAlarmPartFullDayAlarmByPartSn(String arcPartSn, boolean fullDayAlarm) {
        try {
            UpdateBuilder<AlarmPartEntity, Integer> updateBuilder = mPartEntityDao.updateBuilder();
            updateBuilder.where().eq("sn", arcPartSn);
            updateBuilder.updateColumnValue("fullDayAlarm", fullDayAlarm);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取报警部件绑定的通道id(通道num)
     *
     * @param arcPartSn
     * @return
     */
    public synchronized int getArcPartChannelIdByArcPartSn(String arcPartSn) {
        try {
            // Returns the channelId of the first row with this sn. -1 marks both a missing part
            // and a failed query.
            List<AlarmPartEntity> arcDevicePartList = mPartEntityDao.queryBuilder().where().eq("sn", arcPartSn).query();
            if (arcDevicePartList != null && arcDevicePartList.size() > 0) {
                return arcDevicePartList.get(0).getChannelId();
            } else {
                return -1;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 根据deviceSn获取报警主机下部件列表
     *
     * @param deviceSn
     * @return
     */
    public synchronized List<AlarmPartEntity> getArcDeviceGateWayPartsByDeviceSn(String deviceSn) {
        List<AlarmPartEntity> arcDevicePartList = new ArrayList<AlarmPartEntity>();
        try {
            // Uses the same filter as getAllArcPartDeviceByDeviceSN, built with queryForEq instead
            // of a query builder.
            arcDevicePartList = mPartEntityDao.queryForEq("deviceSn", deviceSn);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return arcDevicePartList;
    }

    /**
     * 根据sn判断报警部件是否存在
     *
     * @param arcPartSn
     * @return
     */
    public synchronized boolean existAlarmPartBySn(String arcPartSn) {
        try {
            List<AlarmPartEntity> arcDevicePartList = mPartEntityDao.queryForEq("sn", arcPartSn);
            // Returns true when at least one row has the sn; a failed query returns false.
            if (arcDevicePartList.size() > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据sn删除部件
     *
     * @param sn
     */
    public synchronized void delAlarmPartBySn(String sn) {
        try {
            DeleteBuilder<AlarmPartEntity, Integer> deleteBuilder = mPartEntityDao.deleteBuilder();
            // Removes every row with this sn. Unlike the per-device delete, it leaves rows with a
            // blank deviceSn alone.
            deleteBuilder.where().eq("sn", sn);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据sn获取部件
     *
     * @param arcPartSn
     */
    public synchronized AlarmPartEntity getAlarmPartBySn(String arcPartSn) {
        try {
            List<AlarmPartEntity> arcDevicePartList = mPartEntityDao.queryForEq("sn", arcPartSn);
            // When several rows share the sn, only the first one returned is given back.
            if (arcDevicePartList != null && arcDevicePartList.size() > 0) {
                return arcDevicePartList.get(0);
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据shortAddr判断报警部件是否存在
     *
     * @return
     */
    public synchronized boolean isAlarmPartExistByShortAddr(int shortAddr) {
        try {
            // Matches on the numeric shortAddr column rather than on sn, and returns true when any
            // row has that value.
            List<AlarmPartEntity> arcDevicePartList = mPartEntityDao.queryForEq("shortAddr", shortAddr);
            if (arcDevicePartList.size() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }
}
