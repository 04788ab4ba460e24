package com.quasalia.entity;

import java.io.Serializable;

/**
 * The user's shipping address.
 */
public class ShippingAddress implements Serializable {
    private static final long serialVersionUID = 1L;
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
