package com.quasalia.utils;

/** The account login's encrypted bundle (registerInfoSec), as ParamEncryptUtil builds it. */
public class RegisterInfoUtil {

    public static String buildRegisterInfo(String userName, String randKey, String password, String time, String deviceId) {
        return ParamEncryptUtil.encryptLoginParams(userName, randKey, password, time, deviceId);
    }
}
