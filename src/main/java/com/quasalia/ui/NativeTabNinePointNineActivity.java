package com.quasalia.ui;

import android.support.v4.app.Fragment;

import com.braribex.entity.HomeBanner;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.fragment.NativeTabNinePointNineFragment;
import com.quasalia.ui.main.HomeActivity;

/**
 * The native 9.9 tab: HomeActivity's category pager over the 9.9 module, with pages that pull
 * to refresh themselves and carry no category banners.
 */
public class NativeTabNinePointNineActivity extends HomeActivity {
    private boolean needStickied = true;

    @Override
    protected String categoryModule() {
        return "jiukuaijiu1";
    }

    @Override
    protected Fragment createPage(CategoryBarEntity.CategoryEntity category, int index) {
        NativeTabNinePointNineFragment page = new NativeTabNinePointNineFragment();
        page.setCategoryEntity(category);
        page.setCategoryIndex(index, category.getName());
        return page;
    }

    @Override
    protected void refreshPage(Fragment page, HomeBanner banner, int mode) {
        ((NativeTabNinePointNineFragment) page).refrushFragmentData();
    }

    @Override
    protected void loadBanners(String code, int mode) {
        int index = indexOf(code);
        if (index >= 0) refreshPage(pages.get(index), null, mode);
    }

    /** A page's pull to refresh lets the tab bar scroll away until it has ended. */
    public void setIsNeedStickied(boolean needStickied) {
        this.needStickied = needStickied;
        updateCoverBar();
    }

    @Override
    public boolean isStickyTop() {
        return needStickied && super.isStickyTop();
    }

    public void updateCategoryCache(CategoryBarEntity.CategoryEntity category) {
        updateCategoryPageIndexCache(category);
    }
}
