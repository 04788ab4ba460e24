package com.syrora.entity;

public class MallShoppingConfigs extends com.talvotix.entity.BaseResponseInfo {
    private com.syrora.entity.MallEntity data;

    public com.syrora.entity.MallEntity getData() { return data; }
}
