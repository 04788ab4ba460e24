package com.quavolix.crsdk.adapter.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.quavolix.crsdk.adapter.FeedsRecyclerAdapter;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.view.manager.BaseRecyclerViewManager;
import com.quavolix.crsdk.view.manager.PregnancyHomeItemCRManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the feeds adapter of each ad page's recycler view, so that a later request for the same view updates it.
 */
public class AdapterRecyclerManager {
    private final Context mContext;
    private final List<Object[]> mModels = new ArrayList<>(); // {crId, recycler view, feeds adapter}

    public AdapterRecyclerManager(Context context) {
        mContext = context;
    }

    /** The view manager that draws the ads of the page crKey, or null where the page has none (rows pass through). */
    public static BaseRecyclerViewManager getViewManagerByCRKey(Context context, int crKey, CRRequestConfig config, FeedsRecyclerAdapter adapter) {
        if (crKey == CR_ID.PREGNANCY_HOME.value())
            return new PregnancyHomeItemCRManager(context, config, adapter);
        return null;
    }

    public synchronized FeedsRecyclerAdapter existInMap(int crId, RecyclerView view) {
        for (Object[] model : mModels) {
            if ((Integer) model[0] == crId && model[1] == view) return (FeedsRecyclerAdapter) model[2];
        }
        return null;
    }

    /** The view's feeds adapter over the page's adapter, made on the first call; later calls hand it the new config and, with reCount, refresh it. */
    public synchronized FeedsRecyclerAdapter createOrUpdateFeedsAdapter(CRRequestConfig config, int crId, int forumId, RecyclerView view, RecyclerView.Adapter adapter, boolean reCount) {
        FeedsRecyclerAdapter feedsAdapter = existInMap(crId, view);
        if (feedsAdapter == null) {
            feedsAdapter = new FeedsRecyclerAdapter(mContext, config, crId, forumId, adapter);
            mModels.add(new Object[]{crId, view, feedsAdapter});
            return feedsAdapter;
        }
        feedsAdapter.resetViewManager(config);
        if (reCount) feedsAdapter.notifyDataSetChanged();
        return feedsAdapter;
    }

    /** Drops the ads of the position id from the config's recycler view. */
    public synchronized void clearADByPosId(CRRequestConfig config, int posId) {
        FeedsRecyclerAdapter feedsAdapter = existInMap(config.getCr_id(), config.getRecyclerView());
        if (feedsAdapter != null) feedsAdapter.clearADByPosId(posId);
    }

    public synchronized void removeFeedsAdapter(int page, RecyclerView view) {
        for (Iterator<Object[]> it = mModels.iterator(); it.hasNext(); ) {
            Object[] model = it.next();
            if ((Integer) model[0] == page && model[1] == view) it.remove();
        }
    }
}
