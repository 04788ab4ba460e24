package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of search result goods: the page number, the total count and whether more pages follow.
 */
public class SearchResultTBModel implements Serializable {
    public List<SearchResultItemModel> data;
    public int page;
    public int total;
    public boolean has_more;
}
