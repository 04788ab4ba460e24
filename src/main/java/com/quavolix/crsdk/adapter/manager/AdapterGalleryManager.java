package com.quavolix.crsdk.adapter.manager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the pager adapter that an ad SDK put on each ad page's banner gallery, until the banner is cleared.
 */
public class AdapterGalleryManager {
    private final Context mContext;
    private final List<Object[]> mModels = new ArrayList<>(); // {crId, gallery view, pager adapter}

    public AdapterGalleryManager(Context context) {
        mContext = context;
    }

    public synchronized void addFeedsAdapter(int crId, View gallery, PagerAdapter adapter) {
        removeFeedsAdapter(crId, gallery);
        mModels.add(new Object[]{crId, gallery, adapter});
    }

    public synchronized PagerAdapter existInMap(int crId, View gallery) {
        for (Object[] model : mModels) {
            if ((Integer) model[0] == crId && model[1] == gallery) return (PagerAdapter) model[2];
        }
        return null;
    }

    public synchronized void removeFeedsAdapter(int crId, View gallery) {
        for (Iterator<Object[]> it = mModels.iterator(); it.hasNext(); ) {
            Object[] model = it.next();
            if ((Integer) model[0] == crId && model[1] == gallery) it.remove();
        }
    }
}
