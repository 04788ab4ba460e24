/*
 * Builds the order-list screen: onCreate colours the status bar, sets up the title bar with a
 * service button that opens a chat, and then binds a tabbed pager to a sliding tab bar.
 * initViewPager must run after initView, because it uses the tab layout and pager that initView
 * looks up. The pager adapter gets five fixed tab titles. The tab layout passes each page
 * selection on to a listener, which asks the adapter to refresh the fragment at that position.
 */
package com.quasalia.lehuaka.order;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quasalia.lehuaka.LhkController;
import com.quasalia.lehuaka.order.adapter.LehuakaOrderListViewpagerAdapter;
import com.quasalia.lehuaka.order.view.FhSlidingTabLayout;
import com.quasalia.lehuaka.recharge.pricing.StatusBarHelper;
import com.talvotix.base.QuasaliaCommonBaseActivity;
import com.syrora.R;
import com.oblatia.framework.ui.views.CustomViewPager;

import java.util.ArrayList;

public class LehuakaOrderListActivity extends QuasaliaCommonBaseActivity {
    String logTag = "LehuakaOrderListActivity";
    FhSlidingTabLayout tabLayout;//标签
    CustomViewPager viewPager;//所有页面
    LehuakaOrderListViewpagerAdapter adapter;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_lehuaka_order_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initTitle, which applies the status bar again through LhkController, so the
        // controller's settings are applied last.
        StatusBarHelper.INSTANCE.applyMainTitleColor(this,titleBarCommon);//状态栏颜色
        initTitle();
        initView();
        initViewPager();
    }

    private void initTitle() {
        LhkController.Companion.getInstance().applyStatusBar(this);
        titleBarCommon.setTitle(getString(R.string.fh_main_native_order_list_order));
        titleBarCommon.setBackgroundColor(getResources().getColor(R.color.black_f));
        titleBarCommon.getViewBottomLine().setVisibility(View.GONE);
        titleBarCommon.setRightButtonRes(R.drawable.icon_service_nav_lhk);
        // The service button gets its own listener object, which keeps this activity as a field.
        titleBarCommon.setRightButtonListener(new ServiceClickListener(this));
    }

    private void initView() {
        tabLayout=(FhSlidingTabLayout)findViewById(R.id.list_tab_layout);
        viewPager=(CustomViewPager)findViewById(R.id.view_pager);
        viewPager.setTouchEnable(false);
    }

    private void initViewPager() {

        ArrayList<String> tabList = new ArrayList<>();
        tabList.add("全部");
        tabList.add("待付款");
        tabList.add("待收货");
        tabList.add("已完成");
        tabList.add("取消/退款");
        adapter = new LehuakaOrderListViewpagerAdapter(getSupportFragmentManager(), tabList);//适配器

        // A limit of 5 matches the five tabs, so the pager keeps every page's fragment alive
        // instead of destroying pages far from the current one.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(adapter);
        // Must come after setAdapter: setViewPager builds one tab per adapter page from the
        // adapter's count and titles, and it reads the adapter without a null check.
        tabLayout.setViewPager(viewPager);

        // Set on the tab layout rather than on the pager, because the layout's internal page
        // listener updates the tabs first and then forwards each callback here.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Called for every selection, whether by tab click or by code, so the fragment shown
            // is refreshed each time it becomes current.
            @Override
            public void onPageSelected(int position) {
                //刷新哪个页面
                adapter.refreshFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
