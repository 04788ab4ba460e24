/*
 * Holds two key/secret pairs, one named for Android and one general, each read and written through
 * its own accessor with no checks.
 */
package com.quasalia.entity;

public class TbConfigs {
    private String AndroidKey;
    private String AndroidSecret;

    private String Key;
    /**
     * Secret half of the general pair; its getter and setter names follow this field's spelling
     * exactly.
     */
    private String Secert;

    public String getAndroidKey() {
        return AndroidKey;
    }

    public String getAndroidSecret() {
        return AndroidSecret;
    }

    public String getKey() {
        return Key;
    }

    public String getSecert() {
        return Secert;
    }

    public void setAndroidKey(String androidKey) {
        AndroidKey = androidKey;
    }

    public void setAndroidSecret(String androidSecret) {
        AndroidSecret = androidSecret;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setSecert(String secert) {
        Secert = secert;
    }
}
