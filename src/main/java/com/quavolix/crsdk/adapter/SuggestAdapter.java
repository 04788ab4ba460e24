/*
 * Renders inserted ads in a wrapped suggestion list as right-picture text items. For each ad row
 * it packs a CRModel, its zero-based slot, the request config, a corner radius and a removal
 * callback into one Params object, then hands that to the view. The view-type count reserves one
 * extra type beyond the original adapter's types, so ad rows can be recycled separately from
 * normal rows.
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
import com.quavolix.crsdk.view.RightPicTextItemView;
import com.quavolix.crsdk.view.manager.PregnancyTodayItemCRManager;
import com.quavolix.crsdk.view.model.CRDataModel;

public class SuggestAdapter extends AdListBaseAdapter {

    public SuggestAdapter(Context context, AbsListView hostView, BaseAdapter origAdapter) {
        super(context, hostView, origAdapter);
    }

    protected View getInsertView(int position, View convertView, ViewGroup parent) {
        RightPicTextItemView suggetView = null;
        if (convertView instanceof RightPicTextItemView) {
            // A recycled RightPicTextItemView is reused as is; only a new view needs the layout
            // id.
            suggetView = (RightPicTextItemView) convertView;
        } else {
            // 传递layoutId
            int layoutId = R.layout.ad_feeds_right_pic_text_item;
            suggetView = new RightPicTextItemView(mContext,layoutId);
        }

        Object pojo = getItem(position);
        if (pojo instanceof CRModel){
            CRModel crModel = (CRModel) pojo;
            // 广告在列表中的位置由 ordinal 决定（从1开始）
            int adPosition = crModel.ordinal.intValue() - 1;

            RightPicTextItemView.Params params = new RightPicTextItemView.Params();
            params.data = new CRDataModel(crModel,adPosition);
            // No feeds adapter is supplied here; removal goes through onCRRemoveListener instead.
            params.feedsAdapter = null;
            params.crRequestConfig = mAdConfig;
            params.onCRRemoveListener = new OnCRRemoveListener() {
                @Override
                public void onRemoveAD(int position) {
                    // After the helper drops the entry, notifyDataSetChanged redraws the list
                    // without that ad row.
                    mHelper.removeData(position);
                    notifyDataSetChanged();
                }
            };
            params.radius = PregnancyTodayItemCRManager.getDip1px();
            params.position = adPosition;
            suggetView.setData(params);
        }

        return suggetView;
    }

    @Override
    public int getViewTypeCount() {
        // Adds one type to the original adapter's count, so the list keeps a separate recycling
        // pool for the ad rows.
        return getOrigViewTypeCount()+1;
    }

}
