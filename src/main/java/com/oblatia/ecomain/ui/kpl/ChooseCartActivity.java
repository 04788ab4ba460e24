/*
 * Shows a cart screen with two top radio tabs over a ViewPager, each page a fragment obtained
 * through ProtocolInterpreter with type argument 1. onCreate builds the views, the pager and both
 * listeners, then checks the tab matching selectedIndex. The tab listener records a statistics
 * path code and moves the pager. The page listener stores the new position and re-checks the
 * matching tab, so tabs and pager stay in step whichever one the user touches.
 */
package com.oblatia.ecomain.ui.kpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.ui.EcoBaseTaeActivity;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.TabPagerAdapter;
import com.oblatia.ecomain.protocolshadow.IEcoJdFragmentStub;
import com.oblatia.ecomain.protocolshadow.IEcoTaeFragmentStub;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * @description 顶部tab的购物车页面
 */
public class ChooseCartActivity extends EcoBaseTaeActivity {

	// 顶部TAB相关
	private RadioGroup tabGroup;
	private RadioButton taobaoTab;
	private RadioButton jingdongTab;

	// 内容区域
	private ViewPager contentPager;
	private TabPagerAdapter pagerAdapter;
	private int selectedIndex = 0;

	public static void enterChooseCart(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ChooseCartActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets this be called with a Context that is not an Activity, which
		// Android otherwise rejects.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		// Runs after initViews because it needs the tab fields set; since the group listener is
		// already bound, a change in checked state here also moves the pager and records
		// statistics.
		syncTabChecked();
	}

	/**
	 * 初始化控件和事件
	 */
	private void initViews() {
		// 初始化顶部Tab相关
		tabGroup = (RadioGroup) findViewById(R.id.rg_topbar_tab);
		taobaoTab = (RadioButton) findViewById(R.id.rb_taobao_cart);
		jingdongTab = (RadioButton) findViewById(R.id.rb_jingdong_cart);
		contentPager = (ViewPager) findViewById(R.id.vp_cart_content);

		titleBarCommon.setTitle(getResources().getString(R.string.eco_str_cart));

		// 初始化有TAB区域的导航栏
		titleBarCommon.getIvLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// 初始化内容的FRAGMENT
		List<Fragment> fragments = new ArrayList<>();
		EcoBaseFragment taobaoCartFragment = ProtocolInterpreter.getDefault().create(IEcoTaeFragmentStub.class)
				.getTaeFragment(this, 1, new TreeMap<>());
		EcoBaseFragment jdCartFragment = ProtocolInterpreter.getDefault().create(IEcoJdFragmentStub.class)
				.getJdFragment(this, 1, new TreeMap<>());
		// A null fragment is skipped, so with one missing the remaining fragment sits at index 0
		// of the pager.
		if (taobaoCartFragment != null) fragments.add(taobaoCartFragment);
		if (jdCartFragment != null) fragments.add(jdCartFragment);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
		contentPager.setAdapter(pagerAdapter);
		// A limit of 2 keeps both pages alive off screen, so switching tabs does not rebuild the
		// other fragment.
		contentPager.setOffscreenPageLimit(2);

		// 绑定选中事件
		bindListeners();
	}

	/**
	 * 同步，把索引更新到Tab中
	 */
	private void syncTabChecked() {
		if (selectedIndex == 0) {
			taobaoTab.setChecked(true);
		} else if (selectedIndex == 1) {
			jingdongTab.setChecked(true);
		}
	}

	/**
	 * 绑定触发事件
	 */
	private void bindListeners() {
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				// "009" is set afresh on every tab change before the tab's own code is appended,
				// and getRemovePathCode returns the same "009".
				StatisticsManager.getInstance().setPathCode("009");
				if (checkedId == R.id.rb_taobao_cart) {
					StatisticsManager.getInstance().addPathCode("001000", 0);
					contentPager.setCurrentItem(0);
				} else {
					StatisticsManager.getInstance().addPathCode("002000", 0);
					contentPager.setCurrentItem(1);
				}
			}
		});

		contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				contentPager.setCurrentItem(position);
				// Checking a tab through syncTabChecked fires the group listener when the checked
				// state changes, which calls setCurrentItem with the page already shown; positions
				// other than 0 and 1 check no tab.
				selectedIndex = position;
				syncTabChecked();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_combined_layout;
	}

	@Override
	public String getRemovePathCode() {
		return "009";
	}
}
