/*
 * Fills one grid of mall cells for a single row of the outer list; each cell shows an icon, a name
 * and a rebate label. Binding reads the mall at the position, fills the cell, and sends a click
 * stream throttled to 100 ms into a MallClickAction built from this adapter, the mall and its
 * position. onMallClicked forwards a click to the MallClickListener only while the network is
 * connected. Each cell is a third of the device width less a right margin, and any exception while
 * binding is reported rather than thrown.
 */
package com.quasalia.ui.assistant.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.talvotix.entity.Mall;
import com.quasalia.ui.assistant.listener.MallClickListener;
import com.quasalia.utils.glide.GlideUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.UMengUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.NetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.context.AppContextHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NativeSaveMoneyAssistantMallAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;
    private LayoutInflater inflater;

    /**
     * May be null, which gives an empty grid; the list is read again on every bind.
     */
    private List<Mall> malls;

    private MallClickListener mallClickListener;

    public NativeSaveMoneyAssistantMallAdapter(Activity activity, List<Mall> malls) {
        this.activity = activity;
        this.malls = malls;

        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 2984, new Class[]{ViewGroup.class, int.class},
                RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return new MallViewHolder(inflater.inflate(R.layout.native_save_money_assistant_mall_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2985,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        if (holder == null) {
            return;
        }
        if (holder instanceof MallViewHolder) {
            bindMallViewHolder((MallViewHolder) holder, position);
        }
    }

    private void bindMallViewHolder(MallViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2986,
                new Class[]{MallViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // Any exception from the lookup or the view setup is reported to UMengUtils instead of
        // crashing the list, including an index past the end if the list shrank after the count
        // was read.
        try {
            if (malls == null || malls.size() <= 0) {
                return;
            }
            Mall mall = malls.get(position);
            if (mall == null) {
                return;
            }
            GlideUtil.displayImage(mall.getAppIcon(), holder.ivMallIcon, R.drawable.native_save_money_assistant_default_mal_icon);
            holder.tvMallName.setText(mall.getBusinessName());
            // The rebate text is a fixed label followed by getRoughlyFh(), with no formatting
            // applied here.
            holder.tvReturnRate.setText("最高返" + mall.getRoughlyFh());
            // The click is wired again on every bind with the current mall and position, because a
            // recycled cell may have held a different mall.
            bindClickListener(holder.itemView, mall, position);
        } catch (Exception e) {
            UMengUtils.reportTryCatchException(AppContextHolder.getContext(), e);
        }
    }

    public void bindClickListener(View view, final Mall mall, final int position) {
        if (PatchProxy.proxy(new Object[]{view, mall, new Integer(position)}, this, changeQuickRedirect, false, 2987,
                new Class[]{View.class, Mall.class, int.class}, void.class).isSupported) {
            return;
        }
        // throttleFirst passes the first click in each 100 ms window and drops the rest, so a
        // quick double tap yields a single click.
        RxView.clicks(view)
                .throttleFirst(100L, TimeUnit.MILLISECONDS)
                .subscribe(new MallClickAction(this, mall, position));

    }

    /**
     * The Void argument has the type of the value RxView.clicks emits and carries no data.
     */
    final void onMallClicked(Mall mall, int position, Void aVoid) {
        // Offline clicks never reach the listener and only show the no-network tip; online clicks
        // are ignored while no listener is set.
        if (NetUtil.isNetworkConnected(activity)) {
            //点击的网络存在时,跳转页面
            if(mallClickListener != null) {
                mallClickListener.onClickMall(mall, position);
            }
        } else {
            ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2988,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list counts as zero cells.
        int count = 0;
        if (malls != null) {
            count = malls.size();
        }
        return count;
    }

    class MallViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivMallIcon)
        ImageView ivMallIcon;
        @BindView(R.id.tvMallName)
        TextView tvMallName;
        @BindView(R.id.tvReturnRate)
        TextView tvReturnRate;

        public MallViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Width is (device width - right margin) / 3, truncated; for example, a 1080 px screen
            // with a 30 px margin gives 350 px per cell, filling the outer row's three-column
            // grid.
            float rightMargin = activity.getResources().getDimension(R.dimen.native_save_money_assistant_margin_right);
            int width = (int)((Session.getInstance().getDevWidth() - rightMargin) / 3.0f);
            // Sets the width on the layout params the cell received when inflated with its parent,
            // so the width applies from the cell's first layout.
            itemView.getLayoutParams().width = width;
        }
    }

    public void setMallClickListener(MallClickListener mallClickListener) {
        this.mallClickListener = mallClickListener;
    }
}
