/*
 * Builds the card view for each inserted ad row in a search-results list that wraps another
 * adapter, reusing a recycled SearchAllResultAdView when one is offered. The base class supplies
 * the context, the item lookup and the helper holding the inserted data. When the card reports a
 * removal, the entry is dropped from that helper and the list is refreshed.
 */
package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.view.SearchAllResultAdView;

/**
 * Description 搜索综合tab的卡片广告
 *
 */
public class SearchAllResultAdAdapter extends AdListBaseAdapter {

    public SearchAllResultAdAdapter(Context context, AbsListView hostView, BaseAdapter origAdapter) {
        super(context, hostView, origAdapter);
    }

    protected View getInsertView(int position, View convertView, ViewGroup parent) {
        SearchAllResultAdView searchAllResultAdView = null;
        // Only a recycled view of this exact class is reused; any other convertView, including
        // null, fails the instanceof test and a new view is built.
        if (convertView instanceof SearchAllResultAdView) {
            searchAllResultAdView = (SearchAllResultAdView) convertView;
        } else {
            searchAllResultAdView = new SearchAllResultAdView(mContext);
        }
        Object modelObject = getItem(position);
        // When the item is not a CRModel, setData is skipped, so a reused view keeps whatever it
        // showed last.
        if (modelObject instanceof CRModel) {
            CRModel model = (CRModel) modelObject;
            searchAllResultAdView.setData(model, new OnCRRemoveListener() {
                @Override
                public void onRemoveAD(int position) {
                    // The removal uses the position passed back by the view's callback rather than
                    // this row's position, and the refresh redraws the list without that entry.
                    mHelper.removeData(position);
                    notifyDataSetChanged();
                }
            });
        }

        return searchAllResultAdView;
    }
}
