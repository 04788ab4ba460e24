/*
 * Wires PromotionDetailCommentFragment to its layout. The constructor looks up twelve views by id
 * into the fragment's fields and routes clicks on the back icon and the product head to
 * onClickView; unbind undoes all of it. The two clickable views are also held here so unbind can
 * detach their listeners. Create one binding per inflated view and call unbind once, before that
 * view is dropped.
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
import com.talvotix.view.CircleImageView;
import com.talvotix.view.LoadingView;

public class PromotionDetailCommentFragment_ViewBinding implements Unbinder {
  private PromotionDetailCommentFragment target;

  private View viewIvBack;

  private View viewLlNativeProductHead;

  /**
   * Must run on the main thread. Each required lookup throws if source lacks the id, so a layout
   * missing any of these views fails here instead of at first use.
   */
  @UiThread
  public PromotionDetailCommentFragment_ViewBinding(final PromotionDetailCommentFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRlNativeContainer = Utils.findRequiredViewAsType(source, R.id.rl_cx_detail_container, "field 'mRlNativeContainer'", RelativeLayout.class);
    target.mRlNativeProductHead = Utils.findRequiredViewAsType(source, R.id.rl_native_product_head, "field 'mRlNativeProductHead'", RelativeLayout.class);
    target.tvShadow = Utils.findRequiredViewAsType(source, R.id.tv_shadow, "field 'tvShadow'", TextView.class);
    target.mStatusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'mStatusBarFix'");
    target.rvDetailDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetailDetail'", RecyclerView.class);
    target.tvProductDes = Utils.findRequiredViewAsType(source, R.id.tv_product_des, "field 'tvProductDes'", TextView.class);
    // The back icon is both a field and a click source, so one lookup serves the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickView'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.cx_loadingView, "field 'loadingView'", LoadingView.class);
    target.llEditCommentLayout = Utils.findRequiredViewAsType(source, R.id.llEditCommentLayout, "field 'llEditCommentLayout'", LinearLayout.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvPostComment = Utils.findRequiredViewAsType(source, R.id.tvPostComment, "field 'tvPostComment'", TextView.class);
    target.iv_fcdc_nodata = Utils.findRequiredViewAsType(source, R.id.iv_fcdc_nodata, "field 'iv_fcdc_nodata'", ImageView.class);
    // The product head is bound only for clicks, so the fragment has no field for it and this
    // class holds the only reference used to clear its listener.
    view = Utils.findRequiredView(source, R.id.ll_native_product_head, "method 'onClickView'");
    viewLlNativeProductHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionDetailCommentFragment target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlNativeContainer = null;
    target.mRlNativeProductHead = null;
    target.tvShadow = null;
    target.mStatusBarFix = null;
    target.rvDetailDetail = null;
    target.tvProductDes = null;
    target.ivBack = null;
    target.loadingView = null;
    target.llEditCommentLayout = null;
    target.ivUserIcon = null;
    target.tvPostComment = null;
    target.iv_fcdc_nodata = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment, so these
    // views cannot keep it alive.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlNativeProductHead.setOnClickListener(null);
    viewLlNativeProductHead = null;
  }
}
