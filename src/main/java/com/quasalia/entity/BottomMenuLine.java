package com.quasalia.entity;

/**
 * One entry of the share menu's lines: its type and the parameter it takes.
 */
public class BottomMenuLine {
    private int type;
    private String param;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
