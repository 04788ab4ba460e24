/*
 * A RecyclerView adapter that shows a row of mall entries, each with an icon and a name, at a
 * fixed width computed once from the screen width. onCreateViewHolder inflates a row and sizes it
 * using that width, and onBindViewHolder passes the mall at that position to bindMall. bindMall
 * loads the icon through Glide with a fallback drawable and sets the name. It attaches a click
 * handler only when the name is present. A click sends a tracking event and opens the mall through
 * MallJumpUtil, casting the stored context to Activity, so the adapter must be built with an
 * Activity context.
 */
package com.quasalia.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.quasalia.utils.MallJumpUtil;
import com.quasalia.utils.glide.GlideUtil;
import com.talvotix.entity.Mall;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;

import java.util.List;

/**
 * <p>
 * Description：首页近期常逛店铺适配器
 * <p>
 */

public class HomeLatelyMallAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Computed once in init() and read by each MallViewHolder constructor. It must be set before
     * the first holder is created, which the adapter's constructor ensures.
     */
    private int itemWidth; // 一个条目的宽度
    private LayoutInflater inflater;
    private List<Mall> malls;
    private MallJumpUtil mallRouter;

    public HomeLatelyMallAdapter(Context context, List<Mall> malls) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.malls = malls;
        init();
    }

    private void init() {
        // 宽度 = (屏幕宽度 - 2*px2dp_24 - px2dp_50) / 5
        float contentWidth = Session.getInstance().getDevWidth() - context.getResources().getDimension(R.dimen.px2dp_24) * 2.0F;
        // Subtracts both side margins and the px2dp_50 spacing from the device width, then divides
        // by five. Example: with a width of 1080, a px2dp_24 of 24 and a px2dp_50 of 50, the
        // result is (1080 - 48 - 50) / 5 = 196.4, which the int cast truncates to 196.
        itemWidth = (int) ((contentWidth - context.getResources().getDimension(R.dimen.px2dp_50)) / 5.0F);
        mallRouter = new MallJumpUtil();
    }

    /**
     * 替换数据集
     *
     * @param mallList 新数据集
     */
    public void replaceMalls(List<Mall> mallList) {
        // A null or empty list is ignored, so the rows already shown stay visible instead of being
        // cleared. The shared list is changed in place, which means the constructor's list must be
        // mutable.
        if (EmptyCheckUtil.isListNotEmpty(mallList)) {
            malls.clear();
            malls.addAll(mallList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list so RecyclerView never calls size() on null.
        return EmptyCheckUtil.isListNotEmpty(malls) ? malls.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against a stale position if the list shrank without a matching notify call.
        if (malls != null && position < malls.size()) {
            // 绑定数据
            bindMall((MallViewHolder) holder, malls.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MallViewHolder(inflater.inflate(R.layout.home_lately_mall_item, parent, false));
    }

    /**
     * 绑定店铺
     *
     * @param holder 店铺控件
     * @param mall   店铺实体
     */
    private void bindMall(MallViewHolder holder, Mall mall) {
        if (mall != null) {
            // 图标
            GlideUtil.loadImageWithFallback(mall.getAppIcon(), holder.ivMallIcon, R.drawable.native_save_money_assistant_default_mal_icon);

            // 名称
            if (EmptyCheckUtil.isStringNotEmpty(mall.getBusinessName())) {
                // The click listener is set only in this branch. Rows without a name are not
                // clickable.
                holder.tvMallName.setText(mall.getBusinessName());
                holder.tvMallName.setVisibility(View.VISIBLE);
                // 绑定条目事件
                bindClickListener(holder.itemView, mall);
            } else {
                holder.tvMallName.setVisibility(View.GONE);
                // Clears the listener so a recycled holder cannot keep the previous mall's click
                // handler.
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * 条目点击事件处理
     *
     * @param mall 商家实体
     * @param view 点击的控件
     */
    private void onMallClick(Mall mall, View view) {
        // 数据上报
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction,"history_mall","history_mall_" + mall.getIdentityCode());
        // 跳转
        mallRouter.openMallWithPopup(((Activity) context), MallJumpUtil.buildBottomTip(mall), true, false);
    }

    /**
     * 控件绑定点击事件
     *
     * @param view 控件
     */
    private void bindClickListener(View view, Mall mall) {
        // The lambda captures this mall. A rebind replaces the listener, so each click reports the
        // mall currently shown.
        view.setOnClickListener(clickedView -> onMallClick(mall, clickedView));
    }

    class MallViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_mall_icon)
        ImageView ivMallIcon;
        @BindView(R.id.tv_mall_name)
        TextView tvMallName;

        public MallViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Overrides the inflated layout width with itemWidth so that five rows plus spacing
            // fill the content width. This relies on the inflated view already having layout
            // params, which inflating with a parent provides.
            itemView.getLayoutParams().width = itemWidth;
        }
    }
}
