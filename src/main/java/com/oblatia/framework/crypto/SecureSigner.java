package com.oblatia.framework.crypto;

import com.oblatia.framework.ui.utils.HmacSha1Utils;

/**
 * Encrypts account fields (phone, account, uid) for the server with the shared AES key, and signs
 * content with HMAC-SHA1. A failure gives null.
 */
public class SecureSigner {
    private static volatile SecureSigner sInstance;
    private AesCrypto aes;

    public static SecureSigner getInstance() {
        if (sInstance == null) {
            synchronized (SecureSigner.class) {
                if (sInstance == null) {
                    sInstance = new SecureSigner();
                }
            }
        }
        return sInstance;
    }

    private SecureSigner() {
        try {
            aes = new AesCrypto();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized String encrypt(String text) {
        try {
            return text == null ? null : aes.encrypt(text);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized String decrypt(String text) {
        try {
            return text == null ? null : aes.decrypt(text);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String sign(String key, String content) {
        return HmacSha1Utils.hmacSha1Base64(content, key);
    }
}
