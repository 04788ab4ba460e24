package com.talvotix.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A value that a web page stores under its key (a database row). */
@DatabaseTable
public class WebSmallData {
    @DatabaseField(id = true)
    private String key;
    @DatabaseField
    private String data;

    public void setKey(String key) { this.key = key; }

    public String getKey() { return key; }

    public void setData(String data) { this.data = data; }

    public String getData() { return data; }
}
