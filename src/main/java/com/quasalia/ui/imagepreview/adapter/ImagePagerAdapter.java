/*
 * FragmentStatePagerAdapter that builds one ImagePreviewFragment per non-null URL when it is
 * created and serves pages from that list. Every fragment receives the same pager, position list
 * and start index. Null URLs are skipped, so later pages move down one index each. getItemPosition
 * reports ImagePreviewFragment pages as POSITION_NONE, so notifyDataSetChanged makes the pager
 * drop and rebuild them.
 */
package com.quasalia.ui.imagepreview.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.quasalia.ui.imagepreview.fragment.ImagePreviewFragment;
import com.library.util.EmptyCheckUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {
	private List<ImagePreviewFragment> fragments;
	private ViewPager viewPager;
	private ArrayList<String> positions;
	private int selectedPos;

	public ImagePagerAdapter(FragmentManager fragmentManager, ArrayList<String> urls, ViewPager viewPager,ArrayList<String> positions, int selectedPos) {
		super(fragmentManager);
		this.viewPager = viewPager;
		this.positions = positions;
		this.selectedPos = selectedPos;
		createFragments(urls);
	}

	private void setFragments(List<ImagePreviewFragment> fragments) {
		if (this.fragments != null) {
			// Empties the old list in place, so any other holder of that list reference also sees
			// it empty.
			this.fragments.clear();
		}
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public ImagePreviewFragment getItem(int position) {
		// Out-of-range positions return null instead of throwing; with 3 fragments, position 3
		// returns null.
		if (EmptyCheckUtil.isNotEmpty(fragments) && fragments.size() > position) {
			return fragments.get(position);
		} else {
			return null;
		}
	}

	public void createFragments(ArrayList<String> urls) {
		List<ImagePreviewFragment> tempFragments = new ArrayList<>();
		if(EmptyCheckUtil.isNotEmpty(urls)) {
			for(String url : urls) {
				if(url != null) {
					// Each fragment gets the full URL list as well as its own URL.
					ImagePreviewFragment imagePreviewFragment = ImagePreviewFragment.newInstance(url, urls);
					imagePreviewFragment.setViewPager(viewPager);
					imagePreviewFragment.setViewPosition(positions, selectedPos);
					tempFragments.add(imagePreviewFragment);
				}
			}
		}
		setFragments(tempFragments);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Compares exact class names, so subclasses of ImagePreviewFragment fall through to the
		// default position handling.
		if(object.getClass().getName().equals(ImagePreviewFragment.class.getName())){
			return POSITION_NONE;
		}else {
			return super.getItemPosition(object);
		}
	}
}
