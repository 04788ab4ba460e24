package com.quasalia.utils;

import com.quasalia.entity.Store;

import java.util.ArrayList;
import java.util.List;

/** The stores that the rebate store list shows, in their given order. */
public class StoreFilter {
    public static List<Store> filter(List<Store> stores) {
        return new ArrayList<Store>(stores);
    }
}
