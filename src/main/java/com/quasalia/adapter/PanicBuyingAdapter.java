package com.quasalia.adapter;

import android.app.Activity;

import com.braribex.entity.AdModule;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.TimeEntity;

import java.util.List;

/**
 * One time slot's panic buying goods: CategoryGoodsAdapter's rows, with the slot they belong to.
 */
public class PanicBuyingAdapter extends CategoryGoodsAdapter {
    private TimeEntity timeEntity;

    public PanicBuyingAdapter(Activity activity, List<Recommand> items, TimeEntity timeEntity) {
        super(activity, items);
        this.timeEntity = timeEntity;
    }

    /** The slot's state changed (it began, or ended): the rows are bound again. */
    public void setTimeEntity(TimeEntity timeEntity) {
        this.timeEntity = timeEntity;
        notifyDataSetChanged();
    }

    public TimeEntity getTimeEntity() {
        return timeEntity;
    }

    public void addData(List<Recommand> goods, AdModule listAd, TimeEntity timeEntity) {
        this.timeEntity = timeEntity;
        addData(goods, listAd);
    }

    public String getProductId(int position) {
        return getGoodsId(position);
    }
}
