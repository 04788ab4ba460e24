package com.talvotix.entity;

public class ShippingAddress {
    private String city;

    public String getCity() { return city; }
}
