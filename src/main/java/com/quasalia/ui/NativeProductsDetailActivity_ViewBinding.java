/*
 * Binds the views of a NativeProductsDetailActivity layout to the activity's fields and wires
 * their click handlers in the Butter Knife style. The constructor looks up each view by id under a
 * source view, which is the window's decor view when only the activity is given. It casts each
 * view and stores it on the target. For the six clickable views it also keeps a private reference
 * and sets a debouncing listener that forwards to target.onViewClicked. unbind reverses all of
 * this by nulling every bound field, clearing each listener and dropping the kept references, and
 * it can succeed only once.
 */
package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.talvotix.view.LoadingView;

public class NativeProductsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private NativeProductsDetailActivity target;

  /**
   * These six references are kept only so unbind can remove the click listener from each clickable
   * view.
   */
  private View ivBackView;
  private View ivRightShareView;
  private View ivBackWhiteView;
  private View ivRightShareWhiteView;
  private View ivGoTopView;
  private View llBuyView;

  @UiThread
  public NativeProductsDetailActivity_ViewBinding(NativeProductsDetailActivity target) {
    // Uses the decor view as the search root, so ids are looked up across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NativeProductsDetailActivity_ViewBinding(final NativeProductsDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the target field, kept in a private
    // field, then given a listener.
    View view;
    // Butter Knife's findRequiredView throws if the id is absent from the source, and it puts this
    // field-and-method description into the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks until its re-enable post runs, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views call the same onViewClicked and pass the clicked view, so that
        // method has to tell them apart itself.
        target.onViewClicked(p0);
      }
    });
    target.mTvProductDes = Utils.findRequiredViewAsType(source, R.id.tv_product_des, "field 'mTvProductDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_share, "field 'mIvRightShare' and method 'onViewClicked'");
    target.mIvRightShare = Utils.castView(view, R.id.iv_right_share, "field 'mIvRightShare'", ImageView.class);
    ivRightShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlNativeProductHead = Utils.findRequiredViewAsType(source, R.id.rl_native_product_head, "field 'mRlNativeProductHead'", RelativeLayout.class);
    // This is the only optional lookup. If the layout lacks rv_native_products, the field is set
    // to null instead of throwing, so code using it has to allow for null.
    target.mRvNativeProducts = Utils.findOptionalViewAsType(source, R.id.rv_native_products, "field 'mRvNativeProducts'", RecyclerView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvSubText = Utils.findRequiredViewAsType(source, R.id.tv_sub_text, "field 'tvSubText'", TextView.class);
    target.mLlNativeProductBottom = Utils.findRequiredViewAsType(source, R.id.ll_native_product_bottom, "field 'mLlNativeProductBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_white, "field 'mIvBackWhite' and method 'onViewClicked'");
    target.mIvBackWhite = Utils.castView(view, R.id.iv_back_white, "field 'mIvBackWhite'", ImageView.class);
    ivBackWhiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_share_white, "field 'mIvRightShareWhite' and method 'onViewClicked'");
    target.mIvRightShareWhite = Utils.castView(view, R.id.iv_right_share_white, "field 'mIvRightShareWhite'", ImageView.class);
    ivRightShareWhiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type is accepted for this id.
    target.mStatusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'mStatusBarFix'");
    view = Utils.findRequiredView(source, R.id.iv_go_top, "field 'mIvGoTop' and method 'onViewClicked'");
    target.mIvGoTop = Utils.castView(view, R.id.iv_go_top, "field 'mIvGoTop'", ImageView.class);
    ivGoTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'xRefreshView'", XRefreshView.class);
    target.llNativeProductHead = Utils.findRequiredViewAsType(source, R.id.ll_native_product_head, "field 'llNativeProductHead'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_buy, "field 'mLlBuy' and method 'onViewClicked'");
    target.mLlBuy = Utils.castView(view, R.id.ll_buy, "field 'mLlBuy'", LinearLayout.class);
    llBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bindings run in order, so a missing required id earlier in the constructor throws before
    // this line and leaves every later field unset.
    target.mWebHook = Utils.findRequiredViewAsType(source, R.id.web_hook, "field 'mWebHook'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeProductsDetailActivity target = this.target;
    // A second call finds target already null and throws, so unbind is single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the work so the binding stops holding the activity, while the
    // local copy is still used below.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they can be collected
    // even if the activity object outlives its layout.
    target.mIvBack = null;
    target.mTvProductDes = null;
    target.mIvRightShare = null;
    target.mRlNativeProductHead = null;
    target.mRvNativeProducts = null;
    target.tvText = null;
    target.tvSubText = null;
    target.mLlNativeProductBottom = null;
    target.mIvBackWhite = null;
    target.mIvRightShareWhite = null;
    target.mStatusBarFix = null;
    target.mIvGoTop = null;
    target.mLoadingView = null;
    target.xRefreshView = null;
    target.llNativeProductHead = null;
    target.mLlBuy = null;
    target.mWebHook = null;

    // Each anonymous listener captured target, so leaving the listeners in place would keep the
    // activity reachable from these views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRightShareView.setOnClickListener(null);
    ivRightShareView = null;
    ivBackWhiteView.setOnClickListener(null);
    ivBackWhiteView = null;
    ivRightShareWhiteView.setOnClickListener(null);
    ivRightShareWhiteView = null;
    ivGoTopView.setOnClickListener(null);
    ivGoTopView = null;
    llBuyView.setOnClickListener(null);
    llBuyView = null;
  }
}
