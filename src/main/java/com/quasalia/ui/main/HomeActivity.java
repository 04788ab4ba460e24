package com.quasalia.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.braribex.entity.HomeBanner;
import com.braribex.listener.HomeBannerListener;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quasalia.R;
import com.quasalia.api.ApiUrlProvider;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.fragment.HomeFragment;
import com.quasalia.ui.main.fragment.HomeBFragment;
import com.quasalia.utils.BottomPopUpsUtil;
import com.quasalia.utils.banner.AdBannerUtil;
import com.smarttablayout.SmartTabLayout;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.view.LoadingView;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab: the category bar's tabs over a pager of goods pages, one per category. The bar
 * comes from the server (kept while its key is unchanged), each category's banners are loaded
 * when its page is shown, and the pages load their goods themselves.
 */
public class HomeActivity extends AbsAppCompatActivity {
    View statusBarFix, statusBarCoverFix, mUpdateProductBar, mProductsCount;
    ImageView titleCover, titleCoverBg, ivCategoryBtnCover, ivShadeCover, ivCategoryBtn, ivShade, mGoToTop, mChangePbListModelBtn;
    LinearLayout llTitleRight, linSortUpBannerContainer;
    SmartTabLayout smartTabLayoutCover, smartTabLayout;
    RelativeLayout rlBar, rlCategoryBarContainerCover, rlCategoryBarContainer;
    LoadingView mLoadingView;
    ViewPager mViewPager;
    NestedScrollView mScrollView;
    TextView mTvUpdateProductNum, mTvPcc, mTvPtc;
    XRefreshView xRefreshView;

