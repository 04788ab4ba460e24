/*
 * Holds a unid string and an int rt; only the string has accessors and appears in toString.
 */
package com.quasalia.entity;

public class EncryptUnid {
    private String unidstring;
    private int rt;
    public String getUnidstring() {
        return unidstring;
    }

    public void setUnidstring(String unidstring) {
        this.unidstring = unidstring;
    }

    @Override
    public String toString() {
        return "EncryptUnid{" +
                "unidstring='" + unidstring + '\'' +
                '}';
    }

}
