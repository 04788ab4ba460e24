/*
 * Shows a vertical list of mall groups, each as a header, an optional check-all control and a
 * nested RecyclerView of malls driven by its own PrivilegeMallAdapter. The group list is passed to
 * PrivilegeFloorAssigner in the constructor and again on every updateGroups, before any redraw.
 * The click listener is copied into each child adapter when a group binds, so it should be set
 * before groups are bound. Check-all taps go to the same listener's onClickColumnRightBtn.
 * collectExposures reads the position tags that the child adapter writes on each bound mall row.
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
import com.syrora.entity.MallGroupEntity;
import com.syrora.ui.privilege.interfaces.OnMainMallClickListener;
import com.syrora.ui.privilege.viewholder.MainMallGroupViewHolder;
import com.syrora.ui.privilege.viewholder.MallViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PrivilegeMainAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Stored by reference from the constructor, so updateGroups clears and refills the caller's
     * list object as well.
     */
    private List<MallGroupEntity> groups;

    /**
     * Null means taps are dropped; it is read when each group binds, so changing it later reaches
     * only groups bound afterwards.
     */
    private OnMainMallClickListener clickListener;

    public PrivilegeMainAdapter(Context context, List<MallGroupEntity> mailList) {
        this.context = context;
        this.groups = mailList;

        this.inflater = LayoutInflater.from(context);

        PrivilegeFloorAssigner assigner = new PrivilegeFloorAssigner();
        assigner.setGaFloorForGroups(groups);
    }

    /**
     * Returns without touching any view when the list is null or empty, the position is past the
     * end, or the entry is null, so a recycled holder then keeps what it showed before.
     */
    private void bindGroup(MainMallGroupViewHolder holderU, int position) {
        if (groups == null) {
            return;
        }

        final int size = groups.size();
        if (size == 0) {
            return;
        }

        MallGroupEntity group = null;

        if (position < size) {
            group = groups.get(position);
        }

        if (group == null) {
            return;
        }

        // 分隔线
        holderU.vMallGroupDivide.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // 标题
        holderU.tvMallGroupName.setText(group.getKsClassName());

        // 查看全部按钮文案
        if (EmptyCheckUtil.isNotEmpty(group.getButtonDesc())) {
            holderU.tvCheckAllMall.setText(group.getButtonDesc());
            holderU.tvCheckAllMall.setVisibility(View.VISIBLE);
            holderU.ivCheckAllMallArrow.setVisibility(View.VISIBLE);

            // Each bind subscribes a new throttled click stream on both the text and the arrow,
            // passing this group and its adapter position to the listener.
            bindCheckAllClick(holderU.tvCheckAllMall, group, position);
            bindCheckAllClick(holderU.ivCheckAllMallArrow, group, position);
        } else {
            // Hidden when the group has no button text, so a recycled row does not keep another
            // group's control.
            holderU.tvCheckAllMall.setVisibility(View.GONE);
            holderU.ivCheckAllMallArrow.setVisibility(View.GONE);
        }

        // 渲染子列表
        setupMallList(holderU.rvMalls, group.getMallList(), position);

        // Group position goes under its own id, separate from the mall position tag that
        // collectExposures reads from child rows.
        holderU.itemView.setTag(R.id.fh_main_privilege_list_group_item_pos, position);
    }

    /**
     * A fresh child adapter is built on every bind with the tabulation event; pageName is not set
     * here, so its GA models carry a null page name. The group position lets a mall click report
     * which group it came from.
     */
    private void setupMallList(RecyclerView rvMalls, List<MallEntity> mallList, int groutPosition) {

        final PrivilegeMallAdapter adapter = new PrivilegeMallAdapter(context, mallList, PrivilegeGaController.EVENT_PRIVILEGE_TABULATION);
        adapter.setGroupPosition(groutPosition);
        adapter.setClickListener(clickListener);

        rvMalls.setAdapter(adapter);
    }

    /**
     * Bridges the Rx subscription to the listener; the emitted Void is ignored.
     */
    private void onColumnRightClick(final View view, final MallGroupEntity mallGroup, final int position, Void unused) {
        if (clickListener != null) {
            clickListener.onClickColumnRightBtn(view, mallGroup, position);
        }
    }

    /**
     * throttleFirst passes the first tap and drops the rest within the next 500 ms, e.g. taps at
     * 0, 200 and 600 ms give callbacks at 0 and 600.
     */
    private void bindCheckAllClick(View view, MallGroupEntity mallGroup, int position) {
        RxView.clicks(view)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(unused -> onColumnRightClick(view, mallGroup, position, unused));
    }

    /**
     * 收集当前可见的商家曝光数据
     */
    public List<ExposureEntity> collectExposures(final MainMallGroupViewHolder holder, final List<MallEntity> mallList, final String label) {
        // Returns null for a missing holder, a missing nested list or an empty mallList; otherwise
        // a list that can still be empty.
        if (holder == null
                || holder.rvMalls == null
                || !EmptyCheckUtil.isNotEmptyList(mallList)) {
            return null;
        }

        final List<ExposureEntity> ids = new ArrayList<>();

        // Only the nested list's attached children are walked, i.e. rows currently laid out, not
        // every entry of mallList.
        int count = holder.rvMalls.getChildCount();

        for (int i = 0; i < count; ++i) {
            View child = holder.rvMalls.getChildAt(i);

            if (child == null) {
                continue;
            }

            if (!ViewUtil.isVisible(child, 20)) {
                continue;
            }

            RecyclerView.ViewHolder childHolder = holder.rvMalls.getChildViewHolder(child);
            if (childHolder == null) {
                continue;
            }

            if (!(childHolder instanceof MallViewHolder)) {
                continue;
            }

            // The tag is the position written by PrivilegeMallAdapter.bindMall, so mallList must
            // be the list that child adapter shows for indexes to match; rows without an Integer
            // tag are skipped.
            Object childPos = childHolder.itemView.getTag(R.id.fh_main_privilege_list_item_pos);
            if (childPos == null || !(childPos instanceof Integer)) {
                continue;
            }

            final int pos = (Integer) childPos;
            // A tag outside mallList's range is skipped rather than throwing.
            if (pos < 0 || pos >= mallList.size()) {
                continue;
            }

            MallEntity mall = mallList.get(pos);
            if (mall == null) {
                continue;
            }

            final ExposureEntity exposure = new ExposureEntity();
            // E.g. a row tagged 2 yields index "3".
            exposure.setIndex(String.valueOf(pos + 1));    // 第几个商家 从1开始
            exposure.setItemid(mall.getMallId());    // 商家ID
            exposure.setLabel(label);

            ids.add(exposure);
        }

        return ids;
    }

    public void updateGroups(List<MallGroupEntity> groups) {
        // The held instance is kept and the argument is copied in after clearing it. The argument
        // is snapshotted first, so passing the list already held here keeps its contents.
        if (groups != null) {
            groups = new ArrayList<>(groups);
        }
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        } else {
            this.groups.clear();
        }

        if (EmptyCheckUtil.isNotEmptyList(groups)) {
            this.groups.addAll(groups);
        }

        // Floors are reassigned over the whole refilled list before notifyDataSetChanged triggers
        // rebinding.
        PrivilegeFloorAssigner assigner = new PrivilegeFloorAssigner();
        assigner.setGaFloorForGroups(this.groups);

        notifyDataSetChanged();
    }

    public void setClickListener(OnMainMallClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero groups.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MainMallGroupViewHolder) {
            bindGroup((MainMallGroupViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is ignored.
        return new MainMallGroupViewHolder(inflater.inflate(R.layout.fh_main_privilege_main_mall_group_item, parent, false));
    }
}
