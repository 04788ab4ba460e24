package com.quasalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quasalia.entity.CategoryBarEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页的ViewPager适配器：每个分类一个Fragment，标题为分类名；setData换成新的分类后整页刷新
 */
public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<CategoryBarEntity.CategoryEntity> categories = new ArrayList<>();

    public CategoryPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments,
                                List<CategoryBarEntity.CategoryEntity> categories) {
        super(fm);
        setData(fragments, categories);
    }

    public void setData(List<? extends Fragment> fragments, List<CategoryBarEntity.CategoryEntity> categories) {
        this.fragments.clear();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        this.categories.clear();
        if (categories != null) {
            this.categories.addAll(categories);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return Math.min(fragments.size(), categories.size());
    }

    public CategoryBarEntity.CategoryEntity getCategory(int position) {
        return categories.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }

    /** Pages are rebuilt after setData, since the categories may have changed. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
