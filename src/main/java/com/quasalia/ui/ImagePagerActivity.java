/*
 * Displays a swipeable pager of images, one ImageDetailFragment per URL in the string-array extra.
 * It starts at the index extra or, after recreation, at the page saved in onSaveInstanceState.
 * onCreate restores the saved position before calling super.onCreate. initializeData then reads
 * the extras without overwriting a restored position, and initializeViews builds the adapter, the
 * page indicator and the listener that keeps the indicator in step. Each method first asks
 * PatchProxy whether a replacement for its numbered entry is supported and, if so, returns without
 * running its own body.
 */
package com.quasalia.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.fragment.ImageDetailFragment;
import com.quasalia.view.HackyViewPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImagePagerActivity extends AbsFragmentActivity {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	private static final String STATE_POSITION = "STATE_POSITION";

	private HackyViewPager mPager;
	private int pagerPosition;
	/**
	 * Set only when a saved state supplied the position, so initializeData keeps that value
	 * instead of resetting it to the intent's index.
	 */
	private boolean positionRestored;
	private String[] urls;
	private TextView indicator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1771, new Class[]{Bundle.class}, void.class).isSupported) {return;}

		// On recreation this restores the page that was showing before the views are set up; otherwise
		// pagerPosition stays 0 until the intent extra is read.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
			positionRestored = true;
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * 设置AbsActivity的contentView
	 */
	@Override
	public void setContentView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1772, new Class[]{}, void.class).isSupported) {return;}

		setContentView(R.layout.activity_image_pager);
	}

	/**
	 * 准备数据
	 */
	@Override
	public void prepareData() {

	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initializeData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1773, new Class[]{}, void.class).isSupported) {return;}

		// Without extras, urls stays null, the adapter reports 0 pages and the indicator is built
		// with 1 and a count of 0.
		if (getIntent() == null || getIntent().getExtras() == null) {
			return;
		}
		if (!positionRestored) {
			// Falls back to page 0 when the index extra is absent.
			pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		}
		urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
	}

	/**
	 * 初始化View
	 */
	@Override
	public void initializeViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1774, new Class[]{}, void.class).isSupported) {return;}

		mPager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
		mPager.setAdapter(mAdapter);
		indicator = (TextView) findViewById(R.id.indicator);
		// The first indicator text always uses page 1, even when pagerPosition later moves the
		// pager to another page.
		CharSequence text = getString(R.string.image_viewpager_indicator, 1, mPager.getAdapter().getCount());
		indicator.setText(text);
		// 更新下标
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 1777, new Class[]{int.class}, void.class).isSupported) {return;}

				// position is 0-based, so the third page (position 2) of 5 images is formatted
				// with 3 and 5.
				CharSequence text = getString(R.string.image_viewpager_indicator, position + 1, mPager.getAdapter().getCount());
				indicator.setText(text);
			}

		});

		// Runs after the listener is attached, so a start page other than 0 reaches onPageSelected
		// and updates the indicator.
		mPager.setCurrentItem(pagerPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 1775, new Class[]{Bundle.class}, void.class).isSupported) {return;}

		// Read back in onCreate when the activity is recreated.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public static ChangeQuickRedirect changeQuickRedirect;

		public String[] urls;

		public ImagePagerAdapter(FragmentManager fm, String[] urls) {
			super(fm);
			this.urls = urls;
		}

		@Override
		public int getCount() {
			// A null array yields 0 pages rather than failing.
			return urls == null ? 0 : urls.length;
		}

		@Override
		public Fragment getItem(int position) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 1778, new Class[]{int.class}, Fragment.class);
			if (proxyResult.isSupported) {return (Fragment) proxyResult.result;}

			// The pager only asks for positions from 0 to getCount() - 1, which stay inside urls.
			String url = urls[position];
			return ImageDetailFragment.newInstance(url);
		}

	}

	public void finish() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1776, new Class[]{}, void.class).isSupported) {return;}

		super.finish();
		// 0 means no enter animation for the activity being shown; this one leaves with
		// scale_to_exit.
		overridePendingTransition(0, R.anim.scale_to_exit);
	}
}
