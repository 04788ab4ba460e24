package com.quasalia.adapter;

import android.app.Activity;

import com.quasalia.entity.Recommand;

import java.util.List;

/** A brand's goods, one a row, with the brand's free-shipping and discount marks (CgfProductAdapter). */
public class BrandAdapter extends CgfProductAdapter {
    public BrandAdapter(Activity activity, List<Recommand> list, boolean isFreeShop, boolean isDiscount) {
        super(activity, list, 1);
        setFlags(isFreeShop, isDiscount);
    }
}
