package com.talvotix.entity;

public class WebSmallData {
    private String key;

    public void setKey(String key) { this.key = key; }

    public String getKey() { return key; }
    private String data;

    public void setData(String data) { this.data = data; }

    public String getData() { return data; }
}
