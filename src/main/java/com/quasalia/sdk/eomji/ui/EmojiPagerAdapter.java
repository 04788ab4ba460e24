/*
 * Pages a pre-built list of EmojiContainerFragment instances in a ViewPager and returns them by
 * position. Because saveState returns null and restoreState does nothing, this adapter neither
 * saves nor restores page fragment state.
 */
package com.quasalia.sdk.eomji.ui;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class EmojiPagerAdapter extends FragmentStatePagerAdapter {

    private final List<EmojiContainerFragment> fragments;

    public EmojiPagerAdapter(FragmentManager fm,
                             List<EmojiContainerFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }


    @Override
    public int getCount() {
        return null == fragments? 0: fragments.size();
    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Do Nothing
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
