package com.quasalia.ui.cxdetail.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.quasalia.ui.cxdetail.view.WebViewContainer;

/**
 * Wires a DetailViewHolder to its item view. The constructor looks up each bound id under source
 * and assigns the holder's public field, and unbind later sets those fields back to null.
 * ButterKnife.bind in DetailViewHolder's constructor creates this object. One instance serves one
 * holder, and unbind is allowed only once: after it, the instance keeps no reference to the
 * holder.
 */
public class DetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks that the bindings are already cleared, which
   * unbind checks to reject a second call.
   */
  private DetailViewHolder target;

  /**
   * Reads views, so it must run on the UI thread. Lookups run in field order, and the first
   * failing one throws, leaving earlier fields set and later ones unassigned.
   */
  @UiThread
  public DetailViewHolder_ViewBinding(DetailViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts it. A missing view or wrong type
    // throws IllegalStateException that names the field, e.g. "field 'llRollPager'", so a layout
    // mismatch surfaces here rather than as a later NullPointerException.
    target.llRollPager = Utils.findRequiredViewAsType(source, R.id.ll_rollPager, "field 'llRollPager'", LinearLayout.class);
    target.linVideOrPic = Utils.findRequiredViewAsType(source, R.id.linVideOrPic, "field 'linVideOrPic'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlCxPriceInfo = Utils.findRequiredViewAsType(source, R.id.rl_cx_price_info, "field 'rlCxPriceInfo'", RelativeLayout.class);
    target.tvCxPrice = Utils.findRequiredViewAsType(source, R.id.tv_cx_price, "field 'tvCxPrice'", TextView.class);
    target.tvMall = Utils.findRequiredViewAsType(source, R.id.tv_mall, "field 'tvMall'", TextView.class);
    target.ivPublisherIcon = Utils.findRequiredViewAsType(source, R.id.iv_publisher_icon, "field 'ivPublisherIcon'", ImageView.class);
    target.tvPublisherNick = Utils.findRequiredViewAsType(source, R.id.tv_publisher_nick, "field 'tvPublisherNick'", TextView.class);
    target.tvIssueTime = Utils.findRequiredViewAsType(source, R.id.tv_issue_time, "field 'tvIssueTime'", TextView.class);
    target.tvCxStrategy = Utils.findRequiredViewAsType(source, R.id.tv_cx_strategy, "field 'tvCxStrategy'", TextView.class);
    target.tvDiscountsTips = Utils.findRequiredViewAsType(source, R.id.tvDiscountsTips, "field 'tvDiscountsTips'", TextView.class);
    target.flFeedback = Utils.findRequiredViewAsType(source, R.id.flFeedback, "field 'flFeedback'", FrameLayout.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.flRollParent = Utils.findRequiredViewAsType(source, R.id.flRollParent, "field 'flRollParent'", FrameLayout.class);
    // DetailViewHolder's constructor depends on these two lists being assigned here before it sets
    // their layout managers.
    target.rvCxStrategy = Utils.findRequiredViewAsType(source, R.id.rv_cx_strategy, "field 'rvCxStrategy'", RecyclerView.class);
    target.rvCxGoods = Utils.findRequiredViewAsType(source, R.id.rv_cx_goods, "field 'rvCxGoods'", RecyclerView.class);
    // The view under this id must be a WebViewContainer, or the cast inside the lookup fails and
    // binding throws.
    target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.webViewContainer, "field 'webViewContainer'", WebViewContainer.class);
    target.historyPriceWebView = Utils.findRequiredViewAsType(source, R.id.historyPriceWebView, "field 'historyPriceWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then cleared before the views are, so a repeated unbind
    // hits the check and throws instead of running again.
    DetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views; any code reading them after
    // this sees null.
    target.llRollPager = null;
    target.linVideOrPic = null;
    target.tvTitle = null;
    target.rlCxPriceInfo = null;
    target.tvCxPrice = null;
    target.tvMall = null;
    target.ivPublisherIcon = null;
    target.tvPublisherNick = null;
    target.tvIssueTime = null;
    target.tvCxStrategy = null;
    target.tvDiscountsTips = null;
    target.flFeedback = null;
    target.tvFeedback = null;
    target.flRollParent = null;
    target.rvCxStrategy = null;
    target.rvCxGoods = null;
    target.webViewContainer = null;
    target.historyPriceWebView = null;
  }
}
