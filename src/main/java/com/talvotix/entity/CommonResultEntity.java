package com.talvotix.entity;

public class CommonResultEntity {
    private int code;

    public int getCode() { return code; }
}
