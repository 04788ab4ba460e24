/*
 * Configures a SmartTabLayout category bar for one of five screen modes, filling the colour, size
 * and count fields it shares with BaseCategoryBarUtil. init records the mode and passes the list
 * and selected index to the base class. updateCategoryBarConfig stores a new list and index, picks
 * the style block that matches the mode from the BarSetting, applies that mode's defaults, and
 * then calls setCategoryBarConfig. Two modes build a text bar with a wrap-content indicator. The
 * other three build a picture bar with a gradient indicator through allPicCommonConfig. The base
 * class's tab-view callbacks come back through the display helpers, which choose image URLs by
 * mode.
 */
package com.quasalia.utils.categorybar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.entity.CategoryBarConfig;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.StatisticsUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.smarttablayout.SmartTabLayout;

import java.util.List;

/**
 * 类描述：分类栏
 * 功能描述：基本逻辑功能实现
 */

public class CategoryBarUtil extends BaseCategoryBarUtil<CategoryBarEntity.CategoryEntity,CategoryBarEntity.BarSetting>{

    /**
     * Checked at the start of every method here. When a redirect reports a call as supported, the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * These are the valid values of modeType. Any other value matches no case in
     * updateCategoryBarConfig, so nothing is configured and setCategoryBarConfig is not called.
     */
    public static final int MODE_HOME_CATEGORY = 1; // 首页好货分类栏
    public static final int MODE_JIU_JIU_CATEGORY = 2; // 9块9频道页分类栏
    public static final int MODE_HOME_TOP_CATEGORY = 3; // 首页顶部金日促销分类栏
    public static final int MODE_HOME_HAOJIA_CATEGORY = 4; // 首页好价币

    /**
     * Shares the previous constant's comment, but this mode uses the picture-bar layout with
     * getHaoJia2 rather than the text layout.
     */
    public static final int MODE_HOME_HAOJIA_TOP_CATEGORY = 5; // 首页好价币



    /**
     * Stays 0 until init assigns it, and 0 matches none of the modes.
     */
    private int modeType;

