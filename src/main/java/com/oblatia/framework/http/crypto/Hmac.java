/*
 * Computes an HMAC over a string with a string key, using the Sha1 class in this package, and
 * returns the 20-byte result. The key is first brought to a 64-byte block, which is then XORed
 * into an inner pad and an outer pad. Two SHA-1 passes are chained: the hash of the inner pad plus
 * the message is hashed again after the outer pad.
 */
package com.oblatia.framework.http.crypto;

/**
 * 生成 HMAC-SHA1 的 20 字节摘要
 */
public class Hmac {
    public static byte[] hmacSha1(String value, String key) {
        // Hmac 算法需要一个 64 字节的密钥，不足的用零填充，超过的则用密钥的 SHA1 值代替
        byte[] keys = new byte[64];
        byte[] inBuf = new byte[64];
        byte[] resultBuf = new byte[64];
        int index;
        int length = key.length();
        // One Sha1 instance serves all three digest calls in turn, and each call restarts from the
        // initial state, so nothing carries over between them.
        Sha1 sha1 = new Sha1();
        byte[] keyBytes;
        if (key.getBytes().length > 64) {
            keyBytes = sha1.digest(key.getBytes());
            length = keyBytes.length;
            for (int i = 0; i < length; i++) {
                keys[i] = keyBytes[i];
            }
        } else {
            keyBytes = key.getBytes();
            length = keyBytes.length;
            for (int i = 0; i < keyBytes.length; i++) {
                keys[i] = keyBytes[i];
            }
        }

        // Example: a 10-byte key fills keys[0..9] and this loop zeros keys[10..63], while a hashed
        // long key leaves 44 trailing zero bytes.
        for (index = length; index < 64; ++index) {
            keys[index] = 0;
        }

        // 内部填充
        for (index = 0; index < 64; ++index) {
            inBuf[index] = (byte) (keys[index] ^ 0x36);
        }

        // 外部填充
        for (index = 0; index < 64; ++index) {
            resultBuf[index] = (byte) (keys[index] ^ 0x5C);
        }

        // 第一次杂凑
        byte[] midBytes = sha1.digest(concat(inBuf, value.getBytes()));

        // 第二次杂凑

        return sha1.digest(concat(resultBuf, midBytes));
    }

    /**
     * Returns a new array holding b1 followed by b2, whose length is the sum of both.
     */
    private static byte[] concat(byte[] b1, byte[] b2) {
        byte[] result = new byte[b1.length + b2.length];

        for (int i = 0; i < b1.length; ++i) {
            result[i] = b1[i];
        }
        for (int i = 0; i < b2.length; ++i) {
            result[b1.length + i] = b2[i];
        }

        return result;
    }
}
