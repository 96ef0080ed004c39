/*
 * Stores device channels, each identified by deviceSn plus channel num, in the ChannelEntity table
 * through the shared DatabaseHelper's DAO. updateAll merges fresh channel data into existing rows
 * by that pair. addAllWithClear and updateChannelNames instead replace a device's channels by
 * deleting them and inserting new rows. Column-level updates go through UpdateBuilder filters on
 * deviceSn, num or id, and errors are printed and swallowed.
 */
package com.mm.android.mobilecommon.cloud.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.mm.android.mobilecommon.cloud.db.DatabaseHelper;
import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class ChannelDao {

    private DatabaseHelper helper;
    private Dao<ChannelEntity, Integer> channelDao;

    /**
     * If getDao throws, channelDao stays null.
     */
    public ChannelDao(Context context, String username) {
        helper = DatabaseHelper.getHelper(context, username);
        try {
            channelDao = helper.getDao(ChannelEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static ChannelDao getInstance(Context context, String username) {
        return new ChannelDao(context, username);
    }

    /**
     * 更新通道配置信息，更新过程中保留已有的预览和回放码流类型
     * @param channelList
     */
    public synchronized void updateAll(List<ChannelEntity> channelList) {
        // Copying the id lets update find the existing row. For example, an incoming num 0 channel
        // whose stored row has id 7 and previewStream 1 is written to row 7 with previewStream
        // still 1.
        for (ChannelEntity channel : channelList) {
            ChannelEntity oldChannel = getChannelBySNAndNum(channel.getDeviceSN(), channel.getNum());
            if (oldChannel == null) {
                add(channel);
            } else {
                channel.setId(oldChannel.getId());
                channel.setPreviewStream(oldChannel.getPreviewStream());
                channel.setPlaybackStream(oldChannel.getPlaybackStream());
                updateChannel(channel);
            }
        }
    }

    public synchronized void add(ChannelEntity channel) {
        try {
            channelDao.create(channel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized void addAll(List<ChannelEntity> channels) {
        for (ChannelEntity channel : channels) {
            add(channel);
        }
    }

    /**
     * Only the first entry's deviceSN decides what is cleared, so the list should hold channels of
     * one device. An empty list deletes and adds nothing.
     */
    public synchronized void addAllWithClear(List<ChannelEntity> channels) {
        if (channels.size() > 0) {
            deleteBySn(channels.get(0).getDeviceSN());
        }
        for (ChannelEntity channel : channels) {
            add(channel);
        }
    }

    public synchronized void deleteAll() {
        try {
            // Loads every row and then deletes that collection, rather than running one filtered
            // delete.
            channelDao.delete(channelDao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized void deleteBySn(String sn) {
        try {
            DeleteBuilder<ChannelEntity, Integer> builder = channelDao.deleteBuilder();
            builder.where().eq("deviceSn", sn);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized List<ChannelEntity> getChannelList() {
        List<ChannelEntity> channelList = null;
        try {
            channelList = channelDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return channelList;
    }

    public synchronized List<ChannelEntity> getChannelListBySN(String sn) {
        List<ChannelEntity> yunusers = null;
        try {
            yunusers = channelDao.queryForEq("deviceSn", sn);
            // Sorted by ChannelEntity's own ordering. If the query fails, null is returned rather
            // than an empty list.
            Collections.sort(yunusers);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return yunusers;
    }

    public synchronized ChannelEntity getChannelBySNAndNum(String sn, int num) {
        QueryBuilder<ChannelEntity, Integer> builder = channelDao.queryBuilder();
        List<ChannelEntity> yunusers = null;
        try {
            builder.where().eq("deviceSn", sn).and().eq("num", num);
            yunusers = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns the first row for the pair, or null when none exists or the query fails;
        // updateAll uses null to decide on an insert.
        return yunusers != null && yunusers.size() > 0 ? yunusers.get(0) : null;
    }

    public synchronized void updateChannel(ChannelEntity channel) {
        try {
            channelDao.update(channel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public synchronized void updateChannelNames(String deviceSN, String[] channelNames) {
        // Rebuilds the device's channels from the array, with each index becoming num. ["A", "B"]
        // yields num 0 named A and num 1 named B, and any other fields of the old rows are lost.
        List<ChannelEntity> channels = getChannelListBySN(deviceSN);
        if (channels != null && channels.size() > 0) {
            deleteBySn(deviceSN);
        }
        for (int i = 0; i < channelNames.length; i++) {
            ChannelEntity channel = new ChannelEntity();
            channel.setName(channelNames[i]);
            channel.setDeviceSN(deviceSN);
            channel.setNum(i);
            add(channel);
        }
    }

    public synchronized void updateChannelName(int id, int num, String channelName) {
        try {
            UpdateBuilder<ChannelEntity, Integer> builder = channelDao.updateBuilder();
            // Both id and num have to match, so a mismatched pair updates nothing.
            builder.where().eq("id", id).and().eq("num", num);
            builder.updateColumnValue("name", channelName);
            builder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized void updateChannelAbility(List<ChannelEntity> channels) {
        for (int i = 0; i < channels.size(); i++) {
            // The try sits inside the loop, so one failed update does not stop the rest.
            try {
                channelDao.update(channels.get(i));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    public synchronized ChannelEntity getChannelEntityById(int channelId) {
        List<ChannelEntity> entities = null;
        try {
            entities = channelDao.queryForEq("id", channelId);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return entities != null && entities.size() > 0 ? entities.get(0) : null;
    }

    public synchronized void updateChannelAlarm(String deviceSN, int channelNum, List<String> alarmTypes) {
        JSONArray alarmArray = new JSONArray();
        // A null list stores "[]", and ["a", "b"] stores the JSON text ["a","b"] in alarmTypes.
        if (alarmTypes != null) {
            for (String alarmType : alarmTypes) {
                alarmArray.put(alarmType);
            }
        }
        String alarmTypeString = alarmArray.toString();
        try {
            UpdateBuilder<ChannelEntity, Integer> builder = channelDao.updateBuilder();
            builder.where().eq("deviceSn", deviceSN).and().eq("num", channelNum);
            builder.updateColumnValue("alarmTypes", alarmTypeString);
            builder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public synchronized void updateChannelStreamType(int id, int streamType) {
        try {
            UpdateBuilder<ChannelEntity, Integer> builder = channelDao.updateBuilder();
            builder.where().eq("id", id);
            // Changes only previewStream for one channel id and leaves playbackStream untouched.
            builder.updateColumnValue("previewStream", streamType);
            builder.update();


        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized void updateChannelsStreamType(String deviceSN, int streamType) {
        try {
            UpdateBuilder<ChannelEntity, Integer> builder = channelDao.updateBuilder();
            // Sets previewStream on every channel of the device in one statement.
            builder.where().eq("deviceSn", deviceSN);
            builder.updateColumnValue("previewStream", streamType);
            builder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
