/*
 * Connects a HomeAActivity to its layout: the constructor finds each view by id under a root view,
 * checks its type, and stores it in the matching activity field. For the search bar, its cover
 * copy and the go-to-top button, it also registers a click listener that forwards the clicked view
 * to the activity's onClickView, and it keeps each of those views here. unbind reverses all of
 * this and can succeed only once: it clears the activity reference, nulls every bound field, and
 * then removes the three listeners.
 */
package com.quasalia.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeAActivity_ViewBinding implements Unbinder {
  /**
   * PatchProxy reads this field in unbind. While it is null, the proxy reports the call as
   * unsupported and the original body runs.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * unbind clears this first, so a second unbind finds null and throws instead of clearing the
   * fields again.
   */
  private HomeAActivity target;

  /**
   * Kept only so unbind can remove the listener. The listener captures the constructor's target
   * parameter, so the activity stays reachable through this view until the listener is removed.
   */
  private View rlSearchBarClickView;

  private View rlSearchBarCoverClickView;

  private View goToTopClickView;

  @UiThread
  public HomeAActivity_ViewBinding(HomeAActivity target) {
    // Searches the whole window from its decor view, so call this only after the activity's
    // content view is set; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeAActivity_ViewBinding(final HomeAActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an IllegalStateException when the id is missing or the view is not
    // of the given class. The quoted description names the field in that message, so a layout
    // mismatch fails here at bind time rather than as a null later.
    target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.ivHeadBg, "field 'ivHeadBg'", ImageView.class);
    target.ivHeadCoverBg = Utils.findRequiredViewAsType(source, R.id.ivHeadCoverBg, "field 'ivHeadCoverBg'", ImageView.class);
    target.tvSearchContent = Utils.findRequiredViewAsType(source, R.id.tvSearchContent, "field 'tvSearchContent'", TextView.class);
    target.tvSearchContentCover = Utils.findRequiredViewAsType(source, R.id.tvSearchContentCover, "field 'tvSearchContentCover'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'xRefreshView'", XRefreshView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // The view is fetched untyped first because the same object both fills the field (after
    // castView checks its type) and receives the listener.
    view = Utils.findRequiredView(source, R.id.rlSearchBar, "field 'rlSearchBar' and method 'onClickView'");
    target.rlSearchBar = Utils.castView(view, R.id.rlSearchBar, "field 'rlSearchBar'", RelativeLayout.class);
    rlSearchBarClickView = view;
    // The debouncing listener drops a click that arrives before ButterKnife re-enables clicks
    // after a previous one, so a double tap reaches onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View clicked) {
        // Robust hotfix hook: a loaded patch may take over this call
        if (!PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 3330, new Class[]{View.class}, void.class).isSupported) {
          // All three listeners call the same method with the clicked view, so onClickView must
          // tell the search bar, its cover and the go-to-top button apart from that argument.
          target.onClickView(clicked);
        }
      }
    });
    target.rlHeadContainer = Utils.findRequiredViewAsType(source, R.id.rlHeadContainer, "field 'rlHeadContainer'", RelativeLayout.class);
    target.rlHeadCoverContainer = Utils.findRequiredViewAsType(source, R.id.rlHeadCoverContainer, "field 'rlHeadCoverContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlSearchBarCover, "field 'rlSearchBarCover' and method 'onClickView'");
    target.rlSearchBarCover = Utils.castView(view, R.id.rlSearchBarCover, "field 'rlSearchBarCover'", RelativeLayout.class);
    rlSearchBarCoverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View clicked) {
        if (!PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 3331, new Class[]{View.class}, void.class).isSupported) {
          target.onClickView(clicked);
        }
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.pbGoToTop, "field 'mGoToTop' and method 'onClickView'");
    target.mGoToTop = Utils.castView(view, R.id.pbGoToTop, "field 'mGoToTop'", ImageView.class);
    goToTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View clicked) {
        if (!PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 3332, new Class[]{View.class}, void.class).isSupported) {
          target.onClickView(clicked);
        }
      }
    });
    // Bound as a plain View with no cast, so this id may be any view type.
    target.mUpdateProductBar = Utils.findRequiredView(source, R.id.mUpdateProductBar, "field 'mUpdateProductBar'");
    target.mTvUpdateProductNum = Utils.findRequiredViewAsType(source, R.id.tvUpdateProductNum, "field 'mTvUpdateProductNum'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Robust hotfix hook: a loaded patch may take over this call
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3329, new Class[0], void.class).isSupported) {
      // Held in a local so the activity's fields can still be reached after this.target is
      // cleared.
      HomeAActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.ivHeadBg = null;
      target.ivHeadCoverBg = null;
      target.tvSearchContent = null;
      target.tvSearchContentCover = null;
      target.mLoadingView = null;
      target.recyclerview = null;
      target.xRefreshView = null;
      target.appBarLayout = null;
      target.rlSearchBar = null;
      target.rlHeadContainer = null;
      target.rlHeadCoverContainer = null;
      target.rlSearchBarCover = null;
      target.toolbar = null;
      target.mGoToTop = null;
      target.mUpdateProductBar = null;
      target.mTvUpdateProductNum = null;

      // Removing the listener is what releases the captured activity from the view. Nulling the
      // stored view afterward leaves this binding holding nothing.
      rlSearchBarClickView.setOnClickListener(null);
      rlSearchBarClickView = null;
      rlSearchBarCoverClickView.setOnClickListener(null);
      rlSearchBarCoverClickView = null;
      goToTopClickView.setOnClickListener(null);
      goToTopClickView = null;
    }
  }
}
