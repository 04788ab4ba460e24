package com.quasalia.ui.account.model;

/**
 * The signed part of a request for an SMS login code: the device and the phone number.
 */
public class DataInfo {
    private String device;
    private String mobile;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
