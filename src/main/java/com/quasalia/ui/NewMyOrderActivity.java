/*
 * Shows the order screen as tabs of browser fragments, built on NewBaseBrowerActivity. prepareData
 * adds two category labels and creates one MyOrderFragment for each entry of categoryList.
 * initializeViews shows the entry-type menu, requests the server time, and posts an event. It also
 * installs a tab listener that re-initializes the selected fragment and its close button. Back
 * moves back inside the current fragment's WebView when it can and otherwise closes the screen;
 * onDestroy releases per-activity helpers.
 */
package com.quasalia.ui;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quasalia.utils.DeviceUtils2;
import com.quasalia.utils.EventBusHelper2;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.FastClickUtil;
import com.library.util.LogUtil;
import com.dalvatia.fragment.BaseBrowerFragment;
import com.dalvatia.fragment.MyOrderFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 我的订单页
 */
public class NewMyOrderActivity extends NewBaseBrowerActivity<BaseBrowerFragment> {
    @Override
    protected void initializeData() {
        super.initializeData();
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        // The menu is shown only for a non-zero enterType and an existing dialog.
        if(enterType != 0 && bottomMenuDialog != null){
            bottomMenuDialog.showMenuByType(enterType, mTopBarRight,mTopBarTextRight);
        }

        DeviceUtils2.fetchServerTime(NewMyOrderActivity.this);
        EventBusHelper2.getInstance().postClearAccountOrder();

        initListener();
    }

    private void initListener() {
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initTabStatus();
                // The cast relies on each tab's fragment being a MyOrderFragment, as the fragments
                // created in prepareData are.
                MyOrderFragment myOrderFragment = (MyOrderFragment) NewMyOrderActivity.this.getFragment(position);
                // Close-button visibility follows the flag stored in the newly selected fragment,
                // so each tab keeps its own state.
                initCloseBtn(myOrderFragment);
                if(myOrderFragment != null){
                    myOrderFragment.init();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private static JoinPoint.StaticPart onDestroyJoinPoint;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("NewMyOrderActivity.java", NewMyOrderActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.quasalia.ui.NewMyOrderActivity", "", "", "", "void"), 119);
    }

    @Override
    protected void onDestroy() {
        // The join point's target is this activity; its only use is to hand the activity to the
        // recycle calls below.
        JoinPoint makeJP = Factory.makeJP(onDestroyJoinPoint, this, this);
        AspectJFix fh = AspectJFix.getInstance();
        ProceedingJoinPoint pjp = (ProceedingJoinPoint) makeJP;
        LogUtil.d("AspectJFix==>onDestroyFix");
        super.onDestroy();
        // Cleanup runs after super.onDestroy, and any exception is printed and swallowed so
        // destruction still completes.
        try{
            Object object =  pjp.getTarget();
            if(object != null && object instanceof Activity) {
                FastClickUtil.recycle((Activity) object);
                DialogManager.getInstance().recycle((Activity) object);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void back() {
        BaseBrowerFragment baseBrowerFragment = getCurrentFragment();
        if (baseBrowerFragment != null && baseBrowerFragment.getWebView() != null && baseBrowerFragment.getWebView().canGoBack()) {
            // 支持浏览器返回
            baseBrowerFragment.getWebView().goBack();
            // Storing the flag on the fragment lets initCloseBtn show the close button again when
            // this tab is reselected.
            baseBrowerFragment.setShowCloseBtn(true);
            mTopBarClose.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * 是否要展示关闭按钮
     *
     * @param fragment
     */
    private void initCloseBtn(BaseBrowerFragment fragment) {
        if (fragment != null && fragment.isShowCloseBtn()) {
            mTopBarClose.setVisibility(View.VISIBLE);
        } else {
            mTopBarClose.setVisibility(View.GONE);
        }
    }


    @Override
    public void closeClick() {
        finish();
    }

    @Override
    public void topRightClick() {
        defaultClickTopRightBtnLogic();
    }


    @Override
    protected void prepareData() {
        super.prepareData();
        // 我的订单
        categoryList.add("返还订单");
        categoryList.add("淘宝订单");
        categoryNum = categoryList.size();
        // Builds one fragment per entry, in categoryList order; a non-null webLinks must hold at
        // least categoryNum links, since index i is read for each.
        for (int i = 0; i < categoryNum; i++) {
            BaseBrowerFragment fragment = new MyOrderFragment();
            fragment.setParseHtmlContent(parseHtmlContent);
            if (webLinks != null) {
                fragment.setWebLink((String) webLinks.get(i));
            }
            if (categoryList.get(i) != null) {
                fragment.setCategoryCode(categoryList.get(i));
            }
            fragmentList.add(fragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-initializes the visible tab on every resume, including the first.
        MyOrderFragment myOrderFragment = (MyOrderFragment) getCurrentFragment();
        myOrderFragment.init();
    }
}
