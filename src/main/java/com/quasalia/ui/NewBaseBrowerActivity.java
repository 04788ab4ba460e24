/*
 * Base screen that shows web content in fragments inside a pager, under a top bar and a tab strip
 * inflated from a stub, with a bottom menu dialog for sharing and refresh. prepareData reads the
 * intent extras and creates the empty fragment and category lists, the dialog and the HTML-content
 * helpers. initializeViews then builds the tabs over fragmentList and calls the dialog, so
 * prepareData must run first. createParseHtmlContent also passes the bound top-bar views, so
 * setContentView must run before prepareData. Subclasses supply back, close and top-right
 * handling. Handler messages carry a result back to the current fragment's web view.
 */
package com.quasalia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.adapter.BaseBrowerFragmentAdapter;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.common.WebViewJsBridge;
import com.quasalia.utils.ParseHtmlContentUtils;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.share.ShareSdkUtils;
import com.quasalia.utils.share.callback.SendCallBack;
import com.quasalia.view.BottomMenuNewDialog;
import com.quasalia.view.NoScrollViewPager;
import com.talvotix.utils.ToastUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.smarttablayout.SmartTabLayout;
import com.dalvatia.ParseHtmlContent;
import com.dalvatia.fragment.BaseBrowerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic over the fragment type, so getFragment and getCurrentFragment return the subclass's own
 * fragment class without casts.
 */
public abstract class NewBaseBrowerActivity<T extends BaseBrowerFragment> extends AbsFragmentActivity implements Handler.Callback, View.OnClickListener {

    /**
     * Created in prepareData only when still null, shared with parseHtmlContentUtils, and released
     * and set to null in onDestroy; every later use checks for null except initializeViews.
     */
    protected BottomMenuNewDialog bottomMenuDialog;

    /**
     * Null until initTabLayout inflates the stub, which is why initTabStatus checks it.
     */
    protected SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    @BindView(R.id.mTopBarClose)
    RelativeLayout mTopBarClose;
    @BindView(R.id.mTopBarText)
    TextView mTopBarText;
    @BindView(R.id.mTopBarRight)
    RelativeLayout mTopBarRight;
    @BindView(R.id.mTopBarTextRight)
    TextView mTopBarTextRight;
    @BindView(R.id.mTopBarBack)
    RelativeLayout mTopBarBack;
    /**
     * Passed to ParseHtmlContentUtils when it is built, and afterwards overwritten by the bottom
     * menu's updateBottomMenuType callback.
     */
    protected int enterType;
    protected String webTitle;
    /**
     * Written only by the bottom menu dialog listener set in initializeViews.
     */
    protected int topBarRightVisible, topBarTvRightVisible;
    protected String webLink;
    protected List<String> webLinks;

    protected ParseHtmlContent parseHtmlContent;

    protected BaseBrowerFragmentAdapter adapter;

    protected List<T> fragmentList;

    // 动态的tab
    protected List<String> categoryList;
    /**
     * Sets how many tabs initTabStatus colours, and a value of 1 switches initializeViews to a
     * plain title instead of tabs.
     */
    protected int categoryNum;
    protected ParseHtmlContentUtils parseHtmlContentUtils;
    protected ShareSdkUtils.ISendCallBack iSendCallBack = new SendCallBack(this);

    public abstract void back();

    public abstract void closeClick();

    public abstract void topRightClick();

    /**
     * Builds each tab from native_nav_smart_tab and labels it with the categoryList entry at the
     * same position, so categoryList needs at least as many entries as the adapter has pages.
     */
    class CategoryTabProvider implements SmartTabLayout.TabProvider {

        private LayoutInflater inflater = LayoutInflater.from(NewBaseBrowerActivity.this);

        public CategoryTabProvider() {

        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View tabItem = inflater.inflate(R.layout.native_nav_smart_tab, container, false);
            TextView tabText = (TextView) tabItem.findViewById(R.id.tvTab);
            tabText.setText(categoryList.get(position) + "");
            return tabItem;
        }
    }

