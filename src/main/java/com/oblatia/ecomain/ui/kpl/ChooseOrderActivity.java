/*
 * Shows an order screen that reuses the cart layout: two top radio tabs, relabelled for orders,
 * over a ViewPager whose pages are fragments obtained through ProtocolInterpreter with type
 * argument 2. onCreate reads the order title from the launching Intent, builds views, pager and
 * listeners, then checks the tab for selectedIndex. Tab changes record path code "010" plus a
 * per-tab code and move the pager, while page swipes update selectedIndex and re-check the
 * matching tab. The Intent title is kept in orderTitle and exposed through getOrderTitle, while
 * the title bar shows a fixed string.
 */
package com.oblatia.ecomain.ui.kpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
 * @description 顶部tab的订单页面
 */
public class ChooseOrderActivity extends EcoBaseTaeActivity {

	// 顶部TAB相关
	private RadioGroup tabGroup;
	private RadioButton taobaoTab;
	private RadioButton jingdongTab;

	// 内容区域
	private ViewPager contentPager;
	private TabPagerAdapter pagerAdapter;
	private int selectedIndex = 0;

	/**
	 * Set once in readOrderTitle and never null afterwards, because every branch there falls back
	 * to defaultTitle.
	 */
	private String orderTitle;
	private String defaultTitle;
	public static final String KEY_ORDER_TITLE = "order_title";

	public String getOrderTitle() {
		return orderTitle;
	}

	public static void enterChooseOrder(Context context, String title) {
		// A null or empty title is replaced by the choose_order string, so the extra always
		// carries non-empty text; passing "" launches with the default title.
		title = TextUtils.isEmpty(title) ? (context.getResources().getString(R.string.choose_order)) : title;
		Intent intent = new Intent();
		intent.putExtra(KEY_ORDER_TITLE, title);
		intent.setClass(context, ChooseOrderActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void enterChooseOrder(Context context) {
		enterChooseOrder(context, context.getResources().getString(R.string.choose_order));
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before initViews so orderTitle is already set when the fragments, which receive
		// this activity, are created.
		readOrderTitle();
		initViews();
		syncTabChecked();
	}

	/**
	 * 从Intent中读取订单标题，没有时使用默认标题
	 */
	private void readOrderTitle() {
		Bundle bundle = getIntent().getExtras();
		defaultTitle = context.getResources().getString(R.string.choose_order);
		if (bundle != null) {
			// The two-argument getString returns defaultTitle when the key is absent or mapped to
			// null, covering Intents not built by enterChooseOrder.
			orderTitle = bundle.getString(KEY_ORDER_TITLE, defaultTitle);
		} else {
			orderTitle = defaultTitle;
		}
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

		// The shared layout uses cart-named tab ids, so the tab texts are replaced with order
		// labels here.
		taobaoTab.setText(getResources().getString(R.string.text_taobao_order));
		jingdongTab.setText(getResources().getString(R.string.text_jingdong_order));
		titleBarCommon.setTitle(getResources().getString(R.string.eco_str_order));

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
				.getTaeFragment(this, 2, new TreeMap<>());
		EcoBaseFragment jdCartFragment = ProtocolInterpreter.getDefault().create(IEcoJdFragmentStub.class)
				.getJdFragment(this, 2, new TreeMap<>());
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
				// "010" is set afresh on every tab change before the tab's own code is appended,
				// and getRemovePathCode returns the same "010".
				StatisticsManager.getInstance().setPathCode("010");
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
		return "010";
	}
}
