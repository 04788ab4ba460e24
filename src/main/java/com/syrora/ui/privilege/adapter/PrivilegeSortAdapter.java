/*
 * Shows malls in sections, each with a letter header from getMallNamePinyinFirstLetter and a
 * nested list driven by PrivilegeMallAdapter with the all-privilege event. The sorts list is
 * passed to PrivilegeFloorAssigner in the constructor and on each updateSorts. pageName and the
 * click listener are copied into each child adapter when a section binds, so setting them later
 * reaches only sections bound afterwards. collectExposures maps the visible mall rows of one
 * section back to entries of the given list through the position tag each child row carries.
 */
package com.syrora.ui.privilege.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvotix.utils.ViewUtil;
import com.talvotix.utils.ga.controller.PrivilegeGaController;
import com.syrora.R;
import com.syrora.entity.ExposureEntity;
import com.syrora.entity.MallEntity;
import com.syrora.entity.MallSortEntity;
import com.syrora.ui.privilege.interfaces.OnMallItemClickListener;
import com.syrora.ui.privilege.viewholder.MallSortViewHolder;
import com.syrora.ui.privilege.viewholder.MallViewHolder;
import com.library.util.EmptyCheckUtil;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeSortAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Stored by reference, so updateSorts clears and refills the same object, which may be the
     * caller's list.
     */
    private List<MallSortEntity> sorts;

    private OnMallItemClickListener clickListener;

    private String pageName;

    public PrivilegeSortAdapter(Context context, List<MallSortEntity> sorts) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.sorts = sorts;

        PrivilegeFloorAssigner assigner = new PrivilegeFloorAssigner();
        assigner.setGaFloorForSorts(this.sorts);
    }

    /**
     * A null or empty list, an out-of-range position or a null entry returns early and leaves the
     * recycled row as it was.
     */
    private void bindSort(MallSortViewHolder holder, int position) {
        if (sorts == null) {
            return;
        }

        final int size = sorts.size();
        if (size == 0) {
            return;
        }

        MallSortEntity sort = null;

        if (position < size) {
            sort = sorts.get(position);
        }

        if (sort == null) {
            return;
        }

        holder.tvLetter.setText(sort.getMallNamePinyinFirstLetter());

        setupSortMallList(holder.rvSortGroupList, sort.getMallList(), position);

        // Section position goes under the group id, separate from the mall tag that
        // collectExposures reads.
        holder.itemView.setTag(R.id.fh_main_privilege_list_group_item_pos, position);
    }

    /**
     * A new child adapter is built per bind; unlike the main adapter, this one also receives
     * pageName for its GA models.
     */
    private void setupSortMallList(RecyclerView rvSortGroupList, List<MallEntity> mallList, int groutPosition) {

        final PrivilegeMallAdapter adapter = new PrivilegeMallAdapter(context, mallList, PrivilegeGaController.EVENT_ALL_PRIVILEGE);
        adapter.setPageName(pageName);
        adapter.setGroupPosition(groutPosition);
        adapter.setClickListener(clickListener);

        rvSortGroupList.setAdapter(adapter);
    }

    /**
     * 收集当前可见的商家曝光数据
     */
    public List<ExposureEntity> collectExposures(final MallSortViewHolder holder, final List<MallEntity> mallList, final String label) {
        // Returns null for a missing holder, nested list or empty mallList; otherwise a possibly
        // empty list.
        if (holder == null
                || holder.rvSortGroupList == null
                || !EmptyCheckUtil.isNotEmptyList(mallList)) {
            return null;
        }

        final List<ExposureEntity> ids = new ArrayList<>();

        // Only attached children are scanned, i.e. rows currently laid out in this section.
        int count = holder.rvSortGroupList.getChildCount();

        for (int i = 0; i < count; ++i) {
            View child = holder.rvSortGroupList.getChildAt(i);

            if (child == null) {
                continue;
            }

            if (!ViewUtil.isVisible(child, 20)) {
                continue;
            }

            RecyclerView.ViewHolder childHolder = holder.rvSortGroupList.getChildViewHolder(child);
            if (childHolder == null) {
                continue;
            }

            if (!(childHolder instanceof MallViewHolder)) {
                continue;
            }

            // The tag comes from PrivilegeMallAdapter.bindMall, so mallList must be this section's
            // list for indexes to match.
            Object childPos = childHolder.itemView.getTag(R.id.fh_main_privilege_list_item_pos);
            if (childPos == null || !(childPos instanceof Integer)) {
                continue;
            }

            final int pos = (Integer) childPos;
            if (pos < 0 || pos >= mallList.size()) {
                continue;
            }

            MallEntity mall = mallList.get(pos);
            if (mall == null) {
                continue;
            }

            final ExposureEntity exposure = new ExposureEntity();
            // E.g. a row tagged 0 yields index "1".
            exposure.setIndex(String.valueOf(pos + 1));    // 第几个商家 从1开始
            exposure.setItemid(mall.getMallId());    // 商家ID
            exposure.setLabel(label);

            ids.add(exposure);
        }

        return ids;
    }

    /**
     * Clears the held list, then copies the argument in; a null or empty argument leaves zero
     * sections.
     */
    public void updateSorts(List<MallSortEntity> sorts) {
        if (this.sorts == null) {
            this.sorts = new ArrayList<>();
        } else {
            this.sorts.clear();
        }

        if (EmptyCheckUtil.isNotEmptyList(sorts)) {
            this.sorts.addAll(sorts);
        }

        // Floors are reassigned on the refilled list before notifyDataSetChanged rebinds the rows.
        PrivilegeFloorAssigner assigner = new PrivilegeFloorAssigner();
        assigner.setGaFloorForSorts(this.sorts);

        notifyDataSetChanged();
    }

    public void setClickListener(OnMallItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero sections.
        return sorts != null ? sorts.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MallSortViewHolder) {
            bindSort((MallSortViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is ignored.
        return new MallSortViewHolder(inflater.inflate(R.layout.fh_main_privilege_sort_item, parent, false));
    }
}
