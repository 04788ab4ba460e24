package com.syrora.entity;

public class MallShoppingConfigs {
    private com.syrora.entity.MallEntity data;

    public com.syrora.entity.MallEntity getData() { return data; }
}
