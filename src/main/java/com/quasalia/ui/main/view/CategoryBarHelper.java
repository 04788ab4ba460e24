/*
 * Drives the horizontal category tab bar over a ViewPager, drawing each tab as either an image or
 * text and restyling tabs as pages change. init must run first: it reads sizes and colors and
 * finds the SmartTabLayout. bindViewPager then stores the tab entities and attaches the pager,
 * whose tab views are built through TabViewProvider. On each page change, onPageSelected records
 * the previous and new index, redraws those two tabs and the text color of the rest, notifies the
 * listener and logs a click event, while the selected tab also sets the bar's background color.
 */
package com.quasalia.ui.main.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.utils.NumberFormatUtils;
import com.quasalia.utils.glide.GlideUtil;
import com.talvotix.utils.ga.controller.HomeGaController;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig;
import com.syrora.entity.TabEntity;
import com.syrora.utils.ImageSizeUtils;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.smarttablayout.SmartTabLayout;

import java.util.List;

/**
 * 分类栏目
 */

public class CategoryBarHelper implements ViewPager.OnPageChangeListener {

    private SmartTabLayout tabLayout;
    private List<TabEntity> tabs;
    /**
     * Both start at 0, so before any page change tab 0 is drawn as selected. previousIndex holds
     * the index that was selected just before the latest onPageSelected.
     */
    private int selectedIndex, previousIndex;
    private Activity activity;
    /**
     * Fixed height of 38dp, shared by text tabs and image tabs so both kinds line up.
     */
    private int tabHeight;

    private Typeface normalTypeface;
    private Typeface boldTypeface;

    private int selectedTextSize;
    private int unselectedTextSize;
    private int backgroundColor;
    private int primaryColor;
    private int grayTextColor;

    /**
     * Optional listener; every call on it is null-checked.
     */
    private OnTabChangeListener<TabEntity> tabChangeListener;

    /**
     * initDimensions must run before setupTabLayout, because setupTabLayout applies the
     * backgroundColor that initDimensions reads. The activity must already contain the
     * smartTabLayout view.
     */
    public void init(Activity activity) {
        this.activity = activity;
        initDimensions();
        setupTabLayout();
    }

    public interface OnTabChangeListener<T> {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void changeBackground(T tab);
    }

