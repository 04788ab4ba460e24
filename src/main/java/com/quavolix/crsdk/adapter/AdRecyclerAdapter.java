/*
 * Wraps a RecyclerView adapter to insert ads. setInsertData clears the helper's ad data, stores
 * each model at its 1-based ordinal minus one and calls refresh. removeData drops one slot and
 * calls refresh.
 */
package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.quavolix.crsdk.model.CRModel;

import java.util.List;

/**
 * 集成 RecyclerView.Adapter 实现添加广告点
 */
public abstract class AdRecyclerAdapter extends WrapRecyclerViewAdapter {


    public AdRecyclerAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter origAdapter) {
        super(context, recyclerView, origAdapter);
    }

    public void setInsertData(List<CRModel> datas) {
        mHelper.initInsertData();
        handleInsertData(datas);
        refresh();
    }

    protected void handleInsertData(List<CRModel> datas) {
        if (datas != null) {
            for (CRModel data : datas) {
                // For example, ordinal 1 lands in slot 0; a null list leaves no ads after the
                // reset.
                mHelper.putData(data.ordinal - 1, data);
            }
        }
    }

    protected void removeData(int pos){
        mHelper.removeData(pos);
        //移除广告
        refresh();
    }
}
