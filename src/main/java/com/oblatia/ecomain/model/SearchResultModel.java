package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.List;

/**
 * A search's answer: its goods page and the categories that the goods fall in (the search's filters).
 */
public class SearchResultModel implements Serializable {
    public SearchResultTBModel item_data;
    public List<CategoryModel> category_data;

    /** A category that the search can be narrowed to. */
    public static class CategoryModel implements Serializable {
        public String id;
        public String name;
    }
}
