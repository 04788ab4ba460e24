/*
 * Builds a pull-to-refresh screen where an optional header view sits above a goods list child
 * fragment inside a scrollable container. initView wires the refresh frame, moves the header into
 * its container, applies the background and, when initList is set, creates the goods list
 * fragment. A pull is allowed only when the scrollable container and the content both permit it.
 * onRefreshBegin hands the reload to the goods list fragment, and that fragment's completion
 * callback ends the refresh animation. setHeaderView must run before initView, or no header is
 * shown.
 */
package com.oblatia.ecomain.ui.special;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.oblatia.ecobase.listener.DataLoadCallback;
import com.oblatia.ecobase.utils.ColorUtils;
import com.oblatia.ecobase.widget.scrollablelayout.ScrollableLayout;
import com.oblatia.ecobase.widget.swipetoloadlayout.RefreshHeader;
import com.oblatia.ecomain.R;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;

/**
 * 带header的通用特卖列表
 */
public class SpecialCommonListWithHeader extends SpecialListBaseFragment
        implements PtrHandler, SpecialListBaseFragment.ContentViewProvider {
    public static final String TAG = SpecialCommonListWithHeader.class.getSimpleName();
    private View goodsView;
    protected PtrClassicFrameLayout pullToRefreshLayout;
    protected ScrollableLayout scrollableLayout;
    protected SpecialOnlyGoodsListFragment goodsListFragment;
    private View headerView;
    /**
     * Scrolling the outer container back to its origin brings the header into view again; changes
     * in top-view visibility are ignored.
     */
    protected SpecialOnlyGoodsListFragment.ScrollCallback goodsScrollListener = new SpecialOnlyGoodsListFragment.ScrollCallback() {
        @Override
        public void onBackToTop() {
            if (scrollableLayout != null) {
                scrollableLayout.scrollTo(0, 0);
            }
        }

        @Override
        public void onTopViewVisibilityChanged(boolean show) {
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_common_special_with_header;
    }

    @Override
    public void beforeInitView(View contentView) {
        super.beforeInitView(contentView);
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        pullToRefreshLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.layout_pull_to_refresh);
        scrollableLayout = (ScrollableLayout) contentView.findViewById(R.id.layout_scrollable_container);
        RefreshHeader refreshHeader = new RefreshHeader(getActivity());
        pullToRefreshLayout.setHeaderView(refreshHeader);
        pullToRefreshLayout.addPtrUIHandler(refreshHeader);
        // Keeping the header during refresh leaves the RefreshHeader visible until refreshComplete
        // is called, and the last update time is tracked against this fragment.
        pullToRefreshLayout.setEnabledNextPtrAtOnce(true);
        pullToRefreshLayout.setLastUpdateTimeRelateObject(this);
        pullToRefreshLayout.setPtrHandler(this);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        LinearLayout headerContainer = (LinearLayout) contentView.findViewById(R.id.layout_header_container);
        // A view can have only one parent, so Android's addView throws if the header is still
        // attached elsewhere; detaching it first lets the same header be reused.
        if (headerView != null) {
            ViewParent parent = headerView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(headerView);
            }
            headerContainer.addView(headerView);
            headerView.setVisibility(View.VISIBLE);
            headerContainer.setVisibility(View.VISIBLE);
        }
        // The background is applied before the list fragment is created, and both need
        // pullToRefreshLayout, which is assigned above.
        loadArguments();
        initGoodsListFragment();
    }

    private void loadArguments() {
        // A non-empty backgroundColor is parsed with a fallback color resource; otherwise the
        // skin's bottom drawable is used.
        if (!StringUtils.isEmpty(backgroundColor)) {
            pullToRefreshLayout.setBackgroundColor(ColorUtils.parseColor(backgroundColor, getResources().getColor(R.color.black_f)));
        } else {
            SkinManager.getInstance().setDrawable(pullToRefreshLayout, R.drawable.bottom_bg);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Both checks must pass: the outer container must allow refreshing, and the content must
        // be scrolled to its top.
        if (scrollableLayout.canPullToRefresh())
            return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        else
            return false;
    }

    @Override
    public View getScrollableView() {
        // The result is cached in goodsView and is null until the goods list fragment exists.
        goodsView = goodsListFragment != null ? goodsListFragment.getListView() : null;
        return goodsView;
    }

    public View getListView() {
        return goodsListFragment != null ? goodsListFragment.getListView() : null;
    }

    //====================== 真正获取特卖列表数据的地方
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        Fragment fragment = createGoodsFragment();
        // Only a SpecialOnlyGoodsListFragment is refreshed; the spinner stops when its data load
        // reports completion.
        if (fragment != null && fragment instanceof SpecialOnlyGoodsListFragment) {
            final SpecialOnlyGoodsListFragment fragment1 = (SpecialOnlyGoodsListFragment) fragment;
            fragment1.setDataListener(new DataLoadCallback() {
                @Override
                public void onComplete() {
                    // The refresh layout is checked because the callback may arrive after the
                    // fragment's views are released.
                    if (pullToRefreshLayout != null)
                        pullToRefreshLayout.refreshComplete();
                }
            });
            fragment1.refreshGoods();
        }
    }

    /**
     * The view is only stored here; initView attaches it to the header container.
     */
    public void setHeaderView(@NonNull View headerView) {
        this.headerView = headerView;
    }


    private void initGoodsListFragment() {
        // initList comes from the base fragment; when it is false, goodsListFragment stays null.
        if (initList) {
            Logger.d(TAG, " initGoodListFragment");
            goodsListFragment = (SpecialOnlyGoodsListFragment) super.initGoodListFragment(getActivity(), R.id.layout_list_container, null, null, true);
            // The list fragment is registered as the scrollable child that the outer container
            // should follow.
            scrollableLayout.getHelper().setCurrentScrollableContainer(goodsListFragment);
            // An already-set scroll callback is kept, so this fragment's listener is installed
            // only when none exists.
            if (goodsListFragment != null && goodsListFragment.getScrollCallback() == null)
                goodsListFragment.setScrollCallback(goodsScrollListener);
        }
    }

    /**
     * The existing list fragment is returned and no new one is created, so this returns null
     * before initGoodsListFragment runs.
     */
    @Override
    public Fragment createGoodsFragment() {
        return goodsListFragment;
    }
}