    /**
     * A ViewStub can be inflated only once, after which its id no longer resolves, so this must
     * run only once per activity.
     */
    private void initTabLayout() {
        ViewStub viewStubTabLayout = (ViewStub) findViewById(R.id.vsTabLayout);
        View tabLayout = viewStubTabLayout.inflate();//真正加载tabLayout的地方
        smartTabLayout = (SmartTabLayout) tabLayout.findViewById(R.id.smartTabLayout);
        CategoryTabProvider tabProvider = new CategoryTabProvider();
        smartTabLayout.setCustomTabView(tabProvider);
        smartTabLayout.setIndicatorWidthWrapContent(true, R.id.tvTab,(int)(getResources().getDimension(R.dimen.px2dp_20)));
        smartTabLayout.setDistributeEvenly(true);

        // The tab strip builds its tabs from the pager's adapter, so the adapter is set before
        // setViewPager is called.
        adapter = new BaseBrowerFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setScrollble(false);
        smartTabLayout.setViewPager(viewPager);
        initTabStatus();
    }

    /**
     * Colours the tab at the pager's current item in the main colour and all other tabs black; for
     * example, with categoryNum 3 and current item 1, tab 1 is highlighted and tabs 0 and 2 are
     * black. Missing tab views are skipped, and any exception is reported instead of thrown.
     */
    protected void initTabStatus() {
        try {
            if (smartTabLayout != null && viewPager != null) {
                for (int i = 0; i < categoryNum; i++) {
                    View tabView = smartTabLayout.getTabAt(i);
                    if (tabView != null) {
                        TextView tvTab = tabView.findViewById(R.id.tvTab);
                        if (i == viewPager.getCurrentItem()) {
                            tvTab.setTextColor(ContextCompat.getColor(this, R.color.common_main_color));
                        } else {
                            tvTab.setTextColor(ContextCompat.getColor(this, R.color.black));
                        }
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(this, e);
            e.printStackTrace();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_new_base_brower);
        // Binding right after the layout is set makes the bound fields usable from here on.
        ButterKnife.bind(this);
    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void initializeViews() {
        initilizeTopBar();
        initTabLayout();
        // With categoryNum 1 only the title shows; with 0, 2 or more the tab strip shows and the
        // title is hidden.
        if (categoryNum == 1) {
            mTopBarText.setVisibility(View.VISIBLE);
            smartTabLayout.setVisibility(View.GONE);
        } else {
            mTopBarText.setVisibility(View.GONE);
            smartTabLayout.setVisibility(View.VISIBLE);
        }
        bottomMenuDialog.setDialogListener( (tvRightVisible, rightVisible)-> {
              setTopBarVisibility(tvRightVisible, rightVisible);
        });
    }

    protected void initilizeTopBar() {

    }

    private void setTopBarVisibility(int tvRightVisible, int rightVisible) {
        topBarRightVisible = rightVisible;
        topBarTvRightVisible = tvRightVisible;
    }

    @Override
    protected void prepareData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            webLink = getIntent().getStringExtra("web_link");
            webTitle = getIntent().getStringExtra("web_title");
            webLinks = getIntent().getStringArrayListExtra("web_links");
        }
        fragmentList = new ArrayList<>();
        categoryList = new ArrayList<>();
        if (bottomMenuDialog == null) {
            bottomMenuDialog = new BottomMenuNewDialog(this, this);
        }
        createParseHtmlContent();
    }

    /**
     * Each call builds a new parser and helper, and the helper captures enterType, the dialog and
     * the right-hand top-bar views as they are at call time. If the views are not bound yet, the
     * helper receives nulls.
     */
    public void createParseHtmlContent() {
        parseHtmlContent = new ParseHtmlContent();
        parseHtmlContentUtils = new ParseHtmlContentUtils(this, enterType, bottomMenuDialog, mTopBarRight, mTopBarTextRight);
        parseHtmlContent.setIShareContent(parseHtmlContentUtils.getShareContent(webLink, iSendCallBack), null);
        parseHtmlContent.setiBottomMenu(parseHtmlContentUtils.createBottomMenu(new ParseHtmlContentUtils.IBottomMenuStyle() {
            @Override
            public boolean dealSpecial() {
                return false;
            }

            @Override
            public void updateBottomMenuType(int menuType) {
                enterType = menuType;
            }
        }));

    }

    /**
     * 获得当前第几个Tab
     */
    public int getTabCurrentIndex() {
        // Falls back to tab 0 while the pager is not bound.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    /**
     * 获得第几个Fragment
     */
    public T getFragment(int index) {
        // An index at or past the list size, or an empty slot, yields null.
        if (index < fragmentList.size() && fragmentList.get(index) != null) {
            return fragmentList.get(index);
        }
        return null;
    }

    public T getCurrentFragment() {
        return getFragment(getTabCurrentIndex());
    }

    public int getCategoryNum() {
        return categoryNum;
    }

    /**
     * 获取标题
     */
    public String getWebTitle() {
        return webTitle;
    }

    /**
     * 获取标题控件
     */
    public TextView getTopBarText() {
        return mTopBarText;
    }

    @OnClick({R.id.mTopBarBack, R.id.mTopBarTextRight, R.id.mTopBarRight, R.id.mTopBarClose})
    public void onViewClick(View v) {
        // The right icon and the right text both lead to topRightClick.
        switch (v.getId()) {
            case R.id.mTopBarClose:
                closeClick();
                break;
            case R.id.mTopBarRight:
                topRightClick();
                break;
            case R.id.mTopBarTextRight:
                topRightClick();
                break;
            case R.id.mTopBarBack:
                back();
                break;
        }
    }

    /**
     * The progress is hidden and back() is then called; back() decides whether the screen
     * closes.
     */
    @Override
    public void onBackPressed() {
        if (bottomMenuDialog != null) {
            bottomMenuDialog.hideProgress();
        }
        back();
    }

    /**
     * Returning false lets the Handler's own handleMessage run after this callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (bottomMenuDialog != null) {
            bottomMenuDialog.hideProgress();
        }
        // msg.obj is shown as a toast only when it is valid text, and arg1 is the status passed on
        // to the web view.
        String retMessage = (String) msg.obj;
        int status = msg.arg1;
        if (TextFormatUtils.isValidText(retMessage)) {
            ToastUtil.getInstance(getApplicationContext()).showShort(retMessage);
        }
        int currentIndex = getTabCurrentIndex();
        if (currentIndex < fragmentList.size()) {
            if (fragmentList.get(currentIndex) != null) {
                T fragment = getCurrentFragment();
                if (getCurrentFragment() != null) {
                    Bundle bundle = msg.getData();
                    String callFuncName = null;
                    // The JavaScript callback name comes from the message data and stays null when
                    // the message has none.
                    if (bundle != null) {
                        callFuncName = bundle.getString("js_callback_func_name");
                    }
                    WebViewJsBridge.callbackToWebViews(fragment.getWebView(), null, status, callFuncName);
                }
            }
        }
        return false;
    }

    /**
     * 右上角按钮点击默认逻辑
     */
    protected void defaultClickTopRightBtnLogic() {
        T fragment = getCurrentFragment();
        //增量修复按钮有两种情况,1:没网络后;2：没有数据后;
        if (mTopBarRight != null && mTopBarRight.getVisibility() == View.GONE && fragment != null) {
            LoadingView loadingView = fragment.getLoadingView();
            if (loadingView != null && loadingView.isShown()) {
                loadingView.showLoading();
                String url = TextFormatUtils.isValidText(loadingView.getWebViewUrl()) ? loadingView.getWebViewUrl() : fragment.getWebView().getUrl();
                fragment.loadUrl(url, "");
            }
        }
        if (bottomMenuDialog != null) {
            if (!bottomMenuDialog.isMenuEmpty()) {
                if (mTopBarRight != null) {
                    if (mTopBarRight.getVisibility() == View.VISIBLE && fragment != null) {
                        parseHtmlContentUtils.setWebUrl(fragment.getWebLink());
                        bottomMenuDialog.showShareWithType(null, "", (BaseWebViewClient) fragment.getWebViewClient(), null);
                    }
                }
            } else {
                if (NetUtil.isNetworkAvailable(this) && fragment != null) {
                    fragment.refresh();
                } else if (fragment != null) {
                    fragment.showNoNetwork();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * bottomMenuDialog 底部刷新按钮被点击
     */
    protected void onClickBottomMenuRefreshBtn() {
        T currenFragment = getCurrentFragment();
        if (NetUtil.isNetworkAvailable(this)) {
            if (currenFragment != null) {
                currenFragment.refresh();
                currenFragment.hideLoadingView();
            }
            if (bottomMenuDialog != null) {
                bottomMenuDialog.dismiss();
            }
        } else if (currenFragment != null) {
            currenFragment.showNoNetwork();
        }
    }

    @Override
    protected void onResume() {
        // Clears any progress the dialog still shows from before the activity was paused.
        super.onResume();
        if (bottomMenuDialog != null) {
            bottomMenuDialog.hideProgress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (parseHtmlContentUtils != null) {
            parseHtmlContentUtils.release();
        }
        if(bottomMenuDialog != null) {
           // Setting the dialog to null makes the null checks in later callbacks skip it once the
           // activity is destroyed.
           bottomMenuDialog.release();
           bottomMenuDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBtnRefresh) {
            onClickBottomMenuRefreshBtn();
        }
    }
}
