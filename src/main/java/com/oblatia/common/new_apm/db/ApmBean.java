package com.oblatia.common.new_apm.db;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One APM record. The table keeps the path, time, user, attributes and ten text columns; the
 * record's kind, payload and format that the monitors fill and the uploader sends live beside
 * them in memory.
 */
@Entity
public class ApmBean {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String path;
    public long timestamp;
    public int uid;
    public String attributes;
    public String text1, text2, text3, text4, text5, text6, text7, text8, text9, text10;
    @Ignore
    public String type, event, eventName, category, tableName, data, content, body, dataFormat;
}
