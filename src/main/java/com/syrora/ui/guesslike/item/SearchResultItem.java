/*
 * Holds one search result row (label, result, promotion) for a multi-type list adapter, always
 * reporting item type 1.
 */
package com.syrora.ui.guesslike.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrora.entity.SearchResultEntity;

public class SearchResultItem implements MultiItemEntity {
    public String label;
    public SearchResultEntity searchResult;
    public SearchResultEntity.Promotion promotion;


    @Override
    public int getItemType() {
        return 1;
    }
}
