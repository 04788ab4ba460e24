/*
 * Supplies the view for each inserted ad row in a wrapped search-results list, reusing a recycled
 * SearchResultAdView where possible. Each card is told whether it is the final row of the combined
 * list. A removal reported by the card deletes the entry from the inherited helper and refreshes
 * the list.
 */
package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.view.SearchResultAdView;

/**
 * @class describe 搜索结果广告adapter
 */

public class SearchResultAdAdapter extends AdListBaseAdapter {

    public SearchResultAdAdapter(Context context, AbsListView hostView, BaseAdapter origAdapter) {
        super(context, hostView, origAdapter);
    }

    protected View getInsertView(int position, View convertView, ViewGroup parent){
        SearchResultAdView searchResultAdView = null;
        // A null or foreign convertView fails the instanceof check, so a fresh view is created.
        if (convertView instanceof SearchResultAdView) {
            searchResultAdView = (SearchResultAdView) convertView;
        } else {
            searchResultAdView = new SearchResultAdView(mContext);
        }

        Object modelObject = getItem(position);
        if (modelObject instanceof CRModel) {
            CRModel model = (CRModel) modelObject;
            // The boolean marks the last row of the whole wrapped list, ads included: with
            // getCount() of 10, only position 9 passes true.
            searchResultAdView.setData(model,position==(getCount()-1), new OnCRRemoveListener() {
                @Override
                public void onRemoveAD(int position) {
                    // The callback's own position argument, not the row position, selects which
                    // inserted entry is removed.
                    mHelper.removeData(position);
                    notifyDataSetChanged();
                }
            });
        }

        return searchResultAdView;
    }

}
