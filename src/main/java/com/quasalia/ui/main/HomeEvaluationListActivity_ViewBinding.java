/*
 * Binds the views of a HomeEvaluationListActivity layout to the activity's fields and routes
 * clicks from three of them to its onClickView method. The constructor looks up each view by
 * resource id, casts it to the field's type, and stores it on the activity. For the three
 * clickable views it also keeps its own reference and attaches a debounced listener. unbind
 * reverses this: it clears every field it set and detaches those listeners, and it must be called
 * at most once per binding.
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

public class HomeEvaluationListActivity_ViewBinding implements Unbinder {
    /**
     * Static hook handed to PatchProxy.proxy in unbind; when the proxy reports the call as
     * supported, the whole normal unbinding body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity being filled; set to null at the start of unbind, so its being null later marks
     * this binding as already cleared.
     */
    private HomeEvaluationListActivity target;
    /**
     * Held only so unbind can remove the click listener; the activity's own field is cleared
     * separately.
     */
    private View viewSearchBar;
    private View viewSearchBarCover;
    private View viewGoToTop;

    @UiThread
    public HomeEvaluationListActivity_ViewBinding(HomeEvaluationListActivity activity) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set, or the required lookups below throw.
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of the wrong class throws
     * IllegalStateException mid-way, leaving the fields assigned before it set on the activity.
     */
    @UiThread
    public HomeEvaluationListActivity_ViewBinding(final HomeEvaluationListActivity target,
            View source) {
        this.target = target;
        target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.ivHeadBg,
                "field 'ivHeadBg'", ImageView.class);
        target.ivHeadCoverBg = Utils.findRequiredViewAsType(source, R.id.ivHeadCoverBg,
                "field 'ivHeadCoverBg'", ImageView.class);
        target.tvSearchContent = Utils.findRequiredViewAsType(source,
                R.id.tvSearchContent, "field 'tvSearchContent'", TextView.class);
        target.tvSearchContentCover = Utils.findRequiredViewAsType(source,
                R.id.tvSearchContentCover, "field 'tvSearchContentCover'", TextView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source,
                R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source,
                R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.xRefreshView = Utils.findRequiredViewAsType(source,
                R.id.refreshView, "field 'xRefreshView'", XRefreshView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source,
                R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        // This view needs both a typed field and a click listener, so it is fetched once untyped,
        // then cast for the field and kept as a plain View for the listener.
        View view = Utils.findRequiredView(source, R.id.rlSearchBar,
                "field 'rlSearchBar' and method 'onClickView'");
        target.rlSearchBar = Utils.castView(view,
                R.id.rlSearchBar, "field 'rlSearchBar'", RelativeLayout.class);
        this.viewSearchBar = view;
        // Debounced so rapid repeat taps are ignored; all three listeners call the same
        // onClickView with the tapped view, so the activity must tell them apart by the view
        // itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clicked) {
                // When PatchProxy.proxy reports the call as supported, the activity's handler is
                // not called for this click.
                if(!PatchProxy.proxy(new Object[]{clicked}, this,
                        changeQuickRedirect, false, 3604, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    target.onClickView(clicked);
                }
            }
        });
        target.rlHeadContainer = Utils.findRequiredViewAsType(source,
                R.id.rlHeadContainer, "field 'rlHeadContainer'", RelativeLayout.class);
        target.rlHeadCoverContainer = Utils.findRequiredViewAsType(source,
                R.id.rlHeadCoverContainer, "field 'rlHeadCoverContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rlSearchBarCover,
                "field 'rlSearchBarCover' and method 'onClickView'");
        target.rlSearchBarCover = Utils.castView(view,
                R.id.rlSearchBarCover, "field 'rlSearchBarCover'", RelativeLayout.class);
        this.viewSearchBarCover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clicked) {
                if(!PatchProxy.proxy(new Object[]{clicked}, this,
                        changeQuickRedirect, false, 3605, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    target.onClickView(clicked);
                }
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source,
                R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.pbGoToTop,
                "field 'mGoToTop' and method 'onClickView'");
        target.mGoToTop = Utils.castView(view,
                R.id.pbGoToTop, "field 'mGoToTop'", ImageView.class);
        this.viewGoToTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clicked) {
                if(!PatchProxy.proxy(new Object[]{clicked}, this,
                        changeQuickRedirect, false, 3606, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    target.onClickView(clicked);
                }
            }
        });
        // Stored as a plain View with no cast, so any view class with this id is accepted.
        target.mUpdateProductBar = Utils.findRequiredView(source,
                R.id.mUpdateProductBar, "field 'mUpdateProductBar'");
        target.mTvUpdateProductNum = Utils.findRequiredViewAsType(source,
                R.id.tvUpdateProductNum, "field 'mTvUpdateProductNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Same patch check as the click handlers; a supported result means none of the fields or
        // listeners below are touched.
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 3603, new Class[0], Void.TYPE).isSupported) {
            HomeEvaluationListActivity target = this.target;
            if(target == null) {
                // A second unbind on the same binding ends here, because target was cleared by the
                // first call.
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Cleared before the fields so a repeated call is detected above.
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
                // The listeners capture the activity, so removing them stops these views from
                // keeping it reachable after unbinding.
                this.viewSearchBar.setOnClickListener(null);
                this.viewSearchBar = null;
                this.viewSearchBarCover.setOnClickListener(null);
                this.viewSearchBarCover = null;
                this.viewGoToTop.setOnClickListener(null);
                this.viewGoToTop = null;
            }
        }
    }
}
