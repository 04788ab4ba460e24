package com.talvotix.entity;

public class ShippingAddress implements java.io.Serializable {
    private String city;

    public String getCity() { return city; }
}
