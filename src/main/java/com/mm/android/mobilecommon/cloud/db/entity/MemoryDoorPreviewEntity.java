/*
 * Maps the same preview columns as its parent entity onto a separate ORMLite table named by
 * TABLE_NAME.
 */
package com.mm.android.mobilecommon.cloud.db.entity;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = MemoryDoorPreviewEntity.TABLE_NAME)
public class MemoryDoorPreviewEntity extends MemoryPreviewEntity {

    public static final String TABLE_NAME = "MemoryDoorPreview";

}
