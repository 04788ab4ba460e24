package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品列表接口的一页：rt为1时成功，datas为本页商品，count为总数，pagecount为总页数，key为本次搜索的key
 */
public class PbRecommand implements Serializable {
    private static final long serialVersionUID = 1L;
    private int rt;
    private String msg;
    private int count;
    private int pagecount;
    private String key;
    private ArrayList<Recommand> datas;

    public int getRt() {
        return rt;
    }

    public String getMsg() {
        return msg;
    }

    public int getCount() {
        return count;
    }

    public int getPagecount() {
        return pagecount;
    }

    public String getKey() {
        return key;
    }

    public ArrayList<Recommand> getDatas() {
        return datas;
    }
}
