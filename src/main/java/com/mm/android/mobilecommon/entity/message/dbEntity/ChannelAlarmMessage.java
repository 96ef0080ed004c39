/*
 * ORMLite-mapped alarm record stored in the GeneralAlarmMessage table. It adds alarm id,
 * thumbnail, channel number, remark, nickname and sensor and area labels to whatever
 * BaseAlarmMessage maps. The public COL_ constants are the same strings the @DatabaseField
 * annotations use, so queries built from them stay in step with the mapping. A list of picture
 * URLs is carried in memory alongside the stored columns.
 */
package com.mm.android.mobilecommon.entity.message.dbEntity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = ChannelAlarmMessage.TABLE_NAME)
public class ChannelAlarmMessage extends BaseAlarmMessage {

    /**
     * The table name differs from the class name. Changing this string points the mapping at
     * another table, so rows stored under the old name are no longer read.
     */
    public static final String TABLE_NAME = "GeneralAlarmMessage";

    /**
     * Each constant fixes the column its field maps to. Renaming one detaches the field from data
     * already stored under the old column name.
     */
    public static final String COL_ALARM_ID = "alarmId";
    public static final String COL_ALARM_THUMB = "alarmThumb";
    public static final String COL_ALARM_CHANNEL_ID = "alarmChannelId";
    public static final String COL_REMARK = "remark";
    public static final String COL_NICK_NAME = "nickName";
    public static final String COL_SENSOR_NAME = "sensorName";
    public static final String COL_AREA_NAME = "areaName";
    public static final String COL_SENSOR_SN = "sensorSN";

    @DatabaseField(columnName = COL_ALARM_ID)
    private String alarmId;
    @DatabaseField(columnName = COL_ALARM_THUMB)
    private String alarmThumb;
    /**
     * Unlike the other columns this is a primitive int, so it has no null state and an unset value
     * is persisted as 0.
     */
    @DatabaseField(columnName = COL_ALARM_CHANNEL_ID)
    private int alarmChannelId;
    @DatabaseField(columnName = COL_REMARK)
    private String remark;
    @DatabaseField(columnName = COL_NICK_NAME)
    private String nickName;
    @DatabaseField(columnName = COL_SENSOR_NAME)
    private String sensorName;
    @DatabaseField(columnName = COL_AREA_NAME)
    private String areaName;
    @DatabaseField(columnName = COL_SENSOR_SN)
    private String sensorSN;


    //非db字段
    private List<String> picUrls;

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getAlarmThumb() {
        return alarmThumb;
    }

    public void setAlarmThumb(String alarmThumb) {
        this.alarmThumb = alarmThumb;
    }

    public int getAlarmChannelId() {
        return alarmChannelId;
    }

    public void setAlarmChannelId(int alarmChannelId) {
        this.alarmChannelId = alarmChannelId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSensorName() {
        return sensorName;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getSensorSN() {
        return sensorSN;
    }

    public void setSensorSN(String sensorSN) {
        this.sensorSN = sensorSN;
    }
}
