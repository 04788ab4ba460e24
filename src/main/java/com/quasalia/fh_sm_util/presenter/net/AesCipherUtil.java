/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and Base64 text, and adds MD5 request
 * signing and hex conversion helpers. encrypt and decrypt use the class-wide aesKey and aesIv and
 * pass every failure to the caller. encryptWithSecret and encryptWithSalt derive the key through
 * KeyDigest.getNewEncrypt, place the Base64 text between two pieces from RandomUtil based on
 * secKey, and swap '+', '/' and '=' for '_', '-' and '*'. decryptWithSecret and decryptWrapped
 * undo that swap, strip three characters at each end and decrypt. The four keyed methods catch the
 * checked crypto exceptions, print them and return null.
 */
package com.quasalia.fh_sm_util.presenter.net;

import android.util.Base64;

import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.RandomUtil;
import com.library.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtil {
    public final static String TAG = "AESUtils";
    public final static String UTF8_NAME = "UTF-8";
    //AES密钥
    static String aesKey = "YOUR_AES_KEY_PLACEHOLDER_32BYTES";
    //偏移量必须是：128/8=16 字节
    static String aesIv = "YOUR_IV_16_BYTES";

    /**
     * base64加密
     */
    public static String encrypt(String key) throws Exception {
        // AES accepts only 16, 24 or 32-byte keys and CBC needs a 16-byte IV; other lengths make
        // cipher.init throw, and this method passes that to the caller.
        IvParameterSpec iv = new IvParameterSpec(aesIv.getBytes(UTF8_NAME));
        //密钥对象
        SecretKeySpec keySpec = new SecretKeySpec(aesKey.getBytes(), "AES");
        //加密算法 AES/CBC/PKCS5Padding
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        //使用加密模式初异化密钥
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
        //按单部分操作加密或解密数据，或者结束一个多部分操作。
        byte[] encodeBytes = cipher.doFinal(key.getBytes(UTF8_NAME));
        // NO_WRAP keeps the Base64 text free of line breaks, so it can travel as one value.
        return Base64.encodeToString(encodeBytes, Base64.NO_WRAP);
    }

    /**
     * base64解密
     */
    public static String decrypt(String data) throws Exception {
        // Input must be Base64 of ciphertext made with the same aesKey and aesIv; a wrong key or
        // damaged text usually shows up as BadPaddingException from doFinal, which is thrown to
        // the caller.
        byte[] raw = Base64.decode(data.getBytes(UTF8_NAME), Base64.NO_WRAP);
        IvParameterSpec iv = new IvParameterSpec(aesIv.getBytes(UTF8_NAME));
        //密钥对象
        SecretKeySpec keySpec = new SecretKeySpec(aesKey.getBytes(), "AES");
        //加密算法 AES/CBC/PKCS5Padding
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        //使用解密模式初始化密钥
        cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
        //按单部分操作加密或解密数据，或者结束一个多部分操作。
        byte[] encodeBytes = cipher.doFinal(raw);
        // Decoded as UTF-8 to match encrypt's getBytes(UTF8_NAME), so non-ASCII text comes back
        // unchanged.
        return new String(encodeBytes, UTF8_NAME);
    }


    /**
     * 签名计算
     */
    public static String signParams(Map<String, String> signData) {
        // Any failure is printed and turned into null. This includes a null map, and also an empty
        // map, whose empty text makes substring(0, -1) throw.
        try {
            // 根据字典升序排序
            List<String> keyList = new ArrayList<>(signData.keySet());
            // String natural order compares UTF-16 code units, so uppercase keys sort before
            // lowercase: {b=2, A=3, a=1} joins as A=3&a=1&b=2.
            Collections.sort(keyList);
            // 拼接参数
            StringBuilder sb = new StringBuilder();
            for (String key : keyList) {
                // A null value is appended as the text null, and the receiver must build the same
                // string for the signatures to match.
                sb.append(key).append("=").append(signData.get(key)).append("&");
            }
            String signText = sb.toString();
            // 执行签名操作，MD5
            signText = signText.substring(0, signText.length() - 1);
            // Uppercasing makes the result independent of the letter case getMD5 returns.
            return BaseMD5Util.getMD5(signText).toUpperCase();
        } catch (Exception e) {
            // 签名失败
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 二进制转十六进制
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension: byte -1 gives 255, so "ff", where the plain
            // int would give "ffffffff".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                // Pads single digits so each byte takes two characters: 0x0A gives "a", padded to
                // "0A".
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 十六进制转二进制
     */
    public static byte[] hexToBytes(String hex) {
        // An empty string returns null; a null string throws NullPointerException at hex.length().
        if (hex.length() < 1) {
            return null;
        } else {
            // The length is halved and rounded down, so an odd trailing character is ignored:
            // "ABC" yields one byte from "AB".
            byte[] result = new byte[hex.length() / 2];
            for (int i = 0; i < hex.length() / 2; i++) {
                int high = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16);
                int low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
                // Pairs combine as high*16+low: "0A1F" gives 10 and 31, and "FF" gives 255, which
                // the cast stores as -1. A non-hex character throws NumberFormatException.
                result[i] = (byte) (high * 16 + low);
            }
            return result;
        }
    }

    /**
     * base64加密（有秘钥）
     */
    public static String encryptWithSecret(String cleartext, String iv, String secKey) {
        String encrypted = null;
        // The key is derived before the try block, so failures here reach the caller instead of
        // returning null.
        String newEncrypt = KeyDigest.getNewEncrypt(secKey, "YOUR_KEY_SALT").toLowerCase();
        try {
            // The caller's iv must be 16 bytes in UTF-8, otherwise
            // InvalidAlgorithmParameterException is caught and null is returned.
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(UTF8_NAME));
            //密钥对象
            SecretKeySpec keySpec = new SecretKeySpec(newEncrypt.getBytes(), "AES");
            //加密算法 AES/CBC/PKCS5Padding
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            //使用加密模式初异化密钥
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            //按单部分操作加密或解密数据，或者结束一个多部分操作。
            byte[] encryptedData = cipher.doFinal(cleartext.getBytes(UTF8_NAME));
            LogUtil.d("encrypt:encryptedData:" + encryptedData.toString());
            String base64 = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
            LogUtil.d("encrypt:base64:" + base64);
            StringBuffer encryptStringBuffer = new StringBuffer();
            // Both decrypt methods strip exactly three characters from each end, so a round trip
            // depends on these pieces being three characters long.
            String string3Start = RandomUtil.getString3Start(secKey);
            String string3End = RandomUtil.getString3End(secKey);
            encrypted = encryptStringBuffer.append(string3Start).append(base64).append(string3End).toString();
            // The brackets are needed because '+' is a regex metacharacter in replaceAll. Together
            // with the next two lines, this leaves no '+', '/' or '=' in the output.
            String ttt = encrypted.replaceAll("[+]", "_");
            String sss = ttt.replaceAll("/", "-");
            String s = sss.replaceAll("=", "*");
            LogUtil.d("encrypt:final:" + s);
            return s;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        // Reached only through a catch block, and every caught exception comes before encrypted is
        // set, so the result here is null.
        return encrypted;
    }

    /**
     * base64 加密混淆
     */
    public static String encryptWithSalt(String cleartext, String iv, String secKey, String salt) {
        // Same steps as encryptWithSecret, but the salt comes from the caller and nothing is
        // logged; an empty salt makes KeyDigest hash secKey alone.
        String newEncrypt = KeyDigest.getNewEncrypt(secKey, salt).toLowerCase();
        String encrypted = null;
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(UTF8_NAME));
            //密钥对象
            SecretKeySpec keySpec = new SecretKeySpec(newEncrypt.getBytes(), "AES");
            //加密算法 AES/CBC/PKCS5Padding
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            //使用加密模式初异化密钥
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            //按单部分操作加密或解密数据，或者结束一个多部分操作。
            byte[] encryptedData = cipher.doFinal(cleartext.getBytes(UTF8_NAME));
            String base64 = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
            StringBuffer encryptStringBuffer = new StringBuffer();
            // These wrapper pieces depend only on secKey, so the same secKey always wraps the text
            // with the same characters.
            String string3Start = RandomUtil.getString3Start(secKey);
            String string3End = RandomUtil.getString3End(secKey);
            encrypted = encryptStringBuffer.append(string3Start).append(base64).append(string3End).toString();
            String ttt = encrypted.replaceAll("[+]", "_");
            String sss = ttt.replaceAll("/", "-");
            // '*' needs no brackets as a replacement string, only as a pattern, which is why the
            // decrypt side writes "[*]".
            String s = sss.replaceAll("=", "*");
            return s;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        // As in encryptWithSecret, only the catch blocks lead here, so null is returned.
        return encrypted;
    }

    /**
     * base64解密（有秘钥）
     */
    public static String decryptWithSecret(String encrypted, String iv, String secKey) {
        String decodeResult = null;
        try {
            StringBuffer encryptStringBuffer = new StringBuffer();
            encryptStringBuffer.append(encrypted.substring(0, 3)).append(encrypted.substring(encrypted.length() - 3, encrypted.length()));
            // Uses the same fixed salt as encryptWithSecret but skips toLowerCase, so the two
            // derive the same key only when getMD5 already returns lowercase.
            String newEncrypt = KeyDigest.getNewEncrypt(secKey, "YOUR_KEY_SALT");
            // Takes the text between the three-character ends: "abcA_b-c**xyz" gives "A_b-c**",
            // which the next lines turn into "A+b/c==". Text shorter than six characters throws
            // StringIndexOutOfBoundsException, which is not caught.
            String ttt = encrypted.substring(3, encrypted.length() - 3);
            String base64 = ttt.replaceAll("_", "+");
            String sss = base64.replaceAll("-", "/");
            String base64Decode = sss.replaceAll("[*]", "=");
            // Malformed Base64 makes decode throw IllegalArgumentException, which is not among the
            // caught types and reaches the caller.
            byte[] raw = Base64.decode(base64Decode.getBytes(UTF8_NAME), Base64.NO_WRAP);
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(UTF8_NAME));
            //密钥对象
            SecretKeySpec keySpec = new SecretKeySpec(newEncrypt.getBytes(), "AES");
            //加密算法 AES/CBC/PKCS5Padding
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            //使用解密模式初始化密钥
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            //按单部分操作加密或解密数据，或者结束一个多部分操作。
            byte[] encodeBytes = cipher.doFinal(raw);
            // Set only after doFinal succeeds, so any caught failure leaves the result null.
            decodeResult = new String(encodeBytes, UTF8_NAME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return decodeResult;
    }

    /**
     * base64 解密混淆
     */
    public static String decryptWrapped(String encrypted, String iv, String secKey) {
        String decodeResult = null;
        try {
            StringBuffer encryptStringBuffer = new StringBuffer();
            // 密钥由密文首尾各3位与 secKey 拼接后取 MD5 得到
            String newEncrypt = KeyDigest.getNewEncrypt(encryptStringBuffer.append(encrypted.substring(0, 3)).append(encrypted.substring(encrypted.length() - 3, encrypted.length())).toString(), secKey);
            String ttt = encrypted.substring(3, encrypted.length() - 3);
            String base64 = ttt.replaceAll("_", "+");
            String sss = base64.replaceAll("-", "/");
            String base64Decode = sss.replaceAll("[*]", "=");
            LogUtil.d("encrypt:decodebase64:" + base64Decode);
            byte[] raw = Base64.decode(base64Decode.getBytes(UTF8_NAME), Base64.NO_WRAP);
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(UTF8_NAME));
            //密钥对象
            SecretKeySpec keySpec = new SecretKeySpec(newEncrypt.getBytes(), "AES");
            //加密算法 AES/CBC/PKCS5Padding
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            //使用解密模式初始化密钥
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            //按单部分操作加密或解密数据，或者结束一个多部分操作。
            byte[] encodeBytes = cipher.doFinal(raw);
            // Assigned only on success, so every caught exception returns null.
            decodeResult = new String(encodeBytes, UTF8_NAME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return decodeResult;
    }

}
