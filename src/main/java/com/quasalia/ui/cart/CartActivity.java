/*
 * Hosts the shopping cart screen, which has a pager backed by a single SaveMoneyCartFragment, a
 * title shown in place of the tab strip, and a status-bar spacer. prepareData finds the views and
 * builds the fragment list and the pager, and initializeViews wires the back button and the tab
 * listener onto those views. Login and authorization changes arrive through onActivityResult and
 * onResume. Both paths rebuild the fragment list when the login state has changed and ask the cart
 * fragment to pull-refresh, and isFromLogin stops the onResume after a login result from
 * refreshing a second time.
 */
package com.quasalia.ui.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.utils.DisplayUtil;
import com.quasalia.R;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.base.AbsFragment;
import com.quasalia.ui.cart.adapter.CartFragmentAdapter;
import com.quasalia.ui.cart.entity.SaveMoneyCartEntity;
import com.quasalia.ui.cart.fragment.SaveMoneyCartFragment;
import com.quasalia.utils.ScreenUtil;
import com.quasalia.utils.ShoppingCartClickUtil;
import com.quasalia.view.NoScrollViewPager;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

/**
 * 购物车 Activity
 */

public class CartActivity extends AbsAppCompatActivity {

    private ImageView mIvBack;
    private TextView mTvCart;
    private SmartTabLayout smartTabLayout;
    //视图滑动
    private NoScrollViewPager mNoScrollViewPager;
    /**
     * Pixel height given to the status-bar spacer; it is only assigned on KitKat and later.
     */
    private int mStatusHeight;
    /**
     * Titles indexed by pager position; with one entry, TabViewProvider can only build the tab for
     * position 0.
     */
    private String[] cartTitle = {"省钱购物车"};
    private View mStatusBarFix;
    private ShoppingCartClickUtil shoppingCartClickUtil;
    /**
     * Stays true until the end of the first onResume; while it is true, initFragmentList rebuilds
     * the list on every call and never notifies the adapter.
     */
    private boolean isFirstCreate = true;
    private CartFragmentAdapter adapter;
    private ArrayList<AbsFragment> fragmentList;
    //用于判断当次进入时是登录状态为登录/非登录
    private boolean loginState;
    private int categoryNum;//tab个数
    private boolean isFromLogin = false;//是否是从登录页返回的标识


