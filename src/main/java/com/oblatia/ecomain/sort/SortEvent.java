package com.oblatia.ecomain.sort;

import com.oblatia.ecomain.comparator.ClassifyItemComparator;

/** The order a sub-category tab asks for: the price tab (3) by price, descending when told; other tabs keep the server's order. */
public class SortEvent extends ClassifyItemComparator {
    public SortEvent(int tab) {
        super(tab);
    }

    public SortEvent(int tab, boolean descending) {
        super(tab, !descending);
    }
}
