package com.braribex.entity;

public class HomeBanner {
    private java.util.List<com.braribex.entity.AdModule> Advertisement;

    public java.util.List<com.braribex.entity.AdModule> getAdvertisement() { return Advertisement; }
    private String key;

    public String getKey() { return key; }
}
