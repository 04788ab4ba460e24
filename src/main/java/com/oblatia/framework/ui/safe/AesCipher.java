/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding. The key is the UTF-8 bytes of a
 * string whose length must be 16, 24 or 32, and the same bytes supply the IV. Each method checks
 * the key length, builds a fresh Cipher and runs it, encoding through CipherTextCodec after
 * encryption and decoding before decryption. The Encoded variants add a PushMessageHolder step
 * between codec and cipher, so output of encryptBytesEncoded is read back only by decryptEncoded.
 * Every failure is printed and rethrown wrapped in a new Exception.
 */
package com.oblatia.framework.ui.safe;

import com.oblatia.sdk.core.IntUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private final static String CBC_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * 判断秘钥基本安全，长度必须为16/24/32
     */
    private static boolean checkKeyLength(String key) {
        // 判断秘钥
        int len = key.length();
        // Counts the characters of the key string. Any other length makes every cipher method
        // throw before a Cipher is built, and randomKey returns null for the same lengths.
        if (len != 16 && len != 24 && len != 32) {
            System.out.println("长度必须为16/24/32");
            return false;
        }
        return true;
    }

    /**
     * AES/CBC/PKCS5Padding
     *
     * @param sKey 必须为16/24/32
     */
    public static String decrypt(String sKey, String cipherText) throws Exception {
        // Reverses encrypt: decodes the text with CipherTextCodec.decodeString, decrypts it, and
        // reads the plain bytes as UTF-8. A wrong key or damaged text fails in doFinal and
        // surfaces as the wrapped exception.
        try {
            // 判断秘钥
            if (!checkKeyLength(sKey)) {
                throw new Exception("aes key is invalide");
            }
            byte[] raw = sKey.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(CBC_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(raw));

            byte[] original = cipher.doFinal(CipherTextCodec.decodeString(cipherText));
            return new String(original, "utf-8");
        } catch (Exception ex) {
            System.out.println(ex.toString());
            throw new Exception(ex);
        }
    }


    /**
     * AES/CBC/PKCS5Padding
     */
    public static byte[] decryptBytes(String sKey, byte[] cipherBytes) throws Exception {
        // Byte form of decrypt: decodes with CipherTextCodec.decodeBytes, then runs doFinal and
        // returns the raw plain bytes with no charset step. Pairs with encryptBytes.
        try {
            // 判断秘钥
            if (!checkKeyLength(sKey)) {
                throw new Exception("aes key is invalide");
            }
            byte[] raw = sKey.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(CBC_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(raw));
            byte[] oData = CipherTextCodec.decodeBytes(cipherBytes);
            return cipher.doFinal(oData);
        } catch (Exception ex) {
            System.out.println(ex.toString());
            throw new Exception(ex);
        }
    }

    /**
     * AES/CBC/PKCS5Padding，解密前先对数据再做一次转换
     */
    public static byte[] decryptEncoded(String sKey, byte[] buffer) throws Exception {
        try {
            // 判断秘钥
            if (!checkKeyLength(sKey)) {
                throw new Exception("aes key is invalide");
            }
            byte[] raw = sKey.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(CBC_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(raw));
            // Codec decoding comes first, then PushMessageHolder.decode, then decryption, the
            // exact reverse of encryptBytesEncoded.
            byte[] oData = CipherTextCodec.decodeBytes(buffer);
            oData = PushMessageHolder.decode(oData);
            return cipher.doFinal(oData);
        } catch (Exception ex) {
            System.out.println(ex.toString());
            throw new Exception(ex);
        }
    }

    /**
     * AES/CBC/PKCS5Padding
     */
    public static String encrypt(String sKey, String data) throws Exception {
        // PKCS5 padding always adds 1 to 16 bytes. For example, a 20-byte UTF-8 input becomes 32
        // bytes of ciphertext, and an exact 16-byte input also becomes 32, before
        // CipherTextCodec.encodeToString.
        try {
            // 判断秘钥
            if (!checkKeyLength(sKey)) {
                throw new Exception("aes key is invalide");
            }
            byte[] raw = sKey.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(CBC_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(raw));
            byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));

            String out = CipherTextCodec.encodeToString(encrypted);
            return out;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new Exception(ex);
        }
    }

    /**
     * AES/CBC/PKCS5Padding
     */
    public static byte[] encryptBytes(String sKey, byte[] oData) throws Exception {
        // Same steps as encrypt without the charset conversion. The output comes from
        // CipherTextCodec.encodeToBytes and is read back by decryptBytes.
        try {
            // 判断秘钥
            if (!checkKeyLength(sKey)) {
                throw new Exception("aes key is invalide");
            }
            byte[] raw = sKey.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(CBC_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(raw));
            byte[] encrypted = cipher.doFinal(oData);
            byte[] out = CipherTextCodec.encodeToBytes(encrypted);
            return out;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new Exception(ex);
        }
    }

    /**
     * AES/CBC/PKCS5Padding，加密后先对数据再做一次转换
     */
    public static byte[] encryptBytesEncoded(String sKey, byte[] oData) throws Exception {
        try {
            // 判断秘钥
            if (!checkKeyLength(sKey)) {
                throw new Exception("aes key is invalide");
            }
            byte[] raw = sKey.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(CBC_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(raw));
            byte[] encrypted = cipher.doFinal(oData);

            // Order is cipher, then PushMessageHolder.encode, then codec; decryptEncoded undoes
            // these in reverse.
            encrypted = PushMessageHolder.encode(encrypted);
            byte[] out = CipherTextCodec.encodeToBytes(encrypted);
            return out;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new Exception(ex);
        }
    }

    /**
     * 生成指定长度的随机字符串。
     */
    public static String randomKey(int length) {
        // Returns null for any length other than 16, 24 or 32. Otherwise it appends one character
        // per loop from the 62-character alphabet, whose size is the bound passed to
        // IntUtil.randomInt, so length 16 gives 16 letters and digits.
        if (length != 16 && length != 24 && length != 32) {
            System.out.println("长度必须为16/24/32");
            return null;
        }
        StringBuilder sbb = new StringBuilder();
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        while (sbb.length() < length) {
            sbb.append(base.charAt(IntUtil.randomInt(62)));
        }
        return sbb.toString();
    }

}
