/*
 * Serves a fixed list of search-result fragments to a pager by index. getItemPosition reports
 * every NativeSearchResultFragment as gone, so after notifyDataSetChanged the pager drops those
 * pages and asks getItem again, which picks up a changed list.
 */
package com.quasalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quasalia.ui.search.fragment.NativeSearchResultFragment;

import java.util.List;

public class NativeSearchResultFragmentAdapter extends FragmentStatePagerAdapter {

    private List<NativeSearchResultFragment> fragments;

    public NativeSearchResultFragmentAdapter(FragmentManager supportFragmentManager, List<NativeSearchResultFragment> fragments) {
        super(supportFragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position at or past the end, or an empty or null list, returns null.
        if ((fragments != null ? fragments.size() : 0) > 0 && position < fragments.size()) {
            return fragments.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // The match is on the exact class name, so a subclass falls through to the default
        // position handling.
        if (object.getClass().getName().equals(NativeSearchResultFragment.class.getName())) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
