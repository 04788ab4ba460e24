/*
 * Holds the views of one detail item in a RecyclerView. The constructor's ButterKnife.bind call
 * fills every annotated public field from itemView through DetailViewHolder_ViewBinding. It then
 * gives the two nested lists their own vertical layout managers, so the fields are ready as soon
 * as the constructor returns.
 */
package com.quasalia.ui.cxdetail.viewholder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.ui.cxdetail.view.WebViewContainer;

public class DetailViewHolder extends RecyclerView.ViewHolder {
    public DetailViewHolder(View itemView, Activity activity) {
        super(itemView);
        // Binding must come first: rvCxStrategy and rvCxGoods stay null until this call assigns
        // them, so the lines below would throw NullPointerException if moved above it.
        ButterKnife.bind(this, itemView);
        rvCxStrategy.setLayoutManager(new LinearLayoutManager(activity));
        // Each inner list gets its own LinearLayoutManager because one manager cannot be attached
        // to two RecyclerViews. Disabling nested scrolling keeps the list out of nested-scroll
        // dispatch with its parent.
        rvCxStrategy.setNestedScrollingEnabled(false);
        rvCxGoods.setLayoutManager(new LinearLayoutManager(activity));
        rvCxGoods.setNestedScrollingEnabled(false);
    }

    /**
     * Each id here must exist in the item layout with a matching view type, or binding throws in
     * the constructor.
     */
    @BindView(R.id.ll_rollPager)
    public LinearLayout llRollPager;
    @BindView(R.id.linVideOrPic)
    public LinearLayout linVideOrPic;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rl_cx_price_info)
    public RelativeLayout rlCxPriceInfo;
    @BindView(R.id.tv_cx_price)
    public TextView tvCxPrice;
    @BindView(R.id.tv_mall)
    public TextView tvMall;
    @BindView(R.id.iv_publisher_icon)
    public ImageView ivPublisherIcon;
    @BindView(R.id.tv_publisher_nick)
    public TextView tvPublisherNick;
    @BindView(R.id.tv_issue_time)
    public TextView tvIssueTime;
    @BindView(R.id.tv_cx_strategy)
    public TextView tvCxStrategy;
    @BindView(R.id.tvDiscountsTips)
    public TextView tvDiscountsTips;
    @BindView(R.id.flFeedback)
    public FrameLayout flFeedback;
    @BindView(R.id.tv_feedback)
    public TextView tvFeedback;
    @BindView(R.id.flRollParent)
    public FrameLayout flRollParent;
    @BindView(R.id.rv_cx_strategy)
    public RecyclerView rvCxStrategy;
    @BindView(R.id.rv_cx_goods)
    public RecyclerView rvCxGoods;
    @BindView(R.id.webViewContainer)
    public WebViewContainer webViewContainer;
    @BindView(R.id.historyPriceWebView)
    public WebView historyPriceWebView;
}
