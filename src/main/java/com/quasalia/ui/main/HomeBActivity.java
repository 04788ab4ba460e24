package com.quasalia.ui.main;

import android.support.v4.app.Fragment;
import android.view.View;

import com.braribex.entity.HomeBanner;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.ui.main.fragment.HomeBFragment;

/**
 * The home tab's second style: HomeActivity with HomeBFragment pages, which tell how many goods a
 * refresh brought through the update bar.
 */
public class HomeBActivity extends HomeActivity {

    @Override
    protected Fragment createPage(CategoryBarEntity.CategoryEntity category, int index) {
        HomeBFragment page = new HomeBFragment();
        page.setCategoryEntity(category);
        page.setCategoryIndex(index, category.getName());
        return page;
    }

    @Override
    protected void refreshPage(Fragment page, HomeBanner banner, int mode) {
        ((HomeBFragment) page).setHomeBanner(banner);
        ((HomeBFragment) page).refrushFragmentData(mode);
    }

    /** Shows for a while how many new goods the refresh brought, or that there are none. */
    public void showUpdateBar(int count) {
        mTvUpdateProductNum.setText(count > 0 ? "为你推荐" + count + "条更新" : "暂无更新");
        mUpdateProductBar.setVisibility(View.VISIBLE);
        mUpdateProductBar.removeCallbacks(hideUpdateBar);
        mUpdateProductBar.postDelayed(hideUpdateBar, 2500L);
    }

    private final Runnable hideUpdateBar = () -> mUpdateProductBar.setVisibility(View.GONE);
}
