package com.oblatia.sdk.core;

/** Turns texts into stable keys. */
public class EncodeUtils {
    /** The lower-case MD5 hex of the text, "" for null. */
    public static String encode(String text) { return DigestFactory.digest(text); }
}
