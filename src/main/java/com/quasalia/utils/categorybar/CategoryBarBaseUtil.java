/*
 * Builds a SmartTabLayout category bar whose tabs show either an image alone or an image or text,
 * with subclasses binding each item through the abstract hooks. A subclass fills the configuration
 * fields and calls init, which stores the list, runs setupExtraData and installs TabViewProvider.
 * Each tab view that provider creates is sized from tabWidth and passed to bindTabImage or
 * bindTabViews. dynamicCountTabWeight derives tabWidth and bar visibility from tabCount, and must
 * run before tabs are built for the widths to apply; setCategoryBarConfig applies colours.
 * selectTab and refresh later repaint the existing tabs from selectedIndex.
 */
package com.quasalia.utils.categorybar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.quasalia.utils.ViewUtil2;
import com.quasalia.utils.glide.GlideUtil;
import com.talvotix.utils.Session;
import com.library.util.analytics.CrashReporter;
import com.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用分类BAR
 */
public abstract class CategoryBarBaseUtil<E, T> {
    /**
     * Values for displayMode. With any other value, setCategoryBarConfig and selectTab do nothing,
     * and createTabView returns tabs that are neither bound nor styled.
     */
    public static final int MODE_IMAGE = 1; //图片
    public static final int MODE_IMAGE_TEXT = 2; //图、文
    /**
     * 显示模式，见MODE_xxx
     */
    protected int displayMode;
    /**
     * 预留宽度，计算tab宽度时从屏幕宽度中扣除
     */
    protected int reservedWidth;
    protected SmartTabLayout tabLayout;
    protected View tabContainer;
    /**
     * Pixel width given to each tab view, read by createTabView as each tab is built.
     * dynamicCountTabWeight assigns it only when tabCount is at least 2.
     */
    protected int tabWidth;
    protected int tabPadding;
    /**
     * 指示线高
     */
    protected int indicatorThickness;
    /**
     * tab图片高度限制
     */
    protected int tabImgHeight;
    /**
     * 指示器宽度是否根据内容包裹
     */
    protected boolean wrapIndicatorWidth;
    /**
     * 选中的文字颜色
     */
    protected String selectedTextColor;
    /**
     * Colour strings go through Color.parseColor, which throws IllegalArgumentException on
     * unparseable values. updateTabTextColors catches that exception, while displayTabImgAndText
     * passes it on to its caller.
     */
    protected String normalTextColor;
    protected int tabTextSize;
    /**
     * 占位图id
     */
    protected int placeholderRes;
    /**
     * 无图片地址时的默认图
     */
    protected int errorRes;
    /**
     * BAR 已选中索引，用于刷新选中态
     */
    protected int selectedIndex = -1;
    protected String bgColor;
    protected int bgResId;
    protected String indicatorColor;
    /**
     * Items backing the tabs, matched to tabs by index. init replaces a null list with an empty
     * one.
     */
    protected List<E> categories;


    /**
     * Count used by dynamicCountTabWeight to choose widths. It is separate from the layout's own
     * tab count, which selectTab and updateTabTextColors read.
     */
    protected int tabCount;

    protected String[] tabNames;

    /**
     * 不为-1时生效，标题偏移的tab个数
     */
    protected int titleOffsetIndex = -1;
    protected Session session;
    protected Context context;

    /**
     * The placeholder and error images default to the same drawable. tabContainer may be null, and
     * every use of this field checks for that.
     */
    public CategoryBarBaseUtil(@NonNull Context context, @NonNull SmartTabLayout tabLayout, View tabContainer) {
        this.placeholderRes = R.drawable.category_9k9_default_bg;
        this.errorRes = R.drawable.category_9k9_default_bg;
        this.titleOffsetIndex = -1;
        this.tabLayout = tabLayout;
        this.tabContainer = tabContainer;
        this.context = context;
        this.session = Session.getInstance();
    }

    /**
     * 绑定tabView，作用于tabView创建时
     */
    abstract void bindTabViews(ImageView ivTabImg, TextView tvTabText, E clazzObj, int position);

    /**
     * 刷新tabView，作用于选中状态变化时
     */
    abstract void refreshTabViews(ImageView ivTabImg, TextView tvTabText, E clazzObj, int position);

    /**
     * 绑定tabImage
     * 作用于tabView创建时
     */
    abstract void bindTabImage(ImageView ivTabImg, E clazzObj, int position);

    /**
     * 刷新tabImage
     * */
    abstract void refreshTabImage(ImageView ivTabImg, E clazzObj, int position);

    /**
     * 初始化自定义数据，主要用于控制选中等状态
     */
    abstract void setupExtraData(@Nullable T extras);

