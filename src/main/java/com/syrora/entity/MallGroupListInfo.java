package com.syrora.entity;

public class MallGroupListInfo {
    private int status;

    public int getStatus() { return status; }
    private com.syrora.entity.MallGroupListEntity data;

    public com.syrora.entity.MallGroupListEntity getData() { return data; }
}
