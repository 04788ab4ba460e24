/*
 * Holds one tag as an int Type and a String Value; nothing here restricts which Type numbers occur
 * or links them to Value.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class PromotionTag implements Serializable {
    private static final long serialVersionUID = 296231972363947289L;
    private int Type;
    private String Value;

    public int getType() {
        return Type;
    }

    public String getValue() {
        return Value;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setValue(String value) {
        Value = value;
    }
}
