/*
 * Implements the footer of a pull-to-refresh list: it inflates a layout containing a loading
 * spinner, a "no more" image, an auto-scrolling banner with dot indicators, and a container for an
 * ad module. setState picks which of these to show from an integer state, and whether banners or
 * first ads have been supplied decides between the banner area and the "no more" image. The two
 * setBootomBannerFromData overloads supply that data, so they need to run before setState for the
 * data to count. collapse, expand and setBottomMargin resize the inner content view that the list
 * scrolls against.
 */
package com.quasalia.view.pulllistview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.BannerPagerAdapter;
import com.quasalia.entity.AdModule;
import com.quasalia.entity.Banner;
import com.quasalia.entity.FirstAd;
import com.quasalia.utils.AdManager;
import com.quasalia.utils.DensityUtils;
import com.quasalia.utils.EmptyUtils;
import com.quasalia.utils.ImageHeightUtils;
import com.quasalia.utils.ImageLoadUtils;
import com.quasalia.utils.ListUtils;
import com.quasalia.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class PullListViewFooter extends LinearLayout {

    private View footerContent;
    private TextView hintText;
    private ProgressBar progressBar;
    private ImageView noMoreImage;
    private LinearLayout bannerLayout;
    private AutoScrollViewPager bannerPager;
    private RadioGroup pageIndicator;
    private BannerPageChangeListener bannerPageListener;
    private List<Banner> banners = new ArrayList<Banner>();
    private List<FirstAd> firstAds;
    private LinearLayout bannerContainer;
    private Context context;

    public PullListViewFooter(Context context) {
        super(context);
        init(context);
    }

    public PullListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Everything is hidden first. State 2 shows the spinner; states 1 and 5 leave everything
     * hidden.
     */
    public void setState(int state) {
        progressBar.setVisibility(View.INVISIBLE);
        noMoreImage.setVisibility(View.INVISIBLE);
        bannerLayout.setVisibility(View.INVISIBLE);

        // 状态1和5时全部保持隐藏
        if (state == 1) {
        } else if (state == 2) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            // State 3 shows the banner area when either banners or first ads are non-empty, and
            // otherwise shows the "no more" image.
            if (EmptyUtils.isNotEmpty(banners)) {
                bannerLayout.setVisibility(View.VISIBLE);
                noMoreImage.setVisibility(View.GONE);
            } else {
                if (EmptyUtils.isNotEmpty(firstAds)) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    noMoreImage.setVisibility(View.GONE);
                } else {
                    noMoreImage.setVisibility(View.VISIBLE);
                    bannerLayout.setVisibility(View.GONE);
                }
            }
        } else if (state == 5) {
        } else {
            // Any state not listed above, such as 0 or 4, behaves like state 3. For example, state
            // 4 with no banners and no module set shows the "no more" image.
            if (EmptyUtils.isNotEmpty(banners)) {
                bannerLayout.setVisibility(View.VISIBLE);
                noMoreImage.setVisibility(View.GONE);
            } else {
                if (EmptyUtils.isNotEmpty(firstAds)) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    noMoreImage.setVisibility(View.GONE);
                } else {
                    noMoreImage.setVisibility(View.VISIBLE);
                    bannerLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置底部没有更多显示图片
     *
     * @param imgId
     */
    public void setBottomImgNoMore(int imgId) {
        if (noMoreImage != null) {
            noMoreImage.setImageResource(imgId);
        }
    }

    /**
     * 从网络设置底部没有更多显示图片
     *
     * @param iconURl
     */
    public void setBottomImgNoMoreFromUrl(String iconURl) {
        if (noMoreImage != null) {
            // Loads through the application context rather than the view's context.
            ImageLoadUtils.loadImageScaled(iconURl, noMoreImage, 9, context.getApplicationContext());
        }
    }

    /**
     * 从网络获取数据设置底部banner
     *
     * @param banners
     */
    public void setBootomBannerFromData(List<Banner> banners) {
        // The list is stored even when it is empty or null, so a later setState sees no banners.
        // The first banner's dimensions size the pager for all of them.
        this.banners = banners;
        if (EmptyUtils.isNotEmpty(banners)) {
            Banner tempBanner = banners.get(0);
            setBannerHeight(bannerPager, tempBanner);
            BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(context, banners, 5);
            bannerPager.setAdapter(bannerPagerAdapter);
            if (banners.size() > 1) {
                bannerPager.setInterval(3000);
                bannerPager.setSlideBorderMode(1);
                // Starts far into the pager's range. With 3 banners it starts at item 150, and 150
                // % 3 = 0, which matches the first dot that setupIndicatorDots checks.
                bannerPager.setCurrentItem(50 * ListUtils.getSize(banners));
                bannerPager.setBorderAnimation(false);
                setupIndicatorDots(banners.size(), pageIndicator);
                bannerPageListener = new BannerPageChangeListener();
                bannerPager.setOnPageChangeListener(bannerPageListener);
            } else {
                // A single banner gets no dots, no page listener and no auto-scroll settings.
                bannerPager.setCurrentItem(0);
                setupIndicatorDots(0, pageIndicator);
            }
        } else {
            setupIndicatorDots(0, pageIndicator);
        }
    }

    /**
     * 从网络获取数据设置底部banner
     *
     * @param module
     */
    public void setBootomBannerFromData(AdModule module) {
        // A null module is ignored and leaves any earlier firstAds in place; rendering into
        // bannerContainer is left to AdManager.
        if (module != null) {
            this.firstAds = module.getFirstAds();
            AdManager.getInstance().showAdModule(context, bannerContainer, module, -1, "");
        }
    }

    public void setBottomMargin(int height) {
        // Negative values are ignored, so the margin never drops below 0 through this method.
        if (height < 0) return;
        LayoutParams lp = (LayoutParams) footerContent.getLayoutParams();
        lp.bottomMargin = height;
        footerContent.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) footerContent.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * hide footer
     */
    public void collapse() {
        // A height of 0 hides the content while keeping it in the list; expand restores its
        // natural height.
        LayoutParams layoutParams = (LayoutParams) footerContent.getLayoutParams();
        layoutParams.height = 0;
        footerContent.setLayoutParams(layoutParams);
    }

    public void expand() {
        LayoutParams layoutParams = (LayoutParams) footerContent.getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        footerContent.setLayoutParams(layoutParams);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated without a root, so the layout's own root params are dropped; this is why params
        // are set explicitly right after addView.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        footerContent = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = (ProgressBar) moreView
                .findViewById(R.id.xlistview_footer_progressbar);
        hintText = (TextView) moreView
                .findViewById(R.id.xlistview_footer_hint_textview);
        noMoreImage = (ImageView) moreView.findViewById(R.id.xlistview_footer_imageview);
        bannerLayout = (LinearLayout) moreView.findViewById(R.id.mLinBanner);
        bannerPager = (AutoScrollViewPager) moreView.findViewById(R.id.mAutoScrollViewPager);
        pageIndicator = (RadioGroup) moreView.findViewById(R.id.mCirclePageIndicator);
        bannerContainer = (LinearLayout) moreView.findViewById(R.id.linBannerContainer);
    }

    /**
     * 广告banner图片的高度设置
     *
     * @param viewPager
     * @param banner
     */
    private void setBannerHeight(AutoScrollViewPager viewPager, Banner banner) {
        String strBannerHigh = banner.getImgHeight();
        String strBannerWidth = banner.getImgWidth();
        // 先转化为double值，然后计算，计算为int值如果很小的话，结果就是0了
        double imgHigh = Double.parseDouble(strBannerHigh);
        double imgWidth = Double.parseDouble(strBannerWidth);
        // A zero dimension leaves the pager's height unchanged. For example, 300 high by 750 wide
        // passes a ratio of 0.4 to getHeightByRatio.
        if (imgHigh != 0 && imgWidth != 0) {
            // 根据宽高比计算高度
            int height = ImageHeightUtils.getHeightByRatio(context, imgHigh / imgWidth);
            LayoutParams paramsLayout = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            if (viewPager != null) {
                viewPager.setLayoutParams(paramsLayout);
            }
        }
    }

    private void setupIndicatorDots(int banerCount, RadioGroup indicatorLayout) {
        // Removes the old dots first, so a repeated call never stacks dots.
        indicatorLayout.removeAllViews();
        if (banerCount > 1) {
            pageIndicator.setVisibility(View.VISIBLE);
            /** 设置指示点 */
            for (int i = 0; i < banerCount; i++) {
                // One non-clickable dot, 10 dp wide, per banner; the dots only reflect the page
                // and cannot be tapped.
                RadioButton radioButton = new RadioButton(context);
                radioButton.setClickable(false);
                LinearLayout.LayoutParams params = new RadioGroup.LayoutParams(DensityUtils.dip2px(context, 10), ViewGroup.LayoutParams.WRAP_CONTENT);
                radioButton.setButtonDrawable(R.drawable.recommend_banner_point_selector);
                indicatorLayout.addView(radioButton, params);
            }
            ((RadioButton) indicatorLayout.getChildAt(0)).setChecked(true);
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * banner页面监听
     */
    public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // 设置指示点选中状态
            if (pageIndicator.getChildCount() > 0) {
                if (EmptyUtils.isNotEmpty(banners)) {
                    // Maps the pager's position to a dot with a modulo, so with 3 banners position
                    // 151 checks dot 1; the RadioGroup then unchecks the previous dot.
                    View view = pageIndicator.getChildAt(Math.abs(position % ListUtils.getSize(banners)));
                    if (view instanceof RadioButton) {
                        ((RadioButton) view).setChecked(true);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }
}
