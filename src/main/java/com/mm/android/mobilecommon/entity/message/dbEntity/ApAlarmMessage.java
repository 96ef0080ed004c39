/*
 * ORMLite entity with its own table, reusing the columns of BaseAlarmMessage and adding the AP id,
 * so one row stores one alarm of one AP.
 */
package com.mm.android.mobilecommon.entity.message.dbEntity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A cached alarm message of an access peripheral (AP) of a cloud device.
 */
@DatabaseTable(tableName = ApAlarmMessage.TABLE_NAME)
public class ApAlarmMessage extends BaseAlarmMessage {
    public static final String TABLE_NAME = "ApAlarmMessage";
    /**
     * This is also the column's name in the database, so changing it changes the schema.
     */
    public static final String COL_AP_ID = "apId";

    @DatabaseField(columnName = COL_AP_ID)
    private String apId;

    public String getApId() {
        return apId;
    }

    public void setApId(String apId) {
        this.apId = apId;
    }
}
