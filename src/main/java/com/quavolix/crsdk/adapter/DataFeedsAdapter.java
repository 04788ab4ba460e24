package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.quavolix.crsdk.model.CRRequestConfig;

/** A feeds adapter whose page also hears of the clicks on its ad rows, through its item click listener. */
public class DataFeedsAdapter extends FeedsAdapter {

    public DataFeedsAdapter(Context context, BaseAdapter adapter, CRRequestConfig config, int pageId, int posId, int forumId) {
        super(context, adapter, config, pageId, posId, forumId);
    }

    /** Tells the page's item click listener of a click on the ad row at the position. */
    public void onClickEvent(int position) {
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(position);
        }
    }
}
