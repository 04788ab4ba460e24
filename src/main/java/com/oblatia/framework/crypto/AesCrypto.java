package com.oblatia.framework.crypto;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 采用 AES-256 方式加密
 */
public class AesCrypto {
    public static final String CHARSET_NAME = "UTF-8";
    public static final String KEY_SEED = "网络错误，请重试！";
    private final Cipher cipher;
    private final SecretKeySpec keySpec; // 作为AES密钥
    private AlgorithmParameterSpec ivSpec; // 作为AES向量

    public AesCrypto() throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-384");
        digest.update(KEY_SEED.getBytes(CHARSET_NAME));
        byte[] keyBytes = new byte[32]; // 256 bit key space
        byte[] shaBytes = digest.digest();
        System.arraycopy(shaBytes, 0, keyBytes, 0, 32);
        cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        keySpec = new SecretKeySpec(keyBytes, "AES");
        ivSpec = deriveIv(shaBytes);
    }

    public AesCrypto(String keySeed) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-384"); // 48 byte hash
        digest.update(keySeed.getBytes(CHARSET_NAME));
        byte[] keyBytes = new byte[32]; // 256 bit key space
        byte[] shaBytes = digest.digest();
        System.arraycopy(shaBytes, 0, keyBytes, 0, 32);
        cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        keySpec = new SecretKeySpec(keyBytes, "AES");
        ivSpec = deriveIv(shaBytes);
    }

    public static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder();
        for (byte b : buf) {
            result.append(String.format("%02x", b));
        }
        return result.toString();
    }

    /**
     * 解密指定的字符串
     */
    public String decrypt(final String encrypted) throws Exception {
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        byte[] encryptedByte = Base64.decode(encrypted, Base64.NO_WRAP);
        byte[] decryptedByte = cipher.doFinal(encryptedByte);
        return new String(decryptedByte, CHARSET_NAME);
    }

    /**
     * 加密指定的字符串
     *
     * @return Base64加密后的字符串
     */
    public String encrypt(final String text) throws Exception {
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] encryptedByte = cipher.doFinal(text.getBytes(CHARSET_NAME));
        byte[] base64EncryptedByte = Base64.encode(encryptedByte, Base64.NO_WRAP);
        return new String(base64EncryptedByte, CHARSET_NAME);
    }

    public AlgorithmParameterSpec deriveIv(byte[] passDigest) {
        byte[] iv = new byte[16];
        // 由于前32个字节已被用于密钥，所以从32开始取16个字节用作向量
        System.arraycopy(passDigest, 32, iv, 0, 16);
        return new IvParameterSpec(iv);
    }

}
