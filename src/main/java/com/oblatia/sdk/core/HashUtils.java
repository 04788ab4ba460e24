package com.oblatia.sdk.core;

/** Hashes for cache file names. */
public class HashUtils {
    /** The lower-case MD5 hex of the text, "" for null. */
    public static String hash(String text) { return DigestFactory.digest(text); }
}
