/*
 * Wraps a list adapter to insert ads. setInsertData clears the helper's previous ads, then
 * handleInsertData stores each model at its ordinal minus one before the list is notified.
 */
package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.quavolix.crsdk.model.CRModel;

import java.util.List;

public abstract class AdListBaseAdapter extends WrapBaseAdapter {

    public AdListBaseAdapter(Context context, AbsListView absListView, BaseAdapter origAdapter) {
        super(context, absListView, origAdapter);
    }

    public void setInsertData(List<CRModel> datas) {
        mHelper.initInsertData();
        handleInsertData(datas);
        notifyDataSetChanged();
    }

    protected void handleInsertData(List<CRModel> datas) {
        if (datas != null) {
            for (CRModel data : datas) {
                // Ordinals are 1-based, so an ad with ordinal 3 goes into slot 2; a null list
                // leaves no ads.
                mHelper.putData(data.ordinal - 1, data);
            }
        }
    }
}
