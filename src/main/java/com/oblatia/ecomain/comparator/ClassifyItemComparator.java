package com.oblatia.ecomain.comparator;

import com.oblatia.ecomain.model.SecondClassifyModle;

import java.util.Comparator;

/**
 * The order of a sub-category's goods on a tab: the price tab (sort type 3) by price, ascending
 * unless told otherwise; the other tabs keep the server's order.
 */
public class ClassifyItemComparator implements Comparator<SecondClassifyModle.SecondClassifyItemModel> {
    private final int sortType;
    private final boolean ascending;

    public ClassifyItemComparator(int sortType) {
        this(sortType, true);
    }

    public ClassifyItemComparator(int sortType, boolean ascending) {
        this.sortType = sortType;
        this.ascending = ascending;
    }

    @Override
    public int compare(SecondClassifyModle.SecondClassifyItemModel a, SecondClassifyModle.SecondClassifyItemModel b) {
        if (sortType != 3) return 0;
        int order = Double.compare(price(a.vip_price), price(b.vip_price));
        return ascending ? order : -order;
    }

    private static double price(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }
}
