package com.syrora.entity;

public class TitleTagEntity {
    private int type;

    public void setType(int type) { this.type = type; }

    public int getType() { return type; }
    private String value;

    public void setValue(String value) { this.value = value; }

    public String getValue() { return value; }
}
