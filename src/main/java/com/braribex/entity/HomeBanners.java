package com.braribex.entity;

public class HomeBanners {
    private int rt;

    public int getRt() { return rt; }
    private com.braribex.entity.HomeBanner result;

    public com.braribex.entity.HomeBanner getResult() { return result; }
}