    @Override
    protected void setContentView() {

        setContentView(R.layout.activity_cart);
        //购物车也有状态栏
        StatusBarUtil.setStatusBarTranslucent(this, true);
        // Below KitKat the spacer keeps the height from the layout and no colour is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusHeight = DisplayUtil.getStatusBarHeight(CartActivity.this);
            mStatusBarFix = findViewById(R.id.status_bar_fix);
            LinearLayout.LayoutParams statusBarLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mStatusHeight);
            mStatusBarFix.setLayoutParams(statusBarLayoutParams);
            // On these devices or on API 23+, the spacer is white but fully transparent. Otherwise
            // the window gets the translucent status flag and the spacer is drawn at half opacity
            // in status_bar_fix_color.
            if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(CartActivity.this, R.color.white));
                mStatusBarFix.setAlpha(0);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(CartActivity.this, R.color.status_bar_fix_color));
                mStatusBarFix.setAlpha(0.5f);
            }
        }
    }

    @Override
    protected void initializeViews() {
        // initListener dereferences mIvBack and smartTabLayout, which are only assigned in
        // initView, so it relies on prepareData having run first.
        initListener();
    }

    @Override
    protected void initializeData() {
    }

    @Override
    protected void prepareData() {
        // initView must come before initTabLayout, which uses smartTabLayout and
        // mNoScrollViewPager, and initFragmentList must come before it so the adapter receives a
        // filled list.
        shoppingCartClickUtil = new ShoppingCartClickUtil(mActivity);
        initView();
        initFragmentList();
        initTabLayout();
    }

    /**
     * Rebuilds only when the session's login state differs from loginState, or on first creation.
     * For example, if loginState is true and the user has logged out, then login is false, the
     * list is refilled with one new fragment, the adapter is notified and loginState becomes
     * false. A second call with the same state changes nothing.
     */
    private void initFragmentList() {
        boolean login = mSession.isLogin();
        if (loginState != login || isFirstCreate) {
            if (fragmentList == null) {
                fragmentList = new ArrayList<AbsFragment>();
            } else {
                // The list is cleared and refilled in place, so the field keeps pointing at the
                // same list object that initTabLayout passed to CartFragmentAdapter.
                fragmentList.clear();
            }
            SaveMoneyCartFragment saveMoneyCartFragment = new SaveMoneyCartFragment();
            fragmentList.add(saveMoneyCartFragment);
            categoryNum = 1;
            // During first creation the adapter may not exist yet or has just been built from this
            // list, so it is notified only for later login changes.
            if (loginState != login && !isFirstCreate) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            loginState = login;
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCart = (TextView) findViewById(R.id.tv_cart);
        smartTabLayout = (SmartTabLayout) findViewById(R.id.smartTabLayout);
        mNoScrollViewPager = (NoScrollViewPager) findViewById(R.id.no_scroll_vp);
        mTvCart.setVisibility(View.VISIBLE);
        smartTabLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initListener() {
        // BackClickListener finishes this activity unless the authorization see-more button was
        // clicked.
        mIvBack.setOnClickListener(new BackClickListener(this));
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initTabLayout() {
        TabViewProvider tabViewProvider = new TabViewProvider();
        smartTabLayout.setCustomTabView(tabViewProvider);
        smartTabLayout.setIndicatorWidthWrapContent(true, R.id.tvTab, 0);
        smartTabLayout.setDistributeEvenly(false);
        adapter = new CartFragmentAdapter(getSupportFragmentManager(), fragmentList);
        mNoScrollViewPager.setAdapter(adapter);
        mNoScrollViewPager.setScrollble(false);
        smartTabLayout.setViewPager(mNoScrollViewPager);
    }

    //刷新页面
    private void refresh() {
        // Does nothing before prepareData has built the list or when the list is empty.
        if (fragmentList == null || fragmentList.size() == 0) {
            return;
        }
        int size = fragmentList.size();
        for (int i = 0; i < size; i++) {
            AbsFragment absFragment = fragmentList.get(i);
            if (absFragment != null && absFragment instanceof SaveMoneyCartFragment) {
                SaveMoneyCartFragment cartFragment = (SaveMoneyCartFragment) absFragment;
                // A fragment just returned from authorization has its flag cleared and the whole
                // scan ends, so no fragment is refreshed on that pass.
                if (cartFragment.getIsFromAuthorize()) {
                    cartFragment.setIsFromAuthorize(false);
                    return;
                } else {
                    cartFragmentXRefresh(cartFragment);
                }
            }
        }
    }

    /**
     * 购物车fragment中xRefreshView
     */
    private void cartFragmentXRefresh(SaveMoneyCartFragment fragment) {
        XRefreshView xRefreshView = fragment.getRefreshView();
        XRefreshLayout xRefreshLayout = fragment.getRefreshLayout();
        xRefreshView.startRefresh();
        // The first argument is the header height minus 100dp in pixels; for a 450px header where
        // 100dp converts to 300px, it is 150.
        xRefreshView.startScroll(xRefreshLayout.getHeaderHeight() - ScreenUtil.dip2px(this, 100f), 0);
    }

    //获取当前显示的fragment
    public AbsFragment getCurrentFragment() {
        return getFragment(getTabCurrentIndex());
    }

    //获取相应位置的fragment
    public AbsFragment getFragment(int position) {
        // Returns null for a position past the end or a null entry. It needs prepareData to have
        // run, since fragmentList is null before that.
        if (position >= fragmentList.size() || fragmentList.get(position) == null) {
            return null;
        } else {
            return fragmentList.get(position);
        }
    }


    //获取当前显示的Index
    public int getTabCurrentIndex() {
        // Falls back to index 0 when the pager has not been found yet.
        return mNoScrollViewPager != null ? mNoScrollViewPager.getCurrentItem() : 0;
    }

    //根据tab个数切换标题与tab的显示
    private void updateSmartTab() {
        if (categoryNum == 1) {
            mTvCart.setVisibility(View.VISIBLE);
            smartTabLayout.setVisibility(View.GONE);
        } else {
            mTvCart.setVisibility(View.GONE);
            smartTabLayout.setVisibility(View.VISIBLE);
        }
    }

    //刷新顶部tab颜色样式的方法
    protected void initTabStatus() {
        // Any exception while styling the tabs is reported to CrashReporter and swallowed, so a
        // missing or mistyped tab view cannot crash the screen.
        try {
            if (smartTabLayout == null || mNoScrollViewPager == null) {
                return;
            }
            for (int i = 0; i < categoryNum; i++) {
                View view = smartTabLayout.getTabAt(i);
                if (view == null) {
                    continue;
                }
                // Only the first tab gets a 20dp right margin.
                if (i == 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.setMargins(0, 0, ScreenUtil.dip2px(this, 20f), 0);
                }
                TextView textView = (TextView) view.findViewById(R.id.tv_cart_tab);
                // The tab at the pager's current item gets the main colour, and every other tab is
                // black.
                if (i == mNoScrollViewPager.getCurrentItem()) {
                    textView.setTextColor(ContextCompat.getColor(this, R.color.common_main_color));
                } else {
                    textView.setTextColor(ContextCompat.getColor(this, R.color.black));
                }
            }
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(this, e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        LogUtil.d("AspectJFix==>onActivityResult");
        // Local handling runs first, then super delivers the result to the fragments and forwards
        // it to the other receivers.
        handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_CANCELED result with non-null data is processed, and only when its
        // if_login extra is true.
        if (Activity.RESULT_CANCELED != resultCode) {
            return;
        }
        if (data == null) {
            return;
        }
        boolean if_login = data.getBooleanExtra("if_login", false);
        if (if_login) {
            // Request code 325 marks the result as coming from login, so the following onResume
            // skips its own refresh. The list is rebuilt here, and a refresh runs only if the
            // authorization check passes.
            if (325 == requestCode) {
                isFromLogin = true;
                if (TaobaoUtil.getInstance().isAlibcLogin()) {//淘宝已授权
                    loginUpdate(true);
                } else {
                    loginUpdate(false);
                }
            } else if (301 == requestCode) {
                // Request code 301 passes the cart entry from the cgfData extra to
                // ShoppingCartClickUtil.
                SaveMoneyCartEntity.ShopEntity.CartEntity cartEntity = (SaveMoneyCartEntity.ShopEntity.CartEntity) data.getSerializableExtra("cgfData");
                shoppingCartClickUtil.onClickEventLogic(cartEntity);
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume and before isFirstCreate is cleared, so on the first resume
        // initFragmentList still sees first creation.
        doBackGround();
        super.onResume();
        if (isFirstCreate) {
            isFirstCreate = false;
        }
    }

    private void doBackGround() {
        // A refresh needs three things: no pending login result, the isBackGroundStart flag from
        // AppUtils, and a passing authorization check.
        if (!isFromLogin && AppUtils.isBackGroundStart && isTbAuth()) {//刷新购物车
            initFragmentList();
            LogUtil.d("getCartData doBackGround");
            refresh();
        }
        // The flag suppresses exactly one resume and is reset whether or not a refresh ran.
        if (isFromLogin) {
            isFromLogin = false;
        }
    }


    /**
     * 废弃方法
     */
    private boolean isLoginAndTbAuth() {
        return mSession.isLogin() && TaobaoUtil.getInstance().isAlibcLogin();
    }

    private boolean isTbAuth() {
        return TaobaoUtil.getInstance().isAlibcLogin();
    }


    /**
     * 用于返回tab视图，并设置tab标题
     */
    class TabViewProvider implements SmartTabLayout.TabProvider {
        private LayoutInflater inflater;

        public TabViewProvider() {
            inflater = LayoutInflater.from(CartActivity.this);
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            // The tab is inflated without being attached, because SmartTabLayout adds the returned
            // view to the container itself.
            View pagerTab = inflater.inflate(R.layout.cart_tab, container, false);
            TextView tvPagerTab = (TextView) pagerTab.findViewById(R.id.tv_cart_tab);
            tvPagerTab.setText(cartTitle[position]);
            return pagerTab;
        }
    }

    /**
     * The fragment list is rebuilt whether or not authorization passed, but the cart refresh runs
     * only when it did.
     */
    private void loginUpdate(boolean isTbAuth) {
        initFragmentList();
        if (isTbAuth) {//淘宝已授权
            LogUtil.d("getCartData loginUpdate");
            refresh();
        }
    }

}
