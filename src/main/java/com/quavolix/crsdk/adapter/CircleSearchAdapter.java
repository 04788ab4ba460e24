/*
 * Renders inserted CRModel rows of a wrapped list adapter as FeedsRectItemView cards, with image
 * and icon sizes from TopicItemCRManager. Each card carries a remove callback that drops its entry
 * and redraws the list. Any other item in an insert slot gets a new, empty View.
 */
package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.view.FeedsRectItemView;
import com.quavolix.crsdk.view.manager.TopicItemCRManager;
import com.quavolix.crsdk.view.model.CRDataModel;

public class CircleSearchAdapter extends AdListBaseAdapter {
    public CircleSearchAdapter(Context context, AbsListView listView, BaseAdapter adapter) {
        super(context, listView, adapter);
    }

    @Override
    protected View getInsertView(int position, View convertView, ViewGroup parent) {
        Object obj = getItem(position);
        View v = null;
        if(obj instanceof CRModel) {
            CRModel model = (CRModel)obj;
            // Built with ordinal - 1, which turns the one-based ordinal into a zero-based index.
            CRDataModel item = new CRDataModel(model, model.ordinal - 1);
            FeedsRectItemView feedsView;
            FeedsRectItemView.Params params = new FeedsRectItemView.Params();
            params.data = item;
            params.feedsAdapter = null;
            params.crRequestConfig = mAdConfig;
            // Removing an ad drops the helper entry for the reported position and redraws the
            // whole list.
            params.onCRRemoveListener = new OnCRRemoveListener() {
                @Override
                public void onRemoveAD(int position) {
                    mHelper.removeData(position);
                    notifyDataSetChanged();
                }
            };
            params.imageWidth = TopicItemCRManager.getImageWidth(mContext);
            params.mSmallImageWidth = TopicItemCRManager.getSmallImageWidth(mContext);
            params.mSmallImageHeight = TopicItemCRManager.getSmallImageHeigh(mContext);
            params.iconWH = TopicItemCRManager.getIconWH(mContext);
            params.showSubContent = true;
            // A recycled FeedsRectItemView is reused and only rebound with the new params.
            if (convertView instanceof FeedsRectItemView) {
                feedsView = (FeedsRectItemView)convertView;
            }else{
                feedsView = new FeedsRectItemView(mContext, R.layout.ad_feeds_rect_item);
            }
            feedsView.setData(params);
            v = feedsView;
        } else {
            v = new View(mContext);
        }
        return v;
    }
}
