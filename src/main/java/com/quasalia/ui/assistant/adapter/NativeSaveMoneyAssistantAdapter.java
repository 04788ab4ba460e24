/*
 * Feeds a list whose first row shows every mall in one grid and whose later rows each show one
 * lettered group of malls. The row count is one plus the number of groups. Each bind maps a
 * position to either the full mall list or one group, then builds a fresh
 * NativeSaveMoneyAssistantMallAdapter for that row's nested grid and hands it the current click
 * listener. The setters replace the shared lists and listener but notify nothing, so rows already
 * on screen keep their old data until the caller refreshes the list.
 */
package com.quasalia.ui.assistant.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.talvotix.entity.Mall;
import com.quasalia.entity.MallGroup;
import com.quasalia.ui.assistant.listener.MallClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class NativeSaveMoneyAssistantAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;
    private LayoutInflater inflater;

    /**
     * Group i is shown at row i + 1; row 0 is reserved for the full list in malls.
     */
    private List<MallGroup> mallGroups;
    private List<Mall> malls;

    /**
     * Read at bind time, so a listener set after a row is bound does not reach that row's grid
     * until the row is bound again.
     */
    private MallClickListener mallClickListener;

    public NativeSaveMoneyAssistantAdapter(Activity activity, List<MallGroup> mallGroups, List<Mall> malls) {
        this.activity = activity;
        this.mallGroups = mallGroups;
        this.malls = malls;

        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2978,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Row 0 always exists, even with no groups, so the count is never below one; for example,
        // three groups give four rows.
        int count = 1;
        if (mallGroups != null && mallGroups.size() > 0) {
            count = count + mallGroups.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 2979, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Every row uses the default view type, so onCreateViewHolder builds a MallGroupViewHolder
        // for every row.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 2980, new Class[]{ViewGroup.class, int.class},
                RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return new MallGroupViewHolder(inflater.inflate(R.layout.native_save_money_assistant_mall_group_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2981,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        if (holder == null) {
            return;
        }
        if (holder instanceof MallGroupViewHolder) {
            bindGroupViewHolder((MallGroupViewHolder) holder, position);
        }

    }

    private void bindGroupViewHolder(MallGroupViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2982,
                new Class[]{MallGroupViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        //位于顶部
        if (position == 0) {
            // Row 0 has no letter header and shows malls, which may be null; a null list gives an
            // empty grid.
            holder.tvLetter.setVisibility(View.GONE);
            NativeSaveMoneyAssistantMallAdapter mallAdapter = new NativeSaveMoneyAssistantMallAdapter(activity, malls);
            mallAdapter.setMallClickListener(mallClickListener);
            holder.rvMallGroup.setAdapter(mallAdapter);
            return;
        }

        // A row past 0 with no groups returns without touching the holder, so a recycled view
        // keeps whatever it showed before.
        if (mallGroups == null || mallGroups.size() <= 0) {
            return;
        }
        // Shifts past the top row; for example, position 3 reads mallGroups.get(2).
        int index = position - 1;
        MallGroup mallGroup = mallGroups.get(index);
        if (mallGroup != null) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(mallGroup.getFirstCode());

            // A new inner adapter is made on every bind rather than reused, so the grid always
            // shows this group's getData() with the listener current at that moment.
            NativeSaveMoneyAssistantMallAdapter mallAdapter = new NativeSaveMoneyAssistantMallAdapter(activity, mallGroup.getData());
            mallAdapter.setMallClickListener(mallClickListener);
            holder.rvMallGroup.setAdapter(mallAdapter);
        }
    }

    class MallGroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvLetter)
        TextView tvLetter;
        @BindView(R.id.rvMallGroup)
        RecyclerView rvMallGroup;

        public MallGroupViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Three columns match the one-third cell width the inner adapter sets. The grid is
            // made non-focusable and non-scrolling, so the outer list scrolls it as a whole.
            rvMallGroup.setLayoutManager(new GridLayoutManager(activity, 3));
            rvMallGroup.setFocusable(false);
            rvMallGroup.setNestedScrollingEnabled(false);
            rvMallGroup.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * Swaps both lists together without notifying the list; the row count and contents refresh
     * only after the adapter is told the data changed.
     */
    public void setMallsAndGroups(List<Mall> malls, List<MallGroup> mallGroups) {
        this.malls = malls;
        this.mallGroups = mallGroups;
    }

    public void setMalls(List<Mall> malls) {
        this.malls = malls;
    }

    public void setMallGroups(List<MallGroup> mallGroups) {
        this.mallGroups = mallGroups;
    }

    public void setMallClickListener(MallClickListener mallClickListener) {
        this.mallClickListener = mallClickListener;
    }
}