    /**
     * Raw type; the listener's changeBackground receives TabEntity objects.
     */
    public void setOnTabChangeListener(OnTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    private int getTabImageId() {
        return R.id.ivTabImg;
    }

    private int getTabIndicatorId() {
        return R.id.tabIndicator;
    }

    private int getTabTextId() {
        return R.id.tvTabText;
    }

    public void bindViewPager(ViewPager viewPager, List<TabEntity> tabs) {
        // The list is stored before the pager is attached because the tab views created for the
        // pager read entities through getTab. If viewPager or the tab layout is null, only the
        // list is kept.
        this.tabs = tabs;
        if (viewPager != null && tabLayout != null) {
            tabLayout.setViewPager(viewPager);
            applyTabPadding();
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public TabEntity getTab(int position) {
        // Returns null for a null or empty list, or for a position at or past the end; for
        // example, position 3 with three tabs gives null.
        if (EmptyCheckUtil.isListNotEmpty(tabs) && position < tabs.size()) {
            return tabs.get(position);
        }
        return null;
    }

    private void initDimensions() {
        Resources resources = activity.getResources();
        unselectedTextSize = (int) resources.getDimension(R.dimen.px2sp_30);
        selectedTextSize = (int) resources.getDimension(R.dimen.px2sp_34);
        primaryColor = ContextCompat.getColor(activity, R.color.talvotix_common_main_color);
        grayTextColor = ContextCompat.getColor(activity, R.color.talvotix_666666);
        backgroundColor = ContextCompat.getColor(activity, R.color.talvotix_root_bg);
        normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
        tabHeight = DensityUtil.dip2px(activity, 38);
    }

    private void setupTabLayout() {
        // The cast assumes the activity's layout holds a SmartTabLayout with this id.
        tabLayout = (SmartTabLayout) activity.findViewById(R.id.smartTabLayout);
        tabLayout.setSwitchViewPagerAnimation(false);
        tabLayout.setCustomTabView(new TabViewProvider());
        tabLayout.setBackgroundColor(backgroundColor);
        tabLayout.setOnPageChangeListener(this);
    }

    private class TabViewProvider implements SmartTabLayout.TabProvider {
        /**
         * Built inside setupTabLayout, after init has already set activity.
         */
        private LayoutInflater inflater = LayoutInflater.from(activity);

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View tabView = inflater.inflate(R.layout.home_category_tab, container, false);
            // Any failure while styling is printed, and the bare inflated view is still returned,
            // so one bad entry does not stop the bar from being built. A null entity also yields
            // the unstyled view.
            try {
                TabEntity tab = getTab(position);
                if (tab != null) {
                    TextView tabText = (TextView) tabView.findViewById(getTabTextId());
                    ImageView tabImg = (ImageView) tabView.findViewById(getTabImageId());
                    View tabIndicator = tabView.findViewById(getTabIndicatorId());

                    ViewGroup.LayoutParams textParams = tabText.getLayoutParams();
                    // Pins the text tab to tabHeight so its height matches image tabs.
                    textParams.height = tabHeight;

                    applyTabMargins(tabView);
                    updateTabView(tabText, tabImg, tabIndicator, tab, position);

                    trackTabExposure(tabView, tab, position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                return tabView;
            }
        }
    }

    private void applyTabMargins(View tabView) {
        ViewGroup.LayoutParams layoutParams = tabView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        // Reuses the margin params when the inflated view already has them. Otherwise it copies
        // the plain params into a MarginLayoutParams so margins can be set.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = ((ViewGroup.MarginLayoutParams) layoutParams);
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        // Each tab wraps its content width and gets 12dp on both sides, so neighbouring tabs sit
        // 24dp apart.
        int margin = DensityUtil.dip2px(activity, 12);
        marginLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        marginLayoutParams.leftMargin = margin;
        marginLayoutParams.rightMargin = margin;
        tabView.setLayoutParams(marginLayoutParams);
    }

    private void updateTabView(TextView tabText, ImageView tabImg, View tabIndicator, TabEntity tab, int position) {
        if (tab == null) {
            return;
        }
        // Only the tab at selectedIndex shows the indicator; every other tab hides it with GONE.
        if (selectedIndex == position) {
            applySelectedTab(tabText, tabImg, tabIndicator, tab);
            tabIndicator.setVisibility(View.VISIBLE);
        } else {
            updateUnselectedTab(tabText, tabImg, tab);
            tabIndicator.setVisibility(View.GONE);
        }
    }

    private void applySelectedTab(TextView tabText, ImageView tabImg, View tabIndicator, TabEntity tab) {
        String itemImg = tab.getTitleImgSelected();
        String itemText = tab.getTitleSelected();
        // A selected image takes priority over selected text. When both are empty, the views keep
        // whatever state they already had.
        if (EmptyCheckUtil.isNotEmpty(itemImg)) {
            tabText.setVisibility(View.GONE);
            tabImg.setVisibility(View.VISIBLE);
            loadTabImage(tabImg, itemImg);
        } else if (EmptyCheckUtil.isNotEmpty(itemText)) {
            tabImg.setVisibility(View.GONE);
            tabText.setVisibility(View.VISIBLE);
            tabText.setText(itemText);
            tabText.setTypeface(boldTypeface);
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            tabText.setTextColor(NumberFormatUtils.parseColorOrDefault(tab.getTitleColorSelected(), primaryColor));
        }
        applyIndicator(tabIndicator, tab);

        // The bar's background follows the selected tab's header color and falls back to the root
        // background color.
        tabLayout.setBackgroundColor(NumberFormatUtils.parseColorOrDefault(tab.getHeaderColor(), backgroundColor));

        if (tabChangeListener != null) {
            tabChangeListener.changeBackground(tab);
        }
    }

    private void updateUnselectedTab(TextView tabText, ImageView tabImg, TabEntity tab) {
        String itemImg = tab.getTitleImg();
        String itemText = tab.getTitle();

        if (EmptyCheckUtil.isNotEmpty(itemImg)) {
            tabText.setVisibility(View.GONE);
            tabImg.setVisibility(View.VISIBLE);
            loadTabImage(tabImg, itemImg);
        } else if (EmptyCheckUtil.isNotEmpty(itemText)) {
            tabImg.setVisibility(View.GONE);
            tabText.setVisibility(View.VISIBLE);
            tabText.setText(itemText);
            tabText.setTypeface(normalTypeface);
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
            // Unselected text takes its color from the currently selected tab's title color, with
            // gray as the fallback. As a result, all unselected tabs share one color chosen by the
            // selected tab.
            tabText.setTextColor(NumberFormatUtils.parseColorOrDefault(getSelectedTitleColor(), grayTextColor));
        }
    }

    private void loadTabImage(ImageView tabImg, String imgUrl) {
        // The width is derived from the URL for a height of tabHeight, and both values are written
        // into the existing params before the image loads.
        int newWidth = ImageSizeUtils.computeWidthByRatio(imgUrl, tabHeight);
        ViewGroup.LayoutParams params = tabImg.getLayoutParams();
        params.width = newWidth;
        params.height = tabHeight;
        GlideUtil.displayImageOrGif(activity, imgUrl, tabImg, 0);
    }

    private void applyIndicator(View indicator, TabEntity tab) {
        GradientDrawable drawable = new GradientDrawable();
        // The indicator has rounded 1.5dp corners and is colored by the tab's selected tag color
        // or the primary color.
        drawable.setCornerRadius(DensityUtil.dip2px(activity, 1.5f));
        drawable.setColor(NumberFormatUtils.parseColorOrDefault(tab.getSelectedTagColor(), primaryColor));
        indicator.setBackground(drawable);
    }

    private void refreshTabStates() {
        try {
            int totalCount = tabLayout.getTabCount();
            // Redraws only when the entity list and the created tab views have the same count,
            // since each index is used in both.
            if (EmptyCheckUtil.isListNotEmpty(tabs) && tabs.size() == totalCount) {
                // Indexes at or past the tab count are skipped.
                if (previousIndex < totalCount) {
                    View previousTab = tabLayout.getTabAt(previousIndex);
                    if (previousTab != null) {
                        updateTabView((TextView) previousTab.findViewById(getTabTextId()),
                                (ImageView) previousTab.findViewById(getTabImageId()),
                                previousTab.findViewById(getTabIndicatorId()),
                                tabs.get(previousIndex), previousIndex);
                    }
                }

                if (selectedIndex < totalCount) {
                    View selectedTab = tabLayout.getTabAt(selectedIndex);
                    if (selectedTab != null) {
                        updateTabView((TextView) selectedTab.findViewById(getTabTextId()),
                                (ImageView) selectedTab.findViewById(getTabImageId()),
                                selectedTab.findViewById(getTabIndicatorId()),
                                tabs.get(selectedIndex), selectedIndex);
                    }
                }

                // Needed because the unselected color depends on the newly selected tab, so tabs
                // not redrawn above must also be recolored.
                updateUnselectedTextColors(totalCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateUnselectedTextColors(int totalCount) {
        for (int i = 0; i < totalCount; i++) {
            // The previous and selected tabs were already fully redrawn. Image tabs, whose text
            // view is not visible, are left alone.
            if (i != previousIndex && i != selectedIndex) {
                View tab = tabLayout.getTabAt(i);
                TextView tabText = (TextView) tab.findViewById(getTabTextId());
                if (tabText.getVisibility() == View.VISIBLE) {
                    tabText.setTextColor(NumberFormatUtils.parseColorOrDefault(getSelectedTitleColor(), grayTextColor));
                }
            }
        }
    }

    private String getSelectedTitleColor() {
        TabEntity tab = getTab(selectedIndex);
        return tab != null ? tab.getTitleColor() : null;
    }

    private void applyTabPadding() {
        if (tabLayout.getChildCount() == 0) {
            return;
        }
        View firstTab = tabLayout.getChildAt(0);
        if (firstTab != null) {
            // Adds 44dp of right padding to the layout's first child view; nothing else is padded.
            firstTab.setPadding(0, 0, DensityUtil.dip2px(AppContextHolder.getContext(), 44), 0);
        }
    }

    private void trackTabClick(int position) {
        try {
            TabEntity tab = getTab(position);
            if (tab != null) {
                HomeGaModel gaModel = new HomeGaModel();
                // The analytics index is 1-based, so position 0 is sent as "1".
                gaModel.setIndex(String.valueOf(position + 1));
                gaModel.setYzj_channel_id(tab.getId());
                HomeGaController.Companion.getInstance().clickTab(gaModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackTabExposure(View view, TabEntity tab, int position) {
        if (tab != null) {
            try {
                HomeGaModel gaModel = new HomeGaModel();
                gaModel.setIndex(String.valueOf(position + 1));
                gaModel.setYzj_channel_id(tab.getId());
                // Registers exposure tracking on the newly created tab view, using the same
                // 1-based index and channel id as the click event.
                HomeGaViewConfig.Companion.getInstance().exposureTab(view, activity instanceof Activity ? activity : null, gaModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The previous index must be saved before selectedIndex is overwritten, because
        // refreshTabStates and onTabUnselected both read it. If the same page is reported twice,
        // both indexes become equal.
        previousIndex = selectedIndex;
        selectedIndex = position;
        // Tab views are restyled before the listener hears about the change.
        refreshTabStates();
        if (tabChangeListener != null) {
            tabChangeListener.onTabSelected(selectedIndex);
            tabChangeListener.onTabUnselected(previousIndex);
        }
        trackTabClick(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
