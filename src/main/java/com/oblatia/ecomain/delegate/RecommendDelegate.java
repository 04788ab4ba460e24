package com.oblatia.ecomain.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecomain.model.ChannelViewItemModel;

/** A recommended goods of the detail page: its name; a tap opens its link. */
public class RecommendDelegate extends ItemDelegate {
    private final Context context;

    public static class RecommendItem extends Item {
        public final ChannelBrandItemDo data;

        public RecommendItem(int type, ChannelViewItemModel model) {
            super(type, model);
            data = model == null ? null : model.item;
        }
    }

    public RecommendDelegate(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(2);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Item item, int position) {
        final ChannelBrandItemDo data = item instanceof RecommendItem ? ((RecommendItem) item).data : null;
        TextView view = (TextView) holder.itemView;
        view.setText(data == null ? "" : data.name);
        view.setOnClickListener(data == null || TextUtils.isEmpty(data.redirect_url) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EcoRouter.open(v.getContext(), data.redirect_url);
            }
        });
    }
}
