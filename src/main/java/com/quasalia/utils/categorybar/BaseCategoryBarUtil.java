package com.quasalia.utils.categorybar;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.glide.GlideUtil;
import com.library.util.analytics.CrashReporter;
import com.smarttablayout.SmartTabLayout;

import java.util.List;

/**
 * 分类栏的基础逻辑：CategoryBarUtil 的各模式把配置写进这些字段，setCategoryBarConfig 把它们用到 SmartTabLayout 上，
 * 每个 tab 由 category_common_tab 创建。指示器随文字包裹时是图文 tab，否则是图片 tab。
 */
public abstract class BaseCategoryBarUtil<E, T> {
    protected Context mContext;
    protected SmartTabLayout smartTabLayout;
    /** 分类栏背后的底色视图，随分类栏一起显示、隐藏 */
    protected View blackBackGround;
    protected List<E> categoryList;
    protected int selectedTabIndex;
    /** 选中 tab 停在从左数的第几个位置（标题偏移的 tab 个数），0 为不偏移 */
    protected int indicatorFixedPos;
    /** 右侧分类按钮的宽度，留在分类栏右边 */
    protected int categoryBtnWidth;
    /** tab 左右的内边距，dp */
    protected int tabImgDefalut;
    /** 图片未加载出或无地址时显示的默认图 */
    protected int tabImgDefalutRes;
    /** 无背景色时分类栏的背景资源 */
    protected int backGroundColorRes;
    protected int tabTotalCount;
    protected String fontColor;
    protected String selectedFontColor;
    protected String backGroundColor;
    protected String selectedBackGroundColor;
    protected String[] selectedBackGroundColorArry;
    protected int tabHeight;
    protected int tabWidth;
    protected int tabTextSize;
    protected int indicatorHeight;
    protected boolean isIndicatorWidthWrapContent;

    public BaseCategoryBarUtil(@NonNull Context context, @NonNull SmartTabLayout smartTabLayout, View blackBackGround) {
        this.mContext = context;
        this.smartTabLayout = smartTabLayout;
        this.blackBackGround = blackBackGround;
    }

    /** 按服务端的分类栏设置更新配置 */
    abstract void updateCategoryBarConfig(T setting);

    /** 创建图片 tab 时 */
    abstract void createImgTabView(ImageView imageView, E entity, int position);

    /** 创建图文 tab 时 */
    abstract void createImgAndTextTabView(ImageView imageView, TextView textView, E entity, int position);

    /** 选中态变化时刷新图片 tab */
    abstract void updateImgTabStatus(ImageView imageView, E entity, int position);

    /** 选中态变化时刷新图文 tab */
    abstract void updateImgAndTextTabStatus(ImageView imageView, TextView textView, E entity, int position);

    protected BaseCategoryBarUtil init(List<E> categoryList, int selectedTabIndex) {
        this.categoryList = categoryList;
        this.selectedTabIndex = selectedTabIndex;
        smartTabLayout.setCustomTabView(new TabViewProvider());
        return this;
    }

    protected int getTabImageViewId() {
        return R.id.ivTabImg;
    }

    protected int getTabTextViewId() {
        return R.id.tvTabText;
    }

    protected void setSmartTabLayoutVisibility(int visibility) {
        smartTabLayout.setVisibility(visibility);
        if (blackBackGround != null) {
            blackBackGround.setVisibility(visibility);
        }
    }

    /** 把字段中的高度、指示器、颜色和偏移用到分类栏上 */
    protected void setCategoryBarConfig() {
        if (tabHeight > 0 && smartTabLayout.getLayoutParams() != null) {
            smartTabLayout.getLayoutParams().height = tabHeight;
        }
        smartTabLayout.setIndicatorThickness(indicatorHeight);
        smartTabLayout.setTitleOffset(indicatorFixedPos * Math.max(tabWidth, 0));
        smartTabLayout.setClipToPadding(false);
        smartTabLayout.setPadding(smartTabLayout.getPaddingLeft(), smartTabLayout.getPaddingTop(), categoryBtnWidth,
                smartTabLayout.getPaddingBottom());
        try {
            if (TextFormatUtils.isValidText(backGroundColor)) {
                smartTabLayout.setBackgroundColor(Color.parseColor(backGroundColor));
                if (blackBackGround != null) {
                    blackBackGround.setBackgroundColor(Color.parseColor(backGroundColor));
                }
            } else if (backGroundColorRes != 0) {
                smartTabLayout.setBackgroundResource(backGroundColorRes);
            }
            // 图文 tab 的指示器取选中文字色，图片 tab 用渐变色（setIndicatorGradientColors）
            if (isIndicatorWidthWrapContent && TextFormatUtils.isValidText(selectedFontColor)) {
                smartTabLayout.setSelectedIndicatorColors(Color.parseColor(selectedFontColor));
            }
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
        }
    }

