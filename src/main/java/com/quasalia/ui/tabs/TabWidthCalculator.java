/*
 * Answers lookups by position, type and name over a list of SearchTabEntity. It also works out a
 * horizontal padding for the tabs by measuring each tab title with a temporary TextView placed in
 * the activity's content view. The tab list can be replaced through setTabs, and every method
 * reads whatever list is current.
 */
package com.quasalia.ui.tabs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.ui.search.entity.SearchTabEntity;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.framework.ui.utils.DimensionUtil;

import java.util.List;

public class TabWidthCalculator {

	private List<SearchTabEntity> tabs;
	private Context context;

	public TabWidthCalculator(Context context, List<SearchTabEntity> tabs) {
		this.context = context;
		this.tabs = tabs;
	}

	/**
	 * Returns null when the list is null or pos is at or past its end. No lower bound is checked.
	 */
	public SearchTabEntity getTabAt(int pos) {
		if (tabs != null && pos < tabs.size()) {
			return tabs.get(pos);
		}
		return null;
	}

	public int getTypeAt(int pos) {
		SearchTabEntity tab = getTabAt(pos);
		return tab != null ? tab.getType() : 0;
	}

	/**
	 * Returns the index of the first tab whose type matches. A null entry ends the search at once
	 * with defaultPos, even if a later tab would match.
	 */
	public int indexOfType(int type, int defaultPos) {
		if (tabs != null && tabs.size() > 0) {
			SearchTabEntity tab;
			for (int i = 0; i < tabs.size(); i++) {
				tab = tabs.get(i);
				if (tab == null) {
					return defaultPos;
				}
				if (tab.getType() == type) {
					return i;
				}
			}
		}
		return defaultPos;

	}

	/**
	 * Matches the name exactly against each tab name. As in indexOfType, a null entry ends the
	 * scan, and in that case, or with no match, the result is 0.
	 */
	public int getTypeByTabName(String name) {
		if (tabs != null && EmptyCheckUtil.isNotEmpty(name)) {
			SearchTabEntity tab;
			for (int i = 0; i < tabs.size(); i++) {
				tab = tabs.get(i);
				if (tab == null) {
					return 0;
				}
				if (name.equals(tab.getTabName())) {
					return tab.getType();
				}
			}
		}
		return 0;
	}

	/**
	 * 计算自适应padding
	 */
	public int calculateTabPadding() {
		try {
			if (context == null) {
				return 0;
			}

			String[] tabTitles = getTabNames();
			if (tabTitles == null || tabTitles.length == 0) {
				return 0;
			}
			// The text view is attached under android.R.id.content so it measures with the
			// window's styling. If the context is not an Activity, the cast throws and the catch
			// makes the result 0.
			View root = LayoutInflater.from(context).inflate(R.layout.temp_layout, null, false);
			TextView textView = (TextView) root.findViewById(R.id.tvTabTemp);
			FrameLayout userContainer = (FrameLayout) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
			userContainer.addView(root);
			// Dividing the gaps among titles plus one treats the free space as having one more
			// slot than there are titles.
			final int tabCount = tabTitles.length + 1;
			final int devWidth;
			devWidth = Session.getInstance().getDevWidth();
			int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			textView.setVisibility(View.VISIBLE);
			int width = 0;
			int length = tabTitles.length;
			for (int i = 0; i < length; i++) {
				String tabText = tabTitles[i];
				if (!StringUtils.isEmpty(tabText)) {
					textView.setText(tabText);
					textView.measure(measureSpec, measureSpec);
					width += textView.getMeasuredWidth();
				}
			}
			// For example, devWidth 1080, two titles that measure 480 in total, and tabCount 3
			// give (1080-480)/3/2 = 100. From that, the pixel value of 4dp is subtracted.
			int padding = (devWidth - width) / tabCount / 2;
			textView.setVisibility(View.GONE);
			// Removing the root afterwards stops the temporary view from staying in the window
			// after every call.
			userContainer.removeView(root);
			return padding - DimensionUtil.dp2px(4f);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public String[] getTabNames() {

		if (tabs == null){
			// A null list yields two built-in titles, so padding is still computed for two tabs.
			return new String[]{"淘宝","京东"};
		}

		final int length = tabs.size();
		String[] tabTitles = new String[length];
		SearchTabEntity dto;
		for (int i = 0; i < tabs.size(); i++) {
			dto = tabs.get(i);

			// A null entry leaves a null slot, which keeps titles aligned with tab positions.
			if (dto != null) {
				tabTitles[i] = dto.getTabName();
			}
		}
		return tabTitles;
	}

	@Deprecated
	public int calculateTabOffset(Session session, int offset) {
		if (tabs == null) {
			return 0;
		}
		final int dev_width = session.getDevWidth();
		int pagerNameLen = 0;

		SearchTabEntity tabDTO;
		for (int i = 0; i < tabs.size(); i++) {
			tabDTO = tabs.get(i);
			if (tabDTO != null && TextFormatUtils.isNotEmpty(tabDTO.getTabName())) {
				pagerNameLen += tabDTO.getTabName().length();
			}
		}
		// Each character is counted as 18dp wide. For example, devWidth 1080, 10 characters at 3
		// density (54px each), and offset 2 give (1080-540)/3/2 = 90.
		int rightMargin = (dev_width - DensityUtil.dip2px(context, 18) * pagerNameLen) / (offset + 1) / 2;
		return rightMargin;
	}

	/**
	 * A raw List is accepted, so element types are not checked when it is stored.
	 */
	public void setTabs(List tabs) {
		this.tabs = tabs;
	}
}
