package com.quavolix.crsdk.adapter.manager;

import android.content.Context;
import android.widget.AbsListView;

import com.quavolix.crsdk.adapter.FeedsAdapter;
import com.quavolix.crsdk.adapter.model.AdapterModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.view.manager.BaseViewManager;
import com.quavolix.crsdk.view.manager.CommunityHomeItemCRManager;
import com.quavolix.crsdk.view.manager.HomeItemCRManager;
import com.quavolix.crsdk.view.manager.PregnancyTodayItemCRManager;
import com.quavolix.crsdk.view.manager.ShortVideoTabViewManager;
import com.quavolix.crsdk.view.manager.TopicDetailItemCRManager;
import com.quavolix.crsdk.view.manager.TopicItemCRManager;
import com.quavolix.crsdk.view.manager.VideoTabViewManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the feeds adapter of each ad page's list view, so that a later request for the same list updates it.
 */
public class AdapterManager {
    private final Context mContext;
    private final List<AdapterModel> mModels = new ArrayList<>();

    public AdapterManager(Context context) {
        mContext = context;
    }

    /** The view manager that draws the ads of the page crKey, or null where the page has none (rows pass through). */
    public static BaseViewManager getViewManagerByCRKey(Context context, int crKey, CRRequestConfig config, FeedsAdapter adapter) {
        if (crKey == CR_ID.HOME.value())
            return new HomeItemCRManager(context, config, adapter);
        if (crKey == CR_ID.COMUNITY_HOME.value() || crKey == CR_ID.COMUNITY_HOME_FEED.value())
            return new CommunityHomeItemCRManager(context, config, adapter);
        if (crKey == CR_ID.PREGNANCY_HOME_TODAY_SUGGESTION.value())
            return new PregnancyTodayItemCRManager(context, config, adapter);
        if (crKey == CR_ID.BLOCK_HOME.value())
            return new TopicItemCRManager(context, config, adapter);
        if (crKey == CR_ID.TOPIC_DETAIL.value())
            return new TopicDetailItemCRManager(context, config, adapter);
        if (crKey == CR_ID.TAB_VIDEO.value())
            return new VideoTabViewManager(context, config, adapter);
        if (crKey == CR_ID.SHORT_VIDEO.value() || crKey == CR_ID.SMALL_VIDEO_TAB.value())
            return new ShortVideoTabViewManager(context, config, adapter);
        return null;
    }

    public synchronized AdapterModel existInMap(CRRequestConfig config, AbsListView listView) {
        for (AdapterModel model : mModels) {
            if (model.isFor(config.getCr_id(), listView)) return model;
        }
        return null;
    }

    /** The list's feeds adapter, made on the first call; later calls hand it the new config and, with reCount, refresh it. */
    public synchronized FeedsAdapter createOrUpdateFeedsAdapter(CRRequestConfig config, boolean reCount) {
        AdapterModel model = existInMap(config, config.getFeedsListView());
        if (model == null) {
            FeedsAdapter adapter = new FeedsAdapter(mContext, config.getFeedsAdapter(), config, config.getCr_id(),
                    config.getAd_pos() == null ? 0 : config.getAd_pos().value(), config.getForum_id());
            mModels.add(new AdapterModel(config.getCr_id(), config.getFeedsListView(), adapter));
            return adapter;
        }
        FeedsAdapter adapter = model.getFeedsAdapter();
        adapter.resetViewManager(config);
        if (reCount) adapter.notifyDataSetChanged();
        return adapter;
    }

    public synchronized void removeFeedsAdapter(int page, AbsListView listView) {
        for (Iterator<AdapterModel> it = mModels.iterator(); it.hasNext(); ) {
            if (it.next().isFor(page, listView)) it.remove();
        }
    }
}