    /**
     * 构造方法
     * @param pContext
     * @param pSmartTabLayout
     */
    public CategoryBarUtil(@NonNull Context pContext, @NonNull SmartTabLayout pSmartTabLayout) {
        // Delegates with a null background view.
        this(pContext, pSmartTabLayout, null);
    }
    public CategoryBarUtil(@NonNull Context pContext, @NonNull SmartTabLayout pSmartTabLayout, View pBlackBackGround) {
        super(pContext, pSmartTabLayout, pBlackBackGround);
    }
    /**
     * Returns this so calls can be chained. A supported redirect supplies the return value
     * instead.
     */
    public CategoryBarUtil init(List<CategoryBarEntity.CategoryEntity> pCategoryList, int pModeType, int pSelectedTabIndex){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pCategoryList, pModeType, pSelectedTabIndex}, this, changeQuickRedirect, false, 5253, new Class[]{List.class, int.class, int.class}, CategoryBarUtil.class);
        if(proxyResult.isSupported){
            return (CategoryBarUtil)proxyResult.result;
        }
        // Assigned before super.init, so any override reached during that call already sees the
        // new mode.
        modeType = pModeType;
        super.init(pCategoryList, pSelectedTabIndex);
        return this;
    }

    /**
     * 更新分栏配置
     * @param pCategoryBarSetting
     */
    @Override
    void updateCategoryBarConfig(CategoryBarEntity.BarSetting pCategoryBarSetting){
        // Re-applies a setting to the current categoryList and selectedTabIndex with pIsHome
        // false, so categoryBtnWidth is left untouched.
        if(!PatchProxy.proxy(new Object[]{pCategoryBarSetting}, this, changeQuickRedirect, false, 5254, new Class[]{CategoryBarEntity.BarSetting.class}, void.class).isSupported){
            updateCategoryBarConfig(pCategoryBarSetting, categoryList, selectedTabIndex, false);
        }

    }

    public void updateCategoryBarConfig(CategoryBarEntity.BarSetting pCategoryBarSetting,
                                        List<CategoryBarEntity.CategoryEntity> pCategoryList,
                                        int pSelectedTabIndex, boolean pIsHome){
        if(!PatchProxy.proxy(new Object[]{pCategoryBarSetting, pCategoryList, pSelectedTabIndex, new Byte(pIsHome ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5255, new Class[]{CategoryBarEntity.BarSetting.class, List.class, int.class, boolean.class}, void.class).isSupported){
            // Stored before the switch because the mode config methods read categoryList to
            // compute tabTotalCount.
            this.categoryList = pCategoryList;
            this.selectedTabIndex = pSelectedTabIndex;
            boolean isUpdate = false;
            // A null setting or style passes null to the config method. parseCategoryStyle then
            // keeps the colour fields from any earlier call, and only empty ones are filled with
            // fallbacks.
            CategoryBarEntity.CategoryStyle categoryStyle = pCategoryBarSetting != null ? pCategoryBarSetting.getCategoryStyle() : null;

            switch (modeType) {
                case MODE_HOME_CATEGORY:
                    indicatorFixedPos = 2;
                    categoryBarConfigHome(categoryStyle != null ? categoryStyle.getHaoHuo() : null);
                    isUpdate = true;
                    break;
                // This is the only mode that leaves indicatorFixedPos at whatever value it already
                // had.
                case MODE_JIU_JIU_CATEGORY:
                    categoryBarConfig9k9(categoryStyle != null ? categoryStyle.getJiuKuaiJiu() : null);
                    isUpdate = true;
                    break;
                case MODE_HOME_TOP_CATEGORY:
                    indicatorFixedPos = 2;
                    categoryBarConfigHomeTop(categoryStyle != null ? categoryStyle.getJinRiCuXiao() : null);
                    isUpdate = true;
                    break;
                case MODE_HOME_HAOJIA_CATEGORY:
                    indicatorFixedPos = 2;
                    categoryBarConfigHome(categoryStyle != null ? categoryStyle.getHaoJia1() : null);
                    isUpdate = true;
                    break;
                case MODE_HOME_HAOJIA_TOP_CATEGORY:
                    indicatorFixedPos = 2;
                    categoryBarConfigHomeTop(categoryStyle != null ? categoryStyle.getHaoJia2() : null);
                    isUpdate = true;
                    break;
            }
            if(isUpdate){
                setCategoryBarConfig();
            }
            // Applied after setCategoryBarConfig has already run with the mode values.
            if(pIsHome){
                categoryBtnWidth = (int)QuasaliaApplication.getInstance().getApp().getResources().getDimension(R.dimen.hometop_category_btn_width);
            }
        }

    }

    /**
     * Sets up the text-style bar. Image and background defaults come first, then the tab count and
     * parsed colours, then fallback colours, then defaultTabConfig. The wrap-content sizing is
     * applied last.
     */
    private void categoryBarConfigHome(CategoryBarConfig pCategoryBarConfig){
        if(!PatchProxy.proxy(new Object[]{pCategoryBarConfig}, this, changeQuickRedirect, false, 5256, new Class[]{CategoryBarConfig.class}, void.class).isSupported){
            tabImgDefalut = 14;
            tabImgDefalutRes = R.drawable.category_default_bg;
            backGroundColorRes = R.color.transparent;
            // A null list gives 0 tabs, and defaultTabConfig then hides the bar.
            tabTotalCount = categoryList != null ? categoryList.size() : 0;
            parseCategoryStyle(pCategoryBarConfig);
            // Checked after parsing, so colours the setting leaves null or empty are replaced. For
            // example, a config with an empty font colour ends with #aaaaaa.
            if(StringUtil.isEmpty(fontColor)){
                fontColor = "#aaaaaa";
            }
            if(StringUtil.isEmpty(selectedFontColor)){
                selectedFontColor = "#ff3444";
            }
            if(StringUtil.isEmpty(backGroundColor)){
                backGroundColor = "#ffffff";
            }
            // 关闭viewpager动画
            smartTabLayout.setSwitchViewPagerAnimation(false);
            // 高度
            tabHeight = (int)mContext.getResources().getDimension(R.dimen.px2dp_80);
            // 设置一个默认的配置
            defaultTabConfig();

            // This must follow defaultTabConfig, which sets tabWidth to a fixed dimension when
            // there is more than one tab. WRAP_CONTENT then overrides that width.
            isIndicatorWidthWrapContent = true;
            tabWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            indicatorHeight = (int)mContext.getResources().getDimension(R.dimen.px2dp_6);
            int leftBtnDistance = (int)mContext.getResources().getDimension(R.dimen.px2dp_30);
            smartTabLayout.setIndicatorWidthWrapContent(isIndicatorWidthWrapContent, getTabTextViewId(), 0, leftBtnDistance);
            smartTabLayout.setIndicatorWidth((int)mContext.getResources().getDimension(R.dimen.px2dp_54));
        }

    }

    private void categoryBarConfigHomeTop(CategoryBarConfig pCategoryBarConfig){
        if(!PatchProxy.proxy(new Object[]{pCategoryBarConfig}, this, changeQuickRedirect, false, 5257, new Class[]{CategoryBarConfig.class}, void.class).isSupported){
            // Tabs are counted only if the first entry has a secondCate, and only the first entry
            // is checked. A list of five whose first entry lacks secondCate gives 0, which hides
            // the bar.
            tabTotalCount = categoryList != null && categoryList.size() > 0 && categoryList.get(0) != null && categoryList.get(0).getSecondCate() != null ? categoryList.size() : 0;
            parseCategoryStyle(pCategoryBarConfig);
            smartTabLayout.setSwitchViewPagerAnimation(false);
            allPicCommonConfig();
        }
    }

    private void categoryBarConfig9k9(CategoryBarConfig pCategoryBarConfig){
        if(!PatchProxy.proxy(new Object[]{pCategoryBarConfig}, this, changeQuickRedirect, false, 5258, new Class[]{CategoryBarConfig.class}, void.class).isSupported){
            tabTotalCount = categoryList != null ? categoryList.size() : 0;
            parseCategoryStyle(pCategoryBarConfig);
            // Unlike the two top modes, this path never turns off the view pager switch animation.
            allPicCommonConfig();
        }
    }

    /**
     * A non-null config overwrites all five fields, including with nulls, which the callers'
     * fallbacks then handle. A null config changes nothing.
     */
    private void parseCategoryStyle(CategoryBarConfig pCategoryBarConfig){
        if(!PatchProxy.proxy(new Object[]{pCategoryBarConfig}, this, changeQuickRedirect, false, 5259, new Class[]{CategoryBarConfig.class}, void.class).isSupported){
            if(pCategoryBarConfig != null){
                backGroundColor = pCategoryBarConfig.getBackGroundColor();
                fontColor = pCategoryBarConfig.getFontColor();
                selectedBackGroundColor = pCategoryBarConfig.getSelectedBackGroundColor();
                selectedFontColor = pCategoryBarConfig.getSelectedFontColor();
                selectedBackGroundColorArry = pCategoryBarConfig.getSelectedBackGroundColorArry();
            }
        }
    }

    /**
     * Shared by the picture-bar modes. Only the two background colours get fallbacks here.
     */
    private void allPicCommonConfig(){
        if(!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5260, new Class[]{}, void.class).isSupported){
            tabImgDefalut = 16;
            tabImgDefalutRes = R.drawable.home_top_category_default_bg;
            backGroundColorRes = R.color.native_9k9_sort_default_bg;
            if(StringUtil.isEmpty(backGroundColor)){
                backGroundColor = "#2a323d";
            }
            if(StringUtil.isEmpty(selectedBackGroundColor)){
                selectedBackGroundColor = "#ff3c4c";
            }
            // Both fields get the same value, so the indicator is as tall as the tab.
            tabHeight = indicatorHeight = (int)mContext.getResources().getDimension(R.dimen.hometop_category_bar_height);
            setIndicatorGradientColors();
            defaultTabConfig();
        }
    }

    private void setIndicatorGradientColors(){
        if(!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5261, new Class[]{}, void.class).isSupported){
            // Used when the array is null or empty, or when any entry fails to parse.
            int[] defGradients = new int[]{Color.parseColor("#ff6646"), Color.parseColor("#fe1d61")};
            try {
                int length = selectedBackGroundColorArry != null ? selectedBackGroundColorArry.length : 0;
                // A single colour is written twice into a two-entry array. For example, one entry
                // red gives the array red, red, which is a flat fill.
                if(length == 1){
                    int[] gradients = new int[]{Color.parseColor(selectedBackGroundColorArry[0]), Color.parseColor(selectedBackGroundColorArry[0])};
                    smartTabLayout.setIndicatorGradientColors(gradients);
                } else if(length > 1){
                    int[] gradients = new int[length];
                    for (int i = 0; i < length; i++) {
                        gradients[i] = Color.parseColor(selectedBackGroundColorArry[i]);
                    }
                    smartTabLayout.setIndicatorGradientColors(gradients);
                } else{
                    smartTabLayout.setIndicatorGradientColors(defGradients);
                }
            } catch (Exception e) {
                smartTabLayout.setIndicatorGradientColors(defGradients);
                StatisticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
                e.printStackTrace();
            }
        }
    }

    private void defaultTabConfig(){
        if(!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5262, new Class[]{}, void.class).isSupported){
            // More than one tab shows the bar and sets fixed tab width and text size. With 0 or 1
            // tab the bar is hidden and those fields keep their previous values.
            if(tabTotalCount > 1){
                smartTabLayout.setDistributeEvenly(false);
                setSmartTabLayoutVisibility(View.VISIBLE);
                Resources res = QuasaliaApplication.getInstance().getApp().getResources();
                tabWidth = (int)res.getDimension(R.dimen.home_smarttablayout_tab_width);
                tabTextSize = (int)res.getDimension(R.dimen.home_smarttablayout_tab_font_size);
            }else{
                setSmartTabLayoutVisibility(View.GONE);
            }
        }
    }

    /**
     * Creation passes true for pIsVisibleSearchBtn, and the matching update callbacks pass false.
     */
    @Override
    void createImgTabView(ImageView pImageView, CategoryBarEntity.CategoryEntity pBaseEntity, int position){
        if(!PatchProxy.proxy(new Object[]{pImageView, pBaseEntity, position}, this, changeQuickRedirect, false, 5263, new Class[]{ImageView.class, CategoryBarEntity.CategoryEntity.class, int.class}, void.class).isSupported){
            displayCategoryBarImgTab(pImageView, pBaseEntity, position, true);
        }
    }

    @Override
    void createImgAndTextTabView(ImageView pImageView, TextView pTextView,CategoryBarEntity.CategoryEntity pBaseEntity, int position){
        if(!PatchProxy.proxy(new Object[]{pImageView, pTextView, pBaseEntity, position}, this, changeQuickRedirect, false, 5264, new Class[]{ImageView.class, TextView.class, CategoryBarEntity.CategoryEntity.class, int.class}, void.class).isSupported){
            displayCategoryBarImgAndTextTab(pImageView, pTextView, pBaseEntity, position, true);
        }
    }

    /**
     * Runs on status updates, so it passes false where creation passes true.
     */
    @Override
    void updateImgTabStatus(ImageView pImageView, CategoryBarEntity.CategoryEntity pBaseEntity, int position){
        if(!PatchProxy.proxy(new Object[]{pImageView, pBaseEntity, position}, this, changeQuickRedirect, false, 5265, new Class[]{ImageView.class, CategoryBarEntity.CategoryEntity.class, int.class}, void.class).isSupported){
            displayCategoryBarImgTab(pImageView, pBaseEntity, position, false);
        }
    }

    @Override
    void updateImgAndTextTabStatus(ImageView pImageView, TextView pTextView, CategoryBarEntity.CategoryEntity pBaseEntity, int position){
        if(!PatchProxy.proxy(new Object[]{pImageView, pTextView, pBaseEntity, position}, this, changeQuickRedirect, false, 5266, new Class[]{ImageView.class, TextView.class, CategoryBarEntity.CategoryEntity.class, int.class}, void.class).isSupported){
            displayCategoryBarImgAndTextTab(pImageView, pTextView, pBaseEntity, position, false);
        }
    }

    private void displayCategoryBarImgTab(ImageView pImageView, CategoryBarEntity.CategoryEntity pBaseEntity, int position,boolean pIsVisibleSearchBtn){
        if(!PatchProxy.proxy(new Object[]{pImageView, pBaseEntity, position, new Byte(pIsVisibleSearchBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5267, new Class[]{ImageView.class, CategoryBarEntity.CategoryEntity.class, int.class, boolean.class}, void.class).isSupported){
            // The two top modes take image URLs from secondCate. If secondCate is null, nothing is
            // displayed and the ImageView keeps whatever it showed before.
            if(modeType == MODE_HOME_TOP_CATEGORY || modeType == MODE_HOME_HAOJIA_TOP_CATEGORY) {
                CategoryBarEntity.BaseCategoryEntity secondCate = pBaseEntity.getSecondCate();
                if(secondCate != null){
                    displayTabImg(pImageView, position, secondCate.getImageUrl(), secondCate.getSelectedImageUrl(), pIsVisibleSearchBtn);
                }
            } else {
                displayTabImg(pImageView, position, pBaseEntity.getImageUrl(), pBaseEntity.getSelectedImageUrl(), pIsVisibleSearchBtn);
            }
        }
    }

    private void displayCategoryBarImgAndTextTab(ImageView pImageView,TextView pTextView,CategoryBarEntity.CategoryEntity pBaseEntity, int position,boolean pIsVisibleSearchBtn){
        if(!PatchProxy.proxy(new Object[]{pImageView, pTextView, pBaseEntity, position, new Byte(pIsVisibleSearchBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5268, new Class[]{ImageView.class, TextView.class, CategoryBarEntity.CategoryEntity.class, int.class, boolean.class}, void.class).isSupported){
            // Always uses the entity's own URLs and name, whatever the mode, and never reads
            // secondCate.
            displayTabImgAndText(pImageView, pTextView, position, pBaseEntity.getImageUrl(), pBaseEntity.getSelectedImageUrl(),pBaseEntity.getName(),pIsVisibleSearchBtn);
        }
    }


}
