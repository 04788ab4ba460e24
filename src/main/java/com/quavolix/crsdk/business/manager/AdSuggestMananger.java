/*
 * Wraps a host list adapter in an ad-mixing adapter shown in a LinearListView, then requests ads
 * and feeds the results into that adapter. initAdapter or initNewAdapter has to run first, because
 * setListener and loadAD both work on the adapter those methods create. loadAD builds one request
 * config, hands it to the adapter, asks CRController for ads, and on success merges two result
 * lists into the adapter's ad data before refreshing the view.
 */
package com.quavolix.crsdk.business.manager;

import android.content.Context;
import android.widget.ListAdapter;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.OnCrListener;
import com.quavolix.crsdk.business.adapter.common.MixtureBaseAdapter;
import com.quavolix.crsdk.business.adapter.special.AdSuggestAdapter;
import com.quavolix.crsdk.business.adapter.special.NewAdSuggestAdapter;
import com.quavolix.crsdk.model.CRBaseReqInfo;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CR_ID;
import com.oblatia.app.common.identify.UserIdentifyManager;
import com.oblatia.framework.ui.views.LinearListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdSuggestMananger {
    public interface AsSuggestListener {
        /**
         * 返回对应position的布局名称，供适配器比较
         */
        String compareName(int position);
    }

    private Context mContext;
    private MixtureBaseAdapter adapter;

    public AdSuggestMananger(Context context) {
        this.mContext = context;
    }

    /**
     * Forwards each compareOverRules(position) call from the adapter to the caller's
     * compareName(position). Nothing is registered if no adapter exists yet or the listener is
     * null, so call this after initAdapter or initNewAdapter.
     */
    public void setListener(final AsSuggestListener listener) {
        if (adapter != null && listener != null)
            adapter.setOverLayoutListener(new MixtureBaseAdapter.AdOverLayout() {
                @Override
                public String compareOverRules(int position) {
                    return listener.compareName(position);
                }
            });
    }

    /**
     * Replaces any adapter made by an earlier init call, so later setListener, loadAD and
     * notifyDataSetChanged calls act only on this new wrapper.
     */
    public void initAdapter(ListAdapter adapter, LinearListView linearListView) {
        this.adapter = new AdSuggestAdapter(adapter, mContext);
        linearListView.setAdapter(this.adapter);
    }

    public void initNewAdapter(ListAdapter adapter, LinearListView linearListView) {
        this.adapter = new NewAdSuggestAdapter(adapter, mContext);
        linearListView.setAdapter(this.adapter);
    }

    public void loadAD(String cando) {
        adapter.notifyDataSetChanged();
        // The Context's hash code is used both here and as the local stock key below, which ties
        // this refresh to the same page the request belongs to.
        CRController.getInstance().addPageRefresh(CR_ID.MENSTRUATION_TIPS.value(), mContext.hashCode());
        final CRRequestConfig config = new CRRequestConfig(CRBaseReqInfo.newBuilder()
                .withCr_id(CR_ID.MENSTRUATION_TIPS)
                .withAd_pos(CR_ID.MENSTRUATION_TIPS__ITEM)
                .withMode(UserIdentifyManager.getInstance().getUserIdentify(mContext.getApplicationContext()))
                .withLocalKucunKey(mContext.hashCode())
                .withCando(cando)
                .build());
        // The config goes on the adapter before the request starts, so it is already in place when
        // results arrive.
        adapter.setConfig(config);
        CRController.getInstance().requestQuavolixAD(config, new OnCrListener() {

            @Override
            public void onComplete(HashMap<Integer, List<CRModel>> data) {
                // A null or empty result map leaves the adapter's current ad data untouched.
                if (data != null && data.size() != 0) {
                    // Item results always come before image results; for example, 2 item models
                    // and 1 image model give a list of 3 with the items at indexes 0 and 1.
                    List<CRModel> list = new ArrayList<CRModel>();
                    List<CRModel> item = data.get(CR_ID.MENSTRUATION_TIPS__ITEM.value());
                    List<CRModel> img = data.get(CR_ID.MENSTRUATION_TIPS__ITEM_IMG.value());
                    if (item != null && item.size() != 0) {
                        list.addAll(item);
                    }
                    if (img != null && img.size() != 0) {
                        list.addAll(img);
                    }
                    adapter.setAdvertData(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    public void notifyDataSetChanged() {
        // Does nothing until an init method has created an adapter.
        if (adapter != null) adapter.notifyDataSetChanged();
    }


}