    /**
     * Picks the tab width and bar visibility from tabCount. With two to five tabs, the screen
     * width minus reservedWidth is split evenly: 1080 px, 0 reserved and 4 tabs gives 270. Above
     * five tabs the width is divided by 5.5, so five full tabs and half of a sixth fit: 1080 / 5.5
     * = 196.36, truncated to 196. One tab hides the bar and leaves tabWidth unchanged, and zero
     * tabs also hide the bar.
     */
    protected void dynamicCountTabWeight() {
        if (tabCount > 0 && tabCount <= 5) {
            if (tabCount > 1) {
                tabLayout.setDistributeEvenly(false);
                setSmartTabLayoutVisibility(View.VISIBLE);
                tabWidth = (session.getDevWidth() - reservedWidth) / tabCount;
            } else {
                tabLayout.setDistributeEvenly(true);
                setSmartTabLayoutVisibility(View.GONE);
            }
        } else if (tabCount > 5) {
            tabLayout.setDistributeEvenly(false);
            setSmartTabLayoutVisibility(View.VISIBLE);
            tabWidth = (int) ((session.getDevWidth() - reservedWidth) / 5.5);
        } else {
            setSmartTabLayoutVisibility(View.GONE);
        }
        // Offsets the title by whole tabs using tabWidth as left by the branches above. For
        // example, titleOffsetIndex 2 with tabWidth 196 gives 392 px.
        if (titleOffsetIndex != -1)
            tabLayout.setTitleOffset(titleOffsetIndex * tabWidth);
    }

    /**
     * Keeps the optional outer container's visibility in step with the tab layout.
     */
    protected void setSmartTabLayoutVisibility(int visibility) {
        tabLayout.setVisibility(visibility);
        if (tabContainer != null)
            tabContainer.setVisibility(visibility);
    }

