package com.quasalia.adapter;

import android.app.Activity;

import com.braribex.entity.AdModule;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.Recommand;

import java.util.List;

/**
 * One category's goods list (or the panic buying list) in one column: GoodsListAdapter's rows,
 * with the list banner's ads inserted, under the names that those pages call.
 */
public class CategoryGoodsAdapter extends GoodsListAdapter {
    private CategoryBarEntity.CategoryEntity category;
    private String sourceName;

    public CategoryGoodsAdapter(Activity activity, List<Recommand> items) {
        super(activity, items, null, 1);
    }

    public void setCategory(CategoryBarEntity.CategoryEntity category) {
        this.category = category;
    }

    /** Where the goods come from (the source type and its name), which the clicks report. */
    public void setSource(int sourceType, String sourceName) {
        this.sourceType = sourceType;
        this.sourceName = sourceName;
    }

    /** Appends a page of goods (the pages clear the list before the first). */
    public void setData(List<Recommand> goods, AdModule listAd) {
        setData(goods, listAd, category, false);
    }

    public void addData(List<Recommand> goods, AdModule listAd) {
        setData(goods, listAd, category, false);
    }

    @Override
    public void setAdModule(AdModule listAd) {
        setListAdModule(listAd);
    }

    public void clear() {
        clearList();
    }

    public String getRecommendId(int position) {
        return getExposureItemId(position);
    }
}
