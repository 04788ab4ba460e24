/*
 * Encrypts and decrypts strings with AES, using a 24-byte key that key() rebuilds on every call
 * from the caller's app key, a seed from UnicornPreferences and, when the stored flag equals 1,
 * the device Android ID. aesEncrypt and safeAesDecrypt form a matching pair that uses CBC with
 * PKCS5 padding and the fixed IV, while aesDecrypt uses ECB without padding. The preference values
 * in place at encryption time must still be in place to decrypt. Failures are logged or printed
 * and returned as null rather than thrown.
 */
package com.qiyukf.unicorn.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.qiyukf.basesdk.log.NimLog;
import com.qiyukf.unicorn.cache.UnicornPreferences;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helpers keyed from the app key, the stored key seed and optionally the Android ID.
 */
public class EncryptUtil {

    /**
     * Fixed 16-byte IV, one AES block, shared by aesEncrypt and safeAesDecrypt so that the output
     * of one can be read by the other; aesDecrypt does not use it.
     */
    private static final byte[] IV = "0000000000000000".getBytes();


    /**
     * ECB without padding needs input that is a whole number of 16-byte blocks, or doFinal throws
     * and null is returned; padding bytes in the plaintext stay in the result. The key is built
     * before the try, so an exception while building it reaches the caller here, unlike in the CBC
     * methods.
     */
    private static byte[] aesDecrypt(Context context, byte[] plain, String appKey) {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key(context, appKey), "AES");
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(plain);
        } catch (Exception e) {
            NimLog.e("ENC", "AES cipher error, dec failed");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decrypts with AES/ECB and decodes the result as UTF-8
     */
    public static String aesDecryptString(Context context, byte[] plain, String appKey) {
        // A null from aesDecrypt passes through as a null result.
        byte[] cipher = aesDecrypt(context, plain, appKey);
        String content = null;
        if (cipher != null) {
            try {
                content = new String(cipher, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // do nothing
            }
        }
        return content;
    }


    /**
     * Encrypts a UTF-8 string with AES/CBC
     */
    public static byte[] aesEncrypt(Context context, String content, String appKey) {
        // Null or empty text yields null, not an empty ciphertext.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(IV);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key(context, appKey), "AES");
            Cipher cipher;
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] encoded = content.getBytes("UTF-8");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
            return cipher.doFinal(encoded);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the flag value 1 selects keyAndroid, and any other value selects keyNormal; changing
     * the flag between encrypting and decrypting gives a different key.
     */
    private static byte[] key(Context context, String appKey) {
        if (UnicornPreferences.isUseAndroidId() == 1 ) {
            return keyAndroid(context, appKey);
        }
        return keyNormal(appKey);
    }


    /**
     * Builds a 24-byte key from the app key, the key seed and the Android ID
     */
    @SuppressLint("HardwareIds")
    private static byte[] keyAndroid(Context context, String appKey) {
        String encKey = UnicornPreferences.getKeySeed();
        String finalKey = "";
        String androidId = "";
        // The Android ID is stored on first use, so later keys reuse the stored value instead of
        // reading the system setting again.
        if (TextUtils.isEmpty(UnicornPreferences.getAndroidId())) {
            androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            UnicornPreferences.saveAndroid(androidId);
        } else {
            androidId = UnicornPreferences.getAndroidId();
        }

        // Takes up to 8 characters of each part, but because of length-1 never a part's last
        // character. Example: an app key of 32, a seed of 20 and an Android ID of 5 characters
        // give 8+8+4 = 20, so appKey.substring(8, 12) adds 4 more to reach 24. An empty part, or
        // an app key too short for that range, makes substring throw.
        finalKey = appKey.substring(0, Math.min(8,appKey.length()-1)) + encKey.substring(0, Math.min(8,encKey.length()-1)) + androidId.substring(0, Math.min(8,androidId.length()-1));
        if (finalKey.length() != 24) {
            finalKey = finalKey + appKey.substring(8, 24 - finalKey.length() + 8);
        }

        return finalKey.getBytes();
    }

    /**
     * Uses the same scheme as keyAndroid with two parts of up to 12 characters. Example: an app
     * key of 32 and a seed of 8 characters give 12+7 = 19, so appKey.substring(12, 17) adds 5 to
     * reach 24; a seed of 13 or more characters needs no padding.
     */
    private static byte[] keyNormal(String appKey) {
        String encKey = UnicornPreferences.getKeySeed();
        String finalKey = appKey.substring(0, Math.min(12,appKey.length()-1)) + encKey.substring(0, Math.min(12,encKey.length()-1));

        if (finalKey.length() != 24) {
            finalKey = finalKey + appKey.substring(12, 24 - finalKey.length() + 12);
        }

        return finalKey.getBytes();
    }

    /**
     * Decryption, avoid throw a crash
     */
    public static byte[] safeAesDecrypt(Context context, byte[] plain, String appKey) {
        // Inverse of aesEncrypt, using the same key, IV and mode. Any exception, including bad
        // padding from a wrong key or altered input, is caught and gives null.
        Cipher cipher;
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(IV);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key(context, appKey), "AES");

            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
            return cipher.doFinal(plain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Safely decrypts and decodes the result as UTF-8
     */
    public static String safeAesDecryptString(Context context, byte[] plain, String appKey) {
        // Null when decryption fails; otherwise the bytes are read as UTF-8.
        byte[] cipher = safeAesDecrypt(context, plain, appKey);
        String content = null;
        if (cipher != null) {
            try {
                content = new String(cipher, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // do nothing
            }
        }
        return content;
    }
}
