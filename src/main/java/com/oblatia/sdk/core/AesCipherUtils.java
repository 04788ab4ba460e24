/*
 * Provides AES/CBC/PKCS7 encryption in two forms: in-memory calls that share one lazily built
 * cipher, whose key and IV both come from a SHA-384 digest of EMPTY_STRING, and file calls that
 * take a caller key and store a per-file IV at the head of the output. encrypt returns Base64 text
 * and decrypt expects it, so encryptString and decryptString round-trip. Each in-memory call runs
 * initCipher first, then re-initializes the shared cipher in its own mode.
 */
package com.oblatia.sdk.core;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtils {
    /**
     * Shared by encrypt and decrypt. It stays null until initCipher succeeds, and initCipher sets
     * all three fields only while it is null.
     */
    private static Cipher cipher = null;
    private static SecretKeySpec keySpec = null;
    private static AlgorithmParameterSpec ivSpec = null;
    public static final String EMPTY_STRING = "";
    public static final String CHARSET_NAME = "UTF-8";

    /**
     * 解密 byte[]
     *
     * @param clearText
     * @return
     * @throws Exception
     */
    public static byte[] decrypt(byte[] clearText) throws Exception {
        // The argument holds Base64 text without line breaks, as encrypt produces it. It is
        // decoded before doFinal, and a wrong length or bad padding throws to the caller.
        initCipher();
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        byte[] bytes = Base64.decode(clearText, Base64.NO_WRAP);
        return cipher.doFinal(bytes);
    }

    /**
     * 解密 String
     *
     * @param clearText
     * @return
     * @throws Exception
     */
    public static String decryptString(String clearText) throws Exception {
        byte[] bytes = decrypt(clearText.getBytes(CHARSET_NAME));
        return new String(bytes, CHARSET_NAME);
    }

    /**
     * 加密 byte[]
     *
     * @param clearText
     * @return
     * @throws Exception
     */
    public static byte[] encrypt(byte[] clearText) throws Exception {
        initCipher();
        // Re-initializing on every call resets CBC to the fixed IV, so the same plaintext always
        // gives the same output.
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] destText = cipher.doFinal(clearText);
        // 使用Base64进行编码，不换行
        return Base64.encode(destText, Base64.NO_WRAP);
    }

    /**
     * 加密 String
     *
     * @param clearText
     * @return
     * @throws Exception
     */
    public static String encryptString(String clearText) throws Exception {
        byte[] bytes = encrypt(clearText.getBytes(CHARSET_NAME));
        return new String(bytes, CHARSET_NAME);
    }

    /**
     * 取摘要第32至48字节作为IV
     *
     * @param digest
     * @return
     */
    public static AlgorithmParameterSpec createIv(byte[] digest) {
        // The digest needs at least 48 bytes or arraycopy throws. With the 48-byte SHA-384 output,
        // bytes 32 to 47 become the IV.
        final byte[] ivData = new byte[16];
        System.arraycopy(digest, 32, ivData, 0, 16);
        return new IvParameterSpec(ivData);
    }

    /**
     * 初始化Cipher
     */
    private static void initCipher() {
        try {
            if (cipher == null) {
                // SHA-384密钥摘要
                final MessageDigest md = MessageDigest.getInstance("SHA-384");
                md.update(EMPTY_STRING.getBytes(CHARSET_NAME));
                byte[] keyBytes = new byte[32];
                byte[] digests = md.digest();
                // SHA-384 yields 48 bytes. The first 32 form a 256-bit AES key and createIv takes
                // the last 16, so key and IV never overlap.
                System.arraycopy(digests, 0, keyBytes, 0, 32);
                cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                keySpec = new SecretKeySpec(keyBytes, "AES");
                ivSpec = createIv(digests);
            }
        } catch (Exception e) {
            // A failure is only printed, and setup is tried again on a later call while cipher is
            // still null.
            e.printStackTrace();
        }
    }

    // 加密文件
    public static File encryptFile(File src, File dest, String key) throws IOException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException {
        // Returns null without writing when either file is missing or the key is null. dest must
        // already exist, and its contents are overwritten.
        if (src == null || dest == null || !src.exists() || !dest.exists() || key == null)
            return null;
        FileInputStream is = new FileInputStream(src.getAbsolutePath());

        FileOutputStream os = new FileOutputStream(dest.getAbsolutePath());

        // The key bytes use the platform default charset and must total 16, 24 or 32 bytes, or
        // init throws InvalidKeyException.
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // With no IV given, the provider generates a fresh one, so two encryptions of the same
        // file differ.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        // The random IV goes first in the file; decryptFile reads it back from there.
        os.write(cipher.getIV());

        CipherOutputStream cos = new CipherOutputStream(os, cipher);
        byte[] buffer = new byte[8];
        int read;
        while ((read = is.read(buffer)) != -1) {
            cos.write(buffer, 0, read);
        }
        cos.flush();
        // Closing the cipher stream writes the final padded block and closes os. Without it the
        // tail of the data would be lost.
        cos.close();
        is.close();
        return dest;

    }

    /**
     * 解密文件
     *
     * @param src  源文件
     * @param dest 解密得到的文件
     * @param key  解密key
     * @return 解密得到的文件
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     */
    public static File decryptFile(File src, File dest, String key) throws IOException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException {
        try {
            // Exceptions in this block are printed rather than thrown, and dest is still returned.
            // Only the precondition check returns null.
            if (dest == null || src == null || !dest.exists() || !src.exists() || key == null)
                return null;
            FileInputStream is = new FileInputStream(src.getAbsolutePath());
            FileOutputStream os = new FileOutputStream(dest.getAbsolutePath());
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            byte[] iv = new byte[16];
            // Takes the 16-byte IV that encryptFile writes at the start of the file. The rest of
            // the stream is ciphertext.
            is.read(iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            CipherInputStream cis = new CipherInputStream(is, cipher);
            byte[] buffer = new byte[8];
            int read;
            while ((read = cis.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            os.flush();
            os.close();
            cis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dest;

    }

    /**
     * 逐字节格式化后拼接
     *
     * @param bytes
     * @return
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        // Each byte becomes two lowercase hex digits, negative bytes included. For example {10,
        // -1} gives "0aff", and an empty array gives an empty string.
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

}
