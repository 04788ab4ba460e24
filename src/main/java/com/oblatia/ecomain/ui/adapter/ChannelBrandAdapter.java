package com.oblatia.ecomain.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecomain.listener.sale.ChannelSignCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A channel's brand list: one row per brand (a tap opens its redirect_url), and the end row
 * (viewType 10003) that shows the history line. Header positions are kept by key for the page's
 * exposure and jumps; each brand shown is reported once.
 */
public class ChannelBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ChannelBrandItemDo> items = new ArrayList<>();
    private final SparseIntArray headerPositions = new SparseIntArray();
    private final ChannelBrandItemDo footerItem = new ChannelBrandItemDo();
    private ChannelSignCallback callback;
    private Fragment host;
    private RecyclerView.LayoutManager layoutManager;
    private int styleType;
    private String historyText;
    private SaleChannelTypeDo channelModel;
    private int listStyleId;
    private int switchListStyleId;
    private final Set<Long> exposed = new HashSet<>();

    public ChannelBrandAdapter(Context context) {
        this.context = context;
    }

    public void setCallback(ChannelSignCallback callback) {
        this.callback = callback;
    }

    /** The page whose activity opens the rows' links. */
    public void setHost(Fragment host) {
        this.host = host;
    }

    /** Rows loaded for the user state before: after a login or logout they are loaded again. */
    public boolean needsRefresh() {
        return getDataCount() > 0;
    }

    private Context linkContext() {
        return host != null && host.getActivity() != null ? host.getActivity() : context;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** 6 and 9: the empty kinds that the page sets for a channel without a list. */
    public void setChannelModel(SaleChannelTypeDo channelModel) {
        this.channelModel = channelModel;
    }

    public void setListStyle(int listStyleId, int switchListStyleId) {
        this.listStyleId = listStyleId;
        this.switchListStyleId = switchListStyleId;
    }

    /** The brand rows, without the end row. */
    public int getDataCount() {
        int count = items.size();
        return count > 0 && items.get(count - 1).viewType == 10003 ? count - 1 : count;
    }

    /** The data position of the row that the layout manager shows at a list position, or -1. */
    public int toDataPosition(int listPosition) {
        View view = layoutManager == null ? null : layoutManager.findViewByPosition(listPosition);
        return view != null && view.getTag() instanceof Integer ? (Integer) view.getTag() : -1;
    }

    public void exposeItem(int position) {
        if (position < 0 || position >= getDataCount() || !exposed.add(items.get(position).id)) return;
        Map<String, Object> params = new HashMap<>();
        params.put("brand_id", items.get(position).id);
        params.put("channel_id", channelModel == null ? 0 : channelModel.id);
        params.put("list_style_id", listStyleId);
        params.put("switch_list_style_id", switchListStyleId);
        params.put("style_type", styleType);
        StatisticsManager.getInstance().recordEvent("brand_exposure", position, params);
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public void setHistory(String historyText, String historyIcon) {
        this.historyText = historyText;
        notifyDataSetChanged();
    }

    public ChannelBrandItemDo getFooterItem() {
        return footerItem;
    }

    public ChannelBrandItemDo getItem(int position) {
        return items.get(position);
    }

    public void addItems(List<ChannelBrandItemDo> list) {
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        headerPositions.clear();
        exposed.clear();
        notifyDataSetChanged();
    }

    public void putHeaderPosition(int key, int position) {
        headerPositions.put(key, position);
    }

    public SparseIntArray getHeaderPositions() {
        return headerPositions;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(viewType == 10003 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChannelBrandItemDo item = items.get(position);
        TextView view = (TextView) holder.itemView;
        view.setTag(position);
        if (item.viewType == 10003) {
            // The end row: the channel's history line once the list is complete, else the footer.
            final String url = item.footerUrl;
            view.setText(item.isItemEnd && !TextUtils.isEmpty(historyText) ? historyText : item.footerStr);
            view.setOnClickListener(TextUtils.isEmpty(url) ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EcoRouter.open(linkContext(), url);
                }
            });
            return;
        }
        view.setText(item.name);
        view.setOnClickListener(TextUtils.isEmpty(item.redirect_url) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EcoRouter.open(linkContext(), item.redirect_url);
            }
        });
    }
}
