package com.quasalia.utils;

/** The older login's name for the encrypted login bundle. */
public class RegisterInfoEncoder {

    public static String encode(String userName, String randKey, String password, String time, String deviceId) {
        return RegisterInfoUtil.buildRegisterInfo(userName, randKey, password, time, deviceId);
    }
}
