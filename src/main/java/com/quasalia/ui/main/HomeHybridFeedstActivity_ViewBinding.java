/*
 * Connects a HomeHybridFeedstActivity layout to the activity: each view is located by resource id,
 * cast to its field's type and assigned, and four views get debounced click listeners. Those four
 * listeners all forward to the activity's onClickView, and this binding keeps its own reference to
 * each view so it can detach them later. unbind clears the activity's bound fields and those
 * listeners, and throws if it runs a second time. The constructor must run after the activity's
 * layout exists, since every lookup is required.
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

public class HomeHybridFeedstActivity_ViewBinding implements Unbinder {
    /**
     * Static hook handed to PatchProxy.proxy in unbind; a supported result makes unbind return
     * without clearing anything.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to null at the start of unbind; a null value here is what the repeat-call check tests.
     */
    private HomeHybridFeedstActivity target;
    /**
     * Plain View references kept only for removing click listeners in unbind.
     */
    private View viewSearchBar;
    private View viewSearchBarCover;
    private View viewGoToTop;
    private View viewSignIn;

    @UiThread
    public HomeHybridFeedstActivity_ViewBinding(HomeHybridFeedstActivity activity) {
        // Lookups start from the window decor view, so the content view must already be inflated
        // for the required views to be found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public HomeHybridFeedstActivity_ViewBinding(final HomeHybridFeedstActivity target, View source) {
        this.target = target;
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'xRefreshView'", XRefreshView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        // Fetched untyped first because the same view feeds both the cast field and the listener
        // reference below.
        View view = Utils.findRequiredView(source, R.id.rlSearchBar, "field 'rlSearchBar' and method 'onClickView'");
        target.rlSearchBar = Utils.castView(view, R.id.rlSearchBar, "field 'rlSearchBar'", RelativeLayout.class);
        this.viewSearchBar = view;
        // Debounced listener that passes the tapped view to onClickView; the search bar, its
        // cover, the go-to-top button and the sign-in icon share this handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clicked) {
                // A supported result from PatchProxy.proxy means onClickView is not called for
                // this tap.
                if (!PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 3670, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClickView(clicked);
                }

            }
        });
        target.rlHeadContainer = Utils.findRequiredViewAsType(source, R.id.rlHeadContainer, "field 'rlHeadContainer'", RelativeLayout.class);
        target.rlHeadCoverContainer = Utils.findRequiredViewAsType(source, R.id.rlHeadCoverContainer, "field 'rlHeadCoverContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rlSearchBarCover, "field 'rlSearchBarCover' and method 'onClickView'");
        target.rlSearchBarCover = Utils.castView(view, R.id.rlSearchBarCover, "field 'rlSearchBarCover'", RelativeLayout.class);
        this.viewSearchBarCover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clicked) {
                if (!PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 3671, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClickView(clicked);
                }

            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.ivHeadBg, "field 'ivHeadBg'", ImageView.class);
        target.ivHeadCoverBg = Utils.findRequiredViewAsType(source, R.id.ivHeadCoverBg, "field 'ivHeadCoverBg'", ImageView.class);
        target.tvSearchContent = Utils.findRequiredViewAsType(source, R.id.tvSearchContent, "field 'tvSearchContent'", TextView.class);
        target.tvSearchContentCover = Utils.findRequiredViewAsType(source, R.id.tvSearchContentCover, "field 'tvSearchContentCover'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pbGoToTop, "field 'mGoToTop' and method 'onClickView'");
        target.mGoToTop = Utils.castView(view, R.id.pbGoToTop, "field 'mGoToTop'", ImageView.class);
        this.viewGoToTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clicked) {
                if (!PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 3672, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClickView(clicked);
                }

            }
        });
        // The fourth clickable view; unlike the other three it is cleared and detached in unbind
        // only through its own viewSignIn reference.
        view = Utils.findRequiredView(source, R.id.ivSignIn, "field 'ivSignIn' and method 'onClickView'");
        target.ivSignIn = Utils.castView(view, R.id.ivSignIn, "field 'ivSignIn'", ImageView.class);
        this.viewSignIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clicked) {
                if (!PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 3673, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClickView(clicked);
                }

            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The patch check wraps the whole body, so a supported result leaves every field and
        // listener in place.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3669, new Class[0], Void.TYPE).isSupported) {
            HomeHybridFeedstActivity target = this.target;
            if (target == null) {
                // Reached on a second unbind, since the first call cleared target.
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Cleared first, so a later unbind fails the null check instead of clearing the
                // fields again.
                this.target = null;
                target.mLoadingView = null;
                target.xRefreshView = null;
                target.recyclerview = null;
                target.rlSearchBar = null;
                target.rlHeadContainer = null;
                target.rlHeadCoverContainer = null;
                target.rlSearchBarCover = null;
                target.toolbar = null;
                target.appBarLayout = null;
                target.ivHeadBg = null;
                target.ivHeadCoverBg = null;
                target.tvSearchContent = null;
                target.tvSearchContentCover = null;
                target.mGoToTop = null;
                target.ivSignIn = null;
                // Each listener captures the activity; detaching all four keeps these views from
                // holding it after unbinding.
                this.viewSearchBar.setOnClickListener(null);
                this.viewSearchBar = null;
                this.viewSearchBarCover.setOnClickListener(null);
                this.viewSearchBarCover = null;
                this.viewGoToTop.setOnClickListener(null);
                this.viewGoToTop = null;
                this.viewSignIn.setOnClickListener(null);
                this.viewSignIn = null;
            }
        }
    }
}
