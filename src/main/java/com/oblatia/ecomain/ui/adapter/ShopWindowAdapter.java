package com.oblatia.ecomain.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.ecobase.manager.CountDownTicker;
import com.oblatia.ecobase.model.ShopWindowActivityModel;
import com.oblatia.ecobase.model.ShopWindowModel;
import com.oblatia.ecobase.router.EcoRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The shop windows above a channel's list: a row per window, a line per activity (title, sub
 * title and, where the activity has a timer, the time left, redrawn on each tick of the shared
 * clock). A tap opens the activity's redirect_url.
 */
public class ShopWindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Observer {
    private final Context context;
    private final List<ShopWindowModel> data = new ArrayList<>();
    private final boolean withMargin;
    private long channelId;
    private CountDownTicker ticker;
    private final View.OnAttachStateChangeListener windowListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            ticker.addObserver(ShopWindowAdapter.this);
            ticker.onTick();
            notifyDataSetChanged();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            ticker.deleteObserver(ShopWindowAdapter.this);
        }
    };

    public ShopWindowAdapter(Context context, List<ShopWindowModel> list, CountDownTicker ticker, boolean withMargin, int from) {
        this.context = context;
        this.withMargin = withMargin;
        this.ticker = ticker;
        setData(list);
        if (ticker != null) {
            ticker.addObserver(this);
            ticker.onTick();
        }
    }

    public void setData(List<ShopWindowModel> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    @Override
    public void update(Observable observable, Object arg) {
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (ticker == null) return;
        recyclerView.addOnAttachStateChangeListener(windowListener);
        if (ViewCompat.isAttachedToWindow(recyclerView)) {
            ticker.addObserver(this);
            ticker.onTick();
        } else {
            ticker.deleteObserver(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (ticker == null) return;
        recyclerView.removeOnAttachStateChangeListener(windowListener);
        ticker.deleteObserver(this);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = withMargin ? (int) (8 * context.getResources().getDisplayMetrics().density) : 0;
        params.setMargins(margin, margin, margin, 0);
        row.setLayoutParams(params);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        row.removeAllViews();
        ShopWindowModel model = data.get(position);
        if (model.activity_list == null) return;
        for (final ShopWindowActivityModel activity : model.activity_list) {
            TextView line = new TextView(context);
            StringBuilder text = new StringBuilder(activity.title == null ? "" : activity.title);
            if (!TextUtils.isEmpty(activity.sub_title)) text.append("  ").append(activity.sub_title);
            String left = timeLeft(activity.timer);
            if (left != null) text.append("  ").append(left);
            line.setText(text);
            line.setOnClickListener(TextUtils.isEmpty(activity.redirect_url) ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EcoRouter.open(context, activity.redirect_url);
                }
            });
            row.addView(line);
        }
    }

    /** The timer is the end time in seconds; null when there is none or it cannot be read. */
    private static String timeLeft(String timer) {
        try {
            long seconds = Math.max(0, Long.parseLong(timer) - System.currentTimeMillis() / 1000);
            return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
