/*
 * Wires PromotionDetailFragment to its layout. The constructor fills seventeen view fields by id
 * and sends clicks on the white back icon, the back icon, the buy row and the product head to a
 * single onClickView method, which gets the clicked view as its only argument. unbind nulls those
 * fields, detaches the four listeners and clears the target, so it can run only once per binding.
 */
package com.quasalia.ui.cxdetail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.quasalia.ui.cxdetail.view.WorthViewNew;
import com.talvotix.view.LoadingView;

public class PromotionDetailFragment_ViewBinding implements Unbinder
{
    private PromotionDetailFragment target;

    private View viewIvBackWhite;

    private View viewIvBack;

    private View viewLlBuy;

    private View viewLlNativeProductHead;

    /**
     * Runs on the main thread. Every lookup is required, so a missing id throws at that lookup,
     * and views and listeners bound before it stay assigned.
     */
    @UiThread
    public PromotionDetailFragment_ViewBinding(final PromotionDetailFragment target, View source)
    {
        this.target = target;

        View view;
        target.mRlNativeContainer = Utils.findRequiredViewAsType(source, R.id.rl_cx_detail_container, "field 'mRlNativeContainer'", RelativeLayout.class);
        target.mRlNativeProductHead = Utils.findRequiredViewAsType(source, R.id.rl_native_product_head, "field 'mRlNativeProductHead'", RelativeLayout.class);
        // The view with id ll_native_product_bottom is cast to RelativeLayout; the lookup throws
        // if the layout declares another type there.
        target.mRlNativeProductBottom = Utils.findRequiredViewAsType(source, R.id.ll_native_product_bottom, "field 'mRlNativeProductBottom'", RelativeLayout.class);
        target.tvShadow = Utils.findRequiredViewAsType(source, R.id.tv_shadow, "field 'tvShadow'", TextView.class);
        target.mStatusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'mStatusBarFix'");
        target.rvDetailDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetailDetail'", RecyclerView.class);
        target.tvProductDes = Utils.findRequiredViewAsType(source, R.id.tv_product_des, "field 'tvProductDes'", TextView.class);
        target.ivRightShareWhite = Utils.findRequiredViewAsType(source, R.id.iv_right_share_white, "field 'ivRightShareWhite'", ImageView.class);
        target.ivRightShare = Utils.findRequiredViewAsType(source, R.id.iv_right_share, "field 'ivRightShare'", ImageView.class);
        // Both back icons, like the buy row and product head, call the same onClickView, and the
        // view passed in is what separates the four sources.
        view = Utils.findRequiredView(source, R.id.iv_back_white, "field 'ivBackWhite' and method 'onClickView'");
        target.ivBackWhite = Utils.castView(view, R.id.iv_back_white, "field 'ivBackWhite'", ImageView.class);
        viewIvBackWhite = view;
        // Each listener captures the final target parameter, not the field, so it keeps calling
        // the fragment until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickView'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClickView(p0);
            }
        });
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.cx_loadingView, "field 'loadingView'", LoadingView.class);
        target.worthView = Utils.findRequiredViewAsType(source, R.id.worthView, "field 'worthView'", WorthViewNew.class);
        // mLlBuy is both a field and a click source, so one lookup serves the cast and the
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_buy, "field 'mLlBuy' and method 'onClickView'");
        target.mLlBuy = Utils.castView(view, R.id.ll_buy, "field 'mLlBuy'", LinearLayout.class);
        viewLlBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClickView(p0);
            }
        });
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        target.tvSubText = Utils.findRequiredViewAsType(source, R.id.tv_sub_text, "field 'tvSubText'", TextView.class);
        target.tvGetTake = Utils.findRequiredViewAsType(source, R.id.tvGetTake, "field 'tvGetTake'", TextView.class);
        // The product head has no field in the fragment; only this binding holds it, so its
        // listener can be cleared.
        view = Utils.findRequiredView(source, R.id.ll_native_product_head, "method 'onClickView'");
        viewLlNativeProductHead = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PromotionDetailFragment target = this.target;
        // Target is nulled right after this check, so a repeated unbind throws instead of touching
        // the views twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all seventeen fields, so the fragment no longer references views from the
        // discarded layout.
        target.mRlNativeContainer = null;
        target.mRlNativeProductHead = null;
        target.mRlNativeProductBottom = null;
        target.tvShadow = null;
        target.mStatusBarFix = null;
        target.rvDetailDetail = null;
        target.tvProductDes = null;
        target.ivRightShareWhite = null;
        target.ivRightShare = null;
        target.ivBackWhite = null;
        target.ivBack = null;
        target.loadingView = null;
        target.worthView = null;
        target.mLlBuy = null;
        target.tvText = null;
        target.tvSubText = null;
        target.tvGetTake = null;

        // Each listener is removed before its stored view is nulled; in the other order the null
        // reference would throw.
        viewIvBackWhite.setOnClickListener(null);
        viewIvBackWhite = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLlBuy.setOnClickListener(null);
        viewLlBuy = null;
        viewLlNativeProductHead.setOnClickListener(null);
        viewLlNativeProductHead = null;
    }
}