    /** 选中第 index 个 tab，刷新各 tab 的选中态 */
    public void selectTab(int index) {
        selectedTabIndex = index;
        if (categoryList == null || categoryList.size() != smartTabLayout.getTabCount()) {
            return;
        }
        for (int i = 0; i < categoryList.size(); i++) {
            View tab = smartTabLayout.getTabAt(i);
            E entity = categoryList.get(i);
            if (tab == null || entity == null) {
                continue;
            }
            ImageView imageView = (ImageView) tab.findViewById(getTabImageViewId());
            if (isIndicatorWidthWrapContent) {
                updateImgAndTextTabStatus(imageView, (TextView) tab.findViewById(getTabTextViewId()), entity, i);
            } else {
                updateImgTabStatus(imageView, entity, i);
            }
        }
    }

    /** 有图片地址时显示图片（选中且有选中图时用选中图），否则显示文字；first 为 true 时设置可见性和文字大小 */
    protected void displayTabImgAndText(ImageView ivTabImg, TextView tvTabText, int index, String tabImgUrl,
                                        String selectedTabImgUrl, String tabText, boolean first) {
        if (TextFormatUtils.isValidText(tabImgUrl)) {
            if (first) {
                ivTabImg.setVisibility(View.VISIBLE);
                tvTabText.setVisibility(View.GONE);
            }
            displayTabImg(ivTabImg, index, tabImgUrl, selectedTabImgUrl, first);
            return;
        }
        if (first) {
            ivTabImg.setVisibility(View.GONE);
            tvTabText.setVisibility(View.VISIBLE);
            if (tabTextSize > 0) {
                tvTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            }
        }
        tvTabText.setText(tabText);
        try {
            String color = index == selectedTabIndex ? selectedFontColor : fontColor;
            if (TextFormatUtils.isValidText(color)) {
                tvTabText.setTextColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
        }
    }

    /** 选中且有选中图时显示选中图，否则普通图；无图片地址时首次显示默认图 */
    protected void displayTabImg(ImageView ivTabImg, int index, String tabImgUrl, String selectedTabImgUrl, boolean first) {
        if (TextFormatUtils.isValidText(tabImgUrl)) {
            String url = TextFormatUtils.isValidText(selectedTabImgUrl) && index == selectedTabIndex ? selectedTabImgUrl : tabImgUrl;
            GlideUtil.loadImageWithCallback(url, ivTabImg, tabHeight, tabImgDefalutRes, null);
        } else if (first && tabImgDefalutRes != 0) {
            ivTabImg.setImageResource(tabImgDefalutRes);
        }
    }

    class TabViewProvider implements SmartTabLayout.TabProvider {
        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View tab = LayoutInflater.from(mContext).inflate(R.layout.category_common_tab, container, false);
            if (categoryList == null || position >= categoryList.size() || categoryList.get(position) == null) {
                return tab;
            }
            if (tabWidth != 0) {
                tab.getLayoutParams().width = tabWidth;
            }
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabImgDefalut,
                    mContext.getResources().getDisplayMetrics());
            tab.setPadding(padding, 0, padding, 0);
            ImageView imageView = (ImageView) tab.findViewById(getTabImageViewId());
            TextView textView = (TextView) tab.findViewById(getTabTextViewId());
            if (isIndicatorWidthWrapContent) {
                createImgAndTextTabView(imageView, textView, categoryList.get(position), position);
            } else {
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                if (tabHeight > 0) {
                    imageView.getLayoutParams().height = tabHeight;
                }
                createImgTabView(imageView, categoryList.get(position), position);
            }
            return tab;
        }
    }
}