    /**
     * Applies colours for the current display mode. A colour string that fails to parse is caught,
     * reported and printed, and the settings applied before the failure stay in place.
     */
    protected void setCategoryBarConfig() {
        if (displayMode == MODE_IMAGE) {
            tabLayout.setIndicatorThickness(indicatorThickness);
            try {
                // View.setBackground does not exist below API 16. On older devices this mode
                // therefore falls back to the bgResId resource, on the tab layout only.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (TextFormatUtils.isValidText(bgColor))
                        tabLayout.setBackground(new ColorDrawable(Color.parseColor(bgColor)));
                    if (tabContainer != null && TextFormatUtils.isValidText(bgColor))
                        tabContainer.setBackground(new ColorDrawable(Color.parseColor(bgColor)));
                } else if (bgResId != 0)
                    tabLayout.setBackgroundResource(bgResId);
                if (TextFormatUtils.isValidText(indicatorColor))
                    tabLayout.setSelectedIndicatorColors(Color.parseColor(indicatorColor));
            } catch (Exception e) {
                CrashReporter.reportTryCatchException(context, e);
                e.printStackTrace();
            }
        } else if (displayMode == MODE_IMAGE_TEXT) {
            tabLayout.setIndicatorThickness(indicatorThickness);
            // Image-text tabs take explicit widths from tabWidth instead of being distributed
            // evenly.
            tabLayout.setDistributeEvenly(false);
            try {
                if (tabContainer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && TextFormatUtils.isValidText(bgColor)) {
                    tabContainer.setBackground(new ColorDrawable(Color.parseColor(bgColor)));
                }
                // Unlike image mode, the resource background here is applied on every API level.
                if (bgResId != 0)
                    tabLayout.setBackgroundResource(bgResId);
                // The indicator takes the selected text colour, so the indicator line matches the
                // selected label.
                if (TextFormatUtils.isValidText(selectedTextColor))
                    tabLayout.setSelectedIndicatorColors(Color.parseColor(selectedTextColor));
            } catch (Exception e) {
                CrashReporter.reportTryCatchException(context, e);
                e.printStackTrace();
            }
        }

    }

    protected int getTabImageViewId() {
        return R.id.ivTabImg;
    }

    protected int getTabTextViewId() {
        return R.id.tvTabText;
    }

    /**
     * Recolours each tab's label for the current selectedIndex, in image-text mode only. It runs
     * only when the list size equals the layout's tab count, so index i refers to the same item in
     * both. Any exception, such as one from an unparseable colour, is reported instead of thrown.
     */
    private void updateTabTextColors() {
        try {
            if (displayMode == MODE_IMAGE_TEXT) {
                // This local count shadows the tabCount field and reflects the tabs actually
                // created.
                int tabCount = tabLayout.getTabCount();
                if (categories.size() == tabCount)
                    for (int i = 0; i < tabCount; i++) {
                        View tabContainer = tabLayout.getTabAt(i);
                        TextView tvTab = null;
                        if (tabContainer != null)
                            tvTab = (TextView) tabContainer.findViewById(getTabTextViewId());
                        if (tvTab != null)
                            if (i == selectedIndex)
                                tvTab.setTextColor(Color.parseColor(selectedTextColor));
                            else
                                tvTab.setTextColor(Color.parseColor(normalTextColor));
                    }
            }
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
        }

    }

    /**
     * Redraws the bar and its container and recolours the labels. It does not call the refresh
     * hooks or reload images; selectTab does that.
     */
    public void refresh() {
        tabLayout.invalidate();
        if (tabContainer != null)
            tabContainer.invalidate();
        updateTabTextColors();
    }

    /**
     * Shared Glide callback that sizes the indicator to the drawn image when wrapIndicatorWidth is
     * set. displayTabImgAndText passes it only for the selected tab.
     */
    private GlideUtil.LoadImageCallBack imageCallback = new GlideUtil.LoadImageCallBack() {
        @Override
        public void onImageLoadFailed(Drawable e, ImageView container) {
            // The drawable given on failure is treated as a bitmap, and its height-to-width ratio
            // plus tabImgHeight go through ViewUtil2.divideScale to get the indicator width. A
            // drawable that is not a bitmap raises ClassCastException, which is reported. Zero
            // sizes are skipped so the ratio stays finite.
            if (wrapIndicatorWidth && e != null)
                try {
                    Bitmap bitmap = ((BitmapDrawable) e).getBitmap();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    if (width != 0 && height != 0) {
                        int indicatorWidth = ViewUtil2.divideScale(tabImgHeight, (double) height / (double) width);
                        tabLayout.setImgTabIndicatorWidthWrapContent(container, indicatorWidth);
                    }
                } catch (Exception e1) {
                    CrashReporter.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e1);
                    e1.printStackTrace();
                }
        }

        // Uses the width that GlideUtil reports for the loaded image directly as the indicator
        // width.
        @Override
        public void onImageLoaded(@Nullable final Bitmap resource, final ImageView imageView,
                                  final int newWidth, int newHeight) {
            if (wrapIndicatorWidth) {
                tabLayout.setImgTabIndicatorWidthWrapContent(imageView, newWidth);
            }
        }
    };

    /**
     * 有图片地址时显示图片，否则显示文字，二者互斥；first为true时设置可见性、高度、padding和文字大小
     */
    protected void displayTabImgAndText(final ImageView ivTabImg, TextView tvTabText, int index, String tabImgUrl, String selectedTabImgUrl, String tabText, boolean first) {
        // A valid image URL shows the image and hides the text; otherwise the text is shown and
        // the image hidden, so only one is visible. first is true at creation and false on
        // refresh. Visibility, height, padding and text size are therefore set once, while the
        // content and colour update on every call.
        if (TextFormatUtils.isValidText(tabImgUrl)) {
            if (first) {
                ivTabImg.setVisibility(View.VISIBLE);
                tvTabText.setVisibility(View.GONE);
                ivTabImg.getLayoutParams().height = tabImgHeight;
            }
            //图片选中状态
            if (TextFormatUtils.isValidText(selectedTabImgUrl) && selectedIndex == index) {
                // The selected tab uses its selected image when one exists, and the normal image
                // otherwise. In both branches the sizing callback is passed only when this tab is
                // the selected one, so only the selected tab's image resizes the indicator.
                GlideUtil.loadImageWithCallback(selectedTabImgUrl, ivTabImg, tabImgHeight, placeholderRes, imageCallback);
            } else {
                //使用普通状态图片，选中时根据高度自适应尺寸
                GlideUtil.loadImageWithCallback(tabImgUrl, ivTabImg, tabImgHeight, placeholderRes, selectedIndex == index ? imageCallback : null);


            }
        } else {
            if (first) {
                //固定文案
                tvTabText.getLayoutParams().height = tabImgHeight;
                tvTabText.setVisibility(View.VISIBLE);
                ivTabImg.setVisibility(View.GONE);
                tvTabText.setPadding(tabPadding, 0, tabPadding, 0);
                // The size is in pixels. A value of 0 or less keeps the layout's own text size.
                if (tabTextSize > 0)
                    tvTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            }
            tvTabText.setText(tabText);
            if (index == selectedIndex)
                tvTabText.setTextColor(Color.parseColor(selectedTextColor));
            else
                tvTabText.setTextColor(Color.parseColor(normalTextColor));

        }

    }

    /**
     * 固定高度的tab图片（height=tabImgHeight）
     */
    protected void displayTabImg(final ImageView ivTabImg, int index, String tabImgUrl, String selectedTabImgUrl, boolean first) {
        // Image-only variant with no indicator sizing. The error image is set only at creation
        // when the URL is missing, so a refresh leaves the existing image alone.
        if (TextFormatUtils.isValidText(tabImgUrl)) {
            if (TextFormatUtils.isValidText(selectedTabImgUrl) && selectedIndex == index) {
                GlideUtil.loadImageWithCallback(selectedTabImgUrl, ivTabImg, tabImgHeight, placeholderRes, null);
            } else {
                GlideUtil.loadImageWithCallback(tabImgUrl, ivTabImg, tabImgHeight, placeholderRes, null);
            }
        } else if (first)
            ivTabImg.setImageResource(errorRes);
    }

    /**
     * 设置预留宽度，计算tab宽度时从屏幕宽度中扣除
     */
    public void setReservedWidth(int reservedWidth) {
        this.reservedWidth = reservedWidth;
    }

    /**
     * 设置当前选中第几页
     */
    public void setSelectedIndex(int index) {
        // Only stores the index; call selectTab or refresh to repaint the tabs.
        selectedIndex = index;
    }

    /**
     * 设置当前选中第几页，并刷新各tab的选中态
     */
    public void selectTab(int index) {
        // Stores the index, then passes each existing tab's views to refreshTabViews or
        // refreshTabImage according to the mode. Nothing is refreshed when categories is null or
        // the counts differ, and null entries are skipped.
        selectedIndex = index;
        if (categories == null)
            return;
        if (displayMode == MODE_IMAGE_TEXT) {
            int tabCount = tabLayout.getTabCount();
            if (categories.size() == tabCount)
                for (int i = 0; i < tabCount; i++) {
                    View tabContainer = tabLayout.getTabAt(i);
                    E tabEntry = categories.get(i);
                    if (tabEntry != null)
                        refreshTabViews((ImageView) tabContainer.findViewById(getTabImageViewId()),
                                (TextView) tabContainer.findViewById(getTabTextViewId()), tabEntry, i);
                }
        } else if (displayMode == MODE_IMAGE) {
            int tabCount = tabLayout.getTabCount();
            if (categories.size() == tabCount)
                for (int i = 0; i < tabCount; i++) {
                    View tabContainer = tabLayout.getTabAt(i);
                    if (categories.get(i) != null)
                        refreshTabImage((ImageView) tabContainer.findViewById(getTabImageViewId()), categories.get(i), i);
                }
        }

    }

    /**
     * 初始化BAR，最终调用{@link SmartTabLayout#setCustomTabView(SmartTabLayout.TabProvider)} 创建一页View
     * 每个tab使用{@link R.layout#category_common_tab}
     * 注意{@link TabViewProvider}在不同层级的LayoutParams
     */
    protected CategoryBarBaseUtil init(List<E> clazzs, int displayMode) {
        // Returns this for chaining. setupExtraData receives null here, so subclass
        // implementations must accept null extras. The provider reads categories and displayMode
        // each time it builds a tab, so both are set before it is installed.
        if (clazzs != null)
            categories = clazzs;
        else
            categories = new ArrayList<E>();
        this.displayMode = displayMode;
        setupExtraData(null);
        tabLayout.setCustomTabView(new TabViewProvider());
        return this;
    }


    /**
     * 根据显示模式创建每个tab的View
     */
    class TabViewProvider implements SmartTabLayout.TabProvider {
        /**
         * Created from the outer context when the provider is constructed.
         */
        private LayoutInflater inflater;

        public TabViewProvider() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            // Inflating against the container without attaching gives layout params that can be
            // resized below. A position with no matching non-null item returns this bare layout,
            // unbound.
            View tabContainer = inflater.inflate(R.layout.category_common_tab, container, false);
            if (categories != null && categories.size() > 0
                    && position < categories.size()
                    && categories.get(position) != null
            ) {
                TextView textView = (TextView) tabContainer.findViewById(getTabTextViewId());
                ImageView imageView = (ImageView) tabContainer.findViewById(getTabImageViewId());
                if (displayMode == MODE_IMAGE) {
                    imageView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                    ViewGroup.LayoutParams ivTabImgLayoutParams = imageView.getLayoutParams();
                    ivTabImgLayoutParams.height = tabImgHeight;
                    // A single image tab keeps its inflated width; for one tab,
                    // dynamicCountTabWeight distributes evenly and hides the bar.
                    if (categories.size() > 1)
                        tabContainer.getLayoutParams().width = tabWidth;
                    bindTabImage(imageView, categories.get(position), position);
                } else if (displayMode == MODE_IMAGE_TEXT) {
                    // The width is forced only once tabWidth is positive; otherwise the inflated
                    // width stays.
                    if (categories.size() > 0 && tabWidth > 0) {
                        tabContainer.getLayoutParams().width = tabWidth;
                    }
                    bindTabViews(imageView, textView, categories.get(position), position);
                }
            }
            return tabContainer;
        }
    }
}
