/*
 * Abstract base for managers that put feed ads into a list. getFeedsAd wraps the caller's adapter
 * in a FeedsAdapter built from the request config and installs it on a ListView. getAd fetches ads
 * through the base class with a listener that ignores both outcomes.
 */
package com.quavolix.crsdk.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.quavolix.crsdk.OnCrListener;
import com.quavolix.crsdk.adapter.FeedsAdapter;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;

import java.util.HashMap;
import java.util.List;

public abstract class FeedsAdaperManager extends BaseManager {

    public FeedsAdaperManager(Context context) {
        super(context);
    }

    public void getFeedsAd(final CRRequestConfig config, BaseAdapter mAdapter, ViewGroup view, final OnCrListener callBack) {
        if (view == null) {
            new RuntimeException("view can't null");
        }

        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            // config must be non-null here: its cr id, ad position value and forum id go into the
            // FeedsAdapter, which replaces the list's current adapter.
            FeedsAdapter feedsAdapter = new FeedsAdapter(listView.getContext(),mAdapter,config, config.getCr_id(), config.getAd_pos().value(), config.getForum_id());
            listView.setAdapter(feedsAdapter);
        } else if (view instanceof RecyclerView) {

        }
    }



    @Override
    public void getAd(CRRequestConfig config) {
        super.getAd(config, new OnCrListener() {
            @Override
            public void onComplete(HashMap<Integer, List<CRModel>> map) {
            }

            @Override
            public void onFail(String msg) {

            }
        } , false);
    }

}
