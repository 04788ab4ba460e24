package com.quasalia.utils;

/** The login's check key and check code, encrypted and decrypted as AesUtils does for the server. */
public class CryptoUtil {

    public static String encrypt(String content, String key, String iv, String publicKey) {
        return AesUtils.encryptWithKey(content, key, iv, publicKey);
    }

    public static String decrypt(String content, String iv, String key) {
        return AesUtils.decryptWithSecret(content, iv, key);
    }
}
