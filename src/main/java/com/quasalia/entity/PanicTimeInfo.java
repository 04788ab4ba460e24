package com.quasalia.entity;

import java.util.ArrayList;

/**
 * The panic buying page's time slots as the server sends them: the reply state (rt, msg), the
 * list's key, the server's clock (now) and the seconds left to the next slot (leftsecs), how the
 * pages load their goods (mode 1: json files under the CDN domain cnddomain, else the list API)
 * and the slots (datas).
 */
public class PanicTimeInfo {
    private int rt;
    private String msg;
    private String key;
    private String now;
    private int leftsecs;
    private int mode;
    private String cnddomain;
    private ArrayList<TimeEntity> datas = new ArrayList<>();

    public int getRt() {
        return rt;
    }

    public String getMsg() {
        return msg;
    }

    public String getKey() {
        return key;
    }

    public String getNow() {
        return now;
    }

    public int getLeftsecs() {
        return leftsecs;
    }

    public int getMode() {
        return mode;
    }

    public String getCnddomain() {
        return cnddomain;
    }

    public ArrayList<TimeEntity> getDatas() {
        return datas;
    }
}
