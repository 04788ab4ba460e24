/*
 * Holds one switch entry: an int Type and an int Value plus two text fields, all stored and
 * returned unchanged. No method maps Type or Value to any behaviour, and both read 0 until set.
 */
package com.quasalia.entity;

public class Switch {


    private int Type;

    private int Value;

    private String Content1;

    private String Content2;


    public String getContent1() {
        return Content1;
    }

    public String getContent2() {
        return Content2;
    }

    public int getType() {
        return Type;
    }

    public int getValue() {
        return Value;
    }

    public void setContent1(String content1) {
        Content1 = content1;
    }

    public void setContent2(String content2) {
        Content2 = content2;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setValue(int value) {
        Value = value;
    }
}
