/*
 * Wraps one SearchResultEntity for a multi-type list. Because getItemType always returns 1, every
 * entry gets the same view type.
 */
package com.syrora.ui.search.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrora.entity.SearchResultEntity;

public class SearchResultItem implements MultiItemEntity {
    public SearchResultEntity searchResult;
    @Override
    public int getItemType() {
        return 1;
    }
}
