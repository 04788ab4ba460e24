package com.syrora.entity;

public class MallInfo {
    private int status;

    public int getStatus() { return status; }
    private com.syrora.entity.MallEntity data;

    public com.syrora.entity.MallEntity getData() { return data; }
}
