package com.oblatia.sdk.core;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/** Digests: MD5 hex of text and files, and fresh MD5 and SHA-1 digesters. */
public class DigestFactory {
    private static MessageDigest get(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static MessageDigest getMessageDigest() { return get("MD5"); }
    public static MessageDigest getDigest() { return get("MD5"); }
    public static MessageDigest getAlternateDigest() { return get("SHA-1"); }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    /** The lower-case MD5 hex of the text, "" for null. */
    public static String digest(String text) {
        return text == null ? "" : hex(getMessageDigest().digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** The lower-case MD5 hex of the file, null when it cannot be read. */
    public static String getFileMD5(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest md = getMessageDigest();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) md.update(buf, 0, n);
            return hex(md.digest());
        } catch (Exception e) {
            return null;
        }
    }
    public static String getFileMd5(File file) { return getFileMD5(file); }
}
