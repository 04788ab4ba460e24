package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The suggestions for what the user is typing. */
public class SearchItemModel implements Serializable {
    public List<ItemModel> items = new ArrayList<>();

    /** One suggested keyword. */
    public static class ItemModel implements Serializable {
        public String name;
    }
}