    /** The goods key each category's first page came with, so an unchanged list is not fetched again. */
    public Map<String, String> goodKeyMap = new HashMap<>();
    private final Map<String, Integer> pageIndexCache = new HashMap<>();
    private final Map<String, HomeBanner> bannerMap = new HashMap<>();
    protected final List<Fragment> pages = new ArrayList<>();
    protected CategoryBarEntity categoryBar;
    private AdBannerUtil bannerUtil;
    private BottomPopUpsUtil bottomPopUpsUtil;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_home_main);
        ButterKnife.bind(this);
    }

    @Override
    protected void prepareData() {
        bannerUtil = new AdBannerUtil(this);
        bottomPopUpsUtil = new BottomPopUpsUtil(this);
    }

    @Override
    protected void initializeViews() {
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            // A new category bar brings new pages, so none of the old ones is kept.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categoryBar.getCategories().get(position).getName();
            }
        });
        smartTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position, 0);
            }
        });
        xRefreshView.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a() {
                getHomeCategoryInfo(1, getCurrentCode());
            }
        });
        // The cover tab bar stands in for the real one once that one has scrolled under the title.
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            updateCoverBar();
            xRefreshView.setPullRefreshEnable(y == 0);
        });
        mGoToTop.setOnClickListener(v -> {
            mScrollView.scrollTo(0, 0);
            Fragment page = getCurrentPage();
            if (page instanceof HomeFragment) ((HomeFragment) page).goToTop(true);
            else if (page instanceof HomeBFragment) ((HomeBFragment) page).goToTop(true);
        });
        // HomeBActivity's layout binds no list model button.
        if (mChangePbListModelBtn != null) mChangePbListModelBtn.setOnClickListener(v -> {
            int columns = getColumNum() == 1 ? 2 : 1;
            mSession.setHomeGoodsDisplayModelByUser(String.valueOf(columns));
            Fragment page = getCurrentPage();
            if (page instanceof HomeFragment) ((HomeFragment) page).changePbListDisplayModel(columns);
        });
    }

    @Override
    protected void initializeData() {
        mLoadingView.showLoading();
        getHomeCategoryInfo(0, "");
    }

    /**
     * Requests the category bar (mode 0 the first load, 1 a pull to refresh, 2 a retry), then the
     * banners of category code (the current one when empty), which refreshes its page.
     */
    public void getHomeCategoryInfo(final int mode, final String code) {
        if (!NetUtil.isNetworkAvailable(this)) {
            stopRefresh();
            if (pages.isEmpty()) mLoadingView.showNoNetwork();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("key", categoryBar != null ? categoryBar.getKey() : "");
        params.put("modulecode", categoryModule());
        HttpClientUtil.getInstance().get(this, ApiUrlProvider.getInstance().getCategoryBarUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                CategoryBarEntity bar = body != null ? JsonUtil.fromJson(new String(body), CategoryBarEntity.class) : null;
                // An unchanged key comes back without categories: the bar on screen stays.
                if (bar != null && bar.getRt() == 1 && bar.getCategories() != null && !bar.getCategories().isEmpty()) {
                    setCategoryBar(bar);
                }
                if (categoryBar == null) {
                    onFailure(status, headers, body, null);
                    return;
                }
                mLoadingView.setGone();
                loadBanners(code != null && code.length() > 0 ? code : getCurrentCode(), mode);
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                stopRefresh();
                if (pages.isEmpty()) mLoadingView.showLoadFailed();
            }
        });
    }

    private void setCategoryBar(CategoryBarEntity bar) {
        categoryBar = bar;
        pages.clear();
        List<CategoryBarEntity.CategoryEntity> categories = bar.getCategories();
        for (int i = 0; i < categories.size(); i++) {
            CategoryBarEntity.CategoryEntity category = categories.get(i);
            Integer pageIndex = pageIndexCache.get(category.getCode());
            if (pageIndex != null) category.setPageIndex(pageIndex);
            pages.add(createPage(category, i));
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        smartTabLayout.setViewPager(mViewPager);
        smartTabLayoutCover.setViewPager(mViewPager);
    }

    /** The category bar's module: the home's goods. */
    protected String categoryModule() {
        return "haohuo1";
    }

    /** A goods page for the category at index of the bar. */
    protected Fragment createPage(CategoryBarEntity.CategoryEntity category, int index) {
        HomeFragment page = new HomeFragment();
        page.setCategoryEntity(category);
        page.setCategoryIndex(index, category.getName());
        return page;
    }

    /** Hands the page its category's banners and has it load its goods. */
    protected void refreshPage(Fragment page, HomeBanner banner, int mode) {
        ((HomeFragment) page).setHomeBanner(banner);
        ((HomeFragment) page).refrushFragmentData();
    }

    private void showPage(int position, int mode) {
        String code = categoryBar.getCategories().get(position).getCode();
        if (bannerMap.containsKey(code)) refreshPage(pages.get(position), bannerMap.get(code), mode);
        else loadBanners(code, mode);
    }

    protected void loadBanners(final String code, final int mode) {
        bannerUtil.loadBanners(1, code, categoryBar, new HomeBannerListener() {
            @Override
            public void onBannerLoaded(HomeBanner homeBanner, boolean ifShowLoading) {
                bannerMap.put(code, homeBanner);
                int index = indexOf(code);
                if (index >= 0) refreshPage(pages.get(index), homeBanner, mode);
                else stopRefresh();
            }

            @Override
            public void onSortUpBannerLoaded(HomeBanner homeBanner, boolean ifShowLoading) {
                bannerUtil.showSortUpBanner(linSortUpBannerContainer, homeBanner, mSession.getSortUpAdFlag(), xRefreshView, true);
            }
        });
    }

    protected int indexOf(String code) {
        for (int i = 0; categoryBar != null && i < categoryBar.getCategories().size(); i++) {
            if (categoryBar.getCategories().get(i).getCode().equals(code)) return i;
        }
        return -1;
    }

    private String getCurrentCode() {
        return categoryBar != null && mViewPager.getCurrentItem() < categoryBar.getCategories().size()
                ? categoryBar.getCategories().get(mViewPager.getCurrentItem()).getCode() : "";
    }

    private Fragment getCurrentPage() {
        return mViewPager.getCurrentItem() < pages.size() ? pages.get(mViewPager.getCurrentItem()) : null;
    }

    protected void updateCoverBar() {
        rlCategoryBarContainerCover.setVisibility(isStickyTop() ? View.VISIBLE : View.GONE);
    }

    public boolean isCurrentSortPage(String code) {
        return code != null && code.equals(getCurrentCode());
    }

    /** Whether the tab bar has scrolled up to the title, where the cover bar stands in for it. */
    public boolean isStickyTop() {
        return mScrollView.getScrollY() >= rlCategoryBarContainer.getTop();
    }

    public void updateCategoryPageIndexCache(CategoryBarEntity.CategoryEntity category) {
        pageIndexCache.put(category.getCode(), category.getPageIndex());
    }

    public int getColumNum() {
        return "2".equals(mSession.getCurHomeGoodsDisplayModel()) ? 2 : 1;
    }

    public boolean getIsOpenCND() {
        return categoryBar != null && categoryBar.getOpenCdn() == 1;
    }

    public String getOpenHomeGoodsDisplayButton() {
        return mSession.getOpenHomeGoodsDisplayButton();
    }

    public AdBannerUtil getBannerUtil() {
        return bannerUtil;
    }

    public BottomPopUpsUtil getBottomPopUpsUtil() {
        return bottomPopUpsUtil;
    }

    public XRefreshView getXRefreshView() {
        return xRefreshView;
    }

    public void stopRefresh() {
        xRefreshView.stopRefresh();
    }

    public void setPbGoToTopVisiable(int visibility) {
        mGoToTop.setVisibility(visibility);
    }

    public void setPbCountVisiable(int visibility) {
        mProductsCount.setVisibility(visibility);
    }

    public void setChangePbListModelBtnVisiable(int visibility) {
        if (mChangePbListModelBtn != null) mChangePbListModelBtn.setVisibility(visibility);
    }

    public void setPbCurCount(int count) {
        mTvPcc.setText(String.valueOf(count));
    }

    public void setPbTotalCount(int count) {
        mTvPtc.setText(String.valueOf(count));
    }
}
