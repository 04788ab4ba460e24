package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** The rebate store list answer: its cache key and the stores. */
public class StoreEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String key;
    private ArrayList<Store> Content;

    public String getKey() {
        return key;
    }

    public ArrayList<Store> getContent() {
        return Content;
    }
}
